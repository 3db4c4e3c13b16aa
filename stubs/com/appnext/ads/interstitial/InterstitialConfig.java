// Stand-in for the Appnext SDK's InterstitialConfig: the stand-in Interstitial shows no creative, so it holds nothing.
package com.appnext.ads.interstitial;

public class InterstitialConfig {

    public void setCreativeType(String creativeType) {
    }
}
