// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize sets nothing up, as the stand-in serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
