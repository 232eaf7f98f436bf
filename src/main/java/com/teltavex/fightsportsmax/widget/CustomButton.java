/*
 * Gives every button, whether built in code or inflated from a layout, the regular font from
 * AppFonts, while keeping any bold or italic style the layout set.
 */
package com.teltavex.fightsportsmax.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.teltavex.fightsportsmax.R;

/**
 * A Button in the app's regular font (see AppFonts).
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    /**
     * Keeps the style (bold, italic) that the layout gave.
     */
    private void applyFont(Context context) {
        // Read after super has applied the layout's attributes; it is null when no typeface was
        // set, and that maps to a normal style.
        Typeface current = getTypeface();
        setTypeface(AppFonts.get(context, R.string.font_oswald_regular), current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
