// Stand-in for the Vungle SDK's VunglePub: no ad is playable until a test says so (setAdPlayable(true)).
// playAd reports the start and a completed view; the crediting onAdEnd comes only from a test's own call of
// the registered listener (getEventListener()).
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {

    private static final VunglePub INSTANCE = new VunglePub();

    private boolean adPlayable;
    private EventListener eventListener;

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    public void setEventListeners(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The listener set last, or null before setEventListeners.
     */
    public EventListener getEventListener() {
        return eventListener;
    }

    public boolean isAdPlayable() {
        return adPlayable;
    }

    public void setAdPlayable(boolean adPlayable) {
        this.adPlayable = adPlayable;
    }

    public void playAd() {
        if (eventListener != null) {
            eventListener.onAdStart();
            // The stand-in plays no video, so the watched part and the length are both 0.
            eventListener.onVideoView(true, 0, 0);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
