package com.teltavex.fightsportsmax.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;

/**
 * A TabLayout whose tab texts use the app's regular font (see AppFonts).
 */
public class CustomFontTabLayout extends TabLayout {

    public CustomFontTabLayout(Context context) {
        super(context);
    }

    public CustomFontTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
                ((TextView) child).setTypeface(AppFonts.get(getContext(), fontResource()));
            }
        }
    }

    /** The string resource that holds the tab font's asset path. */
    protected int fontResource() {
        return R.string.font_oswald_regular;
    }
}
