// Part of the MyOffers SDK's missing logic: keeps the clicked imported offers in SharedPreferences
// "my_offers_imported", the package name as key and the click time as its long value.
package com.my.offers.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.my.offers.sdk.Models.CompositeKey;

public class ImportedOffersStore {

    static final String PREFS = "my_offers_imported";

    private final SharedPreferences preferences;

    public ImportedOffersStore(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A later click on the same package replaces the stored time.
     */
    public void add(CompositeKey key) {
        preferences.edit().putLong(key.packageName, key.time).apply();
    }
}
