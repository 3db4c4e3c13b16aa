// Stand-in for the VeldaVex SDK's FadeInRoundedBitmapDisplayer: a universal-image-loader displayer
// that shows the bitmap with rounded corners and fades it in unless it came from the memory cache.
package com.veldavex.sdk.utils.displayer;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FadeInRoundedBitmapDisplayer extends RoundedBitmapDisplayer {
    private final int durationMillis;

    public FadeInRoundedBitmapDisplayer(final int durationMillis, final int cornerRadiusPixels) {
        super(cornerRadiusPixels);
        this.durationMillis = durationMillis;
    }

    @Override
    public void display(final Bitmap bitmap, final ImageAware imageAware, final LoadedFrom loadedFrom) {
        super.display(bitmap, imageAware, loadedFrom);
        if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
            FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), durationMillis);
        }
    }
}
