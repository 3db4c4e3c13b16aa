/*
 * init configures the VeldaVex settings with the app id, key and user id, creates the SDK on the
 * given activity, then attaches one offer-wall listener and one video listener. Both credit
 * callbacks add the credits to coinManager, refresh the coin view and send the same click metric.
 * show opens the wall and showVideo opens a video offer.
 */
package com.bit.mine.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.bit.mine.managers.CoinManager;
import com.bit.mine.notifier.MetricaNotifier;
import com.bit.mine.utils.Utils;
import com.veldavex.sdk.OTOfferWallSettings;
import com.veldavex.sdk.interfaces.OfferWallListener;
import com.veldavex.sdk.interfaces.VideoOfferListener;
import com.veldavex.sdk.sdk.OffersInit;

/**
 * Wraps the VeldaVex offerwall and video offers. Credits from both are turned into coins.
 */
public class VeldaVexManager extends BaseOfferwall.Stub {

    public static final String APP_ID = "YOUR_VELDAVEX_APP_ID";
    public static final String SECRET_KEY = "YOUR_VELDAVEX_SECRET_KEY";

    private TextView coinView;

    private CoinManager coinManager;

    private MetricaNotifier metricaNotifier;

    public VeldaVexManager(TextView coinView,CoinManager coinManager){
        this.coinView = coinView;
        this.coinManager = coinManager;
        metricaNotifier = new MetricaNotifier();
    }

    @Override
    public void init(Activity activity) {
        Log.d("offertorro1", "init:");


        OTOfferWallSettings.getInstance().configInit(APP_ID, SECRET_KEY, Utils.getUserID(activity));


        OffersInit.getInstance().create(activity);
        OffersInit.getInstance().setOfferWallListener(new OfferWallListener() {
            @Override
            public void onOTOfferWallOpened() {
                Log.d("offertorro1", "onOTOfferWallOpened: ");
                // Opening the wall and starting a video both send this same viewed metric, so the
                // two can't be told apart in metrics.
                metricaNotifier.notifyOfferTotoViewed();
            }

            @Override
            public void onOTOfferWallInitSuccess() {
                Log.d("offertorro1", "onOTOfferWallInitSuccess: ");
            }
            @Override
            public void onOTOfferWallInitFail(String error) {

            }

            @Override
            public void onOTOfferWallCredited(double credits, double totalCredits) {

                // The cast truncates toward zero, so 12.9 credits add 12 coins and 0.5 adds 0.
                // totalCredits is only logged.
                coinManager.addCoins((int)credits);
                coinManager.update(coinView);

                metricaNotifier.notifyVeldaVexClicked();

                Log.d("offertorro1", "onOTOfferWallCredited: "+credits+" | "+totalCredits);

            }

            @Override
            public void onOTOfferWallClosed() {

            }
        });
        OffersInit.getInstance().setVideoOfferListener(new VideoOfferListener() {
            @Override
            public void onOTRVideosInitSuccess() {

            }

            @Override
            public void onOTRVideosInitFail(String error) {

            }

            @Override
            public void onOTRVideoCredited(double credits) {

                // Same payout as the wall: truncated credits, a coin view refresh and the same
                // click metric.
                coinManager.addCoins((int)credits);
                coinManager.update(coinView);

                metricaNotifier.notifyVeldaVexClicked();

                Log.d("veldavex", "onOTRVideoCredited: "+credits);
            }

            @Override
            public void onOTRVideoAvailability(boolean availability) {

            }

            @Override
            public void onOTRVideoStart() {

                metricaNotifier.notifyOfferTotoViewed();
            }
        });


    }

    @Override
    public boolean show(Activity activity) {
        // configInit is called again here only to log isInitialized, which reapplies the same
        // settings on each show. show returns true whatever isInitialized reports.
        Log.d("offertorro1", "show: "+OTOfferWallSettings.getInstance().configInit(APP_ID, SECRET_KEY, Utils.getUserID(activity)).isInitialized());
        OffersInit.getInstance().showOfferWall(activity);
        return true;
    }

    public void showVideo(Activity activity)
    {
        // Like show, this reapplies the settings to log isInitialized, then opens the video offer
        // without checking that value.
        Log.d("offertorro1", "showVideo: "+OTOfferWallSettings.getInstance().configInit(APP_ID, SECRET_KEY, Utils.getUserID(activity)).isInitialized());
        OffersInit.getInstance().showVideoOffer(activity);
    }


}
