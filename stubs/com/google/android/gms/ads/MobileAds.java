// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize only keeps the app id it is given.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    /**
     * The app id handed to the last initialize call, or null before it.
     */
    public static String getAppId() {
        return appId;
    }
}
