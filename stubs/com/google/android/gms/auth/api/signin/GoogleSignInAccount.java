// Stand-in for Google Play services' GoogleSignInAccount: a name and a photo url, carried as extras of the
// Intent the sign-in screen hands back (see Auth.GoogleSignInApi.getSignInResultFromIntent).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    /** String extra: the account's display name; an Intent without it carries no account. */
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.DISPLAY_NAME";
    /** String extra: the account's photo url; optional. */
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.api.signin.PHOTO_URL";

    private final String displayName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String displayName, Uri photoUrl) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
