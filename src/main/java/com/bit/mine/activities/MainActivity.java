/*
 * Shows the main menu with the user's name, photo and coin balance, and routes each tile to
 * another screen. Most navigation goes through an interstitial. When one is available it is shown
 * and the target activity starts from the ad's close callback; otherwise the target starts at
 * once. Rate-us opens the store page directly, the menu icon only shows a toast, and back asks for
 * confirmation before finishing. The balance is redrawn in onCreate and again on every resume.
 */
package com.bit.mine.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.core.callbacks.OnAdClosed;
import com.bit.mine.R;
import com.bit.mine.ads.InterstitialAd;
import com.bit.mine.managers.CoinManager;
import com.bit.mine.managers.PrefernceManager;
import com.bit.mine.notifier.MetricaNotifier;
import com.bit.mine.utils.TypefaceController;
import com.bit.mine.utils.Utils;

public class MainActivity extends AppCompatActivity {

  private TypefaceController typefaceController;
  private CoinManager coinManager;
  private InterstitialAd interstitialAd;
  private PrefernceManager prefernceManager;
  private MetricaNotifier metricaNotifier;

  private ImageView toolbarMenu;
  private ImageView toolbarPlus;
  private TextView toolbarCoins;

  private LinearLayout Account;
  private LinearLayout ClaimSatoshi;
  private LinearLayout Tasks;
  private LinearLayout Withdraw;
  private LinearLayout RateUs;

  private View.OnClickListener controlsListener = new MainActivityControlClick(this);

  /**
   * Dispatches by view id. The add icon leads to the same offers screen as the tasks tile.
   */
  void onControlClick(View view){

    if (view.getId() == R.id.account){
      // The next screen starts only after the ad closes. When no ad is ready it starts directly,
      // so the tap still navigates.
      if (interstitialAd.isAvaliable()){
        interstitialAd.show(new MainActivityAccountAdClosed(this));
      }else {
        launchAccountActivity();
      }


    }else if (view.getId() == R.id.claim){
      if (interstitialAd.isAvaliable()){
        interstitialAd.show(new OnAdClosed() {
          @Override
          public void onAdClosed() {
            launchClaimActivity();
          }
        });
      }else {
        launchClaimActivity();
      }


    }else if (view.getId() == R.id.tasks){
      if (interstitialAd.isAvaliable()){
        interstitialAd.show(new OnAdClosed() {
          @Override
          public void onAdClosed() {
            launchTasksActivity();
          }
        });
      }else{
        launchTasksActivity();
      }


    }else if (view.getId() == R.id.withdraw){
      if (interstitialAd.isAvaliable()){
        interstitialAd.show(new OnAdClosed() {
          @Override
          public void onAdClosed() {
            launchWithdrawActivity();
          }
        });
      }else{
        launchWithdrawActivity();
      }

    }else if (view.getId() == R.id.rateus){
      rateUs();

    }else if (view.getId() == R.id.add){
      if (interstitialAd.isAvaliable()){
        interstitialAd.show(new OnAdClosed() {
          @Override
          public void onAdClosed() {
            launchTasksActivity();
          }
        });
      }else{
        launchTasksActivity();
      }

    }else if (view.getId() == R.id.menu){
      Toast.makeText(this, "You already on this screen!", Toast.LENGTH_SHORT).show();
    }
  }

  void onAccountAdClosed(){
    launchAccountActivity();
  }

  /**
   * Static because it needs nothing from the activity; it only dismisses the dialog it was called
   * for.
   */
  static void dismissDialog(DialogInterface dialogInterface, int which){
    dialogInterface.dismiss();
  }

  /**
   * Positive button of the exit dialog. Unlike dismissDialog, it needs the activity instance to
   * call finish.
   */
  void onExitConfirmed(DialogInterface dialogInterface, int which){
    finish();
  }

  @Override
  public void onBackPressed() {

    // super.onBackPressed is never called, so back alone does not leave this screen; only the
    // dialog's Yes button does.
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle("Exit");
    dialog.setMessage("Do you really want to exit?");
    dialog.setPositiveButton("Yes", new MainActivityExitConfirmed(this));
    dialog.setNegativeButton("No", new MainActivityDialogDismiss());
    AlertDialog alertDialog = dialog.create();
    // Not cancelable, so tapping outside or pressing back leaves it open until one of its two
    // buttons is chosen.
    alertDialog.setCancelable(false);
    alertDialog.show();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.menu_activity);

    metricaNotifier = new MetricaNotifier();

    // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's status
    // bar colour.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getWindow();
      window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
    }


    // Views are found and wired before coinManager.update, which writes into toolbarCoins assigned
    // by initToolbar.
    initTypefaces();
    initialize();
    initToolbar();

    coinManager = new CoinManager(this);
    coinManager.update(toolbarCoins);

    interstitialAd = new InterstitialAd(this, null);

    prefernceManager = new PrefernceManager(this);

    if (prefernceManager.getName().length() != 0){
      TextView title = (TextView) findViewById(R.id.title);
      title.setText(prefernceManager.getName());
    }
    // An empty stored photo string means none was saved and the default profile icon is used. Any
    // other value is turned into a bitmap by Utils.StringToBitMap.
    if (!prefernceManager.getPhoto().equals("")){
      ImageView photo = (ImageView) findViewById(R.id.userImage);

      photo.setImageBitmap(Utils.StringToBitMap(prefernceManager.getPhoto()));
    }else {
      ImageView photo = (ImageView) findViewById(R.id.userImage);

      photo.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile));
    }


  }

  @Override
  protected void onResume() {
    super.onResume();

    // Redraws the balance on every return to this screen, since other screens such as
    // ClaimActivity add coins through their own CoinManager.
    coinManager.update(toolbarCoins);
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
    typefaceController.setTypeface((TextView) findViewById(R.id.accountText), TypefaceController.REGULAR);
    typefaceController.setTypeface((TextView) findViewById(R.id.claimText), TypefaceController.REGULAR);
    typefaceController.setTypeface((TextView) findViewById(R.id.withdrawText), TypefaceController.REGULAR);
    typefaceController.setTypeface((TextView) findViewById(R.id.taskText), TypefaceController.REGULAR);
    typefaceController.setTypeface((TextView) findViewById(R.id.rateText), TypefaceController.REGULAR);
  }

  private void initialize(){
    Account = (LinearLayout) findViewById(R.id.account);
    Account.setOnClickListener(controlsListener);
    ClaimSatoshi = (LinearLayout) findViewById(R.id.claim);
    ClaimSatoshi.setOnClickListener(controlsListener);
    Tasks = (LinearLayout) findViewById(R.id.tasks);
    Tasks.setOnClickListener(controlsListener);
    Withdraw = (LinearLayout) findViewById(R.id.withdraw);
    Withdraw.setOnClickListener(controlsListener);
    RateUs = (LinearLayout) findViewById(R.id.rateus);
    RateUs.setOnClickListener(controlsListener);
  }

  /**
   * The account tile opens ShareActivity.
   */
  private void launchAccountActivity(){
    startActivity(new Intent(MainActivity.this, ShareActivity.class));
  }

  private void launchClaimActivity(){
    startActivity(new Intent(MainActivity.this, ClaimActivity.class));
  }

  private void launchTasksActivity(){
    startActivity(new Intent(MainActivity.this, OffersActivity.class));
  }

  private void launchWithdrawActivity(){
    startActivity(new Intent(MainActivity.this, WithdrawActivity.class));
  }

  private void rateUs(){
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    Toast.makeText(this, "Please, rate us 5 stars!", Toast.LENGTH_SHORT).show();
  }
}
