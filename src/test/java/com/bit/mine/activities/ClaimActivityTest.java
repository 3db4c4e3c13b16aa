/*
 * Checks ClaimActivity under Robolectric: the claim button pays, the countdown ring follows the
 * time stored in the TIME_TO_CLAIM preferences, the navigation buttons open their screens, saved
 * graph history is plotted, and losing the network shows a dialog that closes the screen. Whether
 * the timer service runs is faked through the static ServiceRunningUtils.timerServiceRunning flag,
 * read by the activity on each refresh.
 */
package com.bit.mine.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;

import com.bit.mine.R;
import com.bit.mine.data.DatePoint;
import com.bit.mine.managers.CoinManager;
import com.bit.mine.managers.PrefernceManager;
import com.bit.mine.services.ServiceRunningUtils;
import com.bit.mine.services.TimerService;
import com.bit.mine.storage.StorageProcessing;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.Series;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClaimActivityTest {

    @After
    public void reset() {
        // The flag is static, so leaving it true would leak into the next test's countdown.
        ServiceRunningUtils.timerServiceRunning = false;
    }

    private static ClaimActivity open() {
        return Robolectric.buildActivity(ClaimActivity.class).setup().get();
    }

    private static Series<?> graph(ClaimActivity claim) {
        return ((GraphView) claim.findViewById(R.id.graph)).getSeries().get(0);
    }

    /** Waits for the activity's own Timer to put the text on the ring. */
    private static void awaitTick(DonutProgress donut, String text) throws InterruptedException {
        for (int i = 0; i < 50 && !text.equals(donut.getText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(text, donut.getText());
    }

    @Test
    public void claimPaysAndRingFollowsTheCountdown() throws Exception {
        ClaimActivity claim = open();
        // With no saved history the series holds exactly five points between x -1 and 1, all at y
        // zero.
        Iterator<?> zeros = graph(claim).getValues(-1, 1);
        for (int i = 0; i < 5; i++) assertEquals(0, ((DataPoint) zeros.next()).getY(), 0);
        assertFalse(zeros.hasNext());
        DonutProgress donut = (DonutProgress) claim.findViewById(R.id.donut);
        View button = claim.findViewById(R.id.claim);
        // Before any claim the ring shows --:--, written by the activity's own Timer, which is why
        // the test polls.
        awaitTick(donut, "--:--");

        // One claim adds 500 to both the coin total and the day's earnings, hides the button and
        // starts TimerService last.
        button.performClick();
        assertEquals(500, new CoinManager(claim).getCoins());
        assertEquals(500, new PrefernceManager(claim).getDayEarn());
        assertEquals("Thanks! Your 500 Satoshi was successfully earned!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, button.getVisibility());
        List<Intent> started = shadowOf(claim).getAllStartedServices(); // analytics starts its own before
        assertEquals(TimerService.class.getName(), started.get(started.size() - 1).getComponent().getClassName());

        // With the service marked running the ring reads MINUTES and SECONDS from preferences:
        // 10:00 left of 30:00 is 1200 of 1800 seconds gone, 66.67 percent, shown truncated as 66.
        ServiceRunningUtils.timerServiceRunning = true;
        SharedPreferences time = claim.getSharedPreferences("TIME_TO_CLAIM", 0);
        time.edit().putString("MINUTES", "10").putString("SECONDS", "00").commit();
        awaitTick(donut, "10:00");
        assertEquals(66, donut.getProgress());
        // With the service stopped and zero minutes stored, the ring reads 0:00 at 100 percent and
        // the claim button shows again.
        ServiceRunningUtils.timerServiceRunning = false;
        time.edit().putString("MINUTES", "0").commit();
        awaitTick(donut, "0:00");
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(100, donut.getProgress());

        // more and add both lead to OffersActivity and menu to MainActivity; each click's intent
        // is consumed before the next one.
        for (int id : new int[]{R.id.more, R.id.add, R.id.menu}) {
            claim.findViewById(id).performClick();
            assertEquals((id == R.id.menu ? MainActivity.class : OffersActivity.class).getName(),
                    shadowOf(claim).getNextStartedActivity().getComponent().getClassName());
        }

        // The two dates lie 86,400,000 ms, one day, apart; the graph's x range comes from their
        // millisecond times and its top y from the larger value, 300.
        Date first = new Date(1_700_000_000_000L), second = new Date(1_700_086_400_000L);
        StorageProcessing.saveGraphData(claim, Arrays.asList(new DatePoint(100, first), new DatePoint(300, second)));
        ClaimActivity withHistory = open();
        withHistory.new UpdateTask().refreshCountdown(); // the service is not running: its Timer ends
        assertEquals(first.getTime(), graph(withHistory).getLowestValueX(), 0);
        assertEquals(second.getTime(), graph(withHistory).getHighestValueX(), 0);
        assertEquals(300, graph(withHistory).getHighestValueY(), 0);

        // Removing the active network makes the next open show the No internet dialog; its neutral
        // button finishes that activity once the looper runs.
        shadowOf((ConnectivityManager) claim.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ClaimActivity offline = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void ringShowsThePercentOfTheHalfHourGone() {
        ClaimActivity claim = open();
        DonutProgress donut = (DonutProgress) claim.findViewById(R.id.donut);
        ServiceRunningUtils.timerServiceRunning = true;
        // Each case is minutes, seconds and the expected percent of 1800 seconds gone, truncated:
        // 15:00 leaves 900, giving 50; 0:18 leaves 18, and 1782/1800 gives 99; 0:00 gives 100.
        String[][] cases = {{"30", "00", "0"}, {"15", "00", "50"}, {"0", "18", "99"}, {"0", "00", "100"}};
        for (String[] c : cases) {
            claim.getSharedPreferences("TIME_TO_CLAIM", 0).edit().putString("MINUTES", c[0]).putString("SECONDS", c[1]).commit();
            // refreshCountdown is called directly so there is no Timer wait, and the text keeps
            // the stored strings as they are, so 00 stays two digits.
            claim.new UpdateTask().refreshCountdown();
            assertEquals(c[0] + ":" + c[1], donut.getText());
            assertEquals(Integer.parseInt(c[2]), donut.getProgress());
        }
        ServiceRunningUtils.timerServiceRunning = false;
        claim.new UpdateTask().refreshCountdown();
    }
}
