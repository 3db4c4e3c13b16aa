/*
 * Shows the earning screen, where each tile opens one ad or offer provider and the share tile
 * sends an invite. onCreate builds the views first, then creates the banner, a full-screen video
 * ad and four offer-wall managers. All of them except the banner get the toolbar coin TextView,
 * and the four walls also get the CoinManager. Each provider's show call returns whether it could
 * display anything, and false produces a "No offers avaliable!" toast. onResume forwards the
 * lifecycle event to the four wall managers and then refreshes the balance.
 */
package com.bit.mine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bit.mine.R;
import com.bit.mine.ads.BannerAd;
import com.bit.mine.ads.FullScreenVideoAd;
import com.bit.mine.ads.MyOffersWallManager;
import com.bit.mine.ads.NativeXManager;
import com.bit.mine.ads.VeldaVexManager;
import com.bit.mine.ads.VungleManager;
import com.bit.mine.managers.CoinManager;
import com.bit.mine.managers.PrefernceManager;
import com.bit.mine.utils.TypefaceController;

public class OffersActivity extends AppCompatActivity {

  private TypefaceController typefaceController;
  private CoinManager coinManager;

  private BannerAd bannerAd;
  private PrefernceManager prefernceManager;
  private MyOffersWallManager myOffersWallManager;
  private VungleManager vungleManager;
  private NativeXManager nativeXManager;
  private VeldaVexManager veldaVexManager;
  private FullScreenVideoAd fullScreenVideoAd;

  private ImageView toolbarMenu;
  private ImageView toolbarPlus;
  private TextView toolbarCoins;

  private LinearLayout DailyOffers;
  private LinearLayout RoyalOffers;
  private LinearLayout OffersChest;
  private LinearLayout SatoshiForWatching;
  private LinearLayout ShareTheApp;
  private LinearLayout RichOffers;

  private View.OnClickListener controlsListener = new OffersActivityControlClick(this);

  /**
   * Dispatches by view id. The add icon points at this screen, so it only shows a toast, while
   * menu starts MainActivity.
   */
  void onControlClick(View view){
    if (view.getId() == R.id.menu){
      startActivity(new Intent(OffersActivity.this, MainActivity.class));

    }else if (view.getId() == R.id.add){
      Toast.makeText(this, "You already on this screen!", Toast.LENGTH_SHORT).show();
    }else if (view.getId() == R.id.daily_offers){
      // Tiles map to providers by view id. Daily offers uses VeldaVex, royal offers MyOffersWall,
      // offers chest Vungle, satoshi for watching NativeX, and rich offers the full-screen video
      // ad.
      if (!veldaVexManager.show(this)){
            Toast.makeText(OffersActivity.this, "No offers avaliable!", Toast.LENGTH_SHORT).show();
      }
    }else if (view.getId() == R.id.royal_offers){
      if (!myOffersWallManager.show(this)){
        Toast.makeText(OffersActivity.this, "No offers avaliable!", Toast.LENGTH_SHORT).show();
      }

    }else if (view.getId() == R.id.offers_chest){
      if (!vungleManager.show(this)){
        Toast.makeText(OffersActivity.this, "No offers avaliable!", Toast.LENGTH_SHORT).show();
      }

    }else if (view.getId() == R.id.satoshi_for_watching){
      if (!nativeXManager.show(this)){
        Toast.makeText(OffersActivity.this, "No offers avaliable!", Toast.LENGTH_SHORT).show();
      }

    }else if (view.getId() == R.id.share){
      share();

    }else if (view.getId() == R.id.rich_offers){
      if (!fullScreenVideoAd.showAd()){
        Toast.makeText(OffersActivity.this, "No offers avaliable!", Toast.LENGTH_SHORT).show();
      }

    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.offers_activity);

    // initToolbar must run before the ads are created, because toolbarCoins is assigned only there
    // and is passed to the video ad and all four wall managers.
    initTypefaces();
    initialize();

    initToolbar();

    coinManager = new CoinManager(this);
    coinManager.update(toolbarCoins);

    bannerAd = new BannerAd(this);

    prefernceManager = new PrefernceManager(this);

    // The video ad takes the PrefernceManager, so prefernceManager has to be created on the line
    // above first.
    fullScreenVideoAd = new FullScreenVideoAd(this, prefernceManager, toolbarCoins);

    // Each wall manager is constructed with the coin display and CoinManager, then init receives
    // the activity. Both steps happen here in onCreate, before the first onResume uses these
    // managers.
    myOffersWallManager = new MyOffersWallManager(toolbarCoins, coinManager);
    myOffersWallManager.init(this);

    nativeXManager = new NativeXManager(toolbarCoins, coinManager, this);
    nativeXManager.init(this);

    veldaVexManager = new VeldaVexManager(toolbarCoins, coinManager);
    veldaVexManager.init(this);

    vungleManager = new VungleManager(toolbarCoins, coinManager);
    vungleManager.init(this);

    if (prefernceManager.getName().length() != 0){
      TextView title = (TextView) findViewById(R.id.title);
      title.setText(prefernceManager.getName());
    }
  }
  
  @Override
  protected void onResume() {
    // The four wall managers get onResume before super.onResume. The full-screen video ad is not
    // forwarded this event.
    vungleManager.onResume(this);
    nativeXManager.onResume(this);
    myOffersWallManager.onResume(this);
    veldaVexManager.onResume(this);
    super.onResume();

    // The balance is redrawn after the wall managers resume, on every resume of this screen.
    coinManager.update(toolbarCoins);
  }

  private void initToolbar(){
    toolbarMenu = (ImageView) findViewById(R.id.menu);
    toolbarPlus = (ImageView) findViewById(R.id.add);
    toolbarCoins = (TextView) findViewById(R.id.count);

    toolbarMenu.setOnClickListener(controlsListener);
    toolbarPlus.setOnClickListener(controlsListener);
  }

  private void initTypefaces(){
    typefaceController = new TypefaceController(this);

    typefaceController.setTypeface((TextView) findViewById(R.id.title), TypefaceController.REGULAR);
    typefaceController.setTypeface((TextView) findViewById(R.id.count), TypefaceController.REGULAR);
    typefaceController.setTypeface((TextView) findViewById(R.id.info), TypefaceController.REGULAR);
    typefaceController.setTypeface((TextView) findViewById(R.id.text1), TypefaceController.LIGHT);
    typefaceController.setTypeface((TextView) findViewById(R.id.text2), TypefaceController.LIGHT);
    typefaceController.setTypeface((TextView) findViewById(R.id.text3), TypefaceController.LIGHT);
    typefaceController.setTypeface((TextView) findViewById(R.id.text4), TypefaceController.LIGHT);
    typefaceController.setTypeface((TextView) findViewById(R.id.text5), TypefaceController.LIGHT);
    typefaceController.setTypeface((TextView) findViewById(R.id.text6), TypefaceController.LIGHT);
  }

  private void initialize(){
    DailyOffers = (LinearLayout) findViewById(R.id.daily_offers);
    DailyOffers.setOnClickListener(controlsListener);
    RoyalOffers = (LinearLayout) findViewById(R.id.royal_offers);
    RoyalOffers.setOnClickListener(controlsListener);
    OffersChest = (LinearLayout) findViewById(R.id.offers_chest);
    OffersChest.setOnClickListener(controlsListener);
    SatoshiForWatching = (LinearLayout) findViewById(R.id.satoshi_for_watching);
    SatoshiForWatching.setOnClickListener(controlsListener);
    ShareTheApp = (LinearLayout) findViewById(R.id.share);
    ShareTheApp.setOnClickListener(controlsListener);
    RichOffers = (LinearLayout) findViewById(R.id.rich_offers);
    RichOffers.setOnClickListener(controlsListener);
  }

  /**
   * The invite text embeds the Play Store link built from this app's package name. createChooser
   * lets the user pick the sending app each time.
   */
  private void share(){
    String shareBody = "Hi Friends! I am using this awesome app to get Satoshi for free! \"https://play.google.com/store/apps/details?id="+getPackageName()+"\"";
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
    startActivity(Intent.createChooser(shareIntent, "Share"));
  }

}
