package com.bit.mine.ads;

import com.appnext.core.callbacks.OnAdOpened;

/**
 * Forwards OnAdOpened to a static FullScreenVideoAd handler. It holds no state.
 */
final class FullScreenVideoAdOpenedListener implements OnAdOpened
{
   private final void dispatchOpened() {
        FullScreenVideoAd._lambda$_com_bit_mine_ads_FullScreenVideoAd_lambda$4();
   }

   public FullScreenVideoAdOpenedListener() {
   }

   @Override
   public void adOpened() {
         this.dispatchOpened();
   }
}
