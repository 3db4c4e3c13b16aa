/*
 * Binds a list of offers to rows that show the offer name and call to action, both rendered from
 * HTML, plus an icon loaded asynchronously through the Universal Image Loader singleton. Rows are
 * recycled: a ViewHolder stored in each row's tag keeps its child views. Every bind rewrites the
 * texts, the click listener and the image, so nothing from the previous offer remains. Clicking a
 * row hands its offer to the listener given to the constructor.
 */
package com.veldavex.sdk.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.utils.displayer.FadeInRoundedBitmapDisplayer;

import java.text.DecimalFormat;

public class NonIncentWallAdapter extends BaseListAdapter<Offer> implements Filterable {


    public interface OnOfferNClickListener {
        void onOfferClick(Offer offer);
    }

    /**
     * Child views are looked up once when a row is inflated, then reused through the row's tag.
     */
    private static class ViewHolder {

        private TextView name;
        private TextView amount;
        private TextView description;
        private ImageViewAware imageView;

    }

    private OnOfferNClickListener onOfferClickListener;
    private String currencyName;
    private DisplayImageOptions options;
    private Context context;
    private DecimalFormat df;

    public NonIncentWallAdapter(Context context, OnOfferNClickListener onOfferClickListener) {
        super(context);
        this.onOfferClickListener = onOfferClickListener;
        currencyName = "";
        df = new DecimalFormat("#.##");
        this.context = context;

        // Images are cached in memory and on disk, rotated per EXIF and decoded as RGB_565 (2
        // bytes per pixel instead of 4) without scaling. Each view is cleared first, so a recycled
        // row never briefly shows the previous icon. Each image fades in over 200 ms with corners
        // rounded by the dimension resource, cut to whole pixels by the int cast.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new FadeInRoundedBitmapDisplayer(200,
                        (int)context.getResources().getDimension(R.dimen.ot_img_rounded_in_pixels))).build();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow its offer when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Offer offer = getItem(position);

        ViewHolder viewHolder;

        // A recycled row is assumed to carry the holder set below, as every row this method
        // inflates does.
        if (convertView != null){

            viewHolder = (ViewHolder) convertView.getTag();

        } else {

            convertView = LayoutInflater.from(context).inflate(R.layout.ot_item_offer_ni, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) findViewById(convertView,R.id.name);
            viewHolder.description = (TextView)findViewById(convertView,R.id.description);
            viewHolder.amount = (TextView) findViewById(convertView,R.id.amount);
            viewHolder.imageView = new ImageViewAware((ImageView)convertView.findViewById(R.id.image), false);

            convertView.setTag(viewHolder);
        }

        String name = offer.getName();
        // Null or empty names show as empty text instead of being passed to Html.fromHtml.
        viewHolder.name.setText(!TextUtils.isEmpty(name) ? Html.fromHtml(name) : "");
        String action = offer.getCallToAction();
        viewHolder.description.setText((!TextUtils.isEmpty(action)) ? Html.fromHtml(action) : "");

        // Set on every bind so a recycled row reports the offer it currently shows, not the one it
        // was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOfferClickListener.onOfferClick(offer);
            }
        });

        String imgUrl;
        try {
            // Trims the URL and encodes spaces: for example, " my icon.png " becomes
            // "my%20icon.png". A null URL throws on trim, and the catch hands null to the loader
            // instead.
            imgUrl = offer.getImageUrl().trim().replaceAll(" ", "%20");
        }catch (Exception e){
            e.printStackTrace();
            imgUrl = null;
        }
        ImageLoader.getInstance().displayImage(imgUrl, viewHolder.imageView, options);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
}
