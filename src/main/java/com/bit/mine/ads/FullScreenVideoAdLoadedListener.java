/*
 * Passes the Appnext ad-loaded callback to FullScreenVideoAd's static onAdLoaded handler, holding
 * no state and passing no arguments.
 */
package com.bit.mine.ads;

import com.appnext.core.callbacks.OnAdLoaded;

final class FullScreenVideoAdLoadedListener implements OnAdLoaded
{
   private final void dispatchLoaded() {
        FullScreenVideoAd.onAdLoaded();
   }

   public FullScreenVideoAdLoadedListener() {
   }

   @Override
   public void adLoaded() {
         this.dispatchLoaded();
   }
}
