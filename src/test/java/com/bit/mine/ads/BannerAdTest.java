/*
 * Checks the banner ad on OffersActivity, which the ad listener of the latest AppnextAPI drives by
 * hand. An error hides the banner. A loaded list binds the ad's icon, title, description, rating
 * and download count, shows the banner and records one impression. A click on the banner records a
 * click and opens the Play Store details page for the ad's package.
 */
package com.bit.mine.ads;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.bit.mine.R;
import com.bit.mine.activities.OffersActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @Test
    public void loadedAdIsBoundShownAndOpensItsStorePage() {
        OffersActivity activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
        // This is the API instance the activity created during setup; the test calls its listener
        // directly instead of loading ads over the network.
        AppnextAPI api = AppnextAPI.getLast();
        View banner = activity.findViewById(R.id.banner_ad);
        api.getAdListener().onError("no fill");
        assertEquals(View.GONE, banner.getVisibility());

        AppnextAd ad = new AppnextAd("Game", "A fun game", "com.example.game",
                "http://localhost/icon.png", "http://localhost/wide.png", "4.5", "1000+");
        api.getAdListener().onAdsLoaded(new ArrayList<>(Collections.singletonList(ad)));
        // The image loader's key may add to the URI, so only the prefix is compared.
        String iconKey = ImageLoader.getInstance().getLoadingUriForView((ImageView) activity.findViewById(R.id.image_app_icon));
        assertTrue(iconKey.startsWith("http://localhost/icon.png"));
        assertEquals("Game", ((TextView) activity.findViewById(R.id.text_ad_title)).getText().toString());
        assertEquals("A fun game", ((TextView) activity.findViewById(R.id.text_ad_description)).getText().toString());
        // The rating text "4.5" must end up as exactly 4.5f on the bar.
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.rating_bar)).getRating(), 0f);
        assertEquals("1000+", ((TextView) activity.findViewById(R.id.text_downloads)).getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Collections.singletonList(ad), api.getImpressions());

        banner.performClick();
        assertEquals(Collections.singletonList(ad), api.getClicks());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URL is the details page with the ad's package as id.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", store.getDataString());
    }
}
