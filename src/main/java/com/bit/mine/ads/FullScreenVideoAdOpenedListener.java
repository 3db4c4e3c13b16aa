/*
 * Passes the Appnext ad-opened callback to FullScreenVideoAd's static onAdOpened handler, holding
 * no state and passing no arguments.
 */
package com.bit.mine.ads;

import com.appnext.core.callbacks.OnAdOpened;

final class FullScreenVideoAdOpenedListener implements OnAdOpened
{
   private final void dispatchOpened() {
        FullScreenVideoAd.onAdOpened();
   }

   public FullScreenVideoAdOpenedListener() {
   }

   @Override
   public void adOpened() {
         this.dispatchOpened();
   }
}
