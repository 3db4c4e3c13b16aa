/*
 * Exercises the menu screen, MainActivity: the coin count and profile it reads from CoinManager
 * and PrefernceManager at setup, the rate and menu buttons, the exit dialog on back, and the five
 * tiles that open other screens through an Appnext interstitial.
 */
package com.bit.mine.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.bit.mine.R;
import com.bit.mine.managers.CoinManager;
import com.bit.mine.managers.PrefernceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void menuShowsAccountAndHandlesRateMenuAndBack() {
        // Coins are stored before the activity is built so setup reads 1234; with no photo stored
        // the default ic_profile image is shown.
        new CoinManager(RuntimeEnvironment.getApplication()).addCoins(1234);
        PrefernceManager prefs = new PrefernceManager(RuntimeEnvironment.getApplication());
        MainActivity menu = start();
        assertEquals("1234", ((TextView) menu.findViewById(R.id.count)).getText().toString());
        assertEquals(R.drawable.ic_profile, shadowOf(((ImageView) menu.findViewById(R.id.userImage))
                .getDrawable()).getCreatedFromResId());

        // The photo is kept as a Base64 PNG string, the same form Utils.UriToString produces, and
        // a fresh activity is built to pick up the new name and photo.
        prefs.setName("Ann");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        prefs.setPhoto(android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.DEFAULT));
        menu = start();
        assertEquals("Ann", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        assertTrue(((ImageView) menu.findViewById(R.id.userImage)).getDrawable() instanceof BitmapDrawable);

        // Rate opens the Play Store market link for this package and toasts; menu, pressed on the
        // menu screen itself, only toasts.
        menu.findViewById(R.id.rateus).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.bit.mine", store.getDataString());
        assertEquals("Please, rate us 5 stars!", ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.menu).performClick();
        assertEquals("You already on this screen!", ShadowToast.getTextOfLatestToast());

        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses the dialog and leaves the activity running; the
        // positive one, after a second back press, finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(menu.isFinishing());
    }

    /**
     * With an ad loaded the tile opens its screen from the ad's close callback (showing the ad again
     * opens it again); without one it opens at once and the ad holds no callback.
     */
    @Test
    public void tilesOpenScreensThroughLoadedInterstitialOrAtOnce() {
        // tiles and screens are parallel arrays: account opens ShareActivity, and tasks and add
        // both open OffersActivity.
        int[] tiles = {R.id.account, R.id.claim, R.id.tasks, R.id.add, R.id.withdraw};
        Class<?>[] screens = {ShareActivity.class, ClaimActivity.class, OffersActivity.class,
                OffersActivity.class, WithdrawActivity.class};
        for (boolean loaded : new boolean[] {false, true}) {
            MainActivity menu = start();
            // Each pass builds a fresh menu and forces its interstitial unloaded, then loaded, so
            // both paths run.
            Interstitial.getLast().setAdLoaded(loaded);
            for (int i = 0; i < tiles.length; i++) {
                menu.findViewById(tiles[i]).performClick();
                assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
                // The click's intent is consumed first, so again holds only what showing the ad
                // started.
                Interstitial.getLast().showAd();
                Intent again = shadowOf(menu).getNextStartedActivity();
                if (loaded) {
                    assertEquals(screens[i].getName(), again.getComponent().getClassName());
                } else {
                    assertNull(again);
                }
            }
        }
    }
}
