package com.bit.mine.ads;

import android.content.Context;
import android.widget.TextView;

import com.appnext.core.callbacks.OnVideoEnded;

/**
 * Keeps the context and view as Object and casts them to Context and TextView only when the video
 * ends. A wrong type therefore throws at that moment, not at construction.
 */
final class FullScreenVideoAdEndedListener implements OnVideoEnded
{
   private final Object context;
   private final Object view;

   private final void dispatchVideoEnded() {
        FullScreenVideoAd.onVideoEnded((Context)this.context, (TextView)this.view);
   }

   public FullScreenVideoAdEndedListener(Object context, Object view) {
         this.context = context;
         this.view = view;
   }

   @Override
   public void videoEnded() {
         this.dispatchVideoEnded();
   }
}
