/*
 * Presents an intro screen whose description cycles through three fixed pages, chosen either by
 * three indicator buttons or by horizontal swipes on the text. The shared field current (0 to 2)
 * tracks which page is shown. onCreate sets up the fonts, a Google sign-in client that requests
 * email, and the views and listeners, then hides the sign-up button once a name has been stored.
 * Tapping sign-up launches the Google sign-in intent, whose result returns through
 * onActivityResult to handleSignInResult; that method stores the photo and name and opens
 * ShareActivity. The start button opens ShareActivity directly.
 */
package com.bit.mine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bit.mine.R;
import com.bit.mine.custom.OnSwipeTouchListener;
import com.bit.mine.managers.PrefernceManager;
import com.bit.mine.utils.TypefaceController;
import com.bit.mine.utils.Utils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/***
 * Intro activity with three switchable description pages, Google sign-in and a start button.
 */
public class StartActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{
    private LinearLayout switchtotext1;
    private LinearLayout switchtotext2;
    private LinearLayout switchtotext3;
    private TextView textView;
    private final static String text1 = "Hi! This app is developed to allow you to earn satoshi.\nOne satoshi is 0.00000001 BTC. One BTC is\napproximately 1249.74 USD. So 1 USD is about 80,000\nsatoshi";
    private final static String text2 = "Every half an hour you can claim 500 Satoshi – It is the\nhighest price among bitcoin faucets apps and bitcoin\nmining aps. Using this app you can earn 1 USD during\nonly 80 hours just by pressing CLAIM button";
    private final static String text3 = "500 satoshis * 2 times per hour * 80 hours = 80 000 satoshi = 1 USD\nBut with our tasks you can earn much faster: in this app you get satoshi for watching\n videos, trying new awesome apps, and completing other pleasant and interesting tasks!";
    private LinearLayout start;
    private LinearLayout signUp;
    private GoogleApiClient googleApiClient;

    private PrefernceManager prefernceManager;
    private TypefaceController typefaceController;

    /**
     * Index of the description page on screen: 0, 1 or 2. Only the indicator branches of
     * onButtonClick and the clamped swipe handlers assign it, and only with those values, so the
     * text and the selected indicator stay in step.
     */
    private int current = 0;

    /**
     * This method handles the result of authentication process.
     * If operation is successful then the user's photo and name are stored and activity
     * redirects user to the share screen, else it shows toast.
     * @param result result of the Google sign-in
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            try{
                // Utils.UriToString converts the photo URI. Any exception from reading the URL or
                // converting it stores an empty string instead, so sign-in still succeeds without
                // a photo.
                prefernceManager.setPhoto(Utils.UriToString(this, acct.getPhotoUrl()));
            }catch (Exception e){
                prefernceManager.setPhoto("");
            }
            // onCreate checks this stored display name on later launches to decide whether to hide
            // the sign-up button.
            prefernceManager.setName(acct.getDisplayName());
            Toast.makeText(StartActivity.this, "auth success!", Toast.LENGTH_SHORT).show();
            // CLEAR_TASK together with NEW_TASK clears the current task, so pressing back from
            // ShareActivity does not return to this intro screen.
            startActivity(new Intent(StartActivity.this, ShareActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Toast.makeText(StartActivity.this, "auth failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the light and bold faces to the two titles, both button labels and the description.
     * It looks the views up itself, so it can run before initialize in onCreate.
     */
    private void initTypefaces(){
        typefaceController.setTypeface((TextView)(findViewById(R.id.title1)), TypefaceController.LIGHT);
        typefaceController.setTypeface((TextView)(findViewById(R.id.title2)), TypefaceController.BOLD);
        typefaceController.setTypeface((TextView)(findViewById(R.id.startText)), TypefaceController.BOLD);
        typefaceController.setTypeface((TextView)(findViewById(R.id.signText)), TypefaceController.BOLD);
        typefaceController.setTypeface((TextView)(findViewById(R.id.description)), TypefaceController.LIGHT);
    }

    /**
     * Initialize all component of activity.
     */
    private void initialize(){
        textView = (TextView)findViewById(R.id.description);
        // Page 0 is shown first, matching the initial value of current.
        textView.setText(text1);
        start = (LinearLayout)findViewById(R.id.start);
        // All five clickable views share one listener. It is created with the activity at
        // construction time, so it already exists when initialize runs.
        start.setOnClickListener(onClickListener);
        signUp = (LinearLayout) findViewById(R.id.signUp);
        signUp.setOnClickListener(onClickListener);

        switchtotext1 = (LinearLayout) findViewById(R.id.swithto1);
        switchtotext1.setOnClickListener(onClickListener);
        switchtotext2 = (LinearLayout)findViewById(R.id.swithto2);
        switchtotext2.setOnClickListener(onClickListener);
        switchtotext3 = (LinearLayout)findViewById(R.id.swithto3);
        switchtotext3.setOnClickListener(onClickListener);
    }

    /**
     * Built in a field initializer from this activity reference before onCreate runs;
     * onButtonClick tells the views apart by id.
     */
    private View.OnClickListener onClickListener = new StartActivityButtonClick(this);

    private void signIn() {
        // The stored photo is set to null before each attempt. A successful result writes it again
        // in handleSignInResult, while a failed one leaves it null.
        prefernceManager.setPhoto(null);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // 1488 is the request code that onActivityResult compares against to recognise the sign-in
        // result.
        startActivityForResult(signInIntent, 1488);
    }

    /**
     * Package-private handler for the five views registered in initialize. Each indicator branch
     * sets the description text, current and all three backgrounds, with exactly one indicator
     * marked selected; for example, tapping swithto2 shows text2, sets current to 1 and selects
     * only the second indicator.
     */
    void onButtonClick(View view){
        if (view.getId() == R.id.signUp){
            signIn();
        } else if (view.getId() == R.id.start){
            startActivity(new Intent(StartActivity.this, ShareActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (view.getId() == R.id.swithto1){
            textView.setText(text1);
            current = 0;
            switchtotext1.setBackgroundDrawable(getResources().getDrawable(R.drawable.rount_btn_selected));
            switchtotext2.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_btn_unselected));
            switchtotext3.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_btn_unselected));
        } else if (view.getId() == R.id.swithto2){
            textView.setText(text2);
            current = 1;
            switchtotext1.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_btn_unselected));
            switchtotext2.setBackgroundDrawable(getResources().getDrawable(R.drawable.rount_btn_selected));
            switchtotext3.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_btn_unselected));
        }else if (view.getId() == R.id.swithto3){
            textView.setText(text3);
            current = 2;
            switchtotext1.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_btn_unselected));
            switchtotext2.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_btn_unselected));
            switchtotext3.setBackgroundDrawable(getResources().getDrawable(R.drawable.rount_btn_selected));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes only reach the superclass call. The sign-in result is
        // parsed from the returned intent and passed to handleSignInResult.
        if (requestCode == 1488) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Because of enableAutoManage in onCreate, connection failures of the sign-in client are
     * delivered to this callback, which takes no action.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        typefaceController = new TypefaceController(this);
        initTypefaces();

        // Requests the default sign-in data plus the account email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        initialize();

        // Created after initialize; the handlers that use it run only after onCreate returns, and
        // the name check below needs it from here on.
        prefernceManager = new PrefernceManager(this);

        // A non-empty stored name, which handleSignInResult writes after a successful sign-in,
        // hides the sign-up button. It uses INVISIBLE rather than GONE, so the button keeps its
        // space in the layout.
        if (prefernceManager.getName().length() != 0){
            signUp.setVisibility(View.INVISIBLE);
        }

        // Any exception while tinting the status bar, or the missing method below API 21, is
        // ignored and the default color remains.
        try{
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusBarDark));
        }catch (Exception | NoSuchMethodError e){

        }

        // Swipes step through the same three pages as the indicators and clamp at the ends instead
        // of wrapping.
        textView.setOnTouchListener(new OnSwipeTouchListener(this){
            @Override
            public void onSwipeRight() {
                // Swiping right moves back one page and stops at 0: from 1 it goes to 0, and from
                // 0 it stays at 0.
                current = current != 0 ? current - 1 : 0;
                // The trailing text1 fallback would apply only if current left 0 to 2, which the
                // clamping prevents.
                textView.setText(current == 0 ? text1 : current == 1 ? text2 : current == 2 ? text3 : text1);

                // Each indicator is selected exactly when its index equals current, so exactly one
                // is highlighted.
                switchtotext1.setBackgroundDrawable(getResources().getDrawable(current == 0 ? R.drawable.rount_btn_selected : R.drawable.round_btn_unselected));
                switchtotext2.setBackgroundDrawable(getResources().getDrawable(current == 1 ? R.drawable.rount_btn_selected : R.drawable.round_btn_unselected));
                switchtotext3.setBackgroundDrawable(getResources().getDrawable(current == 2 ? R.drawable.rount_btn_selected : R.drawable.round_btn_unselected));
            }

            @Override
            public void onSwipeLeft() {
                // Swiping left advances one page and stops at 2: from 1 it goes to 2, and from 2
                // it stays at 2.
                current = current == 2 ? 2 : current+1;
                textView.setText(current == 0 ? text1 : current == 1 ? text2 : current == 2 ? text3 : text1);

                switchtotext1.setBackgroundDrawable(getResources().getDrawable(current == 0 ? R.drawable.rount_btn_selected : R.drawable.round_btn_unselected));
                switchtotext2.setBackgroundDrawable(getResources().getDrawable(current == 1 ? R.drawable.rount_btn_selected : R.drawable.round_btn_unselected));
                switchtotext3.setBackgroundDrawable(getResources().getDrawable(current == 2 ? R.drawable.rount_btn_selected : R.drawable.round_btn_unselected));
            }
        });

    }

}
