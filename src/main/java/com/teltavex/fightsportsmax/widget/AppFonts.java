package com.teltavex.fightsportsmax.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * The app's fonts, loaded from the assets once each and shared by the widgets; a font that
 * cannot be loaded falls back to the default typeface.
 */
final class AppFonts {

    private static final SparseArray<Typeface> fonts = new SparseArray<>();

    private AppFonts() {
    }

    /**
     * @param pathRes the string resource that holds the font's asset path
     */
    static synchronized Typeface get(Context context, int pathRes) {
        Typeface typeface = fonts.get(pathRes);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(pathRes));
            } catch (Exception e) {
                e.printStackTrace();
                typeface = Typeface.DEFAULT;
            }
            fonts.put(pathRes, typeface);
        }
        return typeface;
    }
}
