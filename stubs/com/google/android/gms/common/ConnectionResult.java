// Stand-in for Google Play services' ConnectionResult: the stand-in client never fails, so nothing makes one.
package com.google.android.gms.common;

public class ConnectionResult {
}
