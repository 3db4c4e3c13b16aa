// Stand-in for the Appnext SDK's AppnextAdRequest: the callers set nothing on it.
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {
}
