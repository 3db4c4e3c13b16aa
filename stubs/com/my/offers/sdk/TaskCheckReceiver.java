// Part of the MyOffers SDK's missing logic: the alarm that checks the stored imported offers. Nothing in this
// tree says what follows a check, so it only logs which stored packages are installed by now.
package com.my.offers.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class TaskCheckReceiver extends BroadcastReceiver {

    /**
     * Sets an alarm that delivers this receiver delayMs from now. A later call replaces it.
     */
    public static void schedule(Context context, long delayMs) {
        PendingIntent intent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, TaskCheckReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PackageManager manager = context.getPackageManager();
        for (String packageName : context.getSharedPreferences(ImportedOffersStore.PREFS,
                Context.MODE_PRIVATE).getAll().keySet()) {
            boolean installed = true;
            try {
                manager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            Log.d(MyOffersManager.TAG, packageName + " installed: " + installed);
        }
    }
}
