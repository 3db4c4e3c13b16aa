// Stand-in for the NativeX SDK's RewardListener, shaped after NativeXManager's lambda.
package com.nativex.monetization.listeners;

import com.nativex.monetization.business.reward.RewardData;

public interface RewardListener {
    void onRewarded(RewardData rewardData);
}
