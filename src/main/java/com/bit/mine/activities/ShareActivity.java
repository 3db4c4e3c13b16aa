/*
 * Lets the user store a wallet address and redeem invitation codes for coins, and shows the user's
 * own referral code and coin balance. onCreate builds the views in a fixed order. On first launch
 * it credits a one-time 80000-coin gift and shows a dialog that cannot be cancelled, then clears
 * the first-time flag so the gift is not repeated. Every button goes through one shared listener
 * into onControlClick, which branches on the view id. Redeemed codes are kept in a list loaded
 * from StorageProcessing and written back after each successful redemption.
 */
package com.bit.mine.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bit.mine.R;
import com.bit.mine.managers.CoinManager;
import com.bit.mine.managers.PrefernceManager;
import com.bit.mine.storage.StorageProcessing;
import com.bit.mine.utils.TypefaceController;

import java.util.List;

public class ShareActivity extends AppCompatActivity {

    private TextView refCode;
    private EditText btcText;
    private EditText invtText;
    private TypefaceController typefaceController;
    private LinearLayout save;
    private LinearLayout apply;
    private TextView toolbarCoins;
    private PrefernceManager prefernceManager;
    private CoinManager coinManager;
    private ImageView toolbarMenu, toolbarPlus;
    private AlertDialog giftDialog;
    /**
     * Codes already redeemed on this device; an applied code that is already in this list is
     * rejected, so each code pays out once here.
     */
    private List<String> codes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Loaded before any click can reach onControlClick, which reads this list and appends to
        // it.
        codes = StorageProcessing.getCodes(this);

        // Must be created before createGiftDialog runs, because the dialog styles its own text
        // through it.
        typefaceController = new TypefaceController(this);
        coinManager = new CoinManager(this);
        prefernceManager = new PrefernceManager(this);

        // The flag is cleared further down in onCreate, so this branch runs only on the first
        // creation. The gift is credited before the toolbar exists, and the balance is shown once
        // coinManager.update runs below.
        if(prefernceManager.isFirstTime()) {
            coinManager.addCoins(80000);
            // creating dialog
            createGiftDialog();
        }

        // initToolbar must come before coinManager.update, which writes into toolbarCoins.
        initTypefaces();
        initialize();
        initToolbar();

        // Prefills the field only when a wallet has been stored; an empty stored value leaves the
        // field as the layout defines it.
        if(prefernceManager.getBitcoinWallet().length() != 0) {
            btcText.setText(prefernceManager.getBitcoinWallet());
        }

        prefernceManager.setFirstTime(false);

        coinManager.update(toolbarCoins);
        refCode.setText(prefernceManager.getRefCode());

        if(prefernceManager.getName().length() != 0) {
            ((TextView)findViewById(R.id.title)).setText(prefernceManager.getName());
        }

    }

    /**
     * The dialog cannot be closed by back or an outside touch, so one of its two buttons must be
     * used. The transparent window background means only the inflated layout is drawn.
     */
    private void createGiftDialog() { //create gift dialog, set listeners
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_firsttime, null);

        view.findViewById(R.id.thanks).setOnClickListener(new ShareActivityThanksClick(this));

        view.findViewById(R.id.rate).setOnClickListener(new ShareActivityRateClick(this));

        initAdditionalTypefaces(view);

        builder.setView(view);
        giftDialog = builder.create();
        giftDialog.setCancelable(false);
        giftDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        giftDialog.show();
    }

    void onThanksClick(View v) {
        giftDialog.dismiss();
    }

    /**
     * Opens the store listing for this package through a market URI, then closes the gift dialog.
     */
    void onRateClick(View v) {

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

        Toast.makeText(ShareActivity.this, "Please, rate us 5 stars!", Toast.LENGTH_SHORT).show();
        giftDialog.dismiss();
    }

    private void initAdditionalTypefaces(View view) {
        typefaceController.setTypeface((TextView) view.findViewById(R.id.thanks), TypefaceController.BOLD);
        typefaceController.setTypeface((TextView) view.findViewById(R.id.rate), TypefaceController.BOLD);
        typefaceController.setTypeface((TextView) view.findViewById(R.id.satoshiInfo), TypefaceController.LIGHT);
        typefaceController.setTypeface((TextView) view.findViewById(R.id.satoshiCount), TypefaceController.BOLD);
    }

    private void initToolbar() {
        toolbarMenu = (ImageView) findViewById(R.id.menu);
        toolbarPlus = (ImageView) findViewById(R.id.add);
        toolbarCoins = (TextView) findViewById(R.id.count);

        toolbarMenu.setOnClickListener(onClick);
        toolbarPlus.setOnClickListener(onClick);
    }

    private void initTypefaces() {
        typefaceController.setTypeface((TextView)findViewById(R.id.title), TypefaceController.REGULAR);
        typefaceController.setTypeface((TextView)findViewById(R.id.count), TypefaceController.REGULAR);
        typefaceController.setTypeface((TextView)findViewById(R.id.btcTxt), TypefaceController.LIGHT);
        typefaceController.setTypeface((TextView)findViewById(R.id.invtTxt), TypefaceController.LIGHT);
        typefaceController.setTypeface((TextView)findViewById(R.id.applyText), TypefaceController.BOLD);
        typefaceController.setTypeface((TextView)findViewById(R.id.saveText), TypefaceController.BOLD);
        typefaceController.setTypeface((TextView)findViewById(R.id.title1), TypefaceController.REGULAR);
        typefaceController.setTypeface((TextView)findViewById(R.id.title2), TypefaceController.REGULAR);
        typefaceController.setTypeface((TextView)findViewById(R.id.info), TypefaceController.LIGHT);
        typefaceController.setTypeface((TextView)findViewById(R.id.refferalCode), TypefaceController.BOLD);
    }

    private void initialize() {
        refCode = (TextView) findViewById(R.id.refferalCode);
        btcText = (EditText) findViewById(R.id.btcTxt);
        invtText = (EditText) findViewById(R.id.invtTxt);
        save = (LinearLayout) findViewById(R.id.save);
        save.setOnClickListener(onClick);

        apply = (LinearLayout) findViewById(R.id.apply);
        apply.setOnClickListener(onClick);
    }

    /**
     * Set with the field declarations, so it already exists when initialize and initToolbar attach
     * it in onCreate.
     */
    private View.OnClickListener onClick = new ShareActivityControlClick(this);

    /**
     * Both the save and apply branches trim the input. Save stores a wallet only if validateBtc
     * passes. Apply credits 1000 coins only for a code that passes validate and is not already in
     * codes.
     */
    void onControlClick(View v) {
        if(v.getId() == R.id.save) {
            if(validateBtc(btcText.getText().toString().trim())) {
                prefernceManager.setBitcoinWallet(btcText.getText().toString().trim());
                Toast.makeText(ShareActivity.this, "Successfully saved!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShareActivity.this, "Invalid number!", Toast.LENGTH_SHORT).show();
            }
        } else if(v.getId() == R.id.apply) {
            if(validate(invtText.getText().toString().trim())) {
                if(!codes.contains(invtText.getText().toString().trim())) {
                    coinManager.addCoins(1000);
                    // After the code is appended, the list is saved and then read back, so the
                    // in-memory list matches what storage holds.
                    codes.add(invtText.getText().toString().trim());
                    StorageProcessing.saveCodes(ShareActivity.this, codes);
                    codes = StorageProcessing.getCodes(ShareActivity.this);
                    // Refreshes the toolbar balance at once, so the added 1000 shows without
                    // waiting for onResume.
                    coinManager.update(toolbarCoins);
                    Toast.makeText(ShareActivity.this, "Thnks! Your 1000 satoshi was successfully added!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShareActivity.this, "Invalid code!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ShareActivity.this, "Invalid code!", Toast.LENGTH_SHORT).show();
            }
        } else if(v.getId() == R.id.add) {
            startActivity(new Intent(ShareActivity.this, OffersActivity.class));
        } else if(v.getId() == R.id.menu) {
            startActivity(new Intent(ShareActivity.this, MainActivity.class));
        }
    }

    /**
     * Accepts only a 9-character string whose characters at indexes 0, 3 and 6, plus the one at
     * index 8, are digits summing to 20; this is the layout generateRefCode produces. For example
     * "5AB5CD5E5" gives 5+5+5 = 15 and j = 5, so the total is 20 and the result is true. A
     * non-digit at any of those positions makes Integer.valueOf throw, and the method returns
     * false.
     */
    public static boolean validate(String ref) {
        if(ref.length() == 9) {
            int i;
            int j;
            try {
                i = Integer.valueOf(String.valueOf(ref.charAt(0))) + Integer.valueOf(String.valueOf(ref.charAt(3)))
                        + Integer.valueOf(String.valueOf(ref.charAt(6)));
                j = Integer.valueOf(String.valueOf(ref.charAt(8)));
            } catch (Exception e) {
                return false;
            }
            if(i+j == 20) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance each time the activity comes back to the foreground, so changes
        // made while it was stopped appear.
        coinManager.update(toolbarCoins);
    }

    /**
     * Checks only the shape of the address: the first character must be the digit 1 or 3, and the
     * trimmed length must be 26 to 35. An empty string or a non-digit first character makes the
     * parse throw, which is caught and yields false. For example, a 34-character string starting
     * with 3 passes.
     */
    private boolean validateBtc(String ref) {
        try {
            int i = Integer.valueOf(String.valueOf(ref.charAt(0)));
            if(i != 1 && i != 3) return false;
            if(ref.trim().length() < 26 || ref.trim().length() > 35) return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
