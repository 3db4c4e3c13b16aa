// Stand-in for the NativeX SDK's reward data: the rewards one redemption hands the RewardListener.
package com.nativex.monetization.business.reward;

public class RewardData {

    private final Reward[] rewards;

    public RewardData(Reward... rewards) {
        this.rewards = rewards;
    }

    public Reward[] getRewards() {
        return rewards;
    }
}
