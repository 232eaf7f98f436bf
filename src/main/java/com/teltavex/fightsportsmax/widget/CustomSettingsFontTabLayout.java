/*
 * Changes only the font resource. CustomFontTabLayout.addTab calls fontResource for each tab
 * added, so this override gives the settings tabs the light font, while the constructors just pass
 * through.
 */
package com.teltavex.fightsportsmax.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.teltavex.fightsportsmax.R;

/**
 * The settings screen's TabLayout: its tab texts use the app's light font.
 */
public class CustomSettingsFontTabLayout extends CustomFontTabLayout {

    public CustomSettingsFontTabLayout(Context context) {
        super(context);
    }

    public CustomSettingsFontTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSettingsFontTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int fontResource() {
        return R.string.font_oswald_light;
    }
}
