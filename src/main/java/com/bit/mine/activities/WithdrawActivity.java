/*
 * Shows the user's satoshi balance and handles two withdrawal requests, one to a Bitcoin wallet
 * and one to a PayPal email, plus toolbar links to OffersActivity and MainActivity. onCreate
 * builds the notifier, preference store and views, then creates CoinManager and fills the toolbar
 * count, balance and email field from stored values. Every view click goes through one listener to
 * onControlClick. An accepted withdrawal increments the stored reward count, reports the count and
 * amount through MetricaNotifier, reduces the coins by the whole balance and refreshes both
 * displays.
 */
package com.bit.mine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bit.mine.R;
import com.bit.mine.managers.CoinManager;
import com.bit.mine.managers.PrefernceManager;
import com.bit.mine.notifier.MetricaNotifier;
import com.bit.mine.utils.TypefaceController;

public class WithdrawActivity extends AppCompatActivity{
    private TextView toolbarCoins;
    private ImageView toolbarMenu;
    private ImageView toolbarPlus;

    private TextView balance;
    private TextView withdrawBtc;
    private TextView withdrawPP;
    private EditText ppNumber;

    private TypefaceController typefaceController;
    private PrefernceManager prefernceManager;
    private MetricaNotifier metricaNotifier;
    private CoinManager coinManager;

    /**
     * Built in a field initializer before onCreate. It is attached to the toolbar icons and both
     * withdraw buttons, and onControlClick tells them apart by id.
     */
    private View.OnClickListener controlsListener = new WithdrawActivityControlClick(this);

    private void initToolbar(){
        toolbarMenu = (ImageView)findViewById(R.id.menu);
        toolbarPlus = (ImageView)findViewById(R.id.add);
        toolbarCoins = (TextView)findViewById(R.id.count);
        toolbarMenu.setOnClickListener(controlsListener);
        toolbarPlus.setOnClickListener(controlsListener);
    }

    /**
     * Creates its own TypefaceController before styling the title, coin count, info labels, email
     * field and both buttons.
     */
    private void initTypefaces(){
        typefaceController = new TypefaceController(this);
        typefaceController.setTypeface((TextView)findViewById(R.id.title), TypefaceController.REGULAR);
        typefaceController.setTypeface((TextView)findViewById(R.id.count), TypefaceController.REGULAR);
        typefaceController.setTypeface((TextView)findViewById(R.id.info1), TypefaceController.LIGHT);
        typefaceController.setTypeface((TextView)findViewById(R.id.info2), TypefaceController.LIGHT);
        typefaceController.setTypeface((TextView)findViewById(R.id.info3), TypefaceController.LIGHT);

        typefaceController.setTypeface((TextView)findViewById(R.id.totalBalanceTXT), TypefaceController.REGULAR);
        typefaceController.setTypeface((TextView)findViewById(R.id.ppTXT), TypefaceController.REGULAR);
        typefaceController.setTypeface((TextView)findViewById(R.id.info4), TypefaceController.LIGHT);

        typefaceController.setTypeface((EditText)findViewById(R.id.ppNumber), TypefaceController.LIGHT);

        typefaceController.setTypeface((TextView)findViewById(R.id.withdrawBtc), TypefaceController.BOLD);
        typefaceController.setTypeface((TextView)findViewById(R.id.withdrawPP), TypefaceController.BOLD);
    }

    private void initialize(){
        ppNumber = (EditText)findViewById(R.id.ppNumber);
        balance = (TextView)findViewById(R.id.totalBalance);
        withdrawBtc = (TextView)findViewById(R.id.withdrawBtc);
        withdrawBtc.setOnClickListener(controlsListener);
        withdrawPP = (TextView)findViewById(R.id.withdrawPP);
        withdrawPP.setOnClickListener(controlsListener);
    }

    private boolean validatePPmail(String str){
        if (str.contains("@") && str.contains(".") && str.length() >= 6){
            return true;
        }
        return false;
    }

    void onControlClick(View view){
        if (view.getId() == R.id.withdrawBtc){
            // Both withdrawals need at least 400000 coins, read from CoinManager. The Bitcoin path
            // also needs a non-empty wallet string from preferences, and each failed condition
            // shows its own toast.
            if (coinManager.getCoins() >= 400000){
                if (prefernceManager.getBitcoinWallet().length()>0){
                    Toast.makeText(this, "You will receive your reward in 48-72 hours, thanks!", Toast.LENGTH_SHORT).show();
                    // The count is incremented before it is reported, so the first withdrawal
                    // reports 1.
                    prefernceManager.setRewardCount(prefernceManager.getRewardCount()+1);
                    metricaNotifier.notifyRewardCount(prefernceManager.getRewardCount());
                    // The amount is read before reduceCoins below, so the full balance is reported
                    // rather than what remains.
                    metricaNotifier.notifyRewardAmount(coinManager.getCoins());
                    coinManager.reduceCoins(coinManager.getCoins());
                    coinManager.update(toolbarCoins);
                    balance.setText(String.valueOf(coinManager.getCoins()));
                    // The day count is reported only on the first accepted withdrawal; clearing
                    // the flag keeps later withdrawals from reporting it again.
                    if (prefernceManager.isFirstReward()){
                        metricaNotifier.notifyDaysCount(prefernceManager.getDayCount());
                        prefernceManager.setFirstReward(false);
                    }
                }else{
                    Toast.makeText(this, "Please, set your Bitcoin Wallet number first!", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, "Not enough Satoshi!", Toast.LENGTH_SHORT).show();
            }
        }else if (view.getId() == R.id.withdrawPP){
            // Checks the balance and the email text as currently typed, and a single toast covers
            // either failure. The email is not written back to preferences here.
            if (coinManager.getCoins() >= 400000 && validatePPmail(ppNumber.getText().toString())){
                Toast.makeText(this, "You will receive your reward in 48-72 hours, thanks!", Toast.LENGTH_SHORT).show();
                prefernceManager.setRewardCount(prefernceManager.getRewardCount()+1);
                metricaNotifier.notifyRewardCount(prefernceManager.getRewardCount());
                metricaNotifier.notifyRewardAmount(coinManager.getCoins());
                coinManager.reduceCoins(coinManager.getCoins());
                coinManager.update(toolbarCoins);
                balance.setText(String.valueOf(coinManager.getCoins()));
                if (prefernceManager.isFirstReward()){
                    metricaNotifier.notifyDaysCount(prefernceManager.getDayCount());
                    prefernceManager.setFirstReward(false);
                }
            }else{
                Toast.makeText(this, "Invalid PayPal account or not enough Satoshi!", Toast.LENGTH_SHORT).show();
            }
        }else if (view.getId() == R.id.add){
            startActivity(new Intent(WithdrawActivity.this, OffersActivity.class));
        }else if (view.getId() == R.id.menu){
            startActivity(new Intent(WithdrawActivity.this, MainActivity.class));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_activity);
        metricaNotifier = new MetricaNotifier();
        prefernceManager = new PrefernceManager(this);
        initTypefaces();
        initialize();
        initToolbar();
        // Created after initialize and initToolbar because the next lines need toolbarCoins,
        // ppNumber and balance to be found already.
        coinManager = new CoinManager(this);
        coinManager.update(toolbarCoins);
        // Prefills the email field with the value stored in preferences.
        ppNumber.setText(prefernceManager.getPpNumber());
        balance.setText(String.valueOf(coinManager.getCoins()));
        // A stored name replaces the toolbar title text.
        if (prefernceManager.getName().length()!=0){
            ((TextView)findViewById(R.id.title)).setText(prefernceManager.getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the toolbar count is refreshed here, so coins changed while another screen was in
        // front show in the toolbar. The balance text set in onCreate is not updated.
        coinManager.update(toolbarCoins);
    }
}
