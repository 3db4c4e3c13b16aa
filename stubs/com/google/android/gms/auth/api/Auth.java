// Stand-in for Google Play services' Auth: the sign-in api reads the account from the extras of the Intent
// handed back to onActivityResult (GoogleSignInAccount.EXTRA_DISPLAY_NAME, EXTRA_PHOTO_URL).
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class Auth {

    public static final String GOOGLE_SIGN_IN_API = "GOOGLE_SIGN_IN_API";

    /** Action of the Intent getSignInIntent returns. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(ACTION_SIGN_IN);
        }

        /**
         * A null Intent, or one without a display name extra, gives a failed result.
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || !data.hasExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME)) {
                return new GoogleSignInResult(null);
            }
            String photo = data.getStringExtra(GoogleSignInAccount.EXTRA_PHOTO_URL);
            return new GoogleSignInResult(new GoogleSignInAccount(
                    data.getStringExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME),
                    photo == null ? null : Uri.parse(photo)));
        }
    }
}
