// Part of the MyOffers SDK's missing logic: the dp conversion and the press feedback its views use.
package com.my.offers.sdk.util;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class AppUtils {

    /**
     * Dims the view while it is pressed. It returns false, so the view still gets its click.
     */
    public static final View.OnTouchListener touchAlphaListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                view.setAlpha(0.5f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                view.setAlpha(1f);
            }
            return false;
        }
    };

    public static int dpToPx(int dp, DisplayMetrics metrics) {
        return Math.round(dp * metrics.density);
    }
}
