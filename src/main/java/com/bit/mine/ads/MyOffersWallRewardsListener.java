/*
 * Connects the offers SDK's reward callback to MyOffersWallManager. Each reward list goes to
 * onRewards as the same list object, with no filtering here.
 */
package com.bit.mine.ads;

import com.my.offers.sdk.IRewardsListener;
import com.my.offers.sdk.Models.BMReward;

import java.util.List;

/**
 * Passes the rewards list to the manager given at construction.
 */
final class MyOffersWallRewardsListener implements IRewardsListener
{
   /**
    * Set once at construction, so every reward callback reaches this one manager.
    */
   private final MyOffersWallManager manager;

   private final void dispatchRewards(List<BMReward> rewards) {
        this.manager.onRewards(rewards);
   }

   public MyOffersWallRewardsListener(MyOffersWallManager manager) {
         this.manager = manager;
   }

   @Override
   public void onRewarded(List<BMReward> rewards) {
         this.dispatchRewards(rewards);
   }
}
