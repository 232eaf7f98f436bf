package com.teltavex.fightsportsmax.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;

/**
 * The settings screen's TabLayout: its tab texts use the app's light font. The font is loaded from
 * the assets once and shared; if it cannot be loaded, the default typeface is used.
 */
public class CustomSettingsFontTabLayout extends TabLayout {

    private static Typeface sTypeface;

    public CustomSettingsFontTabLayout(Context context) {
        super(context);
    }

    public CustomSettingsFontTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSettingsFontTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every addTab overload and setupWithViewPager end here. The tab's own text view gets the
     * font; a tab's custom view is left as it is.
     */
    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(tab.getPosition());
        int childCount = tabView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = tabView.getChildAt(i);
            if (child instanceof TextView && child != tab.getCustomView()) {
                ((TextView) child).setTypeface(getFont(getContext()));
            }
        }
    }

    private static Typeface getFont(Context context) {
        if (sTypeface == null) {
            try {
                sTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_oswald_light));
            } catch (Exception e) {
                e.printStackTrace();
                sTypeface = Typeface.DEFAULT;
            }
        }
        return sTypeface;
    }
}
