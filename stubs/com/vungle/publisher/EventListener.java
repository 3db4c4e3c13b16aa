// Stand-in for the Vungle SDK's EventListener, with the callbacks VungleManager implements.
package com.vungle.publisher;

public interface EventListener {

    /**
     * @param rewarded whether the view earns the reward (all VungleManager reads)
     * @param other a second flag VungleManager only logs
     */
    void onAdEnd(boolean rewarded, boolean other);

    void onAdStart();

    void onAdUnavailable(String reason);

    void onVideoView(boolean completed, int watched, int length);

    void onAdPlayableChanged(boolean playable);
}
