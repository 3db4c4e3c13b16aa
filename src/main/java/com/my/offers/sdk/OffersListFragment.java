/*
 * Builds an offer list screen and its offer detail dialog entirely in code, with no layout
 * resources. The list shows the shared offer data in BMOfferWall, filtered by the list type from
 * the fragment arguments. Local broadcasts "offers_updated" and "offers_hide" refill or empty the
 * list while the fragment is started. Tapping an item either opens its url or shows a details
 * dialog. In the dialog, keyword offers post to their url through OfferUrlTask behind a loading
 * overlay and then launch the package com.android.vending, while other offers open their url
 * directly. Task descriptions are HTML whose list tags markListTags renames so that ListTagHandler
 * renders them.
 */
package com.my.offers.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.my.offers.sdk.Models.CompositeKey;
import com.my.offers.sdk.Models.OffersResult;
import com.my.offers.sdk.util.AppUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

/**
 * All list state lives in items, which the adapter reads by reference. Every change to items is
 * therefore followed by notifyDataSetChanged so the ListView redraws.
 */
public class OffersListFragment extends Fragment {

    /**
     * Created in onCreateView over the same items list; refreshList and clearOffers call it
     * directly, so they rely on onCreateView having run first.
     */
    private OffersAdapter adapter;
    private ListView offersList;
    /**
     * The details dialog currently shown, if any. showOfferDialog dismisses a still-showing one
     * before building a new one, and OfferUrlTask dismisses it after a successful request.
     */
    private AlertDialog dialog;
    /**
     * Cleared and refilled in place, never replaced, because the adapter was constructed with this
     * exact list instance.
     */
    private List<OffersResult.OfferItem> items = new ArrayList<>();
    /**
     * Made visible only when a refresh leaves items empty; it is null if createEmptyView received
     * no activity.
     */
    private View emptyView;
    /**
     * Action type handed to OfferType.acceptsAction. It is 0 when no arguments were given, because
     * Bundle.getInt defaults to 0, and refreshList then does nothing.
     */
    private int listType;

    /**
     * One receiver serves both actions. onStart registers it under two filters, and onStop removes
     * both registrations with a single unregisterReceiver call.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored; only these two are registered anyway.
            if ("offers_updated".equals(action)) {
                refreshList();
            } else if ("offers_hide".equals(action)) {
                clearOffers();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, final Bundle savedInstanceState) {
        RelativeLayout rootView = new RelativeLayout(inflater.getContext());
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The list fills the RelativeLayout root, and the empty view added later is layered above
        // it in the same parent.
        offersList = new ListView(inflater.getContext());
        offersList.setLayoutParams(new RelativeLayout.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.MATCH_PARENT));
        offersList.setVerticalScrollBarEnabled(false);
        offersList.setBackgroundColor(Color.WHITE);
        rootView.addView(offersList);

        offersList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        // Positions at or past items.size() are ignored, so a click never indexes
                        // outside the list.
                        if (items.size() > position) {
                            OffersResult.OfferItem offerItem = items.get(position);
                            // Only OUT_OFFERWALL items skip the dialog and open their url with
                            // ACTION_VIEW. Every other code, including unknown codes that fromCode
                            // maps to NONE, gets the details dialog.
                            if (OfferType.fromCode(offerItem.type) != OfferType.OUT_OFFERWALL) {
                                showOfferDialog(offerItem);
                            } else {
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(offerItem.url));
                                startActivity(intent);
                            }
                            // Set on the shared manager in both branches, whether a dialog opened
                            // or the url was launched.
                            MyOffersManager.instance.wasClick = true;
                        }
                    }
                });

        // On first creation the type comes from the arguments; after recreation it comes from the
        // value saved by onSaveInstanceState, so a restored fragment keeps its filter.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                listType = arguments.getInt("type");
            }
        } else {
            listType = savedInstanceState.getInt("type");
        }

        // createEmptyView returns null when getActivity() is null, which is why the view is only
        // hidden and added when present.
        emptyView = createEmptyView(getActivity());
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            rootView.addView(emptyView);
        }

        // The currency falls back to an empty string when no offers have been loaded. The adapter
        // starts empty; items is filled only when an offers_updated broadcast arrives.
        adapter = new OffersAdapter(getActivity(), items,
                (BMOfferWall.offersResult == null) ? "" : BMOfferWall.offersResult.currency);
        offersList.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreateView reads back when savedInstanceState is not null.
        outState.putInt("type", listType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart and removal in onStop, so only broadcasts sent while the
        // fragment is started reach refreshList or clearOffers.
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(updateReceiver, new IntentFilter("offers_updated"));
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(updateReceiver, new IntentFilter("offers_hide"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        super.onStop();
    }

    /**
     * Builds a new list of the offers whose type accepts actionType and whose package_name is not
     * in BMOfferWall.hidedApps, keeping input order. Null or empty input returns an empty list.
     * Example: with action 1 and types [1, 4, 10], the items of type 1 and 10 are kept and the
     * type 4 item is dropped.
     */
    private List<OffersResult.OfferItem> filterOffers(int actionType, List<OffersResult.OfferItem> offerItems) {
        final List<OffersResult.OfferItem> filtered = new ArrayList<>();

        if (offerItems != null && offerItems.size() > 0) {
            for (final OffersResult.OfferItem item : offerItems) {
                // Unknown codes become NONE, which accepts no action, so such items never pass.
                if (OfferType.fromCode(item.type).acceptsAction(actionType)
                        && !BMOfferWall.hidedApps.contains(item.package_name)) {
                    filtered.add(item);
                }
            }
        }
        return filtered;
    }

    /**
     * Refills items in place from BMOfferWall.offersResult.data and toggles the empty view.
     * offersResult is dereferenced without a null check, so it must already be set when
     * offers_updated is broadcast.
     */
    private void refreshList() {
        if (listType != 0) {
            items.clear();
            items.addAll(filterOffers(listType, BMOfferWall.offersResult.data));
            adapter.notifyDataSetChanged();
            // The empty view appears only after a refresh that leaves nothing, never on first
            // creation.
            if (items.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties the list and also hides the empty view, so a hidden wall shows a blank white list
     * instead of the no-offers message.
     */
    private void clearOffers() {
        items.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Stacks two layers that share the same rounded corners. The bottom layer is a flat shape, and
     * the top layer is a vertical three-stop gradient. The top layer is inset 2dp from the bottom
     * edge, so a strip of the flat layer stays visible under the gradient.
     */
    private Drawable createBlueBackground(Resources r) {
        final float radius = 5f;
        // The 5dp radius is converted to pixels; for example, at density 2.0 it becomes 10px. It
        // is repeated eight times because RoundRectShape and setCornerRadii take an x and a y
        // radius for each of four corners.
        float rad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, r.getDisplayMetrics());
        final float[]outer=new float[]{rad,rad,rad,rad,rad,rad,rad,rad};
        int topColor = Color.parseColor("#989898");
        int bottomColor = Color.parseColor("#6Fb5f1");
        RoundRectShape rr = new RoundRectShape(outer, null, null);
        ShapeDrawable topDrawable = new ShapeDrawable(rr);
        topDrawable.getPaint().setColor(topColor);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ bottomColor, Color.parseColor("#5D90D1"), Color.parseColor("#5D90D1")});
        gradientDrawable.setCornerRadii(outer);
        Drawable frames[] = { topDrawable, gradientDrawable };
        LayerDrawable layer = new LayerDrawable(frames);
        // Converts the bottom strip height of 2dp to whole pixels; the cast truncates, so 2dp at
        // density 1.5 gives 3px.
        int inset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, r.getDisplayMetrics());
        layer.setLayerInset(0, 0, 0, 0, 0);
        layer.setLayerInset(1, 0, 0, 0, inset);
        return layer;
    }
    /**
     * Same two-layer structure and 2dp bottom inset as createBlueBackground, but both layers share
     * one colour, so no separate edge shows.
     */
    private Drawable createGrayBackground(Resources r) {
        final float radius = 5f;
        float rad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, r.getDisplayMetrics());
        final float[]outer=new float[]{rad,rad,rad,rad,rad,rad,rad,rad};
        int topColor = Color.parseColor("#DBD7DB");
        int bottomColor = Color.parseColor("#DBD7DB");
        RoundRectShape rr = new RoundRectShape(outer, null, null);
        ShapeDrawable topDrawable = new ShapeDrawable(rr);
        topDrawable.getPaint().setColor(topColor);
        // A new RoundRectShape is created for the second layer rather than sharing the first one
        // with both drawables.
        rr = new RoundRectShape(outer, null, null);
        ShapeDrawable bottomDrawable = new ShapeDrawable(rr);
        bottomDrawable.getPaint().setColor(bottomColor);
        Drawable frames[] = { topDrawable, bottomDrawable };
        LayerDrawable layer = new LayerDrawable(frames);
        int inset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, r.getDisplayMetrics());
        layer.setLayerInset(0, 0, 0, 0, 0);
        layer.setLayerInset(1, 0, 0, 0, inset);
        return layer;
    }

    /**
     * Builds the detail dialog as nested layouts: a close icon, the app icon with title and
     * developer, a divider, the task title and description, an optional keyword row, the earn
     * button and an optional search note. The content sits in a RelativeLayout together with a
     * loader overlay stretched over it. The dialog is not cancelable, so it closes only through
     * the close icon or the earn actions.
     */
    private void showOfferDialog(final OffersResult.OfferItem item) {
        // Keeps at most one dialog on screen by dismissing the previous one first.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        final Activity activity = getActivity();
        // When the fragment is detached there is no context to build views, so nothing is shown.
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                android.R.style.Theme_Holo_Light_Dialog));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LinearLayout contentLayout = new LinearLayout(activity);
        // An id is required because the loader overlay's RelativeLayout rules later refer to
        // contentLayout by id.
        contentLayout.setId(SequenceCounter.next());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(AppUtils.dpToPx(15, metrics), 0, AppUtils.dpToPx(15, metrics), 0);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView infoImage = new ImageView(activity);

        infoImage.setPadding(AppUtils.dpToPx(10, metrics), AppUtils.dpToPx(10, metrics), 0, AppUtils.dpToPx(10, metrics));
        infoImage.setImageBitmap(OfferImages.infoIcon());
        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(35, metrics), AppUtils.dpToPx(35, metrics));
        // The negative right margin pulls the icon 5dp into the 15dp side padding, toward the
        // dialog edge.
        infoLayoutParams.setMargins(0, AppUtils.dpToPx(5, metrics), AppUtils.dpToPx(-5, metrics), 0);
        infoLayoutParams.gravity = Gravity.RIGHT;
        infoImage.setLayoutParams(infoLayoutParams);
        contentLayout.addView(infoImage);

        LinearLayout infoLayout = new LinearLayout(activity);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The negative top margin of 25dp pulls the icon row up beside the 35dp close icon, so the
        // two overlap vertically instead of stacking.
        infoParams.setMargins(0, AppUtils.dpToPx(-25, metrics), 0, 0);
        infoLayout.setLayoutParams(infoParams);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView appIcon = new ImageView(activity);
        appIcon.setImageBitmap(item.loadedIcon);
        appIcon.setId(SequenceCounter.next());
        appIcon.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(60, metrics), AppUtils.dpToPx(60, metrics)));
        infoLayout.addView(appIcon);

        LinearLayout textLayout = new LinearLayout(activity);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        textLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvOfferName = new TextView(activity);
        tvOfferName.setId(SequenceCounter.next());
        tvOfferName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvOfferName.setTextColor(Color.parseColor("#1a1a1a"));
        tvOfferName.setMaxLines(2);
        tvOfferName.setText(item.title);
        tvOfferName.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AppUtils.dpToPx(10, metrics), 0, 0, 0);
        tvOfferName.setLayoutParams(layoutParams);
        textLayout.addView(tvOfferName);

        TextView developerTextView = new TextView(activity);
        developerTextView.setId(SequenceCounter.next());
        developerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        developerTextView.setTextColor(Color.parseColor("#1a1a1a"));
        developerTextView.setText(item.developer_name);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AppUtils.dpToPx(10, metrics), 0, 0, 0);
        developerTextView.setLayoutParams(layoutParams);
        textLayout.addView(developerTextView);

        infoLayout.addView(textLayout);
        contentLayout.addView(infoLayout);

        View divider = new View(activity);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(1, metrics));
        divider.setLayoutParams(layoutParams);
        // The margin is set on the params object after it was attached; it is the same object, so
        // the margin still applies at layout. The same pattern appears for the description and the
        // search note.
        layoutParams.setMargins(0, AppUtils.dpToPx(10, metrics), 0, 0);
        divider.setBackgroundColor(Color.parseColor("#848484"));
        contentLayout.addView(divider);

        TextView taskTitleView = new TextView(activity);
        taskTitleView.setId(SequenceCounter.next());
        taskTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        taskTitleView.setTextColor(Color.parseColor("#1a1a1a"));
        taskTitleView.setText(item.task_title);
        taskTitleView.setTypeface(null, Typeface.BOLD);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AppUtils.dpToPx(15, metrics), 0, 0);
        taskTitleView.setLayoutParams(layoutParams);
        contentLayout.addView(taskTitleView);

        TextView taskDescriptionTextView = new TextView(activity);
        taskDescriptionTextView.setId(SequenceCounter.next());
        taskDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        taskDescriptionTextView.setTextColor(Color.parseColor("#4d4d4d"));
        // Renaming ul and li makes them unknown to Html.fromHtml, which hands them to
        // ListTagHandler to write bullets or numbers. A new handler per call means numbering
        // starts at 1 for each description.
        taskDescriptionTextView.setText(Html.fromHtml(markListTags(item.task_description), null, new ListTagHandler()));
        taskDescriptionTextView.setLineSpacing(2, 1.3f);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        taskDescriptionTextView.setLayoutParams(layoutParams);
        layoutParams.setMargins(0, AppUtils.dpToPx(5, metrics), 0, 0);
        contentLayout.addView(taskDescriptionTextView);

        // The keyword row appears only for KEYWORD_INSTALL and IMPORTED_KEYWORD, the same pair
        // that later posts the url instead of opening it.
        if (item.type == OfferType.KEYWORD_INSTALL.getCode() ||
                item.type == OfferType.IMPORTED_KEYWORD.getCode()) {

            RelativeLayout relativeLayout = new RelativeLayout(activity);
            relativeLayout.setId(SequenceCounter.next());
            relativeLayout.setVisibility(View.VISIBLE);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, AppUtils.dpToPx(15, metrics), 0, 0);
            relativeLayout.setLayoutParams(layoutParams);

            TextView keywordsTitleTextView = new TextView(activity);
            keywordsTitleTextView.setId(SequenceCounter.next());
            keywordsTitleTextView.setText("Keyword:");
            keywordsTitleTextView.setTextColor(Color.parseColor("#4d4d4d"));
            RelativeLayout.LayoutParams keywordParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            keywordParams.addRule(RelativeLayout.CENTER_VERTICAL);
            keywordsTitleTextView.setLayoutParams(keywordParams);
            relativeLayout.addView(keywordsTitleTextView);

            Button copyBtn = new Button(activity);
            copyBtn.setId(SequenceCounter.next());
            copyBtn.setText("Copy");
            copyBtn.setTextColor(Color.parseColor("#FFFFFF"));
            final RelativeLayout.LayoutParams copyBtnParams = new RelativeLayout.LayoutParams(ListView.LayoutParams.WRAP_CONTENT, ListView.LayoutParams.WRAP_CONTENT);
            copyBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
            copyBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            copyBtn.setLayoutParams(copyBtnParams);
            copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cm = (ClipboardManager) activity.
                            getSystemService(Activity.CLIPBOARD_SERVICE);
                    // The keyword serves as both the clip label and the copied text.
                    ClipData clip = ClipData.newPlainText(item.key_word, item.key_word);
                    cm.setPrimaryClip(clip);
                    Toast.makeText(activity, "Copied: " + item.key_word, Toast.LENGTH_SHORT).show();
                }
            });
            copyBtn.setOnTouchListener(AppUtils.touchAlphaListener);

            // setBackground exists from API 16 (JELLY_BEAN) onward, so older devices use
            // setBackgroundDrawable. The same split is used for the keyword value and the earn
            // button.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                copyBtn.setBackgroundDrawable(createBlueBackground(getResources()));
            } else {
                copyBtn.setBackground(createBlueBackground(getResources()));
            }
            relativeLayout.addView(copyBtn);

            TextView keywordValueTextView = new TextView(activity);
            keywordValueTextView.setId(SequenceCounter.next());
            keywordValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            keywordValueTextView.setText(item.key_word);
            keywordValueTextView.setMinHeight(AppUtils.dpToPx(40, metrics));
            keywordValueTextView.setTextColor(Color.parseColor("#1a1a1a"));
            keywordValueTextView.setTypeface(null, Typeface.BOLD);
            keywordParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            keywordParams.setMargins(AppUtils.dpToPx(5, metrics), 0, AppUtils.dpToPx(5, metrics), 0);
            // The value is placed between the label and the Copy button, which is why both of
            // those views received ids before these rules are added.
            keywordParams.addRule(RelativeLayout.RIGHT_OF, keywordsTitleTextView.getId());
            keywordParams.addRule(RelativeLayout.LEFT_OF, copyBtn.getId());
            keywordParams.addRule(RelativeLayout.CENTER_VERTICAL);
            keywordValueTextView.setGravity(Gravity.CENTER);
            keywordValueTextView.setLayoutParams(keywordParams);
            relativeLayout.addView(keywordValueTextView);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                keywordValueTextView.setBackgroundDrawable(createGrayBackground(getResources()));
            } else {
                keywordValueTextView.setBackground(createGrayBackground(getResources()));
            }

            keywordValueTextView.setPadding(AppUtils.dpToPx(5, metrics), AppUtils.dpToPx(2, metrics), AppUtils.dpToPx(5, metrics), AppUtils.dpToPx(2, metrics));
            contentLayout.addView(relativeLayout);
        }

        // The overlay starts hidden. OfferUrlTask shows it in onPreExecute and hides it when the
        // request finishes. Because it is clickable, it absorbs taps on the content beneath it
        // while visible. Its four ALIGN rules stretch it over contentLayout inside the outer
        // RelativeLayout built at the end.
        final LinearLayout loaderView = new LinearLayout(activity);
        final RelativeLayout.LayoutParams loaderViewParams = new RelativeLayout.LayoutParams(
                ListView.LayoutParams.WRAP_CONTENT,
                ListView.LayoutParams.WRAP_CONTENT
        );
        loaderViewParams.addRule(RelativeLayout.ALIGN_LEFT, contentLayout.getId());
        loaderViewParams.addRule(RelativeLayout.ALIGN_RIGHT, contentLayout.getId());
        loaderViewParams.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        loaderViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, contentLayout.getId());
        loaderView.setLayoutParams(loaderViewParams);
        loaderView.setGravity(Gravity.CENTER);
        loaderView.setBackgroundColor(Color.parseColor("#a1000000"));
        loaderView.setClickable(true);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                AppUtils.dpToPx(80, metrics),
                AppUtils.dpToPx(80, metrics)));

        loaderView.setVisibility(View.GONE);

        // SRC_IN recolours only the spinner's own pixels and leaves the rest transparent.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFFFF9100,
                PorterDuff.Mode.SRC_IN);
        loaderView.addView(progressBar);

        TextView actionButton = new TextView(activity);
        actionButton.setId(SequenceCounter.next());
        actionButton.setGravity(Gravity.CENTER);
        // The label joins the price and the shared currency; for example, a price of 50 and a
        // currency of "coins" give "Earn 50 coins".
        actionButton.setText("Earn " + item.price + " " + BMOfferWall.offersResult.currency);
        actionButton.setTextColor(Color.parseColor("#FFFFFF"));
        actionButton.setTypeface(null, Typeface.BOLD);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(200, metrics), AppUtils.dpToPx(50, metrics));
        layoutParams.setMargins(AppUtils.dpToPx(30, metrics), AppUtils.dpToPx(20, metrics), AppUtils.dpToPx(30, metrics), AppUtils.dpToPx(20, metrics));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        actionButton.setLayoutParams(layoutParams);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keyword offers keep the dialog open while the request runs, and the task closes
                // it on success. Other offers close the dialog first and then open the url with
                // ACTION_VIEW.
                if (item.type == OfferType.KEYWORD_INSTALL.getCode() ||
                        item.type == OfferType.IMPORTED_KEYWORD.getCode()) {
                    new OfferUrlTask(activity, loaderView, item.url).execute();
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(item.url));
                    startActivity(intent);
                }
                // This check runs independently of the branch above, so IMPORTED_KEYWORD offers
                // both post the url and are recorded. The package is stored with the current time,
                // and a check is scheduled 10 * 60 * 1000 = 600000 ms, that is ten minutes, later.
                if (item.type == OfferType.IMPORTED_INSTALL.getCode() ||
                        item.type == OfferType.IMPORTED_KEYWORD.getCode()) {
                    ImportedOffersStore store = new ImportedOffersStore(activity);
                    store.add(new CompositeKey(item.package_name, System.currentTimeMillis()));
                    TaskCheckReceiver.schedule(activity, 10 * 60 * 1000);
                }
            }
        });
        actionButton.setOnTouchListener(AppUtils.touchAlphaListener);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            actionButton.setBackgroundDrawable(new BitmapDrawable(getResources(), OfferImages.buttonBackground()));
        } else {
            actionButton.setBackground(new BitmapDrawable(getResources(), OfferImages.buttonBackground()));
        }
        actionButton.setPadding(0, AppUtils.dpToPx(10, metrics), 0, AppUtils.dpToPx(10, metrics));

        contentLayout.addView(actionButton);

        if (item.type == OfferType.KEYWORD_INSTALL.getCode() ||
                item.type == OfferType.IMPORTED_KEYWORD.getCode()) {
            TextView searchNoteTextView = new TextView(activity);
            searchNoteTextView.setId(SequenceCounter.next());
            searchNoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            searchNoteTextView.setTextColor(Color.parseColor("#808080"));
            searchNoteTextView.setText(Html.fromHtml("* Search Offer requires you to manually find the promoted app in Google Play without direct link. " +
                    "If you copy the keyword above and use it for the Google Play search, " +
                    "you will find <b>" + item.title + "</b> within the first 200 search results!"));
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            searchNoteTextView.setLayoutParams(layoutParams);
            layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(15, metrics));
            contentLayout.addView(searchNoteTextView);
        }

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        relativeLayout.addView(contentLayout);
        relativeLayout.addView(loaderView);
        builder.setView(relativeLayout);
        // Back presses and taps outside do not close the dialog; only the close icon or the earn
        // actions do.
        builder.setCancelable(false);
        // The field is assigned before show so that OfferUrlTask and the close icon can reach this
        // dialog through it.
        dialog = builder.create();
        dialog.show();
        // The listener reads the dialog field at tap time, so it dismisses whichever dialog the
        // field holds at that moment.
        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
    }

    // Renames list tags so that they reach ListTagHandler instead of the built-in Html handling.
    public static String markListTags(String text) {
        // Example: "<ul><li>x</li></ul>" becomes "<ulu><liu>x</liu></ulu>". Only tag names are
        // renamed, so words such as "Click" keep their "li".
        text = text.replaceAll("<(/?)ul\\b", "<$1ulu");
        // The \b requires a non-word character after the name, so an already renamed tag such as
        // <ulu is not matched again, and a second call changes nothing. The ol tags are left
        // unchanged.
        text = text.replaceAll("<(/?)li\\b", "<$1liu");
        return text;
    }

    /**
     * Posts to the offer url off the main thread while the overlay view is shown. Back on the main
     * thread, it hides the overlay and either shows a retry toast or closes the dialog and
     * launches the package com.android.vending. As an inner class, it reads the fragment's dialog
     * field when it finishes.
     */
    class OfferUrlTask extends AsyncTask <Void,Void, Boolean> {
        private Activity activity;
        private View view;
        private String url;

        public OfferUrlTask(Activity activity, View view, String url) {
            this.activity = activity;
            this.view = view;
            this.url = url;
        }

        /**
         * Success means only that the reply code was 200; the body is read and kept only for debug
         * logging. Any exception, including a SocketTimeoutException after the 15s connect or 10s
         * read limit, leaves success false.
         */
        protected Boolean sendRequest(Void... params) {
            String stringResp = null;
            boolean success = false;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                // No request body is written; getResponseCode below is what sends the request and
                // waits for the reply.
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                if(MyOffersManager.isDebug()) {
                    Log.e(MyOffersManager.TAG, this.url);
                }
                StringBuilder stringBuilder = new StringBuilder();
                int responseCode = conn.getResponseCode();
                // On a 200 reply the body is read line by line. Line breaks are dropped while
                // joining, so a two-line body "a" and "b" becomes "ab".
                if (responseCode == HttpURLConnection.HTTP_OK){
                    success = true;
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    br.close();
                    stringResp = stringBuilder.toString();
                } else {
                    // A reply without a body, such as 204, has no error stream: read it as empty.
                    InputStream errorStream = conn.getErrorStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0])));
                    String line;
                    while ((line = br.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    br.close();
                    stringResp = null;
                    // Unlike the debug lines, this error log is written for every non-200 reply,
                    // together with the error body.
                    Log.e(MyOffersManager.TAG, "code: " + responseCode + ", data: " + stringBuilder.toString());
                }
                conn.connect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Also closes the reply's stream when reading it failed.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (MyOffersManager.isDebug()) {
                Log.d(MyOffersManager.TAG, url + " answer: " + stringResp);
            }
            return success;
        }

        /**
         * Runs on the main thread through onPostExecute. On failure, the dialog stays open so the
         * user can tap again. On success, the dialog is dismissed and the launcher activity of
         * com.android.vending is started. If that package is absent the intent is null and nothing
         * starts, and any exception while starting is dropped.
         */
        protected void openPlayStore(Boolean success){
            super.onPostExecute(success);
            if(view != null) {
                view.setVisibility(View.GONE);
            }
            if(!success) {
                Toast.makeText(activity, "Check the Connection and Try Again", Toast.LENGTH_SHORT).show();
            } else {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                PackageManager manager = activity.getPackageManager();
                try {
                    Intent i = manager.getLaunchIntentForPackage("com.android.vending");
                    if (i != null) {
                        // NEW_TASK together with CLEAR_TOP brings the store app up in its own
                        // task, at its launcher activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        activity.startActivity(i);
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return sendRequest(params);
        }

        @Override
        protected void onPostExecute(Boolean connectionResult) {
            openPlayStore(connectionResult);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    // Called for both the opening and the closing tag, so "first" toggles between them.
    public class ListTagHandler implements Html.TagHandler{
        /**
         * True while waiting for an opening li tag. It turns false after a marker is written and
         * back to true on the closing tag, so each item gets exactly one marker.
         */
        boolean first = true;
        /**
         * False until the first marker is written, so only the first item is written without a
         * leading newline.
         */
        boolean started = false;
        /**
         * The most recent list tag seen, either ulu or ol; items under anything other than ulu are
         * numbered.
         */
        String parent = null;
        /**
         * The next number for ordered items. It is never reset, so numbering continues across
         * several ordered lists in one description.
         */
        int index = 1;

        @Override
        public void handleTag(final boolean opening, final String tag, Editable output, final XMLReader xmlReader)
        {

            if(tag.equals("ulu") || tag.equals("ol"))
            {
                parent = tag;
            }
            if(tag.equals("liu")) {
                if (!parent.equals("ulu")) {
                    if(first)
                    {
                        if (started) {
                            output.append("\n\t" + index + ". ");
                        } else {
                            started = true;
                            output.append("\t" + index + ". ");
                        }
                        first = false;
                        index++;
                    }
                    else
                    {
                        first = true;
                    }
                } else {
                    if(first)
                    {

                        if (started) {
                            output.append("\n\t\u2022 ");
                        } else {
                            started = true;
                            output.append("\u2022 ");
                        }

                        first = false;
                    }
                    else {
                        first = true;
                    }
                }

            }
        }
    }

    /**
     * Returns a vertically stacked block of two messages and a refresh image, or null when
     * activity is null. The refresh image calls updateOffers only when the host activity is a
     * BMOfferWall; in any other host a tap does nothing.
     */
    public static View createEmptyView(final Activity activity) {
        if (activity != null) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // CENTER_IN_PARENT takes effect because onCreateView adds this view to a
            // RelativeLayout root.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.setLayoutParams(params);

            TextView title = new TextView(activity);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setLayoutParams(textParams);
            title.setTypeface(null, Typeface.BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTextColor(Color.parseColor("#333333"));
            title.setText("Sorry, but we don't have any\noffers for you right now.");
            layout.addView(title);

            TextView text = new TextView(activity);
            textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            text.setGravity(Gravity.CENTER_HORIZONTAL);
            textParams.setMargins(0, AppUtils.dpToPx(20, metrics), 0, 0);
            text.setLayoutParams(textParams);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(Color.parseColor("#333333"));
            text.setText("Our offers are always updating.\nRefresh this list or come back later!");
            layout.addView(text);

            ImageView refreshImage = new ImageView(activity);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    AppUtils.dpToPx(200, metrics),
                    AppUtils.dpToPx(70, metrics)
            );
            imageParams.gravity = Gravity.CENTER_HORIZONTAL;
            imageParams.setMargins(0, AppUtils.dpToPx(40, metrics), 0, AppUtils.dpToPx(20, metrics));
            refreshImage.setLayoutParams(imageParams);
            refreshImage.setImageBitmap(OfferImages.refreshIcon());
            refreshImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof BMOfferWall) {
                        ((BMOfferWall)activity).updateOffers();
                    }
                }
            });
            refreshImage.setOnTouchListener(AppUtils.touchAlphaListener);
            layout.addView(refreshImage);

            return layout;
        }
        return null;
    }

    /**
     * Maps the integer type codes found on offer items to kinds of offers; the codes are not
     * contiguous.
     */
    public enum OfferType {
        NONE(0),
        APP_INSTALL(1),
        KEYWORD_INSTALL(2),
        CUSTOM_INSTALL(3),
        VIDEO_OFFER(4),
        OUT_OFFERWALL(10),
        IMPORTED_INSTALL(20),
        IMPORTED_KEYWORD(21);

        private final int code;

        OfferType(int code) {
            this.code = code;
        }

        /**
         * Searches all eight constants in order. An unknown code, for example 7, returns NONE
         * rather than null, so callers can call acceptsAction on the result directly.
         */
        public static OfferType fromCode(int code) {
            for (OfferType offerType: OfferType.values()) {
                if (code == offerType.code) {
                    return offerType;
                }
            }
            return NONE;
        }

        int getCode() {
            return code;
        }

        // Action type 1 lists install offers, action type 2 lists video offers.
        boolean acceptsAction(int actionType) {
            // Six of the eight types, OUT_OFFERWALL among them, pass for action 1. Only
            // VIDEO_OFFER passes for action 2, and NONE passes for neither. Any other action, such
            // as 0 or 3, accepts nothing. Example: IMPORTED_KEYWORD (21) gives true for action 1
            // and false for action 2.
            return (actionType == 1 &&
                    (this.code == APP_INSTALL.getCode() ||
                        this.code == KEYWORD_INSTALL.getCode() ||
                        this.code == CUSTOM_INSTALL.getCode() ||
                        this.code == IMPORTED_INSTALL.getCode() ||
                        this.code == OUT_OFFERWALL.getCode() ||
                        this.code == IMPORTED_KEYWORD.getCode())
                    ) || (actionType == 2 &&
                        this.code == VIDEO_OFFER.getCode());
        }
    }
}
