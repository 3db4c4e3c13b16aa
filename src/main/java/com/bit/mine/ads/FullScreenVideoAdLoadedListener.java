package com.bit.mine.ads;

import com.appnext.core.callbacks.OnAdLoaded;

/**
 * Forwards OnAdLoaded to a static FullScreenVideoAd handler. It holds no state.
 */
final class FullScreenVideoAdLoadedListener implements OnAdLoaded
{
   private final void dispatchLoaded() {
        FullScreenVideoAd._lambda$_com_bit_mine_ads_FullScreenVideoAd_lambda$2();
   }

   public FullScreenVideoAdLoadedListener() {
   }

   @Override
   public void adLoaded() {
         this.dispatchLoaded();
   }
}
