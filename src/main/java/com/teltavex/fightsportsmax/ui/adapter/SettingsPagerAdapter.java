/*
 * Supplies the settings screen's tabs to a ViewPager. getItem and getPageTitle use the same
 * position order, from 0 (profile) to 6 (FAQs), so each tab title matches its fragment. The
 * caller's tabCount alone sets how many pages exist. FragmentStatePagerAdapter may destroy and
 * recreate pages, so getItem builds a new fragment on each call and never caches one.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsBillingFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsBillingHistoryFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFAQsFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsGeneralFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsProfileFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsSubscriptionFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsSupportFragment;

public class SettingsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getItem and getPageTitle handle positions 0 to 6. With a larger count, positions from 7
     * upward get a null fragment and the default title.
     */
    private int tabCount;
    private Context context;
    /**
     * Passed only to the General tab, which takes language changes.
     */
    private SettingsGeneralFragment.LanguageChangeListener mListener;

    public SettingsPagerAdapter(FragmentManager fm, int tabCount, Context context, SettingsGeneralFragment.LanguageChangeListener langListener) {
        super(fm);
        this.tabCount = tabCount;
        this.context = context;
        this.mListener = langListener;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                SettingsProfileFragment fragment1 = new SettingsProfileFragment();
                Log.d("TABB", "tab 1 activated in pager");
                return fragment1;


            case 1:
                return new SettingsSubscriptionFragment();


            case 2:
                return new SettingsBillingFragment();

            case 3:
                return new SettingsBillingHistoryFragment();


            case 4:
                // Only this tab receives the listener, through the newInstance factory, so a
                // recreated General fragment is built the same way.
                return SettingsGeneralFragment.newInstance(mListener);


            case 5:
                return new SettingsSupportFragment();


            case 6:
                return new SettingsFAQsFragment();


            default:
                return null;
        }
    }

    @Override
    public int getCount() {

        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // Each title is looked up by its string resource and passed through LanguageParser
                // to get the label for the current app language.
                return LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.settings_tab_profile));
            case 1:
                return LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.settings_tab_sub_plan));
            case 2:
                return LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.settings_tab_bill_info));
            case 3:
                return LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.settings_tab_bill_history));
            case 4:
                return LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.settings_tab_general));
            case 5:
                return LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.settings_tab_support));
            case 6:
                return LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.settings_tab_faq));

        }
        // Reached only for positions outside 0 to 6. PagerAdapter's default returns null there.
        return super.getPageTitle(position);
    }
}
