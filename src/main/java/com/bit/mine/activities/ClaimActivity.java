/*
 * Shows the claim screen: a graph of stored coin history, a countdown donut and a claim button
 * that grants 500 coins. When the device is offline, onCreate only shows a blocking dialog that
 * closes the activity, so views, managers and the timer stay unset. Otherwise a one-second Timer
 * runs UpdateTask. The task reads the remaining minutes and seconds from the TIME_TO_CLAIM
 * preferences and redraws the donut on the UI thread. Claiming starts TimerService when
 * ServiceRunningUtils.timerServiceRunning is false and hides the button. The task shows the button
 * again and cancels its timer once that flag reads false.
 */
package com.bit.mine.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bit.mine.R;
import com.bit.mine.ads.BannerAd;
import com.bit.mine.ads.FullScreenVideoAd;
import com.bit.mine.ads.InterstitialAd;
import com.bit.mine.data.DatePoint;
import com.bit.mine.managers.CoinManager;
import com.bit.mine.managers.PrefernceManager;
import com.bit.mine.notifier.MetricaNotifier;
import com.bit.mine.services.ServiceRunningUtils;
import com.bit.mine.services.TimerService;
import com.bit.mine.storage.StorageProcessing;
import com.bit.mine.utils.TypefaceController;
import com.bit.mine.utils.Utils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ClaimActivity extends AppCompatActivity {
  private BannerAd bannerAd;
  private InterstitialAd interstitialAd;
  private FullScreenVideoAd fullScreenVideoAd;

  private UpdateTask updateTask;
  private Timer timer;

  private PrefernceManager prefernceManager;
  private TypefaceController typefaceController;
  private CoinManager coinManager;
  private MetricaNotifier metricaNotifier;

  private ImageView toolbarMenu;
  private ImageView toolbarPlus;
  private TextView toolbarCoins;

  private DonutProgress donutProgress;
  private FrameLayout claim;
  private FrameLayout more;

  private List<DatePoint> datePointList;

  private View.OnClickListener controlsListener = new ClaimActivityControlClick(this);

  /**
   * Shared handler for the claim, more, add and menu views. The claim branch passes no close
   * callback, so the reward is credited at once without waiting for the ad.
   */
  void onControlClick(View view){
    if (view.getId() == R.id.claim){
      interstitialAd.show(null);

      coinManager.addCoins(500);
      Toast.makeText(this, "Thanks! Your 500 Satoshi was successfully earned!", Toast.LENGTH_SHORT).show();
      // Day earnings are kept in preferences apart from the coin balance and raised by the same
      // 500.
      prefernceManager.setDayEarn(prefernceManager.getDayEarn() + 500);
      coinManager.update(toolbarCoins);

      // Starts the next claim period. It does nothing if the timer service is already running.
      reschedule();

      metricaNotifier.notifyClaimCount();

    }else if (view.getId() == R.id.more){
      startActivity(new Intent(this, OffersActivity.class));
    }else if (view.getId() == R.id.add){
      startActivity(new Intent(this, OffersActivity.class));
    }else if (view.getId() == R.id.menu){
      startActivity(new Intent(this, MainActivity.class));
    }
  }

  /**
   * Only way out of the offline dialog; the activity is closed because its screen was never built.
   */
  void onOnlineDialogOk(DialogInterface dialogInterface, int which){
    dialogInterface.dismiss();
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.claim_activity);

    metricaNotifier = new MetricaNotifier();

    // On the offline path only the dialog exists, so onResume and onDestroy have to cope without
    // coinManager and timer.
    if (!Utils.isOnline(this)){
      createOnlineDialog();
    }else {


      prefernceManager = new PrefernceManager(this);
      datePointList = StorageProcessing.getGraphData(this);

      GraphView graph = (GraphView) findViewById(R.id.graph);

      LineGraphSeries<DataPoint> series;

      // With no stored history, five points at (0,0) are plotted so the graph still has a series
      // to draw.
      if (datePointList.size() == 0) {
        series = new LineGraphSeries<>(new DataPoint[]{
          new DataPoint(0, 0),
          new DataPoint(0, 0),
          new DataPoint(0, 0),
          new DataPoint(0, 0),
          new DataPoint(0, 0)
        });
      } else {
        series = new LineGraphSeries<>();
        for (int i = 0; i < datePointList.size(); i++) {
          // With scrollToEnd true and a cap of 6, appendData keeps only the six most recent
          // points.
          series.appendData(new DataPoint(datePointList.get(i).getDate(), datePointList.get(i).getCoins()), true, 6);
        }
      }

      graph.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this));
      graph.getGridLabelRenderer().setGridColor(Color.WHITE);
      graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
      graph.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);
      graph.getGridLabelRenderer().setNumHorizontalLabels(3);

      graph.getViewport().setScrollable(true);

      // The Y range is fixed at 0 to 24000 instead of following the data, so larger values fall
      // outside the visible area.
      graph.getViewport().setYAxisBoundsManual(true);
      graph.getViewport().setMinY(0);
      graph.getViewport().setMaxY(24000);

      graph.addSeries(series);

      series.setDataPointsRadius(10);
      series.setThickness(8);
      series.setDrawBackground(true);

      // The first tick comes after one second. If no timer service is running by then, the task
      // shows the button and cancels this timer.
      timer = new Timer();
      updateTask = new UpdateTask();
      timer.schedule(updateTask, 1000, 1000);

      initTypefaces();
      initialize();

      // The start state follows the service flag. A running service means a countdown is in
      // progress (button hidden, 0%), and an idle one means a claim is ready (button visible,
      // 100%).
      claim.setVisibility(ServiceRunningUtils.timerServiceRunning ? View.GONE : View.VISIBLE);
      donutProgress.setProgress(ServiceRunningUtils.timerServiceRunning ? 0 : 100);

      initToolbar();

      // Created after initToolbar because update writes into toolbarCoins, which initToolbar
      // assigns.
      coinManager = new CoinManager(this);
      coinManager.update(toolbarCoins);

      bannerAd = new BannerAd(this);

      interstitialAd = new InterstitialAd(this, null);

      if (prefernceManager.getName().length() != 0){
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(prefernceManager.getName());
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // On the offline path coinManager was never created, so this call throws and the exception is
    // swallowed.
    try {
      coinManager.update(toolbarCoins);
    }catch (Exception ex){
      //ignore
    }
  }

  @Override
  protected void onDestroy() {
    // The timer only exists when onCreate took the online path.
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroy();
  }

  private void createOnlineDialog(){
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("No internet connection! App will be closed!");
    builder.setTitle("No internet");
    builder.setNeutralButton("Ok", new ClaimActivityOnlineDialogOk(this));
    AlertDialog dialog = builder.create();
    dialog.setCancelable(false);
    dialog.show();
  }

  private void initToolbar(){
    toolbarMenu = (ImageView) findViewById(R.id.menu);
    toolbarPlus = (ImageView) findViewById(R.id.add);
    toolbarCoins = (TextView) findViewById(R.id.count);

    toolbarMenu.setOnClickListener(controlsListener);
    toolbarPlus.setOnClickListener(controlsListener);
  }

  private void initTypefaces(){
    typefaceController = new TypefaceController(this);

    typefaceController.setTypeface((TextView) findViewById(R.id.title), TypefaceController.REGULAR);
    typefaceController.setTypeface((TextView) findViewById(R.id.count), TypefaceController.REGULAR);
    typefaceController.setTypeface((TextView) findViewById(R.id.claimSatoshi), TypefaceController.BOLD);
    typefaceController.setTypeface((TextView) findViewById(R.id.moreSatoshi), TypefaceController.BOLD);
  }

  private void initialize(){
    donutProgress = (DonutProgress) findViewById(R.id.donut);
    claim = (FrameLayout) findViewById(R.id.claim);
    claim.setOnClickListener(controlsListener);
    more = (FrameLayout) findViewById(R.id.more);
    more.setOnClickListener(controlsListener);
  }

  private void reschedule(){
    if (!ServiceRunningUtils.timerServiceRunning) {
      // commit writes START=true synchronously before the service is started.
      getSharedPreferences("START", MODE_PRIVATE).edit().putBoolean("START", true).commit();
      startService(new Intent(this, TimerService.class));
      claim.setVisibility(View.GONE);
      // A fresh Timer is needed because a cancelled java.util.Timer rejects new tasks.
      updateTask = new UpdateTask();
      timer = new Timer();
      timer.schedule(updateTask, 1000, 1000);

    }
  }

  // Progress in percent of the 1800-second claim period that has passed
  private void updateProgress(String minutes, String seconds){
    // Example: 20:00 left gives time 1200, dif 600 and percent 600/18 = 33 by integer division.
    // 00:00 gives 100 and 30:00 gives 0.
    int time = Integer.valueOf(minutes) * 60 + Integer.valueOf(seconds);
    int dif = 1800 - time;

    int percent = dif / 18;

    donutProgress.setProgress(percent);

  }


  /**
   * Per-second tick that counts nothing itself; it only mirrors the time stored in preferences and
   * the service flag.
   */
  public class UpdateTask extends TimerTask{

    @Override
    public void run() {
      // run executes on the Timer's background thread, so the view work is posted to the UI
      // thread.
      runOnUiThread(new ClaimActivityCountdownRefresh(this));
    }

    void refreshCountdown(){
      // The text falls back to "--" when no time is stored, while the progress call falls back to
      // "0" so Integer.valueOf gets a number.
      donutProgress.setText(getSharedPreferences("TIME_TO_CLAIM", MODE_PRIVATE).getString("MINUTES", "--") +
                                          ":" +  getSharedPreferences("TIME_TO_CLAIM", MODE_PRIVATE).getString("SECONDS", "--"));
      updateProgress(getSharedPreferences("TIME_TO_CLAIM", MODE_PRIVATE).getString("MINUTES", "0"),
                     getSharedPreferences("TIME_TO_CLAIM", MODE_PRIVATE).getString("SECONDS", "0"));
      // Once the flag is false the countdown is over. START is reset, the button returns and the
      // Timer currently held in the field is cancelled, ending these ticks.
      if (!ServiceRunningUtils.timerServiceRunning) {
        getSharedPreferences("START", MODE_PRIVATE).edit().putBoolean("START", false).commit();
        donutProgress.setProgress(100);
        claim.setVisibility(View.VISIBLE);
        timer.cancel();
      }

    }
  }

}
