/*
 * Tests DayEndReceiver, which closes a day. It appends the day's earnings as a dated point to the
 * stored graph history, keeps at most six points and records today's day of year. It also resets
 * the day's earnings to 0 and schedules an alarm for the next local midnight. endDayAfter seeds
 * the history and earnings, calls onReceive directly with a null intent, and reads the history
 * back.
 */
package com.bit.mine.services;

import android.app.AlarmManager;
import android.content.Context;

import com.bit.mine.data.DatePoint;
import com.bit.mine.managers.PrefernceManager;
import com.bit.mine.storage.StorageProcessing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DayEndReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Ends a day that earned 700 after the given number of stored days; returns the history. */
    private List<DatePoint> endDayAfter(int days) {
        List<DatePoint> history = new ArrayList<>();
        // Each seeded point has coins equal to its index and lies one day after the last, counted
        // from the epoch, so the coin values show which points were dropped.
        for (int i = 0; i < days; i++) history.add(new DatePoint(i, new Date(i * 86_400_000L)));
        StorageProcessing.saveGraphData(context, history);
        new PrefernceManager(context).setDayEarn(700);
        new DayEndReceiver().onReceive(context, null);
        return StorageProcessing.getGraphData(context);
    }

    private void assertAlarmAtNextMidnight() {
        long now = System.currentTimeMillis();
        long at = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().triggerAtTime;
        Calendar alarm = Calendar.getInstance();
        alarm.setTimeInMillis(at);
        assertEquals(0, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, alarm.get(Calendar.MINUTE));
        // The alarm must be strictly after now and at most 24 hours ahead, so a midnight already
        // past is rejected.
        assertTrue(at > now && at <= now + 86_400_000L);
    }

    @Test
    public void dayEndAddsTheEarningsToSixDaysAtMostAndArmsTheNextMidnight() {
        long before = System.currentTimeMillis();
        // Seeding six points, 0 to 5, and adding 700 drops the oldest, leaving 1 to 5 followed by
        // 700.
        List<DatePoint> history = endDayAfter(6);
        assertEquals(6, history.size());
        assertEquals(1, history.get(0).getCoins()); // the oldest, 0, dropped
        assertEquals(700, history.get(5).getCoins());
        assertTrue(history.get(5).getDate().getTime() >= before);
        PrefernceManager prefs = new PrefernceManager(context);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), prefs.getDay());
        assertEquals(0, prefs.getDayEarn());
        assertAlarmAtNextMidnight();
    }

    @Test
    public void alarmIsAtMidnightWhenRunInTheAfternoon() {
        TimeZone saved = TimeZone.getDefault();
        // The offset makes local time 15:xx; at 09:xx UTC it is (15-9+24)%24 = 6 hours, so the
        // receiver runs in the afternoon and today's midnight is already past.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((15 - utcHour + 24) % 24 * 3_600_000, "Afternoon")); // now 15:xx
        try {
            endDayAfter(0);
            assertAlarmAtNextMidnight();
        } finally {
            // Restores the JVM-wide default zone so that later tests see the usual time.
            TimeZone.setDefault(saved);
        }
    }
}
