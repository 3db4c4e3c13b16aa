/*
 * Loads an Appnext interstitial with static creatives as soon as it is built; isAvaliable reports
 * readiness and show displays it with a new close callback.
 */
package com.bit.mine.ads;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.core.callbacks.OnAdClosed;

public class InterstitialAd {

    private Interstitial interstitialAd;
    private static final String PLACEMENT_ID = "YOUR_APPNEXT_INTERSTITIAL_PLACEMENT_ID";


    public InterstitialAd(Context context, OnAdClosed onAdClosed) {
        InterstitialConfig interstitialConfig = new InterstitialConfig();
        interstitialConfig.setCreativeType("static");
        interstitialAd = new Interstitial(context, PLACEMENT_ID, interstitialConfig);
        interstitialAd.loadAd();
        interstitialAd.setOnAdClosedCallback(onAdClosed);
    }

    public boolean isAvaliable() {
        return interstitialAd.isAdLoaded();
    }

    public void show(OnAdClosed onAdClosed) {
        // Replaces the close callback given to the constructor, so the latest caller is notified
        // when the ad closes.
        interstitialAd.setOnAdClosedCallback(onAdClosed);
        interstitialAd.showAd();
    }
}
