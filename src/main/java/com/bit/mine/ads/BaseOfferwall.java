/*
 * Defines the lifecycle and display calls an offer wall provider must answer, with Stub supplying
 * do-nothing versions so a subclass overrides only the hooks it needs.
 */
package com.bit.mine.ads;

import android.app.Activity;

public abstract class BaseOfferwall {

    public abstract void init(final Activity activity);
    public abstract void onPause();
    public abstract void onResume(final Activity activity);
    public abstract void onStart(final Activity activity);
    public abstract void onStop(final Activity activity);
    public abstract boolean show(final Activity activity);

    /**
     * Every hook is empty, so a subclass that skips one gets a silent no-op.
     */
    public static class Stub extends BaseOfferwall {
        @Override
        public void init(final Activity activity) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume(final Activity activity) {

        }

        @Override
        public void onStart(final Activity activity) {

        }

        @Override
        public void onStop(final Activity activity) {

        }

        @Override
        public boolean show(final Activity activity) {
            // Returning false tells the caller that no offer wall was shown.
            return false;
        }
    }
}
