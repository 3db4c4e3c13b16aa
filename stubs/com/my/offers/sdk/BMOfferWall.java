// Stand-in for the MyOffers SDK's BMOfferWall: hosts two OffersListFragments one above the other, type 1
// (installs) and type 2 (videos). It fetches nothing; a test sets offersResult and hidedApps, and updateOffers
// only asks the fragments to reload them.
package com.my.offers.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
        LinearLayout lists = new LinearLayout(this);
        lists.setOrientation(LinearLayout.VERTICAL);
        setContentView(lists);
        // Each list's container takes the list's type as its id, so a recreated activity gets its
        // fragments back into the same containers from the fragment manager.
        for (int type = 1; type <= 2; type++) {
            FrameLayout container = new FrameLayout(this);
            container.setId(type);
            lists.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            if (savedInstanceState == null) {
                Bundle arguments = new Bundle();
                arguments.putInt("type", type);
                OffersListFragment fragment = new OffersListFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(type, fragment).commit();
            }
        }
    }

    public void updateOffers() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("offers_updated"));
    }
}
