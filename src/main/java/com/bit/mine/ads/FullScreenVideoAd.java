/*
 * Wraps an Appnext full-screen video that rewards the viewer with coins. Loading starts in the
 * constructor and again after each show, so an ad is usually ready; callbacks route to the static
 * methods here, and the video-ended one credits coins and refreshes the given TextView.
 */
package com.bit.mine.ads;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.bit.mine.managers.CoinManager;
import com.bit.mine.managers.PrefernceManager;

public class FullScreenVideoAd {

    private final FullScreenVideo mFullscreenVideo;
    private TextView coins;

    private static final String PLACEMENT_ID = "YOUR_APPNEXT_VIDEO_PLACEMENT_ID";

    public FullScreenVideoAd(Context context, PrefernceManager prefs, TextView coins) {


        mFullscreenVideo = new FullScreenVideo(context, PLACEMENT_ID);
        mFullscreenVideo.loadAd();

        this.coins = coins;

        // The ended callback holds the context and coin view so the reward can update the balance
        // display.
        mFullscreenVideo.setOnVideoEndedCallback(new FullScreenVideoAdEndedListener(context, coins));

        mFullscreenVideo.setOnAdLoadedCallback(new FullScreenVideoAdLoadedListener());
        mFullscreenVideo.setOnAdErrorCallback(new FullScreenVideoAdErrorListener());
        mFullscreenVideo.setOnAdOpenedCallback(new FullScreenVideoAdOpenedListener());
    }

    /**
     * Builds a fresh CoinManager, adds 1000 and refreshes the view; a balance of 250 becomes 1250.
     */
    static void onVideoEnded(Context context, TextView coins) {
        CoinManager coinManager = new CoinManager(context);
        coinManager.addCoins(1000);
        coinManager.update(coins);
    }

    static void onAdLoaded() {
        Log.d("ADVERT", "adLoaded:");
    }

    static void onAdError(String error) {
        Log.d("ADVERT", "adError: " + error);
    }

    static void onAdOpened() {
        Log.d("ADVERT", "adOpened: ");
    }


    public boolean showAd() {
        // If no ad is loaded, nothing is shown and false is returned.
        if(mFullscreenVideo.isAdLoaded()) {
            mFullscreenVideo.showAd();
            // Loads the next ad right after showing, so a later call can succeed.
            mFullscreenVideo.loadAd();
            return true;
        }

        Log.d("ADVERT", "onAnimationEnd: no ad");

        return false;
    }
}
