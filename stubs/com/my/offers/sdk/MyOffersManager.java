// Stand-in for the MyOffers SDK's MyOffersManager: it keeps the activity and the reward listener the app hands
// it and opens BMOfferWall. Rewards reach the app only when a test calls getRewardListener().onRewarded(...).
package com.my.offers.sdk;

import android.app.Activity;
import android.content.Intent;

public class MyOffersManager {

    public static final String TAG = "MyOffers";
    public static final MyOffersManager instance = new MyOffersManager();

    public boolean wasClick;

    private static boolean debug;
    private static Activity activity;
    private static IRewardsListener rewardListener;

    public static void setDebug(boolean debug) {
        MyOffersManager.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void init(Activity activity, String appKey, String userId) {
        MyOffersManager.activity = activity;
    }

    public static void setRewardListener(IRewardsListener listener) {
        rewardListener = listener;
    }

    public static IRewardsListener getRewardListener() {
        return rewardListener;
    }

    public static void onPause() {
    }

    public static void onResume(Activity activity) {
        MyOffersManager.activity = activity;
    }

    /**
     * Starts BMOfferWall from the activity given last to init or onResume.
     */
    public static void showOfferWall() {
        activity.startActivity(new Intent(activity, BMOfferWall.class));
    }
}
