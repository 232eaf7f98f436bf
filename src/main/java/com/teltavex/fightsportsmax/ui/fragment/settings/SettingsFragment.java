/*
 * Hosts the settings screens as tabs in a ViewPager. setTabs creates seven localized tabs, and
 * their count sizes both the pager adapter and its offscreen limit, so tabs must exist before the
 * adapter is built. Selecting index 2 launches WebBrowserActivity with session values in the query
 * string. onResume moves the pager off that index when the user comes back. changeLanguage
 * rebuilds the labels and selects index 4.
 */
package com.teltavex.fightsportsmax.ui.fragment.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;
import com.teltavex.fightsportsmax.ui.adapter.SettingsPagerAdapter;
import com.teltavex.fightsportsmax.ui.fragment.BaseFragment;
import com.teltavex.fightsportsmax.widget.CustomSettingsFontTabLayout;

public class SettingsFragment extends BaseFragment {
    /**
     * Held per instance. The two-argument newInstance sets it; otherwise, and when the fragment is
     * recreated, onAttach takes it from the host activity.
     */
    private SettingsGeneralFragment.LanguageChangeListener languageChangeListener;

    /**
     * Arguments key for the page index that onCreateView opens first.
     */
    public static final String DEFAULT_TAB = "default_tab";
    private ViewPager viewPager;
    CustomSettingsFontTabLayout tabLayout;


    /**
     * Both factories store the starting page under DEFAULT_TAB; this one also sets the listener
     * directly on the field.
     */
    public static SettingsFragment newInstance(SettingsGeneralFragment.LanguageChangeListener callback, int selectedTab) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.languageChangeListener = callback;
        Bundle args = new Bundle();
        args.putInt(DEFAULT_TAB, selectedTab);
        fragment.setArguments(args);
        return fragment;
    }

    public static SettingsFragment newInstance(int defaultTab) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putInt(DEFAULT_TAB, defaultTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is used only when no callback was passed, so one given to newInstance
        // takes precedence.
        if (languageChangeListener == null && context instanceof SettingsGeneralFragment.LanguageChangeListener) {
            languageChangeListener = (SettingsGeneralFragment.LanguageChangeListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_new, container, false);

        tabLayout = (CustomSettingsFontTabLayout) view.findViewById(R.id.settings_tabs);
        // Must run before the adapter is created, because getTabCount (seven after setTabs) sizes
        // the adapter and the offscreen limit.
        setTabs();
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        SettingsPagerAdapter adapter = new SettingsPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), getActivity(), languageChangeListener);
        viewPager.setAdapter(adapter);
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 2 is the third tab added in setTabs. Each value goes through
                // String.valueOf and then Uri.encode, so a null session value becomes the text
                // "null"; isExternal is always "T".
                if (i == 2) {
                    // Billing info tab opens the external settings page in the web browser
                    StringBuilder url = new StringBuilder(getString(R.string.WS_SETTING))
                            .append("authToken=" + Uri.encode(String.valueOf(UserSession.getAuthToken(getActivity()))))
                            .append("&clientId=" + Uri.encode(String.valueOf(UserSession.getClientId(getActivity()))))
                            .append("&consumerId=" + Uri.encode(String.valueOf(UserSession.getCoreConsumerId(getActivity()))))
                            .append("&deviceId=" + Uri.encode(String.valueOf(TemplateSession.getDeviceId(getActivity()))))
                            .append("&busId=" + Uri.encode(String.valueOf(TemplateSession.getBusinessId(getActivity()))))
                            .append("&isExternal=" + "T");
                    Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
                    // The browser activity reads the address from the "open_url" extra.
                    intent.putExtra("open_url", url.toString());
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // getArguments is dereferenced directly, so the fragment has to be created through one of
        // the newInstance factories.
        viewPager.setCurrentItem(getArguments().getInt(DEFAULT_TAB));


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the user returns from the browser, index 2 is still current; moving to 0 means
        // choosing that tab again changes the page and fires onPageSelected once more.
        if (viewPager.getCurrentItem() == 2) {
            viewPager.setCurrentItem(0);
        }
    }

    private void setTabs() {
        // Clearing first lets changeLanguage call this again without duplicating tabs; the add
        // order fixes the indices 2 and 4 used elsewhere.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.settings_tab_profile))));
        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.settings_tab_sub_plan))));
        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.settings_tab_bill_info))));
        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.settings_tab_bill_history))));
        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.settings_tab_general))));
        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.settings_tab_support))));
        // If the localized label equals the raw resource text, ignoring case, the plain
        // settings_tab_faq string is shown; otherwise the localized settings_tab_faq_dot label is
        // used.
        if (getString(R.string.settings_tab_faq_dot).equalsIgnoreCase(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.settings_tab_faq_dot)))) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.settings_tab_faq)));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.settings_tab_faq_dot))));
        }
    }

    public void changeLanguage() {
        setTabs();
        // Index 4 is the fifth tab added in setTabs, the general tab, and it is reselected after
        // the labels are rebuilt.
        tabLayout.getTabAt(4).select();
    }
}
