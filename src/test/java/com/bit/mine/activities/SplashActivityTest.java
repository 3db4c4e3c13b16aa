/*
 * Drives SplashActivity under Robolectric in two network states. Online, it checks what a first
 * launch stores: a day count of 1 and a nine-character referral code that ShareActivity.validate
 * accepts. It then waits for the later hop to StartActivity. Offline, it checks that no code is
 * stored and that the neutral button of the "No internet" dialog finishes the activity.
 */
package com.bit.mine.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bit.mine.managers.PrefernceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunOnlineOpensIntroWithValidReferralCode() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrefernceManager prefs = new PrefernceManager(splash);
        assertEquals(1, prefs.getDayCount());
        String code = prefs.getRefCode();
        assertEquals(9, code.length());
        assertTrue(ShareActivity.validate(code));

        // Polls up to 50 times at 100 ms, about five seconds in all, and runs queued main-looper
        // work each time, because the next activity is expected after a delay rather than during
        // setup; if nothing starts, next stays null and the class-name check throws a
        // NullPointerException.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineShowsDialogWhoseOkClosesTheApp() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported by the shadow, building the activity takes the offline
        // branch.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet", shadowOf(dialog).getTitle().toString());
        // The empty string shows that the referral code is generated only on the online path.
        assertEquals("", new PrefernceManager(splash).getRefCode());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Runs the work posted by the click so that isFinishing can be observed.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }
}
