/*
 * Loads five weights of the Roboto font from the app's assets once, at construction, and sets one
 * of them on a text or edit view chosen by an int constant. Any other value falls back to the
 * regular weight, so 0 or 7 gives Regular.
 */
package com.bit.mine.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

/**
 * This is the Typeface Controller
 * <p/>
 * This class loads the Roboto fonts from the assets and applies them to text views.
 */
public class TypefaceController {

    /**
     * Kept for the controller's lifetime so each setTypeface call reuses a loaded font instead of
     * reading the asset again.
     */
    private Typeface typefaceBold;
    private Typeface typefaceLight;
    private Typeface typefaceMedium;
    private Typeface typefaceRegular;
    private Typeface typefaceThin;

    /**
     * Selector values for setTypeface; values outside 1 to 5 are not rejected but mapped to
     * Regular.
     */
    public static final int BOLD = 1;
    public static final int LIGHT = 2;
    public static final int MEDIUM = 3;
    public static final int REGULAR = 4;
    public static final int THIN = 5;

    public TypefaceController(Context context) {
        typefaceBold = Typeface.createFromAsset(context.getAssets(),  "fonts/Roboto-Bold.ttf");
        typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        typefaceThin = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
    }

    /**
     * Picks the same font as the TextView overload; for example MEDIUM (3) fails the BOLD and
     * LIGHT tests and matches the third branch.
     */
    public void setTypeface(EditText view, int typeface) {
        view.setTypeface(typeface == BOLD ? typefaceBold : typeface == LIGHT ?
                typefaceLight : typeface == MEDIUM ? typefaceMedium : typeface == REGULAR ?
                typefaceRegular : typeface == THIN ? typefaceThin : typefaceRegular);
    }

    public void setTypeface(TextView view, int typeface) {
        view.setTypeface(typeface == BOLD ? typefaceBold : typeface == LIGHT ?
                typefaceLight : typeface == MEDIUM ? typefaceMedium : typeface == REGULAR ?
                typefaceRegular : typeface == THIN ? typefaceThin : typefaceRegular);
    }

}
