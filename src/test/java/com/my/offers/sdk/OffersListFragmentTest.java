/*
 * Tests the offer wall reached from OffersActivity. BMOfferWall fills its OffersListFragment lists
 * from the static BMOfferWall.offersResult, the first for installs and the second for videos,
 * filtering by offer type and by the static hidedApps set. A tapped offer either opens its URL at
 * once or shows a dialog. There, Earn on a keyword offer posts to the offer URL in the background;
 * on success it closes the dialog and opens the store. An imported offer stores its click time and
 * sets an alarm. A local HttpServer stands in for the offer server, and tearDown clears both
 * static fields between tests.
 */
package com.my.offers.sdk;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bit.mine.R;
import com.bit.mine.activities.OffersActivity;
import com.my.offers.sdk.Models.OffersResult;
import com.my.offers.sdk.Models.OffersResult.OfferItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OffersListFragmentTest {

    /**
     * The server, and the request method it last saw; the handler sets method on the server's
     * thread and the test reads it after earnByPost waits.
     */
    private HttpServer server;
    private String method;

    @After
    public void tearDown() {
        BMOfferWall.offersResult = null;
        BMOfferWall.hidedApps.clear();
        if (server != null) {
            server.stop(0);
        }
    }

    private static OfferItem offer(int type, String pkg) {
        OfferItem item = new OfferItem();
        item.type = type;
        item.package_name = pkg;
        item.title = "T" + pkg;
        item.developer_name = "D" + pkg;
        item.task_title = "Do it";
        item.task_description = "<ol><li>Click</li></ol>";
        item.key_word = "k" + pkg;
        item.price = 5;
        item.url = "http://offers.test/" + pkg;
        return item;
    }

    private String serve(final int code, final String body) throws Exception {
        // Port 0 lets the system choose a free port. Every path reaches the one handler, which
        // answers with the given status and body, and the returned URL points at that port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            // A length of -1 tells HttpServer that no body follows, which the empty 204 case
            // relies on.
            exchange.sendResponseHeaders(code, body.isEmpty() ? -1 : body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/click";
    }

    /**
     * Sets the offers as the static result with currency "coins" and asks the wall to refresh. It
     * then runs the looper so the lists are rebuilt before returning.
     */
    private static BMOfferWall load(BMOfferWall wall, OfferItem... items) {
        BMOfferWall.offersResult = new OffersResult();
        BMOfferWall.offersResult.currency = "coins";
        BMOfferWall.offersResult.data = new ArrayList<>(Arrays.asList(items));
        wall.updateOffers();
        ShadowLooper.idleMainLooper();
        return wall;
    }

    private static ListView list(Fragment fragment) {
        // The list is the first child of the fragment's root view, and the empty-state group is
        // the second.
        return (ListView) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    private static Fragment installs(BMOfferWall wall) {
        return wall.getSupportFragmentManager().getFragments().get(0);
    }

    private static AlertDialog tap(BMOfferWall wall, int position) {
        // Clicks by position and returns the most recent dialog, or null if none has been shown
        // yet.
        list(installs(wall)).performItemClick(null, position, position);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static View view(AlertDialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's views by text; get(0) throws when nothing matches, which fails the
        // test.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Taps Earn and waits for OfferUrlTask's POST to finish (a toast or the dialog closed). */
    private static void earnByPost(AlertDialog dialog) throws Exception {
        // Clears old toasts so they can't end the wait early, then polls up to 100 times at 50 ms,
        // about five seconds, until a toast appears or the dialog closes.
        ShadowToast.reset();
        view(dialog, "Earn").performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null && dialog.isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void royalOffersListsOffersAndRunsTheirActions() throws Exception {
        // Registers a launchable activity under the package com.android.vending so that the wall
        // can find and start the store after a keyword offer succeeds.
        ComponentName store = new ComponentName("com.android.vending", "Store");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(store, launcher);

        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class).setup().get();
        offers.findViewById(R.id.royal_offers).performClick();
        // Builds the wall from the intent that the royal offers button started.
        BMOfferWall wall = Robolectric.buildActivity(BMOfferWall.class,
                shadowOf(offers).getNextStartedActivity()).setup().get();
        OfferItem keyword = offer(2, "kw");
        keyword.url = serve(200, "ok");
        // Position 0 is type 10, position 1 the type-2 keyword offer served by the local server,
        // and position 2 type 20.
        load(wall, offer(10, "out"), keyword, offer(20, "imp"));

        // A type-10 offer opens its URL at once and shows no dialog.
        assertNull(tap(wall, 0));
        assertEquals("http://offers.test/out", shadowOf(wall).getNextStartedActivity().getDataString());

        AlertDialog dialog = tap(wall, 1);
        // The ordered list in the task description renders as "\t1. Click", and the button shows
        // both the price and the currency.
        for (String text : new String[]{"Tkw", "Dkw", "Do it", "\t1. Click", "kkw", "Earn 5 coins"}) {
            assertEquals(text, ((TextView) view(dialog, text)).getText().toString());
        }
        view(dialog, "Copy").performClick();
        assertEquals("Copied: kkw", ShadowToast.getTextOfLatestToast());
        assertEquals("kkw", ((ClipboardManager) wall.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        // A 200 response with a body closes the dialog and starts the store package.
        earnByPost(dialog);
        assertEquals("POST", method);
        assertFalse(dialog.isShowing());
        assertEquals("com.android.vending", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());

        dialog = tap(wall, 2);
        view(dialog, "Earn").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("http://offers.test/imp", shadowOf(wall).getNextStartedActivity().getDataString());
        // The alarm is due 600000 ms, that is ten minutes, after the stored click time, within one
        // second.
        long clicked = wall.getSharedPreferences("my_offers_imported", Context.MODE_PRIVATE).getLong("imp", 0);
        AlarmManager alarms = (AlarmManager) wall.getSystemService(Context.ALARM_SERVICE);
        assertEquals(clicked + 600000, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs(), 1000);

        ListView list = list(installs(wall));
        ViewGroup empty = (ViewGroup) ((ViewGroup) list.getParent()).getChildAt(1);
        // Loading no offers shows the empty view.
        load(wall);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The third child of the empty view reloads from the static result, so the offer added to
        // its data appears and the empty view hides.
        BMOfferWall.offersResult.data.add(offer(1, "app"));
        empty.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());
        // An "offers_hide" local broadcast empties the list while the empty view stays gone.
        LocalBroadcastManager.getInstance(wall).sendBroadcast(new Intent("offers_hide"));
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());
    }

    /**
     * Joins the package names a fragment shows, each followed by a space, such as "app out kw ".
     */
    private static String packages(Fragment fragment) {
        String listed = "";
        for (int i = 0; i < list(fragment).getAdapter().getCount(); i++) {
            listed += ((OfferItem) list(fragment).getAdapter().getItem(i)).package_name + " ";
        }
        return listed;
    }

    @Test
    public void eachListKeepsItsTypesMinusHiddenAppsAndUnknownCodes() {
        assertEquals(OffersListFragment.OfferType.NONE, OffersListFragment.OfferType.fromCode(99));
        // A recreated wall keeps each list's type, also for a list that comes back with a saved
        // state, as a pager's hidden page does.
        ActivityController<BMOfferWall> controller = Robolectric.buildActivity(BMOfferWall.class).setup();
        // Hides the second page before recreating, like a pager's page that is out of view.
        controller.get().getSupportFragmentManager().getFragments().get(1).setUserVisibleHint(false);
        BMOfferWall wall = controller.recreate().get();
        Fragment videos = wall.getSupportFragmentManager().getFragments().get(1);
        // hidedApps drops both "hidden" offers whatever their type. Types 1, 10 and 21 land in
        // installs and type 4 in videos. Type 99, which fromCode maps to NONE, appears in neither
        // list.
        BMOfferWall.hidedApps.add("hidden");
        load(wall, offer(1, "app"), offer(3, "hidden"), offer(4, "video"), offer(4, "hidden"),
                offer(10, "out"), offer(99, "odd"), offer(21, "kw"));
        assertEquals("app out kw ", packages(installs(wall)));
        assertEquals("video ", packages(videos));
    }

    @Test
    public void listTagsRenderAsBulletsOrNumbers() {
        OffersListFragment fragment = new OffersListFragment();
        // markListTags rewrites the list tags for ListTagHandler to render: ul items as bullets,
        // and ol items numbered from 1 after a tab.
        assertEquals("\u2022 Click\n\t\u2022 b", Html.fromHtml(OffersListFragment.markListTags(
                "<ul><li>Click</li><li>b</li></ul>"), null, fragment.new ListTagHandler()).toString());
        assertEquals("\t1. a\n\t2. b", Html.fromHtml(OffersListFragment.markListTags(
                "<ol><li>a</li><li>b</li></ol>"), null, fragment.new ListTagHandler()).toString());
    }

    @Test
    public void failedKeywordPostKeepsTheDialogOpenWithAToast() throws Exception {
        // A 500 with a body and a 204 without one are both treated as failure.
        String[] bodies = {"ok", ""};
        int[] codes = {500, 204};
        for (int i = 0; i < codes.length; i++) {
            // Type 21 is a keyword offer listed under installs, as the filter test shows.
            OfferItem keyword = offer(21, "ik");
            keyword.url = serve(codes[i], bodies[i]);
            BMOfferWall wall = load(Robolectric.buildActivity(BMOfferWall.class).setup().get(), keyword);
            AlertDialog dialog = tap(wall, 0);
            earnByPost(dialog);
            assertEquals("POST", method);
            assertEquals("Check the Connection and Try Again", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            assertNull(shadowOf(wall).getNextStartedActivity());
            // Each iteration's serve replaces the field and tearDown stops only the last server,
            // so each one is stopped here.
            server.stop(0);
        }
    }
}
