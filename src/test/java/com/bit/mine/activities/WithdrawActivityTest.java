/*
 * Tests WithdrawActivity against real CoinManager and PrefernceManager state on the test
 * application. Bitcoin needs a stored wallet and PayPal an address the screen accepts; 399999
 * coins are refused and 400000 accepted. A success toasts the thanks text, empties the balance,
 * counts the reward and reports events. The Reports shadow takes the place of the metrics call so
 * that event names and parameters can be checked in order. withdraw() sets the balance and builds
 * a new screen for each attempt.
 */
package com.bit.mine.activities;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.bit.mine.R;
import com.bit.mine.managers.CoinManager;
import com.bit.mine.managers.PrefernceManager;
import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    /**
     * The exact text a successful withdrawal toasts.
     */
    private static final String THANKS = "You will receive your reward in 48-72 hours, thanks!";
    private final Application app = RuntimeEnvironment.getApplication();
    private final CoinManager coins = new CoinManager(app);
    private final PrefernceManager prefs = new PrefernceManager(app);

    /** Records the events the app reports, in place of AppMetrica. */
    @Implements(YandexMetrica.class)
    public static class Reports {
        /**
         * Being static, the list collects events across screens and tests, so the test that reads
         * it clears it first; each entry is the event name followed by the map's toString.
         */
        static final List<String> EVENTS = new ArrayList<>();

        @Implementation
        protected static void reportEvent(String name, Map<String, Object> params) {
            EVENTS.add(name + params);
        }
    }

    private WithdrawActivity screen;

    private String click(int button) {
        screen.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private String withdraw(int button, int balance, String payPal) {
        // Adds the difference so the balance ends at exactly the given value; for example, 400000
        // stored and 399999 wanted adds -1.
        coins.addCoins(balance - coins.getCoins());
        screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ppNumber)).setText(payPal);
        return click(button);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bitcoinWithdrawThanksCountsEmptiesBalanceAndNavigates() {
        coins.addCoins(400000);
        prefs.setBitcoinWallet(ShareActivityTest.WALLET);
        prefs.setPpNumber("me@pay.pal");
        screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertEquals("400000", text(R.id.totalBalance));
        assertEquals("me@pay.pal", text(R.id.ppNumber));
        // A Bitcoin withdrawal of the whole 400000 zeroes the count label, the total label and the
        // stored coins, and raises the reward count to 1.
        assertEquals(THANKS, click(R.id.withdrawBtc));
        assertEquals("0", text(R.id.count));
        assertEquals("0", text(R.id.totalBalance));
        assertEquals(0, coins.getCoins());
        assertEquals(1, prefs.getRewardCount());
        click(R.id.add);
        assertEquals(OffersActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(R.id.menu);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void errorToastsWithoutWalletBalanceOrPayPalAddress() {
        String payPal = "Invalid PayPal account or not enough Satoshi!";
        // The order matters: the first attempt has no wallet, and the wallet is stored only before
        // the 399999-coin attempt.
        assertEquals("Please, set your Bitcoin Wallet number first!", withdraw(R.id.withdrawBtc, 400000, ""));
        prefs.setBitcoinWallet(ShareActivityTest.WALLET);
        assertEquals("Not enough Satoshi!", withdraw(R.id.withdrawBtc, 399999, ""));
        assertEquals(payPal, withdraw(R.id.withdrawPP, 399999, "me@pay.pal"));
        // Every address here is refused even with 400000 coins; the address is passed as the
        // assertion message so that a failure names it.
        for (String bad : new String[] {"me.pay.pal", "me@paypal", "a@b.c", ""}) {
            assertEquals(bad, payPal, withdraw(R.id.withdrawPP, 400000, bad));
        }
        // None of the refused attempts changed the coins or the reward count.
        assertEquals(400000, coins.getCoins());
        assertEquals(0, prefs.getRewardCount());
    }

    @Test
    @Config(shadows = Reports.class)
    public void payPalWithdrawAndDaysReportedOnFirstWithdrawOnly() {
        Reports.EVENTS.clear();
        // With the day count set to 3, "days count" is reported only along with the first
        // withdrawal; the second reports only count and amount, and isFirstReward is false
        // afterwards.
        prefs.setDayCount(3);
        prefs.setBitcoinWallet(ShareActivityTest.WALLET);
        withdraw(R.id.withdrawBtc, 400000, "");
        assertEquals(THANKS, withdraw(R.id.withdrawPP, 500000, "a@b.cd"));
        assertEquals("0", text(R.id.totalBalance));
        assertEquals(0, coins.getCoins());
        assertEquals("[Withdraw{withdraw count=1}, Withdraw amount{withdraw amount=400000}, "
                + "Days from install to withdraw{days count=3}, Withdraw{withdraw count=2}, "
                + "Withdraw amount{withdraw amount=500000}]", Reports.EVENTS.toString());
        assertFalse(prefs.isFirstReward());
    }
}
