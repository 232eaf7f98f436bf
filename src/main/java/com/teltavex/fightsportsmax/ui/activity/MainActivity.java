/*
 * Runs the app's main screen: a toolbar with logo, search and live buttons, a left menu drawer, a
 * right news-and-tweets drawer, a bottom navigation bar and one fragment container into which each
 * destination is added, mostly on the back stack. onCreate wires the views and starts two
 * requests: one stores the linear channel response for later playback, the other loads the RSS
 * feed, and its completion in turn fetches reminders and arms alarms. A launch from a notification
 * first authenticates and then acts on the broadcast result. On resume, non-admin users go through
 * a chain of permission, provider, fix and reverse geography whose result lands in
 * AddressResultReceiver and sets AppUtils.countryCode. Several fields are public static, so each
 * newly created instance overwrites what the previous one stored.
 */
package com.teltavex.fightsportsmax.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.base.FightTVApplication;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.interfaces.ReminderResetListener;
import com.teltavex.fightsportsmax.model.authenticate.LinearChannel;
import com.teltavex.fightsportsmax.model.events.LiveEventModel;
import com.teltavex.fightsportsmax.model.guide.Reminder;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowsData;
import com.teltavex.fightsportsmax.model.rss.RssMainModel;
import com.teltavex.fightsportsmax.parser.GuideParser;
import com.teltavex.fightsportsmax.parser.HomeParser;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.ServiceSession;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.adapter.HamburgerMenuAdapter;
import com.teltavex.fightsportsmax.ui.adapter.NewsFeedAdapter;
import com.teltavex.fightsportsmax.ui.fragment.GuideFragment;
import com.teltavex.fightsportsmax.ui.fragment.HomeFragment;
import com.teltavex.fightsportsmax.ui.fragment.LanguageSelectionFragment;
import com.teltavex.fightsportsmax.ui.fragment.LiveEventDetailFragment;
import com.teltavex.fightsportsmax.ui.fragment.LiveEventsFragment;
import com.teltavex.fightsportsmax.ui.fragment.NewsFeedFragment;
import com.teltavex.fightsportsmax.ui.fragment.OnDemandMainFragment;
import com.teltavex.fightsportsmax.ui.fragment.OnDemandSynopsisBaseFragment;
import com.teltavex.fightsportsmax.ui.fragment.OnDemandViewAllFragment;
import com.teltavex.fightsportsmax.ui.fragment.SearchFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsGeneralFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;
import com.teltavex.fightsportsmax.widget.CustomTextView;
import com.teltavex.fightsportsmax.widget.CustomTypefaceSpan;
import com.teltavex.fightsportsmax.widget.SimpleDividerItemDecoration;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.UserTimeline;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the fragments' callback interfaces so they can ask the activity to swap the
 * container's content, refresh labels after a language change and re-arm alarms after the reminder
 * list changes.
 */
public class MainActivity extends AppCompatActivity implements
        View.OnClickListener, OnDemandMainFragment.OnDemandViewAllListener,
        OnDemandViewAllFragment.OnDemandViewAllGridListener, LanguageSelectionFragment.LanguageSelectionListener, SettingsGeneralFragment.LanguageChangeListener, ReminderResetListener {

    private static final String TAG = "MainActivity";
    /**
     * Window in milliseconds for the double-back exit in onBackPressed; a second press 1500 ms
     * after the first exits, one 2500 ms after it only shows the toast again.
     */
    private static final int TIME_DELAY = 2000;
    /*Navigation Drawer Variables*/
    private static long back_pressed;
    /**
     * Static because the static setSearchClose toggles them; they point at the views found by the
     * most recent init call.
     */
    public static ImageView imgSearch, img_search_menu_close;
    private FragmentManager fragmentManager;
    private TextView tvLogout, textViewMainVersionName, textViewMainCountry;
    private TextView tvNavUserName, tvNavUserEmail;
    private RecyclerView hamburgerRecyclerView;
    private DrawerLayout mDrawerLayout;
    private HamburgerMenuAdapter hamburgerMenuAdapter;
    /*RSS Feed variables*/
    private List<RssMainModel> rssFeedList;
    private RecyclerView newsFeed_recycler_view;
    private TextView tvNewsFeedTitle, tvTweetsTitle;
    private ProgressBar progressBarNews;

    private BroadcastReceiver receiver;
    /**
     * Both are read from the notification intent in onCreate and used later inside the
     * authentication receiver, once the broadcast arrives.
     */
    private int notificationType;
    private String showId;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * askedPermission.
     */
    private final int LOCATION_PERMISSION_REQUEST_CODE = 200;
    /**
     * added to check weather location dialog shown already or not
     */
    private boolean locationDialogShown = false;
    /**
     * Keeps onResume from stacking a new explanation dialog on every resume; it is reset only when
     * onRequestPermissionsResult gets a non-empty result.
     */
    private boolean locationPermissionDialogShown = false;
    protected ActionBarDrawerToggle mDrawerToggle;
    public static AQuery mAQuery;
    private BottomNavigationView bottomNavigationView;
    private TextView tvLiveEvent;
    private MenuItem nav_home, nav_onDemand, nav_liveEvents, nav_guide, nav_settings;
    /**
     * Shared between the notification path in onCreate, the authentication receiver and the
     * reminder callbacks, so any of them may dismiss a dialog another one showed.
     */
    public static CustomProgressDialog progressDialog;
    public static String seriesName = "Fight Sports";
    /**
     * Cleared and refilled by getRemindedShows and read by setAlarms; being static, its contents
     * outlive a single activity instance.
     */
    public static List<Reminder> reminderList = new ArrayList<Reminder>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The same boolean resource also decides whether the live-channel text is shown in init;
        // the orientation is locked to one axis while still following the sensor within it.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        setContentView(R.layout.activity_main);

        // Admin users take the country from the stored geo location here and again in onResume,
        // and never enter the GPS chain.
        if (UserSession.isAdmin(this)) {
            AppUtils.countryCode = UserSession.getGeoLocation(this);
        }

        // Must exist before any location callback runs, since getDeviceGeography receives this
        // receiver; with a null handler, results are delivered on whatever thread sends them
        // instead of being posted to the main thread.
        addressReceiver = new AddressResultReceiver(null);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            // Home-as-up with the menu icon makes the toolbar button report android.R.id.home,
            // which onOptionsItemSelected turns into opening or closing the left drawer.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.custom_toolbar_layout, null);
            ImageView mTitleTextView = (ImageView) mCustomView
                    .findViewById(R.id.imgLogo);
            // Tapping the logo returns to home and keeps the three selection states aligned: the
            // container, drawer row 0 and the home tab of the bottom bar.
            mTitleTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHomeFragment();
                    hamburgerMenuAdapter.setItemViewSelected(0);
                    bottomNavigationView.getMenu().findItem(R.id.action_home).setChecked(true);
                }
            });
            actionBar.setCustomView(mCustomView);
            actionBar.setDisplayShowCustomEnabled(true);
            // The custom view only has the Toolbar as parent after setCustomView has attached it,
            // so this must stay below that call.
            Toolbar parent = (Toolbar) mCustomView.getParent();
            // Removing the default content insets, together with the MATCH_PARENT params below,
            // lets the custom layout use the whole toolbar width.
            parent.setContentInsetsAbsolute(0, 0);
            ViewGroup.LayoutParams lp = getSupportActionBar().getCustomView().getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getSupportActionBar().getCustomView().setLayoutParams(lp);

        }


        // The drawer has to be set up before init, because init calls
        // hamburgerMenuAdapter.setItemViewSelected(0) and the adapter is created inside
        // initNavigationDrawer.
        initNavigationDrawer();
        init();
        mAQuery = new AQuery(this);

        // Both requests start on every create; the stored channel response is what
        // callPlayerActivity later reads, and the feed request chains into loading reminders.
        getLinearChannels();
        getNewsFeeds();

        // The extra key is spelled exactly as the sender must spell it; a missing extra counts as
        // an ordinary launch.
        boolean isNotificationCall = getIntent().getBooleanExtra("noitifiCation", false);
        if(isNotificationCall){
            // Offline, only an error dialog appears and no fragment is added, since the
            // HomeFragment branch below is an else-if.
            if(DomainUtils.isNetworkConnected(this)){

                // A missing type defaults to the show type; any other value is treated as a live
                // event whose id is the show id extra.
                notificationType = getIntent().getIntExtra("notification_type", Constants.NOTIFICATION_TYPE_SHOW);
                showId = getIntent().getStringExtra("notification_show_id");
                // The receiver is registered before the authentication call starts, so the result
                // broadcast cannot arrive while no receiver is listening.
                setAuthenticateReceiver();
                // The dialog is stored in the static field so the receiver can dismiss it whatever
                // the outcome.
                progressDialog = CustomProgressDialog.show(this, LanguageParser.getLanguageSpecificLabel(this,getString(R.string.loading)), true, false);
                NetworkAuthCalls.tryBasicAuthenticate(MainActivity.this);

            }else{
                AppUtils.showAppCompactAlertDialog(MainActivity.this, LanguageParser.getLanguageSpecificLabel(this,getString(R.string.str_internet_connection_error)));
            }



        }else if (savedInstanceState == null) {
            // Only on a fresh create; after recreation the fragment manager restores the container
            // itself. The home fragment is added without a back stack entry, so an empty back
            // stack means home is showing, which onBackPressed relies on.
            getSupportFragmentManager().beginTransaction().add(R.id.container, HomeFragment.newInstance(), HomeFragment.class.getSimpleName()).commit();
        }

        // Labels are replaced only when a non-empty language JSON has been stored; otherwise the
        // resource strings set during setup stay.
        if(UserSession.getLanguageLabelsJSON(this)!=null && !UserSession.getLanguageLabelsJSON(this).equalsIgnoreCase(""))
        {
            changeTheLabelsAccToLanguage();
        }




    }

    /**
     * Registers the receiver for the basic authentication result started from a notification
     */
    private void setAuthenticateReceiver() {
        try {
            // Dismisses the progress dialog first for either action, then branches on which
            // broadcast arrived.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (intent.getAction().equals("com.teltavex.fightsportsmax.app.android.action.broadcast")) {
                        // A successful authentication opens the requested content; a failed one
                        // shows the internal server error alert and leaves the screen as it is.
                        if (intent.getBooleanExtra("authStatus", false)) {
                            // For the show type the live channel player starts and showId is not
                            // used; any other type opens the live event detail for showId.
                            if (notificationType == Constants.NOTIFICATION_TYPE_SHOW) {
                                callPlayerActivity();
                            } else {
                                setLiveEventsDetailFragment(showId);
                            }
                        } else {
                            LoginParser.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_internal_server_error)));
                        }
                    } else if (intent.getAction().equals("com.teltavex.fightsportsmax.app.android.action.broadcast.error")) {
                        // The error broadcast's OK button uses okListener, which finishes the
                        // activity.
                        AppUtils.showAppCompactAlertDialog(MainActivity.this, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_internal_server_error)), LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.ok_txt)), okListener, null, null);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.teltavex.fightsportsmax.app.android.action.broadcast");
            intentFilter.addAction("com.teltavex.fightsportsmax.app.android.action.broadcast.error");
            // Registration happens only here, during onCreate, while onStop unregisters it; after
            // a stop and restart the receiver is not listening.
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Described Location permission dialog listener
     */
    private DialogInterface.OnClickListener locationPermissionAskListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // askedPermission returns true when it has issued a permission request, and the flow
            // then continues in onRequestPermissionsResult; false means both permissions are
            // already granted, so the provider check can run at once.
            if (!askedPermission()) {
                checkLocationON();
            }
        }
    };
    /**
     * Described Location ON OFF dialog listener
     */
    private DialogInterface.OnClickListener locationONListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Opens the system location settings; clearing the flag lets the next onResume ask
            // again if the provider is still off.
            Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(callGPSSettingIntent);
            // As location service enabled by user again show no needed to check again
            locationDialogShown = false;
            dialog.dismiss();
        }
    };
    /**
     * The No button also clears the flag, so the turn-on dialog returns on the next resume while
     * GPS stays disabled.
     */
    private DialogInterface.OnClickListener locationONcancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            locationDialogShown = false;
            dialog.dismiss();
        }
    };
    /**
     * After Check app Enablement we are checking for GPS location
     */
    private LocationManager locationManager;
    /**
     * Called when the location has changed
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            // The first non-null fix marks the location as found by GPS, reverse-geocodes it
            // through addressReceiver and stops updates, so one fix is enough for each
            // registration.
            if (location != null) {
                AppUtils.locationGotFromGPS = true;
                AppUtils.getDeviceGeography(MainActivity.this, addressReceiver, location);
                // stopLocationListener also sets locationManager to null, so a later check must
                // fetch the manager again.
                stopLocationListener(this);
            } else {
                Log.d("onLocationChanged", "location is null");
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };


    /**
     * Receives the outcome of AppUtils.getDeviceGeography and turns it into AppUtils.countryCode,
     * a stored country id, or a dialog or toast.
     */
    private class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // The stored geo location is the default; any result code other than
            // ADDRESS_RESULT_CODE leaves it as the country code and does nothing more.
            AppUtils.countryCode = UserSession.getGeoLocation(MainActivity.this);
            if (resultCode == Constants.ADDRESS_RESULT_CODE) {
                AppUtils.countryCode = resultData.getString("country_code");
                // An empty or missing country code only shows a toast and returns, leaving the
                // stored geo location unchanged.
                if (AppUtils.countryCode == null || AppUtils.countryCode.isEmpty()) {
                    Toast.makeText(MainActivity.this, LanguageParser.getLanguageSpecificLabel(MainActivity.this,getString(R.string.str_unable_to_detect_location)), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The detected code is mapped through InitParser to an ISO code, and the
                    // matching country id is saved as the new geo location.
                    AppUtils.countryCode = InitParser.getCountryISOCode(MainActivity.this, AppUtils.countryCode);
                    UserSession.saveGeoLocation(MainActivity.this, InitParser.getCountryId(MainActivity.this, AppUtils.countryCode));
                }

                // An empty ISO code after mapping marks the country as missing from the server
                // list; for example, a detected code that InitParser maps to an empty string sets
                // this flag false.
                if (AppUtils.countryCode.isEmpty()) {
                    AppUtils.countryIsInServerList = false;
                }

                if (DomainUtils.isNetworkConnected(MainActivity.this)) {

                    // Online with an empty code, a country missing from the server list gets the
                    // dialog whose OK logs out and closes the app, while one in the list only gets
                    // the toast.
                    if (AppUtils.countryCode == null || AppUtils.countryCode.isEmpty()) {
                        if (!AppUtils.countryIsInServerList) {
                            showLocationAlertDialog(MainActivity.this, getString(R.string.str_app_not_contain_data_for_country));
                        } else {
                            Toast.makeText(MainActivity.this, LanguageParser.getLanguageSpecificLabel(MainActivity.this,getString(R.string.str_unable_to_detect_location)), Toast.LENGTH_SHORT).show();
                        }
                    }


                } else {
                    AppUtils.showAppCompactAlertDialog(MainActivity.this, LanguageParser.getLanguageSpecificLabel(MainActivity.this,getString(R.string.str_internet_connection_error)));
                }
            }
        }
    }


    private AddressResultReceiver addressReceiver;


    @Override
    public void onReminderListUpdated() {
        // With argument 0 every future reminder is armed as a live-event alarm, unlike the load in
        // getRemindedShows, which passes 1.
        setAlarms(0);
    }

    private DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Used by the broadcast error dialog, so its OK button closes this screen.
            finish();
        }
    };
    /**
     * For Navigation activity switch case on position click
     */
    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter position of the tapped row view chooses the action below.
            int position = hamburgerRecyclerView.getChildAdapterPosition(v);
            // Rows 6 and 7 stop taking clicks after one tap, so further taps on them are ignored
            // until the drawer reopens and the adapter rebinds them.
            if (position == 6 || position == 7) {
                v.setClickable(false);
            }
            // RecyclerView reports -1 for a view that is no longer bound to a position, and
            // nothing happens then.
            if (position == -1 || position <= -1) {
                return;
            }
            // Any drawer choice leaves search mode, showing the search icon instead of the close
            // icon.
            setSearchClose(false);
            switch (position) {
                case 0:
                    mDrawerLayout.closeDrawers();
                    hamburgerMenuAdapter.setItemViewSelected(position);
                    setHomeFragment();
                    bottomNavigationView.getMenu().findItem(R.id.action_home).setChecked(true);
                    break;

                // Row 1 starts the live player without changing the highlighted row or bottom tab.
                case 1:
                    mDrawerLayout.closeDrawers();
                    callPlayerActivity();
                    break;
                case 2:
                    mDrawerLayout.closeDrawers();
                    hamburgerMenuAdapter.setItemViewSelected(position);
                    setLiveEventsFragment();
                    bottomNavigationView.getMenu().findItem(R.id.action_live_events).setChecked(true);
                    break;
                case 3:
                    mDrawerLayout.closeDrawers();
                    hamburgerMenuAdapter.setItemViewSelected(position);
                    setOnDemandFragment();
                    bottomNavigationView.getMenu().findItem(R.id.action_on_demand).setChecked(true);
                    break;
                // Row 4 opens the guide but leaves the bottom bar selection as it was.
                case 4:
                    mDrawerLayout.closeDrawers();
                    hamburgerMenuAdapter.setItemViewSelected(position);
                    setGuideFragment();
                    break;
                case 5:
                    // When search is showing it is popped first, with the keyboard hidden through
                    // the search fragment's static field, before the news feed is shown.
                    if (isSearchFragmentVisible()) {
                        AppUtils.hideSoftKeypad(MainActivity.this, SearchFragment.edt_search);
                        getSupportFragmentManager().popBackStack();
                    }
                    mDrawerLayout.closeDrawers();
                    hamburgerMenuAdapter.setItemViewSelected(position);
                    bottomNavigationView.getMenu().findItem(R.id.action_settings).setChecked(true);
                    setNewsFeedFragment();
                    break;
                // Row 6 opens settings on page 5 and row 8 on page 0; both go through
                // setSettingsFragmentNew, which first removes the top back stack entry.
                case 6:
                    mDrawerLayout.closeDrawers();
                    hamburgerMenuAdapter.setItemViewSelected(position);
                    bottomNavigationView.getMenu().findItem(R.id.action_settings).setChecked(true);
                    setSettingsFragmentNew(5);
                    break;
                // Row 7 hands off to another installed app, or to its store listing, without
                // changing the selection.
                case 7:
                    mDrawerLayout.closeDrawers();
                    callComlinkApp();
                    break;
                case 8:
                    mDrawerLayout.closeDrawers();
                    hamburgerMenuAdapter.setItemViewSelected(position);
                    setSettingsFragmentNew(0);
                    break;

            }
        }
    };
    /**
     * Returns true after requesting whichever of the two location permissions are still missing,
     * and false when none are.
     */
    private boolean askedPermission() {
        String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        List<String> listPermissionNeeded = AppUtils.checkForPermissions(this, PERMISSIONS);
        // Only the missing permissions are requested; with fine missing and coarse granted the
        // array holds one entry, which is what onRequestPermissionsResult then reads at index 0.
        if (listPermissionNeeded.size() > 0) {
            String[] requestNeededPermissions = new String[listPermissionNeeded.size()];
            for (int i = 0; i < listPermissionNeeded.size(); i++) {
                requestNeededPermissions[i] = listPermissionNeeded.get(i);
            }
            AppUtils.requestPermission(this, requestNeededPermissions, LOCATION_PERMISSION_REQUEST_CODE);
            return true;
        }
        return false;
    }
    /**
     * Finds the toolbar buttons and bottom bar, applies the menu font and connects tab choices to
     * the same navigation methods the drawer uses.
     */
    private void init() {

        fragmentManager = getSupportFragmentManager();

        ImageView imgCall, imgLiveEvents;
        imgCall = (ImageView) findViewById(R.id.imgCall);
        imgSearch = (ImageView) findViewById(R.id.imgSearch);
        img_search_menu_close = (ImageView) findViewById(R.id.img_search_menu_close);
        imgLiveEvents = (ImageView) findViewById(R.id.imgLiveEvents);
        tvLiveEvent = (CustomTextView) findViewById(R.id.tvLiveEvent);
        // The live-channel text is hidden on layouts flagged portrait_only, and its button and the
        // icon both start the live player.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            tvLiveEvent.setVisibility(View.GONE);
        } else {
            tvLiveEvent.setVisibility(View.VISIBLE);
        }

        tvLiveEvent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callPlayerActivity();
            }
        });
        imgLiveEvents.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callPlayerActivity();
            }
        });

        // These three buttons share the activity's onClick dispatcher.
        imgSearch.setOnClickListener(this);
        imgCall.setOnClickListener(this);
        img_search_menu_close.setOnClickListener(this);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // Shift mode is switched off before the titles are styled, so every item keeps a visible
        // label.
        disableShiftMode(bottomNavigationView);
        Menu menuNav = bottomNavigationView.getMenu();
        nav_home = menuNav.findItem(R.id.action_home);
        nav_onDemand = menuNav.findItem(R.id.action_on_demand);
        nav_liveEvents = menuNav.findItem(R.id.action_live_events);
        nav_guide = menuNav.findItem(R.id.action_gudie);
        nav_settings = menuNav.findItem(R.id.action_settings);
        applyFontToMenuItem(nav_home);
        applyFontToMenuItem(nav_onDemand);
        applyFontToMenuItem(nav_liveEvents);
        applyFontToMenuItem(nav_guide);
        applyFontToMenuItem(nav_settings);
        // Needs the adapter from initNavigationDrawer, which onCreate runs before init.
        hamburgerMenuAdapter.setItemViewSelected(0);
        // Each tab also highlights a drawer row; the action_gudie tab highlights row 1 and starts
        // the live player, and the action_settings tab highlights row 5 and opens the news feed,
        // matching the labels set in changeTheLabelsAccToLanguage.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                setSearchClose(false);
                switch (item.getItemId()) {
                    case R.id.action_home:
                        hamburgerMenuAdapter.setItemViewSelected(0);
                        setHomeFragment();
                        break;
                    case R.id.action_on_demand:
                        hamburgerMenuAdapter.setItemViewSelected(3);
                        setOnDemandFragment();
                        break;
                    case R.id.action_live_events:
                        hamburgerMenuAdapter.setItemViewSelected(2);
                        setLiveEventsFragment();
                        break;
                    case R.id.action_gudie:
                        hamburgerMenuAdapter.setItemViewSelected(1);
                        callPlayerActivity();
                        break;
                    case R.id.action_settings:
                        hamburgerMenuAdapter.setItemViewSelected(5);
                        setNewsFeedFragment();
                        break;
                }
                // Returning true lets the bar mark the tapped tab as selected for every id.
                return true;
            }
        });
    }
    private void applyFontToMenuItem(MenuItem mi) {
        // The typeface is loaded from assets on every call, once for each of the five tabs.
        Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font_oswald_regular));
        if (mi.getTitle() != null) {
            SpannableString mNewTitle = new SpannableString(mi.getTitle());
            // The span covers the whole title, from index 0 to its length; a null title is left
            // untouched.
            mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mi.setTitle(mNewTitle);
        }
    }
    /**
     * Reaches the private mShiftingMode field of the support library's menu view by reflection; if
     * that field is missing or cannot be set, the exceptions are swallowed and the bar keeps its
     * default behaviour.
     */
    @SuppressLint ("RestrictedApi")
    @TargetApi (Build.VERSION_CODES.KITKAT)
    private void disableShiftMode(BottomNavigationView navigationView) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Only the Field object's access flag is reset; the value written above stays in the
            // menu view.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setPadding(0, 0, 0, 0);
                // Setting each item's checked state again makes every item view redraw under the
                // new mode.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }
    }
    /**
     * The fragment is added on top of whatever the container holds, not swapped in, so back
     * reveals the previous screen again.
     */
    public void setOnDemandFragment() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.beginTransaction().add(R.id.container, OnDemandMainFragment.newInstance(), OnDemandMainFragment.class.getSimpleName()).addToBackStack(OnDemandMainFragment.class.getSimpleName()).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.container, OnDemandMainFragment.newInstance(), OnDemandMainFragment.class.getSimpleName()).addToBackStack(OnDemandMainFragment.class.getSimpleName()).commit();
        }
    }
    private void setGuideFragment() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Adds the guide on the back stack and then logs a CLICK_EPG activity through
            // NetworkAuthCalls.activityLogger with every field blank.
            fragmentManager.beginTransaction().add(R.id.container, GuideFragment.newInstance(), GuideFragment.class.getSimpleName()).addToBackStack(GuideFragment.class.getSimpleName()).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.container, GuideFragment.newInstance(), GuideFragment.class.getSimpleName()).addToBackStack(GuideFragment.class.getSimpleName()).commit();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelid", "");
        params.put("showid", "");
        params.put("episodeid", "");
        params.put("airingdate", "");
        params.put("mediaurl", "");
        params.put("mediaimage", "");
        params.put("mediatitle", "");
        params.put("eventid", "");
        params.put("mediaurldash", "");
        params.put("episodeid", "");
        params.put("description", "");
        params.put("showname", "");
        params.put("episodename", "");
        params.put("eventname", "");
        NetworkAuthCalls.activityLogger(MainActivity.this, "CLICK_EPG",params);
    }
    private void setSearchFragment() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.beginTransaction().add(R.id.container, SearchFragment.newInstance(), SearchFragment.class.getSimpleName()).addToBackStack(SearchFragment.class.getSimpleName()).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.container, SearchFragment.newInstance(), SearchFragment.class.getSimpleName()).addToBackStack(SearchFragment.class.getSimpleName()).commit();
        }
    }
    /**
     * The live events fragment receives the activity itself at creation.
     */
    public void setLiveEventsFragment() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.beginTransaction().add(R.id.container, LiveEventsFragment.newInstance(this), LiveEventsFragment.class.getSimpleName()).addToBackStack(LiveEventsFragment.class.getSimpleName()).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.container, LiveEventsFragment.newInstance(this), LiveEventsFragment.class.getSimpleName()).addToBackStack(LiveEventsFragment.class.getSimpleName()).commit();
        }
    }
    /**
     * The event id reaches LiveEventDetailFragment as the "eventId" argument; the notification
     * flow calls this with the show id from the intent.
     */
    public void setLiveEventsDetailFragment(String eventId) {
        LiveEventDetailFragment liveEventDetailFragment = LiveEventDetailFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("eventId", eventId);
        liveEventDetailFragment.setArguments(bundle);
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.beginTransaction().add(R.id.container, liveEventDetailFragment, LiveEventDetailFragment.class.getSimpleName()).addToBackStack(LiveEventsFragment.class.getSimpleName()).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.container, liveEventDetailFragment, LiveEventDetailFragment.class.getSimpleName()).addToBackStack(LiveEventsFragment.class.getSimpleName()).commit();
        }
    }
    /**
     * The synopsis is pushed under the back stack name "MainActivity", the same name the view-all
     * callbacks use.
     */
    public void setOnDemandSynopsisFragment(ShowsData showsData) {
        OnDemandSynopsisBaseFragment fragment = OnDemandSynopsisBaseFragment.newInstance(showsData);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, OnDemandSynopsisBaseFragment.class.getSimpleName()).addToBackStack("MainActivity").commit();
    }
    /**
     * Method to initialized  navigation drawer
     */
    private void initNavigationDrawer() {
        /*For Hamburger icon initializing NavigationDrawer variables*/
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        NavigationView navigationViewNewsTweets = (NavigationView) findViewById(R.id.navigation_view_newstweets);
        // Locked closed, the drawers do not open by swiping; openDrawer calls from the toolbar
        // home button still work.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        // The left drawer takes half the screen width; a 1080 px wide screen gives a 540 px
        // drawer.
        layoutParams.width = width / 2;
        navigationView.setLayoutParams(layoutParams);
        setupActionBarDrawerToogle();
        setupDrawerContent(navigationView);
        // The news-and-tweets navigation view and its tweet list are looked up with null checks,
        // since a layout may leave them out.
        if (navigationViewNewsTweets != null) {
            setupDrawerContent(navigationViewNewsTweets);
        }
        View viewClose = findViewById(R.id.viewClose);
        tvLogout = (TextView) findViewById(R.id.tvLogout);
        textViewMainCountry = (TextView) findViewById(R.id.textViewMainCountry);
        tvNavUserName = (TextView) findViewById(R.id.tvNavUserName);
        tvNavUserEmail = (TextView) findViewById(R.id.tvNavUserEmail);
        textViewMainVersionName = (TextView) findViewById(R.id.textViewMainVersionName);
        // The version line is the localized version label followed by a fixed number.
        textViewMainVersionName.setText(getString(R.string.version) + " 5.1");
        // The country name shown comes from the stored session, not from the location chain.
        textViewMainCountry.setText(UserSession.getCountryName(MainActivity.this));
        tvLogout.setText(getString(R.string.logout));
        if (getResources().getBoolean(R.bool.portrait_only)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tvLogout.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
            } else {
                tvLogout.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
            }
        } else {
            tvLogout.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
        }
        tvLogout.setOnClickListener(MainActivity.this);
        viewClose.setOnClickListener(MainActivity.this);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            // Each drawer row's click goes to mOnClickListener, which reads the position from this
            // RecyclerView.
            hamburgerMenuAdapter = new HamburgerMenuAdapter(this, getResources().getStringArray(R.array.HamburgerMenuOptionsList), mOnClickListener);
        } else {
            hamburgerMenuAdapter = new HamburgerMenuAdapter(this, getResources().getStringArray(R.array.HamburgerMenuOptionsList), mOnClickListener);
        }
        hamburgerRecyclerView = (RecyclerView) findViewById(R.id.hamburger_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.this);
        hamburgerRecyclerView.setLayoutManager(mLayoutManager);
        hamburgerRecyclerView.setAdapter(hamburgerMenuAdapter);
        tvNewsFeedTitle = (TextView) findViewById(R.id.tvNewsFeedTitle);
        tvTweetsTitle = (TextView) findViewById(R.id.tvTweetsTitle);
        progressBarNews = (ProgressBar) findViewById(R.id.progressBarNews);
        // Titles start from the language labels, and changeTheLabelsAccToLanguage sets them again
        // when a language JSON is stored.
        tvNewsFeedTitle.setText(LanguageParser.getLanguageSpecificLabel(this,getString(R.string.news)));
        tvTweetsTitle.setText(LanguageParser.getLanguageSpecificLabel(this,getString(R.string.Tweets)));
        newsFeed_recycler_view = (RecyclerView) findViewById(R.id.newsFeed_recycler_view);
        ListView listViewTwitter = (ListView) findViewById(R.id.listViewTwitter);
        View viewCloseNewsTweets = findViewById(R.id.viewCloseNewsTweets);
        // The tweet list shows a fixed account's timeline with the dark style; the adapter is only
        // attached if the list exists in the layout.
        UserTimeline userTimeline = new UserTimeline.Builder().screenName("FIGHTSPORTS").build();
        final TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(this).setTimeline(userTimeline).setViewStyle(R.style.TweetDarkWithActionsStyle).build();
        if (listViewTwitter != null) {
            listViewTwitter.setAdapter(adapter);
        }
        viewCloseNewsTweets.setOnClickListener(this);
    }
    /**
     * true shows the close icon and hides the search icon; false does the reverse. It works on the
     * static views of the latest instance.
     */
    public static void setSearchClose(boolean condition) {
        if (condition) {
            img_search_menu_close.setVisibility(View.VISIBLE);
            imgSearch.setVisibility(View.GONE);
        } else {
            img_search_menu_close.setVisibility(View.GONE);
            imgSearch.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Method to setup navigation drawer
     */
    private void setupDrawerContent(NavigationView navigationView) {
        // Handles picks from either navigation view's menu; most entries leave search mode first,
        // and logout asks for confirmation only when online.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        setSearchClose(false);
                        // Unlike setHomeFragment, this adds a new home fragment without a back
                        // stack entry and without popping anything.
                        getSupportFragmentManager().beginTransaction().add(R.id.container, HomeFragment.newInstance(), HomeFragment.class.getSimpleName()).commit();
                        break;
                    case R.id.nav_on_demand:
                        setSearchClose(false);
                        setOnDemandFragment();
                        break;
                    case R.id.nav_live_event:
                        setSearchClose(false);
                        setLiveEventsFragment();
                        break;
                    case R.id.nav_watch_channel:
                        setSearchClose(false);
                        callPlayerActivity();
                        break;
                    // Social, contact and call items only leave search mode and close the drawers.
                    case R.id.nav_social:
                        setSearchClose(false);
                        break;
                    case R.id.nav_guide:
                        setSearchClose(false);
                        setGuideFragment();
                        break;
                    case R.id.nav_settings:
                        setSearchClose(false);
                        setSettingsFragmentNew(0);
                        break;
                    case R.id.nav_news_feed:
                        setSearchClose(false);
                        setNewsFeedFragment();
                        break;
                    case R.id.nav_logout:

                        if (DomainUtils.isNetworkConnected(MainActivity.this)) {
                            showCustomAlertDialog(MainActivity.this, LanguageParser.getLanguageSpecificLabel(MainActivity.this,getString(R.string.str_confirm_logout)) + "?");
                        } else {
                            AppUtils.showAppCompactAlertDialog(MainActivity.this, LanguageParser.getLanguageSpecificLabel(MainActivity.this,getString(R.string.str_internet_connection_error)));
                        }
                        break;
                    case R.id.nav_contact_us:
                        setSearchClose(false);
                        break;
                    case R.id.nav_call:
                        setSearchClose(false);
                        break;
                }
                // Highlight the selected item
                menuItem.setChecked(true);
                // Every branch, including those that open nothing, ends by checking the item and
                // closing both drawers.
                mDrawerLayout.closeDrawers();
                return true;
            }
        });
    }
    private void callPlayerActivity() {
        // Reads the channel response stored by getLinearChannels and keeps the subscribed
        // channels.
        ArrayList<LinearChannel> linearChannels = LoginParser.getSubscribedLinearChannels(this, ServiceSession.getLinearChannelResponse(this));
        String contentUrl = null;
        // Only the first channel is considered; if the list is empty or that channel is not
        // subscribed, contentUrl stays null and the entitlement message is shown instead.
        if (linearChannels.size() > 0 && linearChannels.get(0).isContentSubscribed()) {
            contentUrl = linearChannels.get(0).getDashUrl();
        }


        if (contentUrl != null) {

            // Logging params are all blank except the media URL and a fixed title, and they are
            // sent as PLAY_LIVE_CHANNEL before the player starts.
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelid", "");
            params.put("showid", "");
            params.put("episodeid", "");
            params.put("airingdate", "");
            params.put("mediaurl", contentUrl);
            params.put("mediaimage", "");
            params.put("mediatitle", "Live Channel");
            params.put("eventid", "");
            params.put("mediaurldash", "");
            params.put("description", "");
            params.put("showname", "");
            params.put("episodename", "");
            params.put("eventname", "");


            String[] drmScheme = new String[2];
            drmScheme[0] = "customData";
            drmScheme[1] = "PEtleU9TQXV0aGVudGljYXRpb25YTUw+PERhdGE+PEdlbmVyYXRpb25UaW1lPjIwMTctMTEtMjcgMTI6NTQ6MjcuMjI1PC9HZW5lcmF0aW9uVGltZT48RXhwaXJhdGlvblRpbWU+MjAxNy0xMi0yNyAxMjo1NDoyNy4yMjU8L0V4cGlyYXRpb25UaW1lPjxVbmlxdWVJZD4yOWI1NTlkYjNjYzg0ZmI3ODQ5NzI0MzI3OTNhNDNhYjwvVW5pcXVlSWQ+PFJTQVB1YktleUlkPjA5NzcwM2NkYTk0ZTJiN2EzM2EyNTkwZDU1NTdkM2EzPC9SU0FQdWJLZXlJZD48V2lkZXZpbmVQb2xpY3kgZmxfQ2FuUGxheT0idHJ1ZSIvPjxXaWRldmluZUNvbnRlbnRLZXlTcGVjIFRyYWNrVHlwZT0iSEQiPjxTZWN1cml0eUxldmVsPjE8L1NlY3VyaXR5TGV2ZWw+PC9XaWRldmluZUNvbnRlbnRLZXlTcGVjPjxMaWNlbnNlIHR5cGU9InNpbXBsZSIvPjxGYWlyUGxheVBvbGljeT48SERDUEVuZm9yY2VtZW50PkhEQ1BfTk9ORTwvSERDUEVuZm9yY2VtZW50PjwvRmFpclBsYXlQb2xpY3k+PC9EYXRhPjxTaWduYXR1cmU+TFgvMjlDM0dxdW9RdnZCWEZSL0puN0owYk1NNXo4a290RGFwclh5ZHMwWHNrY0l1dXpxREw0a1BRMWt1NGZlOTQwUTFsVzB1KzVYbWNIdHR0Q3EwNEVJRzRGSmxjWHRtR1paRDBGSllRZGlGVk5FRnJlczlCK09HeVdQMm5nMDFhY2xCK0c5V3JjN0E5QzAyMTBDZmlFd1Bwd0xiSjhwQ3A5b004UjRFbEM1MGFrRUhpTlRLNHdwZFgxTkdMT1phSFk4U0FURE4rSUhtWkwvVjU2dHpYWGJPTVlmYTFkdldKaEp0ZVJIOTdneWZMdk9ta05qVnprNVo0bmZZV3Z5SEswRld2SlhWWVlQZWdmWGs3ejRFNktvb2ZGN05CMlZJSmE1YUpMa1BvZVdHNmlzZFMzSUs1SzRlZ2cwc2pmdUh2WlQwYVhKM3FWeXNlM2E3Y0lKaXNRPT08L1NpZ25hdHVyZT48L0tleU9TQXV0aGVudGljYXRpb25YTUw+";

            NetworkAuthCalls.activityLogger(MainActivity.this, "PLAY_LIVE_CHANNEL", params);

            // The channel URL is the intent data, most extras are blank strings, and media_type
            // tells the player this is the live channel.
            Intent intent = new Intent(this, LiveTVPlayerActivity.class);
            intent.setData(Uri.parse(contentUrl))
                    .putExtra("content_id", "")
                    .putExtra("episode_number", "")
                    .putExtra("channel_name", "")
                    .putExtra("show_description", "")
                    .putExtra("duration", "")
                    .putExtra("callLetter", "")
                    .putExtra("channel_show", "")
                    .putExtra("recommendation_shows", "")
                    .putExtra("activity_from", false)
                    .putExtra("media_type", "PLAY_LIVE_CHANNEL")
                    .putExtra("provider","");
            // The intent names LiveTVPlayerActivity explicitly, so this action string does not
            // change which activity starts.
            intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
            startActivity(intent);
        } else {
            AppUtils.showAppCompactAlertDialog(this, getString(R.string.str_entitlement_message));
        }
    }

    public void setSettingsFragmentNew(int position){
        // With a non-empty back stack the top entry is popped first; the pop and the commit are
        // queued and run in that order, so settings takes the place of that entry instead of
        // stacking on it. position is handed to SettingsFragment.newInstance.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            fragmentManager.beginTransaction().add(R.id.container, SettingsFragment.newInstance(MainActivity.this, position), SettingsFragment.class.getSimpleName()).addToBackStack(SettingsFragment.class.getSimpleName()).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.container, SettingsFragment.newInstance(MainActivity.this, position), SettingsFragment.class.getSimpleName()).addToBackStack(SettingsFragment.class.getSimpleName()).commit();
        }
    }


    /**
     * Method to launch and set news feed fragment
     */
    public void setNewsFeedFragment() {
        // Same pop-then-add pattern as settings: the news feed replaces the top back stack entry,
        // or becomes the first one when the stack is empty.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            fragmentManager.beginTransaction().add(R.id.container, NewsFeedFragment.newInstance(MainActivity.this), NewsFeedFragment.class.getSimpleName()).addToBackStack(NewsFeedFragment.class.getSimpleName()).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.container, NewsFeedFragment.newInstance(MainActivity.this), NewsFeedFragment.class.getSimpleName()).addToBackStack(NewsFeedFragment.class.getSimpleName()).commit();
        }
    }
    /**
     * Method to setup action bar drawer toggle
     */
    private void setupActionBarDrawerToogle() {
        // The toggle only listens for drawer events; its own indicator is disabled and the
        // toolbar's menu icon is used instead.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                // Rebinding makes the rows that a click left non-clickable answer again.
                hamburgerMenuAdapter.notifyDataSetChanged();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // With the indicator disabled, taps on the home button are handled by
        // onOptionsItemSelected, not by the toggle.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        Drawable whiteArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, null);
        // The drawable needs bounds before use; 10 by 10 pixels are set here.
        whiteArrow.setBounds(0, 0, 10, 10);
        mDrawerToggle.setHomeAsUpIndicator(whiteArrow);
    }
    /**
     * Helper method to determine if the navigation drawer is open
     */
    protected boolean isNavDrawerOpen() {
        // START is the menu drawer and END is the news-and-tweets drawer; a null layout counts as
        // closed.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }
    /**
     * Helper method to determine if the news and tweets drawer is open
     */
    protected boolean isNewsTweetsDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END);
    }
    /**
     * Method to close navigation drawer
     */
    protected void closeNavDrawer() {
        // After closing, the search close icon comes back when search is the container's current
        // fragment, since the close view's click had just reset it.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
        if (currentFragment != null && currentFragment instanceof SearchFragment) {
            setSearchClose(true);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * The home button closes the right drawer, fills the user's name and email from the stored
     * profile, reapplies language labels and then toggles the left drawer.
     */
    @SuppressLint ("SetTextI18n")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (isNewsTweetsDrawerOpen()) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
            }
            // With no stored profile the name and email fields keep whatever they showed before.
            if (UserSession.getProfileObj(this) != null) {
                tvNavUserName.setText(UserSession.getProfileObj(this).getCnsmrFirstName() + " " + UserSession.getProfileObj(this).getCnsmrLastName());
            }
            if (UserSession.getProfileObj(this) != null) {
                tvNavUserEmail.setText(UserSession.getProfileObj(this).getCnsmrEmail());
            }
            // The drawer rows are rebound after the labels change so each row picks up the new
            // text.
            if(UserSession.getLanguageLabelsJSON(this)!=null && !UserSession.getLanguageLabelsJSON(this).equalsIgnoreCase(""))
            {
                changeTheLabelsAccToLanguage();
                if(hamburgerMenuAdapter!=null)
                {
                    hamburgerMenuAdapter.notifyDataSetChanged();
                }
            }

            if (isNavDrawerOpen()) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Assumes the context is a MainActivity; any other context fails the cast with
     * ClassCastException.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((MainActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }
    private void callComlinkApp() {
        String packageName = "com.csi.fightsportschat";
        // The launch intent is null when the target package is not installed, which selects the
        // store-listing branch.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // We found the activity now start the activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // App not installed, open its store listing
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The market: URI opens the package's listing in a store app.
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        }
    }
    @Override
    public void onClick(View v) {
        // A null view is ignored; unknown ids fall through the switch without effect.
        if (v != null) {
            switch (v.getId()) {
                case R.id.imgCall:
                    setSearchClose(false);
                    callComlinkApp();
                    break;
                // Search closes the drawers and adds the search fragment; the close icon is
                // toggled by the fragment side, not here.
                case R.id.imgSearch:
                    mDrawerLayout.closeDrawers();
                    setSearchFragment();
                    break;
                case R.id.img_search_menu_close:
                    setSearchClose(false);
                    // Closing search pops the top back stack entry only when there is one, hiding
                    // the keyboard first through the search fragment's static field.
                    if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                        AppUtils.hideSoftKeypad(MainActivity.this, SearchFragment.edt_search);
                        getSupportFragmentManager().popBackStack();
                    }
                    break;
                case R.id.tvLogout:
                    mDrawerLayout.closeDrawers();
                    if (DomainUtils.isNetworkConnected(MainActivity.this)) {
                        showCustomAlertDialog(MainActivity.this, LanguageParser.getLanguageSpecificLabel(this,getString(R.string.str_confirm_logout)) + "?");
                    } else {
                        AppUtils.showAppCompactAlertDialog(this, LanguageParser.getLanguageSpecificLabel(this,getString(R.string.str_internet_connection_error)));
                    }
                    break;
                // The drawer's close view first resets search mode, then closeNavDrawer may
                // restore it if search is on screen.
                case R.id.viewClose:
                    setSearchClose(false);
                    closeNavDrawer();
                    break;
                case R.id.viewCloseNewsTweets:
                    setSearchClose(false);
                    if (mDrawerLayout != null) {
                        mDrawerLayout.closeDrawer(GravityCompat.END);
                    }
                    break;
            }
        }
    }
    /**
     * Interface between MainActivity and OnDemandMainFragment for swapping with Grid View
     */
    @Override
    public void onDemandViewAllClick(String title, List<ShowsData> showsDatas) {
        // The view-all grid is pushed under the "MainActivity" back stack name, so back returns to
        // the on-demand list beneath it.
        OnDemandViewAllFragment fragment = OnDemandViewAllFragment.newInstance(title, showsDatas);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, OnDemandViewAllFragment.class.getSimpleName()).addToBackStack("MainActivity").commit();
    }
    @Override
    public void onDemandViewAllGridItemClick(ShowsData showsData) {
        // A grid item opens its synopsis on top of the grid, also under the "MainActivity" back
        // stack name.
        OnDemandSynopsisBaseFragment fragment = OnDemandSynopsisBaseFragment.newInstance(showsData);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, OnDemandSynopsisBaseFragment.class.getSimpleName()).addToBackStack("MainActivity").commit();
    }
    /**
     * Method to launch and set home fragment
     */
    private void setHomeFragment() {
        // With a non-empty stack the top entry is popped and a new home replaces every fragment in
        // the container as a back stack entry; with an empty stack a second home is added over the
        // base one, also on the back stack.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, HomeFragment.newInstance(), HomeFragment.class.getSimpleName()).addToBackStack(HomeFragment.class.getSimpleName()).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, HomeFragment.newInstance(), HomeFragment.class.getSimpleName()).addToBackStack(HomeFragment.class.getSimpleName()).commit();
        }
    }
    /**
     * Fetches the consumer's reminders and schedules their alarms
     */
    public void getRemindedShows() {

        // The URL is the base URL plus a format resource filled with the business id and consumer
        // id from the sessions.
        String reminderURL = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_REMINDER_FOR_CONSUMER, TemplateSession.getBusinessId(this), UserSession.getConsumerId(this));

        NetworkAQueryAPIInterface networkAPIService = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        // Clearing before the request means a failed request leaves the list empty, and a
        // successful one never duplicates earlier entries.
        reminderList.clear();

        networkAPIService.createAQueryConnection(this, reminderURL, new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String response) {
                if (response != null) {
                    Log.d("REMINDER Json", response);
                    // Parsed reminders are appended; a null response adds nothing but alarms are
                    // still reset below.
                    reminderList.addAll(GuideParser.getAllReminders(MainActivity.this, response, false));
                }
                // Argument 1 arms show alarms keyed by show id, after cancelling every alarm set
                // before.
                setAlarms(1);
                // Also dismisses the progress dialog shown by the notification flow, if one is
                // still up.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                Log.d("Error", errorBundle.getErrorMessage());
                // On error no alarms are touched, so any alarms armed before stay in place.
                Toast.makeText(MainActivity.this, "Error !!!", Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, null, 0);
    }
    public void setAlarms(int forShowTimer) {
        // Cancelling first keeps repeated calls from stacking alarms; the list is then the only
        // source of what gets armed.
        AppUtils.cancelAllAlarms(this);

        for (Reminder reminder : reminderList) {
            long settingTime = AppUtils.getTimeStampFromDateTZ(reminder.getReminderDate(), "yyyy-MM-dd HH:mm:ss");
            // Reminders already in the past are skipped; for example, with a reminder time 5000 ms
            // ahead of now the alarm is set, one 5000 ms behind is not.
            if (System.currentTimeMillis() < settingTime) {
                // A value of 1 arms show alarms carrying the show id. Any other value arms
                // live-event alarms carrying the reminded content id as the event id.
                if (forShowTimer == 1) {
                    AppUtils.setAlarmForShow(this, settingTime, reminder.getBusShowId());
                } else {
                    LiveEventModel eventModel = new LiveEventModel();
                    eventModel.setEventId(reminder.getBusShowId());
                    AppUtils.setAlarmForLiveEvent(this, settingTime, eventModel);
                }
            }
        }
    }
    private void getNewsFeeds() {
        // Fetches the RSS XML from a fixed feed URL, converts it with XmlToJson and parses it into
        // rssFeedList; reminders are loaded after this whether it succeeds or fails.
        NetworkAPIFactory.getDefaultNetworkAQueryAPI().createAQueryConnection(this, "http://www.news-feed.example/feed/", new NetworkCallback() {
            @Override
            public void onPreExecute() {
            }
            @Override
            public void onPostExecute(String strResponse) {
                if (progressBarNews != null) {
                    progressBarNews.setVisibility(View.GONE);
                }
                try {
                    Log.d(TAG, "Response getNewsFeeds->" + strResponse);
                    // Any conversion or parsing failure is caught and only printed, and
                    // getRemindedShows still runs below.
                    XmlToJson xmlToJson = new XmlToJson.Builder(strResponse).build();
                    JSONObject jsonObject = xmlToJson.toJson();
                    Log.d(TAG, "JSON getNewsFeeds->" + jsonObject);
                    rssFeedList = HomeParser.getRssFeeds(jsonObject.toString());
                    // The adapter is only attached when at least one feed item was parsed; an
                    // empty feed leaves the list blank.
                    if (rssFeedList.size() > 0) {
                        setRssFeedAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getRemindedShows();
            }
            @Override
            public void onException(ErrorBundle errorBundle) {
                if (progressBarNews != null) {
                    progressBarNews.setVisibility(View.GONE);
                }
                // On failure reminders are still loaded before the error message is shown.
                getRemindedShows();
                AppUtils.showAppCompactAlertDialog(MainActivity.this, errorBundle.getErrorMessage());
            }
        }, null, 2);
    }



    private void getLinearChannels() {

        NetworkAQueryAPIInterface networkAPIService = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        // Requests the linear channel list for the business unit, stored geo id, platform and
        // device time zone.
        String actionUrl = getString(R.string.WS_BASE_URL) + getString(R.string.WS_LINEAR_CHANNELS);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("businessunit", TemplateSession.getBusinessId(this));
        params.put("geoid", UserSession.getGeoLocation(this));
        params.put("platformid", TemplateSession.getPlatformId(this));
        params.put("devicetimezone", AppUtils.getDeviceTimeZone());

        networkAPIService.createAQueryConnection(this, actionUrl, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                // Both this request and the feed request hide the same progress bar, so whichever
                // finishes first hides it.
                if (progressBarNews != null) {
                    progressBarNews.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPostExecute(String response) {
                if (progressBarNews != null) {
                    progressBarNews.setVisibility(View.GONE);
                }
                Log.d(TAG, "Response Linear Channels->" + response);
                // The raw response is stored in ServiceSession; callPlayerActivity parses it on
                // demand, so playback uses whatever was stored most recently.
                ServiceSession.setLinearChannelResponse(MainActivity.this,response);
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                if (progressBarNews != null) {
                    progressBarNews.setVisibility(View.GONE);
                }
                // On failure nothing is stored, so the player uses any response saved earlier.
                AppUtils.showAppCompactAlertDialog(MainActivity.this, errorBundle.getErrorMessage());
            }
        }, params, 1);

    }

    private void setRssFeedAdapter() {
        // Called once per feed load from the feed callback; each call adds another divider
        // decoration to the list.
        NewsFeedAdapter newsFeedAdapter = new NewsFeedAdapter(this, rssFeedList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        newsFeed_recycler_view.setLayoutManager(mLayoutManager);
        newsFeed_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(this));
        newsFeed_recycler_view.setAdapter(newsFeedAdapter);
    }
    private void showCustomAlertDialog(final Context context, String message) {
        // Yes logs the user out through logoutUser; No only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        // set title
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        // set dialog message
        alertDialogBuilder.setMessage(message).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, log the user out
                logoutUser(context);
            }
        }).setNegativeButton(android.R.string.no, null);
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
    private void logoutUser(Context context) {
        // Alarms are cancelled first, then USER_LOGOUT is logged and the server session closed
        // before UserSession.logoutUser clears local session data.
        AppUtils.cancelAllAlarms(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("channelid", "");
        params.put("showid", "");
        params.put("episodeid", "");
        params.put("airingdate", "");
        params.put("mediaurl", "");
        params.put("mediaimage", "");
        params.put("mediatitle", "");
        params.put("eventid", "");
        params.put("mediaurldash", "");
        params.put("episodeid", "");
        params.put("description", "");
        params.put("showname", "");
        params.put("episodename", "");
        params.put("eventname", "");
        NetworkAuthCalls.activityLogger(context, "USER_LOGOUT",params);

        NetworkAuthCalls.sessionLogout(context);

        UserSession.logoutUser(context);
        // The login screen gets the For_Logout flag, and this activity finishes so back cannot
        // return here.
        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.putExtra("For_Logout", true);
        startActivity(loginIntent);
        finish();
    }
    /**
     * Shows a dialog whose OK button logs the user out and closes the app
     */
    private void showLocationAlertDialog(final Context context, String message) {
        // The dialog has only an OK button, which logs the user out and then calls finishAffinity
        // as well.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                logoutUser(context);
                finishAffinity();
            }
        });
        alertDialogBuilder.show();
    }
    private void stopLocationListener(LocationListener listener) {
        // Removes the given listener and drops the manager, so a second call does nothing until a
        // check fetches the manager again.
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
            locationManager = null;
        }
    }
    private void getLocationFromGPS() {
        // Tries GPS first and the network provider second; when neither is enabled,
        // getDeviceGeography is still called with a null location so the receiver gets some
        // result.
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // try the gps provider first, then the network provider
        if (!getLocation(LocationManager.GPS_PROVIDER)) {

            if (!getLocation(LocationManager.NETWORK_PROVIDER)) {
                //This means both gps and network location provider are not enabled on device.
                AppUtils.getDeviceGeography(MainActivity.this, addressReceiver, null);
            }
        }
    }
    /**
     * Added helper method to start location manager based on provider
     */
    private boolean getLocation(String provider) {
        // For an enabled provider the last known location, which may be null, is sent for reverse
        // geography at once, then live updates are requested with no minimum time or distance.
        // Returns true whenever the provider is enabled, even if either call threw
        // SecurityException.
        if (locationManager.isProviderEnabled(provider)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                AppUtils.getDeviceGeography(MainActivity.this, addressReceiver, location);
            } catch (SecurityException securityException) {
                securityException.printStackTrace();
            }

            try {
                // The listener stops itself after its first non-null fix, so one fix can mean two
                // geography requests: the last known one and the first live one.
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener);

            } catch (SecurityException securityException) {
                securityException.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }
    /**
     * Asks for the location permissions if needed, otherwise checks that location is on
     */
    private void checkForLocationPermissions() {
        // Once the user has denied location, this and checkLocationON do nothing at all, since the
        // flag is static and only a granted result clears it.
        if (!AppUtils.locationDeniedByUser) {
            // Without runtime permissions the provider check runs directly.
            if (AppUtils.allowRuntimePermissions()) {
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                if (AppUtils.checkForPermissions(this, permissions).size() > 0) {
                    if (!locationPermissionDialogShown) {
                        locationPermissionDialogShown = true;
                        // The explanation dialog's OK button runs locationPermissionAskListener,
                        // which requests the missing permissions or moves on to checkLocationON.
                        AppUtils.showAppCompactAlertDialog(this, getString(R.string.str_location_permission_required, getString(R.string.app_name)), getString(R.string.ok_txt), locationPermissionAskListener, null, null);
                    }
                } else {
                    checkLocationON();
                }
            } else {
                checkLocationON();
            }
        }
    }
    /**
     * Checks whether the location is ON
     */
    private void checkLocationON() {
        // Requires a network connection; only the GPS provider decides whether the turn-on dialog
        // appears, and locationDialogShown allows one dialog until one of its buttons clears the
        // flag.
        if (!AppUtils.locationDeniedByUser) {
            if (DomainUtils.isNetworkConnected(this)) {
                //network is working fine

                locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    if (!locationDialogShown) {
                        locationDialogShown = true;
                        AppUtils.showAppCompactAlertDialog(this, getString(R.string.str_location_needs_to_be_activated), getString(R.string.str_yes), locationONListener, getString(R.string.str_no), locationONcancelListener);
                    }
                } else if (DomainUtils.isNetworkConnected(this)) {
                    // With GPS enabled, the fix is taken through getLocationFromGPS.
                    getLocationFromGPS();
                }
            } else {
                AppUtils.showAppCompactAlertDialog(this, LanguageParser.getLanguageSpecificLabel(this,getString(R.string.str_internet_connection_error)));
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (receiver != null) {
            try {
                // A second onStop would unregister a receiver that is no longer registered, which
                // throws IllegalArgumentException; the catch absorbs that.
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The guide's time ticker is unregistered in onPause, onStop and onDestroy alike.
        GuideFragment.unregisterTimeTicker(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop whenever the screen leaves the foreground; onResume starts the
        // chain again when no country is known.
        stopLocationListener(locationListener);
        GuideFragment.unregisterTimeTicker(this);

    }
    @Override
    protected void onResume() {
        super.onResume();

        FightTVApplication application = (FightTVApplication) getApplication();

        // Coming back from the background triggers a new authentication before anything else.
        if (application.wasInBackground) {
            NetworkAuthCalls.tryBasicAuthenticate(MainActivity.this);
        }

        application.stopActivityTransitionTimer();
        if (UserSession.isAdmin(MainActivity.this)) {
            AppUtils.countryCode = UserSession.getGeoLocation(MainActivity.this);

        }

        if (!UserSession.isAdmin(MainActivity.this)) {

            // Non-admin users re-enter the location chain when no GPS fix has arrived yet or when
            // the fix gave no country code; with both known, nothing is checked.
            if (!AppUtils.locationGotFromGPS) {
                //in case we don't have location from gps yet
                checkForLocationPermissions();
            } else if (AppUtils.countryCode == null || AppUtils.countryCode.isEmpty()) {
                //in case we have location from gps but country code not found
                checkForLocationPermissions();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuideFragment.unregisterTimeTicker(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty result, as on an interrupted request, changes nothing and leaves the dialog
            // flag set.
            if (grantResults.length > 0) {
                locationPermissionDialogShown = false;
                // Only the first result is read, which is the first permission that
                // askedPermission found missing.
                boolean permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (permissionGranted) {
                    AppUtils.locationDeniedByUser = false;
                    checkLocationON();
                } else {
                    //Denied the permission
                    AppUtils.locationDeniedByUser = true;

                }
            }
        }
    }


    @Override
    public void onBackPressed() {

        // The keyboard is hidden before anything else, whatever back then does.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Order of checks: close the left drawer, else the right drawer, else handle the back
        // stack.
        if (isNavDrawerOpen()) {
            closeNavDrawer();
        } else if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else {
            setSearchClose(false);
            // An empty back stack means the base home fragment is showing, so back asks for a
            // second press instead of popping.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // exit only on a second back press within TIME_DELAY
                if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
                    super.onBackPressed();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    Toast.makeText(getBaseContext(), LanguageParser.getLanguageSpecificLabel(this,getString(R.string.press_back_again_for_exit)), Toast.LENGTH_SHORT).show();
                }
                // The timestamp is updated on every press with an empty stack, including the one
                // that exits.
                back_pressed = System.currentTimeMillis();
            } else {
                AppUtils.hideSoftKeypad(MainActivity.this, SearchFragment.edt_search);
                // Outside search the selection resets to home, and with more than one entry an
                // extra pop runs; a stack of on-demand then synopsis loses both entries and shows
                // the base home, while search loses only its own entry.
                if (!isSearchFragmentVisible()) {
                    hamburgerMenuAdapter.setItemViewSelected(0);
                    bottomNavigationView.getMenu().findItem(R.id.action_home).setChecked(true);
                    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        getSupportFragmentManager().popBackStack();
                    }
                }
                getSupportFragmentManager().popBackStack();
            }
        }
    }
    private boolean isSearchFragmentVisible() {
        // Scans every fragment in the manager, not just the top one, and reports true if any
        // SearchFragment is visible; null entries are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment currentFragment : fragments) {
                if (currentFragment != null && currentFragment instanceof SearchFragment) {
                    if (currentFragment.isVisible()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Updates the labels using the language labels JSON
     */

    private void changeTheLabelsAccToLanguage() {

        // Needs the views and menu items from init and initNavigationDrawer; each resource string
        // is passed as the key that LanguageParser translates.
        tvLogout.setText(LanguageParser.getLanguageSpecificLabel(this,getString(R.string.logout)));
        tvNewsFeedTitle.setText(LanguageParser.getLanguageSpecificLabel(this,getString(R.string.news)));
        tvTweetsTitle.setText(LanguageParser.getLanguageSpecificLabel(this,getString(R.string.Tweets)));
        tvLiveEvent.setText(LanguageParser.getLanguageSpecificLabel(this,getString(R.string.live_channel)));

        nav_home.setTitle(LanguageParser.getLanguageSpecificLabel(this,getString(R.string.home)));
        nav_onDemand.setTitle(LanguageParser.getLanguageSpecificLabel(this,getString(R.string.on_demand)));
        nav_liveEvents.setTitle(LanguageParser.getLanguageSpecificLabel(this,getString(R.string.live_events_str)));
        // The guide tab is labelled as watch channel and the settings tab as news updates,
        // matching what those tabs open.
        nav_guide.setTitle(LanguageParser.getLanguageSpecificLabel(this,getString(R.string.watch_channel)));
        nav_settings.setTitle(LanguageParser.getLanguageSpecificLabel(this,getString(R.string.news_updates)));
    }

    @Override
    public void changeLanguage(String name) {

    }

    @Override
    public void onLanguageChanged(boolean isChanged) {

        // A false flag changes nothing; a true one rebinds the drawer rows, relabels this screen
        // and asks the settings fragment found under its tag, if any, to relabel itself.
        if(isChanged) {
            hamburgerMenuAdapter.notifyDataSetChanged();
            changeTheLabelsAccToLanguage();

            SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getSimpleName());
            if (settingsFragment != null) {
                settingsFragment.changeLanguage();
            }
        }
    }
}
