/*
 * Counts down a claim timer once per second in a background service. Minutes and seconds are
 * stored as strings in the TIME_TO_CLAIM preferences, so the count survives restarts of the
 * service. onStartCommand restarts an expired timer at 30:00 and schedules ClaimTextUpdateTimer,
 * and each tick calls decreaseTimerClaim to step the stored value down and broadcast it to
 * UITimerTextUpdateReceiver. At 0:00, stopTimerClaim instead broadcasts an ACTION extra, clears
 * the static running flag, cancels the timer and stops the service.
 */
package com.bit.mine.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Service for launching the timer
 */
public class TimerService extends Service {

    /**
     * Assigned in onStartCommand before the timer is scheduled, so every tick finds it set.
     */
    private SharedPreferences timePreferences;

    //Переменная таймера
    private Timer timerToClaim;

    //Когда надо менять минуты
    private boolean changeMinute = false;

    /**
     * Decrement timer method
     */
    private void decreaseTimerClaim() {
        // Seconds are stored zero-padded, for example "05", and Integer.valueOf reads that as 5.
        String minuteString = timePreferences.getString("MINUTES", "0");
        String secondString = timePreferences.getString("SECONDS", "0");

        if (Integer.valueOf(minuteString) == 0) {
            if (Integer.valueOf(secondString) == 0) {
                // At 0:00 the countdown ends instead of stepping down.
                stopTimerClaim();
            } else {
                if (Integer.valueOf(secondString) == 0) {
                    changeMinute = true;
                }

                if (changeMinute) {
                    minuteString = String.valueOf(Integer.valueOf(minuteString) - 1);
                    secondString = String.valueOf(59);
                    changeMinute = false;
                } else {
                    secondString = String.valueOf(Integer.valueOf(secondString) - 1);
                }

                // commit() writes synchronously on the timer thread before the broadcast reads the
                // value back.
                timePreferences.edit().putString("MINUTES", minuteString).commit();
                // Pads single-digit seconds so the broadcast shows "09" rather than "9"; minutes
                // are not padded.
                if (secondString.length() <= 1) {
                    secondString = "0" + secondString;
                }
                timePreferences.edit().putString("SECONDS", secondString).commit();
                setTimeFromPrefs();
            }
        } else {
            // A zero second borrows a minute, so 12:00 becomes 11:59 while 12:30 becomes 12:29.
            if (Integer.valueOf(secondString) == 0) {
                changeMinute = true;
            }

            if (changeMinute) {
                minuteString = String.valueOf(Integer.valueOf(minuteString) - 1);
                secondString = String.valueOf(59);
                changeMinute = false;
            } else {
                secondString = String.valueOf(Integer.valueOf(secondString) - 1);
            }

            timePreferences.edit().putString("MINUTES", minuteString).commit();
            if (secondString.length() <= 1) {
                secondString = "0" + secondString;
            }
            timePreferences.edit().putString("SECONDS", secondString).commit();
            // Each tick broadcasts the new stored value to the receiver.
            setTimeFromPrefs();
        }
    }

    /**
     * Timer task decrementing the claim timer every second
     */
    public class ClaimTextUpdateTimer extends TimerTask {
        public void run() {
            decreaseTimerClaim();
        }
    }

    /**
     * Broadcasting the time stored in shared preferences
     */
    private void setTimeFromPrefs() {
        // An explicit intent to the receiver class, carrying the stored strings as the MINUTES and
        // SECONDS extras.
        Intent notificationIntent = new Intent(this, UITimerTextUpdateReceiver.class);
        notificationIntent.putExtra("MINUTES", timePreferences.getString("MINUTES", "0"));
        notificationIntent.putExtra("SECONDS", timePreferences.getString("SECONDS", "0"));
        sendBroadcast(notificationIntent);
    }

    /**
     * Timer end and notification to UI
     */
    private void stopTimerClaim() {
        Intent notificationIntent = new Intent(this, UITimerTextUpdateReceiver.class);
        // The receiver treats any non-null ACTION extra as the end-of-timer signal.
        notificationIntent.putExtra("ACTION", "CLAIM YOUR REWARD");
        sendBroadcast(notificationIntent);

        // The flag is cleared before the timer is cancelled and the service stops, so readers see
        // it as not running once the countdown has ended.
        ServiceRunningUtils.timerServiceRunning = false;
        //Отключаем таймер
        timerToClaim.cancel();
        //Убиваем сервис
        this.stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //Инициализируем переменную пользовательских настроек
        timePreferences = getSharedPreferences("TIME_TO_CLAIM", Context.MODE_PRIVATE);
        //Если таймер на нуле, запускаем заново с 30 минут
        if (Integer.valueOf(timePreferences.getString("MINUTES", "0")) == 0
                && Integer.valueOf(timePreferences.getString("SECONDS", "0")) == 0) {
            // A fresh or finished timer restarts at 30:00, while a partly run countdown resumes
            // from its stored value.
            timePreferences.edit().putString("MINUTES", "30").commit();
            timePreferences.edit().putString("SECONDS", "00").commit();

        }

        //Инициализируем таймер
        timerToClaim = new Timer();

        //Задаем задачу таймера
        TimerTask myTimerTask = new ClaimTextUpdateTimer();
        // The first tick comes one second after start and then one every second, all on the
        // Timer's own background thread.
        timerToClaim.schedule(myTimerTask, 1000, 1000);
        // A static flag that other code can read to tell whether a countdown is active.
        ServiceRunningUtils.timerServiceRunning = true;

        //Вернет START_STICKY
        return START_STICKY;
    }
}
