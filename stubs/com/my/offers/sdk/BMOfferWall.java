// Stand-in for the MyOffers SDK's BMOfferWall: hosts one OffersListFragment of type 1 (installs). It fetches
// nothing; a test sets offersResult and hidedApps, and updateOffers only asks the fragment to reload them.
package com.my.offers.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.my.offers.sdk.Models.OffersResult;

import java.util.HashSet;
import java.util.Set;

public class BMOfferWall extends FragmentActivity {

    public static OffersResult offersResult;
    /** Package names whose offers are not listed. */
    public static Set<String> hidedApps = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putInt("type", 1);
            OffersListFragment fragment = new OffersListFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    public void updateOffers() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("offers_updated"));
    }
}
