// Stand-in for the Appnext SDK's AppnextAPI (native ads): it loads nothing by itself. A test hands ads to the
// app through getLast().getAdListener().onAdsLoaded(...) and reads the reported clicks and impressions.
package com.appnext.appnextsdk.API;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppnextAPI {

    private static AppnextAPI last;

    private AppnextAdListener adListener;
    private final List<AppnextAd> clicks = new ArrayList<>();
    private final List<AppnextAd> impressions = new ArrayList<>();

    public AppnextAPI(Context context, String placementId) {
        last = this;
    }

    /**
     * The instance made last, or null before the first.
     */
    public static AppnextAPI getLast() {
        return last;
    }

    public interface AppnextAdListener {
        void onAdsLoaded(ArrayList<AppnextAd> ads);

        void onError(String error);
    }

    public void setAdListener(AppnextAdListener listener) {
        adListener = listener;
    }

    public AppnextAdListener getAdListener() {
        return adListener;
    }

    public void setCreativeType(String creativeType) {
    }

    public void loadAds(AppnextAdRequest request) {
    }

    public void adClicked(AppnextAd ad) {
        clicks.add(ad);
    }

    public void adImpression(AppnextAd ad) {
        impressions.add(ad);
    }

    /** The ads reported clicked, in order. */
    public List<AppnextAd> getClicks() {
        return clicks;
    }

    /** The ads reported seen, in order. */
    public List<AppnextAd> getImpressions() {
        return impressions;
    }

    public void finish() {
    }
}
