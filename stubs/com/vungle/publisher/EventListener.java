// Stand-in for the Vungle SDK's EventListener, with the callbacks VungleManager implements.
package com.vungle.publisher;

public interface EventListener {

    /**
     * @param wasSuccessfulView whether the view earns the reward (all VungleManager reads)
     * @param wasCallToActionClicked whether the ad's download button was tapped; VungleManager only
     *                               logs it
     */
    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdStart();

    void onAdUnavailable(String reason);

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

    void onAdPlayableChanged(boolean isAdPlayable);
}
