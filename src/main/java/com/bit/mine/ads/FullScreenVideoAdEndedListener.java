package com.bit.mine.ads;

import android.content.Context;
import android.widget.TextView;

import com.appnext.core.callbacks.OnVideoEnded;

/**
 * Forwards OnVideoEnded to a static FullScreenVideoAd handler with the context and coin view given
 * at construction.
 */
final class FullScreenVideoAdEndedListener implements OnVideoEnded
{
   private final Context context;
   private final TextView view;

   private final void dispatchVideoEnded() {
        FullScreenVideoAd.onVideoEnded(this.context, this.view);
   }

   public FullScreenVideoAdEndedListener(Context context, TextView view) {
         this.context = context;
         this.view = view;
   }

   @Override
   public void videoEnded() {
         this.dispatchVideoEnded();
   }
}
