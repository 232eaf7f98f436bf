package com.teltavex.fightsportsmax.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.teltavex.fightsportsmax.R;

/**
 * An EditText in the app's light font, as the search field uses. The font is loaded from the
 * assets once and shared by every instance; if it cannot be loaded, the default typeface is used.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    /**
     * Keeps the style (bold, italic) that the layout gave.
     */
    private void applyFont(Context context) {
        Typeface current = getTypeface();
        setTypeface(AppFonts.get(context, R.string.font_oswald_light), current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
