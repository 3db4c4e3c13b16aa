/*
 * Runs a NativeX monetization session for the Store_Open placement and turns its rewards into
 * coins. onResume creates a session, registers the reward listener and fetches an ad. When a
 * session fails to start, sessionListener schedules RetryTask, which repeats the same three calls
 * on the UI thread. show plays the ad only when the SDK reports it ready. Rewards are added to
 * coinManager, then the coin view is refreshed and a metrics event is sent.
 */
package com.bit.mine.ads;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.bit.mine.managers.CoinManager;
import com.bit.mine.notifier.MetricaNotifier;
import com.bit.mine.utils.Utils;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.business.reward.Reward;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import java.util.Timer;
import java.util.TimerTask;

public class NativeXManager extends BaseOfferwall.Stub {

    private static final String APP_ID = "YOUR_NATIVEX_APP_ID";

    private TextView coinView;

    private CoinManager coinManager;

    private MetricaNotifier metricaNotifier;

    private AppCompatActivity appCompatActivity;

    /**
     * coinView, coinManager and appCompatActivity are kept for later callbacks. RetryTask uses
     * appCompatActivity, not the activity passed to onResume.
     */
    public NativeXManager(TextView coinView,CoinManager coinManager,AppCompatActivity appCompatActivity)
    {
        this.coinView = coinView;
        this.coinManager = coinManager;
        this.metricaNotifier = new MetricaNotifier();
        this.appCompatActivity = appCompatActivity;
    }

    /**
     * One-shot retry 2000 ms later. All retries share this one Timer, so failed sessions don't
     * leave a thread each.
     */
    private final Timer retryTimer = new Timer();

    private void retry()
    {
        retryTimer.schedule(new RetryTask(),2000);
    }

    private SessionListener sessionListener = (success,errorCode,errorDescription) -> {
        if (success) {
            Log.d("NATIVEx", ": Wahoo! Now I'm ready to show an ad.");
        } else {
            Log.d("NATIVEx",
                    "Oh no! Something isn't set up correctly - re-read the documentation or ask customer support for some help - https://selfservice.nativex.com/Help");
            // RetryTask reuses this same listener, so each failed session schedules another
            // retry, every 2 s until one succeeds.
            retry();
        }
    };

    /**
     * The compound += casts to int after each addition, so each reward's fraction is dropped as it
     * is added. For amounts 2.5 and 2.5: 0+2.5 becomes 2, then 2+2.5 becomes 4, so 4 coins are
     * added, not 5. An empty array still adds 0, refreshes the view and sends the metric.
     */
    private RewardListener rewardListener = rewardData -> {
        Reward[] rewardsArray = rewardData.getRewards();
        int rewardAmount = 0;
        for (Reward r:rewardsArray) {
            Log.d("Sample","Reward: rewardName:"+r.getRewardName()+" rewardId:"+r.getRewardId()+" amount:"+Double.toString(r.getAmount()));
            rewardAmount += r.getAmount();
        }

        coinManager.addCoins(rewardAmount);
        coinManager.update(coinView);
        metricaNotifier.notifyNativeXReward();
    };

    private OnAdEventV2 onAdEventListener = new OnAdEventV2() {

        @Override
        public void onEvent(AdEvent event, AdInfo adInfo,
                            String failureReason) {
            // Every event prints its placement. Only ALREADY_FETCHED gets an extra log line, and
            // all other events are ignored.
            System.out.println("Placement: " + adInfo.getPlacement());
            switch (event) {
                case ALREADY_FETCHED:
                    Log.d("NATIVEx", "onEvent: ALREADY_FETCHED");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume(Activity activity) {
        // Each resume starts a new session with the user id from Utils and fetches a fresh
        // Store_Open ad.
        MonetizationManager.createSession(activity.getApplicationContext(), APP_ID,
                Utils.getUserID(activity), sessionListener);
        MonetizationManager.setRewardListener(rewardListener);
        MonetizationManager.fetchAd(activity, NativeXAdPlacement.Store_Open, onAdEventListener);
    }

    @Override
    public boolean show(Activity activity) {

        // Returns false and shows nothing when no Store_Open ad is ready. The viewed metric is
        // sent when the ad is shown, not when it finishes.
        if (MonetizationManager.isAdReady(NativeXAdPlacement.Store_Open)) {
            MonetizationManager.showReadyAd(activity, NativeXAdPlacement.Store_Open, null);
            metricaNotifier.notifyNativeXViewed();
            return true;
        }
        return false;

    }

    // Recreates the session on the UI thread after a failed attempt
    class RetryTask extends TimerTask
    {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's background thread, so the SDK calls are posted
            // to the UI thread.
            appCompatActivity.runOnUiThread(() -> {
                MonetizationManager.createSession(appCompatActivity.getApplicationContext(), APP_ID,
                        Utils.getUserID(appCompatActivity), sessionListener);
                MonetizationManager.setRewardListener(rewardListener);
                MonetizationManager.fetchAd(appCompatActivity, NativeXAdPlacement.Store_Open, onAdEventListener);
            });
        }
    }

}
