// Stand-in for the VeldaVex SDK's OffersInit: keeps the registered listeners (reachable through
// the getters, so a test can credit through them); showing the wall or a video calls the
// opened/closed or start callbacks.
package com.veldavex.sdk.sdk;

import android.app.Activity;

import com.veldavex.sdk.interfaces.OfferWallListener;
import com.veldavex.sdk.interfaces.VideoOfferListener;

public class OffersInit {
    private static OffersInit instance;

    private OfferWallListener offerWallListener;
    private VideoOfferListener videoOfferListener;

    public static OffersInit getInstance() {
        if (instance == null) {
            instance = new OffersInit();
        }
        return instance;
    }

    /**
     * Nothing to set up in the stand-in.
     */
    public void create(final Activity activity) {
    }

    public void setOfferWallListener(final OfferWallListener listener) {
        offerWallListener = listener;
    }

    public void setVideoOfferListener(final VideoOfferListener listener) {
        videoOfferListener = listener;
    }

    public OfferWallListener getOfferWallListener() {
        return offerWallListener;
    }

    public VideoOfferListener getVideoOfferListener() {
        return videoOfferListener;
    }

    /**
     * The wall counts as shown and closed.
     */
    public void showOfferWall(final Activity activity) {
        if (offerWallListener != null) {
            offerWallListener.onOTOfferWallOpened();
            offerWallListener.onOTOfferWallClosed();
        }
    }

    /**
     * The video counts as started.
     */
    public void showVideoOffer(final Activity activity) {
        if (videoOfferListener != null) {
            videoOfferListener.onOTRVideoStart();
        }
    }
}
