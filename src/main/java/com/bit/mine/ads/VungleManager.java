/*
 * Plays Vungle video ads and pays a fixed coin reward for each view the SDK marks successful. init
 * starts the SDK and registers the event listener. show plays an ad only when one is playable, and
 * onPause/onResume pass the activity lifecycle on to the SDK.
 */
package com.bit.mine.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.bit.mine.managers.CoinManager;
import com.bit.mine.notifier.MetricaNotifier;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleManager extends BaseOfferwall.Stub {

    private static final String APP_ID = "YOUR_VUNGLE_APP_ID";
    private static final String TAG = "VUNGLE";
    /**
     * Coins paid per successful view, whatever the video length or watched time.
     */
    private static final int REWARD = 1000;
    private final VunglePub mVunglePub = VunglePub.getInstance();

    private TextView coinView;
    private CoinManager coinManager;

    private MetricaNotifier metricaNotifier;

    public VungleManager(TextView coinView,CoinManager coinManager)
    {
        this.coinView = coinView;
        this.coinManager = coinManager;
        this.metricaNotifier = new MetricaNotifier();
    }

    @Override
    public void init(Activity activity) {
        mVunglePub.init(activity, APP_ID);

        mVunglePub.setEventListeners(new EventListener() {
            @Override
            public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                Log.d(TAG,"END "+wasSuccessfulView+" "+wasCallToActionClicked);
                // Only wasSuccessfulView decides the payout. A call-to-action click adds nothing,
                // so an unsuccessful view that was clicked pays 0.
                if(wasSuccessfulView)
                {
                    Log.d(TAG,"REWARD "+REWARD);
                    coinManager.addCoins(REWARD);
                    coinManager.update(coinView);
                }
            }

            @Override
            public void onAdStart() {
                Log.d(TAG,"START");
            }

            @Override
            public void onAdUnavailable(String reason) {

            }

            @Override
            public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
                Log.d(TAG,"VIDEO "+isCompletedView+" "+watchedMillis+" "+videoDurationMillis);
                // The viewed metric is sent on every onVideoView call, whether the view completed
                // or not.
                metricaNotifier.notifyVungleViewed();
            }

            @Override
            public void onAdPlayableChanged(boolean isAdPlayable) {

            }
        });
    }

    @Override
    public boolean show(Activity activity) {
        // Returns false and plays nothing when no ad is playable yet.
        if(mVunglePub.isAdPlayable())
        {
            mVunglePub.playAd();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        mVunglePub.onPause();
    }

    @Override
    public void onResume(Activity activity) {
        // The activity argument is not used here.
        mVunglePub.onResume();
    }
}
