// Part of the MyOffers SDK's missing logic: an imported offer's package name with the time it was clicked.
package com.my.offers.sdk.Models;

public class CompositeKey {
    public final String packageName;
    public final long time;

    public CompositeKey(String packageName, long time) {
        this.packageName = packageName;
        this.time = time;
    }
}
