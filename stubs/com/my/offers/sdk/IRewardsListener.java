// Stand-in for the MyOffers SDK's IRewardsListener: the app's reward callback.
package com.my.offers.sdk;

import com.my.offers.sdk.Models.BMReward;

import java.util.List;

public interface IRewardsListener {
    void onRewarded(List<BMReward> rewards);
}
