package com.bit.mine.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Binds a BannerAd owner, an item list and a Context, all stored as Object. Each is cast only on
 * click, so a wrongly typed argument fails at click time, not when built.
 */
final class BannerAdClickListener implements View.OnClickListener
{
   private final Object owner;
   private final Object items;
   private final Object context;

   private final void dispatchClick(View view) {
        ((BannerAd)this.owner).onBannerClick((ArrayList)this.items, (Context)this.context, view);
   }

   public BannerAdClickListener(Object owner, Object items, Object context) {
         this.owner = owner;
         this.items = items;
         this.context = context;
   }

   @Override
   public void onClick(View view) {
         this.dispatchClick(view);
   }
}
