/*
 * Loads native ads through the Appnext API and fills the activity's banner_ad layout with the
 * first ad's icon, title, description, rating and download count. The constructor sets the
 * listener before requesting ads, so results arrive in onAdsLoaded, which shows the banner and
 * reports an impression. A tap goes through BannerAdClickListener back to onBannerClick, which
 * reports the click and opens the ad's store page. The owner calls onDestroy to finish the API.
 */
package com.bit.mine.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.bit.mine.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BannerAd {

    private AppnextAPI api;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private static final String PLACEMENT_ID = "YOUR_APPNEXT_BANNER_PLACEMENT_ID";


    public BannerAd(final Context context) {
        // The context must be an Activity whose layout contains banner_ad and the child views
        // filled below, or the casts and lookups fail.
        LinearLayout advertBanner = ((Activity) context).findViewById(R.id.banner_ad);

        api = new AppnextAPI(context, PLACEMENT_ID);
        // The listener is set before loadAds so the asynchronous result has somewhere to go.
        api.setAdListener(new AppnextAPI.AppnextAdListener() {
            @Override
            public void onAdsLoaded(final ArrayList<AppnextAd> ads) {

                // Only the first ad in the list is displayed, so the list is expected to hold at
                // least one ad.
                imageLoader.displayImage(ads.get(0).getImageURL(), ((ImageView) ((Activity)context).findViewById(R.id.image_app_icon)));
                ((TextView) ((Activity)context).findViewById(R.id.text_ad_title)).setText(ads.get(0).getAdTitle());
                ((TextView) ((Activity)context).findViewById(R.id.text_ad_description)).setText(ads.get(0).getAdDescription());
                ((RatingBar) ((Activity)context).findViewById(R.id.rating_bar)).setRating(Float.parseFloat(ads.get(0).getStoreRating()));
                ((TextView) ((Activity)context).findViewById(R.id.text_downloads)).setText(ads.get(0).getStoreDownloads());
                // The click listener gets the whole list and this instance so the click can be
                // attributed to the same first ad.
                advertBanner.setOnClickListener(new BannerAdClickListener(BannerAd.this, ads, context));
                advertBanner.setVisibility(View.VISIBLE);
                // The impression is reported only after the banner has been made visible.
                api.adImpression(ads.get(0));

                // The loop only logs each ad's fields and changes no views.
                for (AppnextAd ad : ads) {
                    Log.d("ADVERT_BANNER", "onAdsLoaded: url: " + ad.getImageURL());
                    Log.d("ADVERT_BANNER", "onAdsLoaded: title: " + ad.getAdTitle());
                    Log.d("ADVERT_BANNER", "onAdsLoaded: description: " + ad.getAdDescription());
                    Log.d("ADVERT_BANNER", "onAdsLoaded: wide: " + ad.getWideImageURL());
                    Log.d("ADVERT_BANNER", "onAdsLoaded: sr: " + ad.getStoreRating());
                    Log.d("ADVERT_BANNER", "onAdsLoaded: downloads: " + ad.getStoreDownloads());
                    Log.d("ADVERT_BANNER", "onAdsLoaded: package: " + ad.getAdPackage());

                }
            }

            @Override public void onError(String error) {
                Log.d("ADVERT_BANNER", "onError: " + error);


            }
        });

        // Limits the request to static creatives.
        api.setCreativeType("static");

        api.loadAds(new AppnextAdRequest());
    }

    /**
     * Reports the click for the first ad, then starts a VIEW intent for the store page built from
     * that ad's package name.
     */
    void onBannerClick(ArrayList<AppnextAd> ads, Context context, View view) {
        api.adClicked(ads.get(0));
        ((Activity)context).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + ads.get(0).getAdPackage())));
    }

    public void onDestroy() {
        api.finish();
    }

}
