// Part of the MyOffers SDK's missing logic: the offers that BMOfferWall holds and OffersListFragment lists.
package com.my.offers.sdk.Models;

import android.graphics.Bitmap;

import java.util.List;

public class OffersResult {
    public String currency;
    public List<OfferItem> data;

    /**
     * One offer. The type codes are those of OffersListFragment.OfferType.
     */
    public static class OfferItem {
        public int type;
        public String url;
        public String package_name;
        public Bitmap loadedIcon;
        public String title;
        public String developer_name;
        public String task_title;
        public String task_description;
        public String key_word;
        public int price;
    }
}
