// Stand-in for the Appnext SDK's Interstitial: it loads nothing by itself; a test marks the last one loaded
// (getLast().setAdLoaded(true)). A shown ad counts as watched and closed: showAd calls the close callback.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClosed;

public class Interstitial {

    private static Interstitial last;

    private boolean adLoaded;
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId, InterstitialConfig config) {
        last = this;
    }

    /**
     * The instance made last, or null before the first.
     */
    public static Interstitial getLast() {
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

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void showAd() {
        if (onAdClosed != null) {
            onAdClosed.onAdClosed();
        }
    }
}
