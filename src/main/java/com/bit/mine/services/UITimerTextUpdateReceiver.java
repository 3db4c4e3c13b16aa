/*
 * Receives the TimerService broadcasts. The per-second ticks carry only MINUTES and SECONDS and
 * are ignored here. The end-of-timer broadcast carries ACTION, and on it the receiver writes false
 * under START in the START preferences and then posts a notification that opens ClaimActivity.
 */
package com.bit.mine.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;

import com.bit.mine.R;
import com.bit.mine.activities.ClaimActivity;

/**
 *
 * Timer UI notifier
 */
public class UITimerTextUpdateReceiver extends BroadcastReceiver {

    /**
     * Showing the claim notification when the timer ends
     * @param context Context
     * @param intent Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {


        //Если таймер закончился
        if (intent.getStringExtra("ACTION") != null) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The launch carries claim_reward = true, which marks it as coming from the finished
            // timer.
            Intent notificationIntent = new Intent(context, ClaimActivity.class);
            notificationIntent.putExtra("claim_reward", true);
            // With flags 0, an existing matching PendingIntent is reused as is.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, 0);

            // apply() writes the START flag in the background, before the notification is built.
            SharedPreferences.Editor editor = context.getSharedPreferences("START", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("START", false);
            editor.apply();

            // The deprecation warning is suppressed for the Builder constructor that takes only a
            // context; auto-cancel removes the notification when it is tapped.
            @SuppressWarnings("deprecation") Notification notification = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("Hey, your satoshis are ready to Claim! " +
                            "Go get them now!")
                    .setSmallIcon(R.drawable.push)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .build();

            // The fixed id 0 makes a new claim notification replace one still shown instead of
            // adding a second.
            notificationManager.notify(0, notification);
        }

    }
}
