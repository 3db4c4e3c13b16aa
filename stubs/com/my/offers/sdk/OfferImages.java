// Part of the MyOffers SDK's missing logic: plain placeholder bitmaps drawn in code, one solid shape each.
package com.my.offers.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class OfferImages {

    /** The offer dialog's corner icon (a tap closes the dialog): a gray circle. */
    public static Bitmap infoIcon() {
        return circle(0xFF848484);
    }

    /** The empty view's refresh image: a blue circle. */
    public static Bitmap refreshIcon() {
        return circle(0xFF5D90D1);
    }

    /** The background of the dialog's "Earn" button: an orange rectangle. */
    public static Bitmap buttonBackground() {
        Bitmap bitmap = Bitmap.createBitmap(80, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF9100);
        return bitmap;
    }

    private static Bitmap circle(int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(24, 24, 24, paint);
        return bitmap;
    }
}
