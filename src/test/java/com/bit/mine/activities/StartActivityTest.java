/*
 * Exercises StartActivity's three-page intro. The description text and the highlighted one of
 * three round buttons change together, and both page buttons and horizontal swipes on the
 * description move between pages. The start button opens ShareActivity in a fresh task, and Google
 * sign-in results become a stored name and photo in PrefernceManager. Stored preferences carry
 * over within a test, so the last check sees a second activity hide the sign-up button after the
 * sign-ins above.
 */
package com.bit.mine.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bit.mine.R;
import com.bit.mine.managers.PrefernceManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * JUnit creates a new test instance for each method, so every test starts from a newly set-up
     * activity on page 0.
     */
    private final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    private final PrefernceManager prefs = new PrefernceManager(activity);

    /** Page shown (0-2) read from the text, checking that only its button is highlighted. */
    private int page() {
        // Identifies the page by how the description begins: "Hi!" is 0, "Every" is 1, and any
        // other text counts as page 2.
        String text = ((TextView) activity.findViewById(R.id.description)).getText().toString();
        int page = text.startsWith("Hi!") ? 0 : text.startsWith("Every") ? 1 : 2;
        int[] buttons = {R.id.swithto1, R.id.swithto2, R.id.swithto3};
        // For each of the three buttons, it compares the drawable resource the background came
        // from: the current page must use the selected drawable and the other two the unselected
        // one, so a mismatch fails the test instead of returning.
        for (int i = 0; i < 3; i++) {
            int res = shadowOf(activity.findViewById(buttons[i]).getBackground()).getCreatedFromResId();
            assertEquals(i == page ? R.drawable.rount_btn_selected : R.drawable.round_btn_unselected, res);
        }
        return page;
    }

    /**
     * Sends down, move and up events on the description over 100 ms, from x=300 to 300+dx, with a
     * positive dx moving right; for dx=-300 the x values are 300, 150 and 0.
     */
    private void swipe(float dx) {
        View text = activity.findViewById(R.id.description);
        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx / 2, 50, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 50, 0));
    }

    /**
     * Clicks sign-up and takes the intent it started. It feeds the given result back through the
     * activity-result path and returns the next activity the screen starts, or null if it starts
     * none.
     */
    private Intent signIn(int resultCode, Intent data) {
        activity.findViewById(R.id.signUp).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, resultCode, data);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pageButtonsSwitchTextAndStartOpensShareAsNewTask() {
        assertEquals(0, page());
        activity.findViewById(R.id.swithto3).performClick();
        assertEquals(2, page());
        activity.findViewById(R.id.swithto2).performClick();
        assertEquals(1, page());
        activity.findViewById(R.id.start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void swipesTurnPagesAndStopAtTheEnds() {
        // Swiping right on the first page stays on page 0; three left swipes reach page 2 and stay
        // there, and one right swipe goes back a page.
        swipe(300);
        assertEquals(0, page());
        swipe(-300);
        assertEquals(1, page());
        swipe(-300);
        swipe(-300);
        assertEquals(2, page());
        swipe(300);
        assertEquals(1, page());
    }

    @Test
    public void signInStoresNameAndPhotoOrFails() throws Exception {
        // A cancelled result and an OK result with empty data both toast "auth failed!", start
        // nothing and store no name.
        assertNull(signIn(Activity.RESULT_CANCELED, null));
        assertEquals("auth failed!", ShadowToast.getTextOfLatestToast());
        assertNull(signIn(Activity.RESULT_OK, new Intent()));
        assertEquals("auth failed!", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getName());

        // Registers a 2x2 PNG at a content URI so the photo can be read through the content
        // resolver; the stored photo must then be non-empty.
        Uri photo = Uri.parse("content://photos/ann.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        Intent next = signIn(Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Ann")
                .putExtra(GoogleSignInAccount.EXTRA_PHOTO_URL, photo.toString()));
        assertEquals("auth success!", ShadowToast.getTextOfLatestToast());
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ann", prefs.getName());
        assertFalse(prefs.getPhoto().isEmpty());

        // A second sign-in without a photo replaces the name and stores an empty photo instead of
        // keeping the earlier one.
        signIn(Activity.RESULT_OK, new Intent().putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Bob"));
        assertEquals("Bob", prefs.getName());
        assertEquals("", prefs.getPhoto());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.signUp).getVisibility());
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.signUp).getVisibility());
    }
}
