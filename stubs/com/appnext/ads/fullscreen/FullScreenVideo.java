// Stand-in for the Appnext SDK's FullScreenVideo: it loads nothing by itself; a test marks the last one loaded
// (getLast().setAdLoaded(true)). showAd calls the opened callback; the ended callback, which credits coins,
// runs only through a test's own call (getLast().getOnVideoEnded()).
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;

public class FullScreenVideo {

    private static FullScreenVideo last;

    private boolean adLoaded;
    private OnVideoEnded onVideoEnded;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdOpened onAdOpened;

    public FullScreenVideo(Context context, String placementId) {
        last = this;
    }

    /**
     * The instance made last, or null before the first.
     */
    public static FullScreenVideo getLast() {
        return last;
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public void setOnVideoEndedCallback(OnVideoEnded onVideoEnded) {
        this.onVideoEnded = onVideoEnded;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void setOnAdOpenedCallback(OnAdOpened onAdOpened) {
        this.onAdOpened = onAdOpened;
    }

    public void showAd() {
        if (onAdOpened != null) {
            onAdOpened.adOpened();
        }
    }

    public OnVideoEnded getOnVideoEnded() {
        return onVideoEnded;
    }
}
