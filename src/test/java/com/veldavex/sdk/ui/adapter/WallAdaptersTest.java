/*
 * Builds the first row of each wall adapter and checks what it shows. HTML in the name and
 * description is rendered to plain text, the icon url is handed to the image loader, and a tap on
 * the row passes the item to the listener, here tapped::add. row joins the texts of the given view
 * ids with "|".
 */
package com.veldavex.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.model.Survey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WallAdaptersTest {
    /**
     * Every item a row tap passed on, in order; row compares the newest with the adapter's item.
     */
    private final List<Object> tapped = new ArrayList<>();

    /** Row texts name|description[|amount|currency]; checks the icon went to the image loader and the tap. */
    private String row(BaseListAdapter<?> adapter, int... ids) {
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        String icon = ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.image));
        // Checked by prefix only. The survey's icon loses its leading space, and the space in the
        // file name arrives as %20.
        assertTrue(icon, icon.startsWith("file:///none/my%20icon.png"));
        row.performClick();
        assertEquals(adapter.getItem(0), tapped.get(tapped.size() - 1));
        String texts = "";
        for (int id : ids) {
            texts += ((TextView) row.findViewById(id)).getText() + "|";
        }
        return texts;
    }

    @Test
    public void rowsShowTheirItemAndHandOnTheTap() {
        Context context = RuntimeEnvironment.getApplication();
        SurveyWallAdapter surveys = new SurveyWallAdapter(context, tapped::add);
        surveys.setCurrencyName("pts");
        // The row shows the third argument as its name and the first as its description, with tags
        // stripped, followed by the payout and the currency name set above.
        surveys.items.add(new Survey("<i>Quick</i>", "7", "<b>Poll</b>", "1.5", " file:///none/my icon.png"));
        assertEquals("Poll|Quick|1.5|pts|", row(surveys, R.id.name, R.id.description, R.id.amount, R.id.currency_name));

        NonIncentWallAdapter offers = new NonIncentWallAdapter(context, tapped::add);
        // The entity &amp; is shown decoded as "&".
        offers.items.add(new Offer("<b>Game</b>", "Install &amp; play", "file:///none/my icon.png"));
        assertEquals("Game|Install & play|", row(offers, R.id.name, R.id.description));
    }
}
