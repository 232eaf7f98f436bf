/*
 * Applies the regular font from AppFonts in each of the three constructors, so text built in code
 * and text inflated from layouts look alike.
 */
package com.teltavex.fightsportsmax.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;

/**
 * A TextView in the app's regular font (see AppFonts).
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    /**
     * Keeps the style (bold, italic) that the layout gave.
     */
    private void applyFont(Context context) {
        // Taken once super has read the layout's attributes; with no typeface set it is null and
        // the style falls back to normal.
        Typeface current = getTypeface();
        setTypeface(AppFonts.get(context, R.string.font_oswald_regular), current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
