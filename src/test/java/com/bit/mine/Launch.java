/*
 * Drives the launcher activity under Robolectric, then polls for the next activity it starts,
 * builds that one too, and prints each screen's visible text, marking fields and clickable labels.
 * show prints an activity's window and then the latest dialog if it is still showing; print walks
 * the view tree depth first.
 */
package com.bit.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bit.mine.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (MyApplication, the launcher SplashActivity, then after its
 * 2 s the screen it opens) and prints what each screen shows. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        show(screen);
        // Fifty passes of 100 ms real sleep plus draining the main looper let the activity's
        // delayed post fire; if nothing starts, the loop ends quietly after about five seconds.
        for (int waited = 0; waited < 50; waited++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                System.out.println("-> opens " + next.getComponent().getShortClassName());
                // The next screen is built from the started intent itself, so it receives the same
                // extras it would on a device.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                show(screen);
                break;
            }
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // Only the most recently created dialog is checked, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            // A label counts as a button when it or its direct parent is clickable, as with text
            // inside a clickable layout; an EditText prints as a field either way.
            boolean button = view.isClickable() || ((View) view.getParent()).isClickable();
            System.out.println(view instanceof EditText ? "  [field: " + text + "]"
                    : button ? "  [" + text + "]" : "  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
