package com.bit.mine.ads;

import com.my.offers.sdk.IRewardsListener;

import java.util.List;

/**
 * Passes the rewards list to the manager given at construction. The manager is cast to
 * MyOffersWallManager on each reward, so another type fails there.
 */
final class MyOffersWallRewardsListener implements IRewardsListener
{
   private final Object manager;

   private final void dispatchRewards(List rewards) {
        ((MyOffersWallManager)this.manager).onRewards(rewards);
   }

   public MyOffersWallRewardsListener(Object manager) {
         this.manager = manager;
   }

   @Override
   public void onRewarded(List rewards) {
         this.dispatchRewards(rewards);
   }
}
