// Stand-in for the VeldaVex SDK's VideoOfferListener: the rewarded video's callbacks.
package com.veldavex.sdk.interfaces;

public interface VideoOfferListener {
    void onOTRVideosInitSuccess();

    void onOTRVideosInitFail(String error);

    void onOTRVideoCredited(double credits);

    void onOTRVideoAvailability(boolean availability);

    void onOTRVideoStart();
}
