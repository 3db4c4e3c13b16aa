/*
 * Decides on launch whether the app can go on. Without a connection it shows a dialog that closes
 * the activity. Otherwise it initializes ads, restarts the timer service if it was started before,
 * rolls the per-day counters and schedules a midnight broadcast. It also assigns a referral code
 * once, then after a two-second delay moves to the start or main screen depending on the
 * first-time flag. The referral code it generates has the digit layout that ShareActivity.validate
 * checks.
 */
package com.bit.mine.activities;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bit.mine.R;
import com.bit.mine.managers.PrefernceManager;
import com.bit.mine.services.DayEndReceiver;
import com.bit.mine.services.ServiceRunningUtils;
import com.bit.mine.services.TimerService;
import com.bit.mine.utils.TypefaceController;
import com.bit.mine.utils.Utils;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;
import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    private TypefaceController typefaceController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // When offline, none of the setup below runs; the dialog's OK button ends the activity.
        if(!Utils.isOnline(this)) {
            createOnlineDialog();
        } else {
            MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id_admob));

            typefaceController = new TypefaceController(this);
            typefaceController.setTypeface((TextView) findViewById(R.id.title), TypefaceController.BOLD);

            // The START flag records that the timer was started earlier. The service is started
            // only when the static flag says it is not already running.
            SharedPreferences startShare = getSharedPreferences("START", MODE_PRIVATE);
            if (startShare.getBoolean("START", false)) {
                if (!ServiceRunningUtils.timerServiceRunning) {
                    startService(new Intent(this, TimerService.class));
                }
            }

            // setStatusBarColor exists only from Lollipop on. Older systems throw
            // NoSuchMethodError, which is caught and ignored, leaving the default color.
            try {
                getWindow().setStatusBarColor(getResources().getColor(R.color.statusBarDark));
            } catch (Exception | NoSuchMethodError e) {

            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            PrefernceManager pm = new PrefernceManager(this);
            // Compares only the day of year. On a new day the stored day is updated, the day
            // counter rises by one and the day's earnings reset to 0.
            if (pm.getDay() != calendar.get(Calendar.DAY_OF_YEAR)) {
                pm.setDay(calendar.get(Calendar.DAY_OF_YEAR));
                pm.setDayCount(pm.getDayCount() + 1);
                pm.setDayEarn(0);
            }

            rescheduleDailyAlarm();

            // A referral code is generated only when none is stored, and is kept afterwards.
            if (pm.getRefCode().length() == 0) {
                pm.setRefCode(generateRefCode());
            }

            if (pm.isFirstTime()) {
                new Thread(new SplashActivityOpenStart(this)).start();
            } else {
                new Thread(new SplashActivityOpenMain(this)).start();
            }
        }
    }

    /**
     * Sleeps two seconds on the calling thread before starting the next screen, so it must not run
     * on the UI thread.
     */
    void openStartActivity() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(SplashActivity.this, StartActivity.class));
    }

    void openMainActivity() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
    }

    /**
     * Dismisses the dialog and finishes the activity, so the app does not go on offline.
     */
    void onOnlineDialogOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void createOnlineDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("No internet connection! App will be closed!");
        builder.setTitle("No internet");

        builder.setNeutralButton("Ok", new SplashActivityOnlineDialogOk(this));

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Draws four random digits until they sum to 20 (for example 5, 9, 0, 6) and builds nine
     * random uppercase letters. It then overwrites indexes 0, 3, 6 and 8 with those digits in
     * order, giving for example "5QR9TU0W6".
     */
    private String generateRefCode() {
        int total = 0;
        String temp, refcode;
        String digits = "0123456789";
        String alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        do {
            total = 0;
            temp = "";
            for(int i=0; i<4; i++) {
                int index = new Random().nextInt(digits.length());
                temp += digits.charAt(index);
            }
            for(int i=0; i<4; i++) {
                total += Integer.valueOf(String.valueOf(temp.charAt(i)));
            }
        } while (total != 20);

        refcode = "";
        for(int i=0; i<9; i++) {
            refcode += String.valueOf(alpha.charAt(new Random().nextInt(alpha.length())));
        }

        //adding 4 digits
        refcode = String.valueOf(temp.charAt(0)) + refcode.substring(1);
        refcode = refcode.substring(0, 3) + String.valueOf(temp.charAt(1)) + refcode.substring(4, refcode.length());
        refcode = refcode.substring(0, 6) + String.valueOf(temp.charAt(2)) + refcode.substring(7, refcode.length());
        // Replaces the last character, index 8, which validate reads as j.
        refcode = refcode.substring(0, refcode.length() - 1) + String.valueOf(temp.charAt(3));
        return refcode;
    }

    /**
     * Targets midnight at the start of the next day. The same request code and intent yield the
     * same PendingIntent, so each call replaces the earlier alarm instead of adding another.
     */
    private void rescheduleDailyAlarm() {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, DayEndReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.set(Calendar.DAY_OF_YEAR, tomorrow.get(Calendar.DAY_OF_YEAR) + 1);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.SECOND, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // From KitKat on, set may be delivered late, so setExact is used there to fire at
        // midnight.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, tomorrow.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, tomorrow.getTimeInMillis(), pendingIntent);
        }

    }
}
