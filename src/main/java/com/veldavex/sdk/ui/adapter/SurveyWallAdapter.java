/*
 * Binds a list of surveys to rows that show the name and description rendered from HTML, the
 * payout, a shared currency label and an icon loaded asynchronously through the Universal Image
 * Loader singleton. Each row is recycled through a ViewHolder in its tag and fully rebound on
 * every getView call. Clicking a row hands its survey to the listener given to the constructor.
 * The currency label comes from setCurrencyName and is the same for every row.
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
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.utils.displayer.FadeInRoundedBitmapDisplayer;

import java.text.DecimalFormat;

public class SurveyWallAdapter extends BaseListAdapter<Survey> implements Filterable {


    public interface OnSurveyClickListener {
        void onSurveyClick(Survey offer);
    }

    /**
     * Child views are looked up once when a row is inflated, then reused through the row's tag.
     */
    private static class ViewHolder {

        private TextView name;
        private TextView amount;
        private TextView description;
        private ImageViewAware imageView;
        private TextView currencyName;

    }

    private OnSurveyClickListener onSurveyClickListener;
    private String currencyName;
    private DisplayImageOptions options;
    private Context context;
    private DecimalFormat df;

    public SurveyWallAdapter(Context context, OnSurveyClickListener onSurveyClickListener) {
        super(context);
        this.onSurveyClickListener = onSurveyClickListener;
        currencyName = "";
        df = new DecimalFormat("#.##");
        this.context = context;

        // Images are cached in memory and on disk and decoded as RGB_565 without scaling. Each
        // view is reset before loading, so a recycled row never shows the previous survey's icon,
        // and each image fades in over 200 ms with rounded corners.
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
        // Ids are just positions, so an id does not follow its survey when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Survey survey = getItem(position);

        ViewHolder viewHolder;

        // A recycled row is assumed to carry the holder set below, as every row this method
        // inflates does.
        if (convertView != null){

            viewHolder = (ViewHolder) convertView.getTag();

        } else {

            convertView = LayoutInflater.from(context).inflate(R.layout.ot_item_offer, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) findViewById(convertView,R.id.name);
            viewHolder.description = (TextView)findViewById(convertView,R.id.description);
            viewHolder.amount = (TextView) findViewById(convertView,R.id.amount);
            viewHolder.currencyName = (TextView)findViewById(convertView,R.id.currency_name);
            viewHolder.imageView = new ImageViewAware((ImageView)convertView.findViewById(R.id.image), false);

            convertView.setTag(viewHolder);
        }

        String name = survey.getOfferName();
        viewHolder.name.setText(!TextUtils.isEmpty(name) ? Html.fromHtml(name) : "");
        String description = survey.getOfferDesc();
        viewHolder.description.setText((!TextUtils.isEmpty(description)) ? Html.fromHtml(description) : "");
        viewHolder.amount.setText(survey.getPayout());
        // A null or empty label shows as empty text; the label starts as "" until setCurrencyName
        // is called.
        viewHolder.currencyName.setText(!TextUtils.isEmpty(currencyName) ? currencyName : "");

        // Set on every bind so a recycled row reports the survey it currently shows, not the one
        // it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSurveyClickListener.onSurveyClick(survey);
            }
        });

        String imgUrl;
        try {
            // Trims the URL and encodes spaces as %20. A null icon URL throws on trim and falls
            // back to null for the loader.
            imgUrl = survey.getIconUrl().trim().replaceAll(" ", "%20");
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

    /**
     * Only rows bound after this call show the new label, so rows already on screen need
     * notifyDataSetChanged to refresh.
     */
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
}
