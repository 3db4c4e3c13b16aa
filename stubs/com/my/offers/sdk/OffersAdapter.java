// Part of the MyOffers SDK's missing logic: the offer list's rows (icon, title, price with currency), built in
// code. It shows the list it is given, so changes made to that list appear on notifyDataSetChanged.
package com.my.offers.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.offers.sdk.Models.OffersResult;
import com.my.offers.sdk.util.AppUtils;

import java.util.List;

public class OffersAdapter extends ArrayAdapter<OffersResult.OfferItem> {

    private final String currency;

    public OffersAdapter(Context context, List<OffersResult.OfferItem> items, String currency) {
        super(context, 0, items);
        this.currency = currency;
    }

    /**
     * The row holds the icon, the title and the price, in that child order.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            Context context = getContext();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int padding = AppUtils.dpToPx(10, metrics);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            int iconSize = AppUtils.dpToPx(50, metrics);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor("#1a1a1a"));
            title.setPadding(padding, 0, padding, 0);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView price = new TextView(context);
            price.setTextColor(Color.parseColor("#FF9100"));
            row.addView(price);
        }
        OffersResult.OfferItem item = getItem(position);
        ((ImageView) row.getChildAt(0)).setImageBitmap(item.loadedIcon);
        ((TextView) row.getChildAt(1)).setText(item.title);
        ((TextView) row.getChildAt(2)).setText(item.price + " " + currency);
        return row;
    }
}
