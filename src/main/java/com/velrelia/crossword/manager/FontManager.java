/*
 * Holds one app-wide typeface loaded from a bundled asset file.
 */
package com.velrelia.crossword.manager;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    /**
     * Stays null until loadTypeface has run.
     */
    public static Typeface typeface;

    public static void loadTypeface(Context context) {

        typeface = Typeface.createFromAsset(context.getAssets(), "PoiretOne-Regular.ttf");
    }
}
