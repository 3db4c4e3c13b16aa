/*
 * Adapts the MyOffers offer wall SDK to BaseOfferwall. init must run first to set up the SDK with
 * the user ID and register a reward listener that calls back into onRewards, which turns rewards
 * into coins and refreshes the shown balance. Pause, resume and show pass through to the SDK, and
 * each reward batch and wall view is sent to MetricaNotifier.
 */
package com.bit.mine.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.bit.mine.managers.CoinManager;
import com.bit.mine.notifier.MetricaNotifier;
import com.bit.mine.utils.Utils;
import com.my.offers.sdk.Models.BMReward;
import com.my.offers.sdk.MyOffersManager;

import java.util.List;

/**
 * Extending Stub keeps onStart and onStop as no-ops.
 */
public class MyOffersWallManager extends BaseOfferwall.Stub {

    private static final String TAG = "MO!!!";
    private static final String APP_KEY = "YOUR_MYOFFERS_APP_KEY";
    private TextView coinView;
    private CoinManager coinManager;
    private MetricaNotifier metricaNotifier;


    public MyOffersWallManager(final TextView coinView, final CoinManager coinManager) {
        this.coinView = coinView;
        this.coinManager = coinManager;
        metricaNotifier = new MetricaNotifier();
    }

    @Override
    public void init(final Activity activity) {
        MyOffersManager.setDebug(true);
        // Registers the SDK under this device's user ID so rewards are tied to it.
        MyOffersManager.init(activity, APP_KEY, Utils.getUserID(activity));

        MyOffersManager.setRewardListener(new MyOffersWallRewardsListener(this));
    }

    /**
     * Sums amounts across all rewards regardless of currency and credits them once; rewards of 50
     * and 25 add 75 coins. An empty list adds nothing and sends no metric.
     */
    void onRewards(List<BMReward> rewards) {
        Log.d(TAG, "REWARD");
        if (rewards.size() > 0) {
            int totalPrice = 0;

            for (final BMReward reward : rewards) {
                totalPrice += reward.amount;
                Log.d(TAG, "rwd " + reward.currency + " " + reward.text + " " + reward.amount );
            }

            Log.d("BYMOBIS", "REWARD " + totalPrice);

            coinManager.addCoins(totalPrice);
            // Refreshes the coin view after the balance changes.
            coinManager.update(coinView);

            metricaNotifier.notifyMyoffersReward();
        }
    }

    @Override
    public void onPause() {
        MyOffersManager.onPause();
    }

    @Override
    public void onResume(final Activity activity) {
        MyOffersManager.onResume(activity);
    }

    @Override
    public boolean show(final Activity activity) {
        // Always returns true after opening the wall and logging the view.
        MyOffersManager.showOfferWall();
        metricaNotifier.notifyMyoffersViewed();

        return true;
    }
}
