/*
 * Passes each Appnext ad error string, unchanged, to FullScreenVideoAd's static onAdError handler.
 */
package com.bit.mine.ads;

import com.appnext.core.callbacks.OnAdError;

final class FullScreenVideoAdErrorListener implements OnAdError
{
   private final void dispatchError(String error) {
        FullScreenVideoAd.onAdError(error);
   }

   public FullScreenVideoAdErrorListener() {
   }

   @Override
   public void adError(String error) {
         this.dispatchError(error);
   }
}
