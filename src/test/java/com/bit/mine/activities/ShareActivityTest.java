/*
 * Tests ShareActivity, the account screen: the first-run gift and its dialog, saving a wallet
 * address, applying invite codes, the add and menu buttons, and the static validate rule for
 * codes. Coins and preferences come from the shared Robolectric application, so the managers built
 * here read the same store the activity writes.
 */
package com.bit.mine.activities;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bit.mine.R;
import com.bit.mine.managers.CoinManager;
import com.bit.mine.managers.PrefernceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * 3 followed by 25 characters is 26 long, the shortest wallet the save button accepts.
     */
    static final String WALLET = "3" + CHARS.substring(0, 25);
    private final Application app = RuntimeEnvironment.getApplication();
    private final CoinManager coins = new CoinManager(app);
    private final PrefernceManager prefs = new PrefernceManager(app);

    private static String click(ShareActivity share, int field, String text, int button) {
        ((EditText) share.findViewById(field)).setText(text);
        share.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String opened(ShareActivity share, int button) {
        share.findViewById(button).performClick();
        return shadowOf(share).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunGiftWalletCodeNavigationAndRate() {
        // The stored referral code is what the screen shows in refferalCode.
        prefs.setRefCode("500500505");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The first open grants 80000 coins, clears the first-time flag and shows the gift dialog,
        // which thanks closes.
        assertEquals(80000, coins.getCoins());
        assertFalse(prefs.isFirstTime());
        assertEquals("500500505", ((TextView) share.findViewById(R.id.refferalCode)).getText().toString());
        AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gift.isShowing());
        gift.findViewById(R.id.thanks).performClick();
        assertFalse(gift.isShowing());

        assertEquals("Successfully saved!", click(share, R.id.btcTxt, WALLET, R.id.save));
        // Applying a valid code adds 1000, so 80000 becomes 81000.
        click(share, R.id.invtTxt, "500500505", R.id.apply);
        assertEquals("81000", ((TextView) share.findViewById(R.id.count)).getText().toString());
        assertEquals(OffersActivity.class.getName(), opened(share, R.id.add));
        assertEquals(MainActivity.class.getName(), opened(share, R.id.menu));

        // Reopening pays no second gift and creates no new dialog, since the latest one is still
        // the old gift, and the saved wallet is filled back in.
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(81000, coins.getCoins());
        assertEquals(gift, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(WALLET, ((EditText) share.findViewById(R.id.btcTxt)).getText().toString());

        // Setting the flag again brings the dialog back; its rate button opens the store, toasts
        // and dismisses the dialog.
        prefs.setFirstTime(true);
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        gift = ShadowAlertDialog.getLatestAlertDialog();
        gift.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.bit.mine", store.getDataString());
        assertEquals("Please, rate us 5 stars!", ShadowToast.getTextOfLatestToast());
        assertFalse(gift.isShowing());
    }

    @Test
    public void validateNeedsNineCharsWithDigitsAt0368SummingTo20() {
        // Positions 0, 3, 6 and 8 must be digits summing to 20: 500500505 gives 5+5+5+5 and
        // 9ab2cd0e9 gives 9+2+0+9; the other characters are free.
        assertTrue(ShareActivity.validate("500500505"));
        assertTrue(ShareActivity.validate("9ab2cd0e9"));
        // The failures are a sum of 21, lengths 8 and 10, a letter at position 0, a letter at
        // position 8, and the empty string.
        for (String bad : new String[] {"500500506", "50050050", "5005005050", "x00500505", "50050050x", ""}) {
            assertFalse(bad, ShareActivity.validate(bad));
        }
    }

    @Test
    public void walletStartsWith1Or3AndHas26To35Chars() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // 1 plus 34 characters is 35, the longest accepted; the bad ones are 25 and 36 long, start
        // with 2 or b, or are empty.
        assertEquals("Successfully saved!", click(share, R.id.btcTxt, "1" + CHARS.substring(0, 34), R.id.save));
        for (String bad : new String[] {"1" + CHARS.substring(0, 24), "3" + CHARS.substring(0, 35),
                "2" + CHARS.substring(0, 25), "b" + CHARS.substring(0, 25), ""}) {
            assertEquals(bad, "Invalid number!", click(share, R.id.btcTxt, bad, R.id.save));
        }
        // Rejected saves leave the last accepted wallet stored.
        assertEquals("1" + CHARS.substring(0, 34), prefs.getBitcoinWallet());
    }

    @Test
    public void codePaysOnceEvenAfterRestart() {
        // The first-time flag is cleared so no 80000 gift enters the totals.
        prefs.setFirstTime(false);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("Invalid code!", click(share, R.id.invtTxt, "500500506", R.id.apply));
        assertEquals("Thnks! Your 1000 satoshi was successfully added!",
                click(share, R.id.invtTxt, "500500505", R.id.apply));
        // The used code is refused on a second apply and again after reopening, also when padded
        // with spaces.
        assertEquals("Invalid code!", click(share, R.id.invtTxt, "500500505", R.id.apply));
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("Invalid code!", click(share, R.id.invtTxt, " 500500505 ", R.id.apply));
        // A different valid code still pays, so the total is 1000 + 1000 = 2000.
        click(share, R.id.invtTxt, "9ab2cd0e9", R.id.apply);
        assertEquals(2000, coins.getCoins());
    }
}
