package com.bit.mine.ads;

import android.content.Context;
import android.view.View;

import com.appnext.appnextsdk.API.AppnextAd;

import java.util.ArrayList;

/**
 * Binds a BannerAd owner, its loaded ads and a Context, and hands them to the owner on click.
 */
final class BannerAdClickListener implements View.OnClickListener
{
   private final BannerAd owner;
   private final ArrayList<AppnextAd> items;
   private final Context context;

   private final void dispatchClick(View view) {
        this.owner.onBannerClick(this.items, this.context, view);
   }

   public BannerAdClickListener(BannerAd owner, ArrayList<AppnextAd> items, Context context) {
         this.owner = owner;
         this.items = items;
         this.context = context;
   }

   @Override
   public void onClick(View view) {
         this.dispatchClick(view);
   }
}
