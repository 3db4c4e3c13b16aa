/*
 * Runs at each day end and appends that day's earnings, with the current date, to the stored graph
 * history. It keeps the history short, resets the daily earnings and stored day, then schedules
 * itself again for the next midnight. All state passes through StorageProcessing and the
 * preferences behind PrefernceManager.
 */
package com.bit.mine.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bit.mine.data.DatePoint;
import com.bit.mine.managers.PrefernceManager;
import com.bit.mine.storage.StorageProcessing;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DayEndReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        List<DatePoint> datePoints = StorageProcessing.getGraphData(context);
        // Dropping the oldest point when exactly six are stored keeps the list at six after the
        // add below.
        if (datePoints.size() == 6)
            datePoints.remove(0);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Date todayDate = cal.getTime();

        datePoints.add(new DatePoint(
                new PrefernceManager(context).getDayEarn(),
                todayDate));

        StorageProcessing.saveGraphData(context, datePoints);

        // Stores the day of year of this run, from 1 to 366; getDay returns -1 until the first
        // run.
        new PrefernceManager(context).setDay(cal.get(Calendar.DAY_OF_YEAR));

        // Zeroed only after the point is saved, so the next day counts from 0.
        new PrefernceManager(context).setDayEarn(0);

        rescheduleDailyAlarm(context);
    }

    private void rescheduleDailyAlarm(Context context) {
        // With request code 0 and FLAG_UPDATE_CURRENT the same PendingIntent is reused, so each
        // reschedule replaces the earlier alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context,DayEndReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        // Moves to tomorrow and then zeroes hour, minute and second. A run at 23:59:59 on day 100
        // therefore targets 00:00:00 on day 101, and lenient Calendar rolls past the last day of
        // the year into January.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // setExact exists from API 19 onward; before that, set already fires at the requested
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }
}
