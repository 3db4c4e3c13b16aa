/*
 * Checks OffersActivity against stubbed ad and offer-wall providers: each tile reaches its
 * provider when that provider is ready, tiles with nothing ready toast No offers avaliable, and
 * each provider's reward callback adds coins and redraws the balance. Provider readiness and
 * listeners live in static or singleton state, so resetProviders clears them after every test.
 */
package com.bit.mine.activities;

import android.content.Intent;
import android.widget.TextView;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.bit.mine.R;
import com.my.offers.sdk.BMOfferWall;
import com.my.offers.sdk.Models.BMReward;
import com.my.offers.sdk.MyOffersManager;
import com.my.offers.sdk.OffersListFragment;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.business.reward.Reward;
import com.nativex.monetization.business.reward.RewardData;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.veldavex.sdk.sdk.OffersInit;
import com.vungle.publisher.VunglePub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OffersActivityTest {

    /**
     * Each test assigns this before using click.
     */
    private OffersActivity offers;

    @After
    public void resetProviders() {
        VunglePub.getInstance().setAdPlayable(false);
        VunglePub.getInstance().setEventListeners(null);
        MonetizationManager.setAdReady(NativeXAdPlacement.Store_Open, false);
        MonetizationManager.setRewardListener(null);
        MyOffersManager.setRewardListener(null);
        OffersInit.getInstance().setOfferWallListener(null);
        OffersInit.getInstance().setVideoOfferListener(null);
    }

    /**
     * Returns the activity intent the click started, consuming it, or null when it started none.
     */
    private Intent click(int id) {
        offers.findViewById(id).performClick();
        return shadowOf(offers).getNextStartedActivity();
    }

    /**
     * True if any log line under tag starts with the given text; used for providers that open no
     * activity.
     */
    private boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }

    @Test
    public void eachTileReachesItsProvider() {
        // Readiness is set before the activity is built, but the video ad is marked loaded
        // afterwards, since its FullScreenVideo instance is created during setup.
        VunglePub.getInstance().setAdPlayable(true);
        MonetizationManager.setAdReady(NativeXAdPlacement.Store_Open, true);
        offers = Robolectric.buildActivity(OffersActivity.class).setup().get();
        FullScreenVideo.getLast().setAdLoaded(true);

        click(R.id.daily_offers);
        assertTrue(logged("offertorro1", "onOTOfferWallOpened"));
        Intent wall = click(R.id.royal_offers);
        assertEquals(BMOfferWall.class.getName(), wall.getComponent().getClassName());
        BMOfferWall royal = Robolectric.buildActivity(BMOfferWall.class, wall).setup().get();
        // The royal offer wall holds an OffersListFragment under each of container ids 1 and 2.
        for (int type = 1; type <= 2; type++) {
            assertTrue(royal.getSupportFragmentManager().findFragmentById(type) instanceof OffersListFragment);
        }
        click(R.id.offers_chest);
        assertTrue(logged("VUNGLE", "START"));
        click(R.id.satoshi_for_watching);
        click(R.id.rich_offers);
        assertTrue(logged("ADVERT", "adOpened"));
        // No tile showed a toast, so none of them fell back to the no-offers message.
        assertNull(ShadowToast.getLatestToast());

        // share opens a chooser whose wrapped intent carries the Play Store link; add on this
        // screen only toasts.
        Intent chooser = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.bit.mine"));
        assertEquals(MainActivity.class.getName(), click(R.id.menu).getComponent().getClassName());
        click(R.id.add);
        assertEquals("You already on this screen!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void providersWithNothingReadySayNoOffers() {
        offers = Robolectric.buildActivity(OffersActivity.class).setup().get();
        for (int id : new int[] {R.id.offers_chest, R.id.satoshi_for_watching, R.id.rich_offers}) {
            // Toasts are cleared before each click so each assertion sees only that tile's
            // message.
            ShadowToast.reset();
            click(id);
            assertEquals("No offers avaliable!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eachProviderCreditsItsRewardAndRefreshesTheBalance() {
        offers = Robolectric.buildActivity(OffersActivity.class).setup().get();
        TextView balance = offers.findViewById(R.id.count);

        // Offer wall credits are truncated one at a time: 2.9 adds 2 and 0.9 adds 0, so the
        // balance reads 2, not 3.
        OffersInit.getInstance().getOfferWallListener().onOTOfferWallCredited(2.9, 2.9);
        OffersInit.getInstance().getVideoOfferListener().onOTRVideoCredited(0.9);
        assertEquals("2", balance.getText().toString());

        BMReward first = new BMReward();
        first.amount = 10;
        BMReward second = new BMReward();
        second.amount = 5;
        // Every reward in one list is added: 10 + 5 is 15, giving 17.
        MyOffersManager.getRewardListener().onRewarded(Arrays.asList(first, second));
        assertEquals("17", balance.getText().toString());

        // The two ad-end calls together add 1000, giving 1017.
        VunglePub.getInstance().getEventListener().onAdEnd(false, true);
        VunglePub.getInstance().getEventListener().onAdEnd(true, false);
        assertEquals("1017", balance.getText().toString());

        // Both NativeX reward amounts are added, 20 + 3, giving 1040.
        MonetizationManager.getRewardListener().onRewarded(new RewardData(new Reward("1", "a", 20), new Reward("2", "b", 3)));
        assertEquals("1040", balance.getText().toString());

        // A finished full-screen video adds 1000, giving 2040.
        FullScreenVideo.getLast().getOnVideoEnded().videoEnded();
        assertEquals("2040", balance.getText().toString());
    }
}
