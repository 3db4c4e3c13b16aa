/*
 * Keeps a coin balance as one int under the COINS key in shared preferences. Additions and
 * subtractions read the current value, change it and write it back, and update pushes the balance
 * into a TextView on request.
 */
package com.bit.mine.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

/**
 * Class for managing coins
 */
public class CoinManager {
    private SharedPreferences coinPrefs;
    public static final String COINS = "COINS";

    public CoinManager(Context context) {
        // A null name opens the same preferences file that PrefernceManager opens with the same
        // call, so coins and the other settings share one store.
        coinPrefs = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
    }

    public void addCoins(int coins) {
        // A missing key counts as 0, so the first addCoins(5) stores 5; apply() writes to disk in
        // the background.
        coinPrefs.edit().putInt(COINS, coinPrefs.getInt(COINS, 0) + coins).apply();
    }

    public int getCoins() {
        return coinPrefs.getInt(COINS, 0);
    }

    public void reduceCoins(int coins) {
        // The result is not bounded, so reducing 10 from a balance of 3 stores -7.
        coinPrefs.edit().putInt(COINS, coinPrefs.getInt(COINS, 0) - coins).apply();
    }

    public void update(TextView numberOfPoints) {
        numberOfPoints.setText(String.valueOf(coinPrefs.getInt(COINS, 0)));
    }
}
