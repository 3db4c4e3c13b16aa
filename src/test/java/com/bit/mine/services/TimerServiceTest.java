/*
 * Tests TimerService's claim countdown, which keeps minutes and seconds as strings in the
 * "TIME_TO_CLAIM" preferences. Starting sets 30:00, and each run of ClaimTextUpdateTimer takes off
 * one second. The run that finds 0:00 stops the service, clears the "START" flag and posts a
 * notification that opens ClaimActivity with claim_reward set. The running flag in
 * ServiceRunningUtils is static, so reset() clears it after each test.
 */
package com.bit.mine.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bit.mine.activities.ClaimActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {

    @After
    public void reset() {
        // Static state outlives the service, so without this reset a later test could see a stale
        // true.
        ServiceRunningUtils.timerServiceRunning = false;
    }

    private static TimerService start() {
        TimerService service = Robolectric.buildService(TimerService.class).create().startCommand(0, 1).get();
        assertTrue(ServiceRunningUtils.timerServiceRunning);
        return service;
    }

    /** Sets the time, runs one tick and returns the time after it. */
    private static String tick(TimerService service, String minutes, String seconds) {
        SharedPreferences time = service.getSharedPreferences("TIME_TO_CLAIM", 0);
        time.edit().putString("MINUTES", minutes).putString("SECONDS", seconds).commit();
        // Runs one tick synchronously on the test thread instead of waiting for the service's own
        // timer.
        service.new ClaimTextUpdateTimer().run();
        return time.getString("MINUTES", null) + ":" + time.getString("SECONDS", null);
    }

    @Test
    public void countsFromHalfAnHourAndNotifiesAtTheEnd() {
        TimerService service = start();
        SharedPreferences time = service.getSharedPreferences("TIME_TO_CLAIM", 0);
        assertEquals("30:00", time.getString("MINUTES", null) + ":" + time.getString("SECONDS", null));
        SharedPreferences flag = service.getSharedPreferences("START", 0);
        flag.edit().putBoolean("START", true).commit();
        tick(service, "0", "00"); // the end, which also cancels the service's real Timer
        assertFalse(ServiceRunningUtils.timerServiceRunning);
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowLooper.idleMainLooper();
        assertFalse(flag.getBoolean("START", true));
        Intent open = shadowOf(shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0).contentIntent).getSavedIntent();
        assertEquals(ClaimActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("claim_reward", false));
    }

    @Test
    public void tickBorrowsAMinuteAndPadsSeconds() {
        TimerService service = start();
        // Reaching the end first stops the service's own timer, so only the ticks below change the
        // stored time.
        tick(service, "0", "00");
        // Seconds of 00 borrow a minute and become 59, as 5:00 turns 4:59. Other seconds drop by
        // one and stay two digits, as 12:10 turns 12:09. Minutes are not padded.
        assertEquals("4:59", tick(service, "5", "00"));
        assertEquals("12:09", tick(service, "12", "10"));
        assertEquals("0:59", tick(service, "1", "00"));
        assertEquals("0:00", tick(service, "0", "01"));
    }
}
