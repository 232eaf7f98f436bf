/*
 * Shows a seven-day programme guide: a horizontal strip of day tabs, a vertical list of the chosen
 * day's programmes, and a detail pane for the selected programme. Choosing a day stores its
 * timestamp in the static timestamp field and starts a chain of requests. The chain looks up the
 * EPG endpoint once and caches it in wrappedAPI, then loads that day's schedule, then loads the
 * consumer's reminders into MainActivity.reminderList, and ends in finalUIWork, which marks live
 * and reminded programmes and selects the live one. A static minute-tick receiver, registered on
 * view creation and resume and removed on pause, stop and destroy, rebuilds the days after
 * midnight or re-marks live shows once the current one ends. Reminders are set and cleared with
 * POST requests, and the play button opens the player with the first subscribed channel's stream
 * or offers the settings screen.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.interfaces.DateSelectionListener;
import com.teltavex.fightsportsmax.model.authenticate.LinearChannel;
import com.teltavex.fightsportsmax.model.guide.Day;
import com.teltavex.fightsportsmax.model.guide.progdetail.ProgrammeDetails;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.parser.GuideParser;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.ServiceSession;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.adapter.GuideDaysAdapter;
import com.teltavex.fightsportsmax.ui.adapter.GuideProgrammesGridAdapter;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for three sources: the day-tab adapter (onDateSelected), the
 * programme list adapter (onItemSelected, onReminderClicked) and the two arrow layouts plus the
 * play image (onClick).
 */
public class GuideFragment extends BaseFragment implements DateSelectionListener, GuideProgrammesGridAdapter.OnItemSelectedListener, View.OnClickListener {

    private View rootView;
    /**
     * EPG endpoint returned by the lookup call; once non-empty, callDataService skips the lookup
     * and fetches schedules directly from it.
     */
    private String wrappedAPI;
    private RecyclerView days_recycler_view;
    private RecyclerView programmes_recycler_view;
    private GuideDaysAdapter daysAdapter;
    private GuideProgrammesGridAdapter programmesGridAdapter;
    /**
     * Seven Day entries starting at the current moment; the same list instance is handed to
     * GuideDaysAdapter, so it is cleared and refilled rather than replaced.
     */
    List<Day> daysList;
    private CustomProgressDialog progressDialog;
    /**
     * Indexes into daysList and programmeList of the current selections; todaysDay holds the day
     * of month that daysList was built on, used to detect midnight.
     */
    private int selectedDayPosition = 0, selectedItemPosition = 0, todaysDay = 0;
    private RelativeLayout arrow_left_layout, arrow_right_layout;
    private FrameLayout img_frame_layout;
    private TextView programme_episode_name, programme_date_n_number, programme_description, programme_series_name, txt_play, programmesEmptyTxtView;
    private ImageView programme_thumbnail;
    private List<ProgrammeDetails> programmeList = new ArrayList<>();
    private List<EpisodeData> episodeList = new ArrayList<>();
    private LinearLayoutManager manager;
    private LinearLayout play_icon_layout, list_layout;
    /**
     * liveShowPosition falls back to 0 so finalUIWork always has a row to select, while
     * liveShowPositionReal stays -1 when nothing is airing and decides whether the play icon
     * shows.
     */
    private int liveShowPosition = 0, liveShowPositionReal = -1;
    /**
     * End of the current live show in epoch milliseconds, or 0 when none is live, which makes
     * checkForTimeChange re-mark the list on every tick.
     */
    private long liveShowEndTime = 0;
    private ScrollView progDetailsScrollView;
    private LinearLayoutManager dayTabsManager;
    /**
     * Static so that only one receiver is registered at a time across instances; setTheTimeTicker
     * and unregisterTimeTicker both work on this field.
     */
    private static BroadcastReceiver tickReceiver;
    /**
     * Start of the selected day in epoch milliseconds, written by callDataService and read by
     * fetchEPGData to build the epgdate parameter.
     */
    public static long timestamp;

    /**
     * Attaches an empty Bundle so getArguments() returns non-null for this fragment.
     */
    public static GuideFragment newInstance() {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_guide, container, false);

        programmesEmptyTxtView   = (TextView) rootView.findViewById(R.id.programmes_empty_txtview);
        list_layout              = (LinearLayout) rootView.findViewById(R.id.list_layout);
        programme_thumbnail      = (ImageView) rootView.findViewById(R.id.programme_thumbnail);
        programme_series_name    = (TextView) rootView.findViewById(R.id.programme_series_name);
        programme_episode_name   = (TextView) rootView.findViewById(R.id.programme_episode_name);
        programme_description    = (TextView) rootView.findViewById(R.id.programme_description);
        programme_date_n_number  = (TextView) rootView.findViewById(R.id.programme_date_n_number);
        txt_play                 = (TextView) rootView.findViewById(R.id.txt_play);
        arrow_left_layout        = (RelativeLayout) rootView.findViewById(R.id.arrow_left_layout);
        arrow_right_layout       = (RelativeLayout) rootView.findViewById(R.id.arrow_right_layout);
        img_frame_layout         = (FrameLayout) rootView.findViewById(R.id.img_frame_layout);
        ImageView img_play       = (ImageView) rootView.findViewById(R.id.img_play);
        play_icon_layout         = (LinearLayout) rootView.findViewById(R.id.play_icon_layout);
        progDetailsScrollView    = (ScrollView) rootView.findViewById(R.id.progDetailsScrollView);
        // All three listeners lead to onClick, which switches on the view id.
        arrow_left_layout.setOnClickListener(this);
        arrow_right_layout.setOnClickListener(this);
        img_play.setOnClickListener(this);

        // Runs before the list is built so the image frame already has its final height when the
        // first details are shown.
        setThumbnailHeight();

        setTheLabelsAccToLanguage();

        // Hides the list, then makes the empty message INVISIBLE as well, so neither shows before
        // the first load but the message keeps its layout space.
        isListEmpty(true);
        programmesEmptyTxtView.setVisibility(View.INVISIBLE);

        // The grid and every view above must exist before setTabView, because setTabView calls
        // setDaysList, which may call callDataService; that touches progDetailsScrollView, the
        // empty message and the list layout, and only the day RecyclerView is null-checked since
        // it is found later in setTabView.
        setGridView();
        setTabView();
        setTheTimeTicker();

        return rootView;
    }

    /*
    Set the img_frame_layout with a height according to the hard set width
    with aspect ration of 16:9
     */
    private void setThumbnailHeight() {
        // Only in portrait; in other orientations the frame keeps the height from the layout file.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = AppUtils.getScreenWidthInPixels(getActivity());
            // Keeps a 16:9 ratio with integer division, e.g. a 1080 px wide screen gives 1080 * 9
            // / 16 = 607 px.
            int height = width * 9 / 16;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            img_frame_layout.setLayoutParams(layoutParams);
        }
    }

    private void setTheLabelsAccToLanguage() {
        // Resolves each label through LanguageParser so the text follows the app language instead
        // of the raw string resource.
        txt_play.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.play)));
        programmesEmptyTxtView.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.guide_no_data)));
    }

    /**
    Broadcast receiver called on each minute tick to check for any time change
    **/
    private void setTheTimeTicker() {
        // Removes any receiver an earlier call or instance left in the static field, so at most
        // one is registered.
        unregisterTimeTicker(getActivity());
        tickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // compareTo returning 0 means the broadcast action equals ACTION_TIME_TICK; the
                // system sends that broadcast once a minute.
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    try {
                        //To check if the time changes
                        checkForTimeChange();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        try {
            // Registered on the host activity, so unregisterTimeTicker must be given that same
            // activity to remove it.
            getActivity().registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    To check if the actual today's day has changed
     */
    private boolean isDayOver() {

        boolean isDayOver = false;
        // Compares today's day of month with the one stored when the days were built, e.g.
        // todaysDay 31 and now 1 means midnight has passed.
        Calendar calendar = AppUtils.getCalendarFromTimestamp(System.currentTimeMillis());
        try {
            if (calendar.get(Calendar.DAY_OF_MONTH) != todaysDay) {
                isDayOver = true;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return isDayOver;
    }

    /*
    To check if the selected day has changed to next day to mark live shows
     */
    private void checkForTimeChange() {

        // After midnight the whole day strip is rebuilt; otherwise only the live markers are
        // refreshed when the live show has ended.
        if(isDayOver()){
            setDaysList();
            daysAdapter.notifyDataSetChanged();
            // setDaysList may have moved selectedDayPosition back by one, so the strip scrolls to
            // the adjusted tab.
            days_recycler_view.smoothScrollToPosition(selectedDayPosition);

        } else {
            long nowInMillis = System.currentTimeMillis();
            // Compares whole minutes, e.g. a show starting at 20:00 with 90 minutes ends at 21:30,
            // and the 21:30 tick re-marks the list; with no live show liveShowEndTime is 0 and
            // this fires every minute.
            if (nowInMillis / 60000 >= liveShowEndTime / 60000) {//current timestamp is past show ENDTIME
                markLiveShows();
                programmesGridAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setGridView() {

        programmes_recycler_view = (RecyclerView) rootView.findViewById(R.id.programmes_recycler_view);

        // On layouts that allow landscape, the list width is the screen width minus fixed 24 dp
        // and 407 dp amounts, leaving the rest of the row to the detail pane.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            Activity activity = getActivity();
            DisplayMetrics display = activity.getResources().getDisplayMetrics();

            int width = display.widthPixels - AppUtils.dpToPx(getActivity(), 24) - AppUtils.dpToPx(getActivity(), 407);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            programmes_recycler_view.setLayoutParams(layoutParams);
        }

        // The adapter wraps programmeList itself, so every later clear or addAll on that list is
        // followed by notifyDataSetChanged.
        programmes_recycler_view.setHasFixedSize(true);
        programmesGridAdapter = new GuideProgrammesGridAdapter(getActivity(), programmeList, this);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        programmes_recycler_view.setLayoutManager(manager);
        programmes_recycler_view.setAdapter(programmesGridAdapter);
    }

    private void setDaysList() {

        // Reuses the existing list so the adapter built in setTabView keeps pointing at the live
        // data.
        if (daysList == null) {
            daysList = new ArrayList<>();
        } else {
            daysList.clear();
        }

        Calendar temp = Calendar.getInstance();
        try {
            // Day of month at build time, later compared by isDayOver.
            todaysDay = temp.get(Calendar.DAY_OF_MONTH);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        long newTime = System.currentTimeMillis();

        // Each Day is exactly 86,400,000 ms after the previous one, so all seven keep the current
        // time of day, e.g. built at 14:00 each tab's timestamp is 14:00 on its day.
        for (int i = 0; i < 7; i++) {
            Day day = new Day();
            day.setDate(AppUtils.getDateFromTimestamp(newTime, "MMM dd"));
            day.setTimestamp(newTime);
            day.setDayName(AppUtils.getDayNameFromDate(getActivity(), newTime));

            daysList.add(day);
            newTime += 24 * 3600 * 1000;
        }

        // On first build or after midnight with the first tab selected, today's schedule is
        // loaded; when a later tab is selected no request is made here.
        if (selectedDayPosition == 0) {
            callDataService(selectedDayPosition);
        }

        // After midnight every day slides one slot left, so the tab selected at index 3 now sits
        // at index 2 and still names the same date.
        if (selectedDayPosition > 0) {
            selectedDayPosition = selectedDayPosition - 1;
        }

        // Exactly one Day is flagged selected, the one at selectedDayPosition.
        for (int i = 0; i < daysList.size(); i++) {
            if (i == selectedDayPosition) {
                daysList.get(i).setIsSelected(true);
            } else {
                daysList.get(i).setIsSelected(false);
            }
        }
    }

    private void setTabView() {

        // Must fill daysList before GuideDaysAdapter is created, since the adapter receives this
        // list.
        setDaysList(); //for days

        days_recycler_view = (RecyclerView) rootView.findViewById(R.id.days_recycler_view);
        days_recycler_view.setHasFixedSize(true);
        dayTabsManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        days_recycler_view.setLayoutManager(dayTabsManager);
        daysAdapter = new GuideDaysAdapter(getActivity(), daysList, this);
        days_recycler_view.setAdapter(daysAdapter);
        // The listener reads dayTabsManager and daysList, both set just above.
        days_recycler_view.addOnScrollListener(daysScrollListener);
    }

    private RecyclerView.OnScrollListener daysScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Shows the left arrow whenever the first tab is not fully on screen.
            if (dayTabsManager.findFirstCompletelyVisibleItemPosition() != 0) {
                arrow_left_layout.setVisibility(View.VISIBLE);
            } else {
                arrow_left_layout.setVisibility(View.GONE);
            }

            // Shows the right arrow whenever the seventh tab is not fully on screen.
            if (dayTabsManager.findLastCompletelyVisibleItemPosition() !=  daysList.size() - 1) {
                arrow_right_layout.setVisibility(View.VISIBLE);
            } else {
                arrow_right_layout.setVisibility(View.GONE);
            }
        }
    };

    /*
     Fetches the EPG Wrapped API
     */
    public void fetchEPGWrappedAPI() {

        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        // Builds the endpoint lookup URL from the base URL, the hook id, business unit,
        // geolocation and platform id held in the session helpers.
        String wrappedAPIUrl = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_EPG_VIA_COMP) + "hookid=" +
                InitParser.getHookId(getActivity(), "EPG_CSI") + "&businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&applicationid=dummy&geolocation=" + UserSession.getGeoLocation(getActivity())+ "&platformid="+TemplateSession.getPlatformId(getActivity());

        networkAQueryAPIInterface.createAQueryConnection(getActivity(), wrappedAPIUrl, new NetworkCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String response) {
                if (response != null) {
                    Log.d("EPG-comp Json fetched", response);
                    // Stored in the field, so later day changes go straight to fetchEPGData.
                    wrappedAPI = GuideParser.getEPGWrappedAPI(getActivity(), response);

                    // A null or empty endpoint is treated as a server error; the list stays empty
                    // and the loading dialog shown by callDataService is dismissed.
                    if (wrappedAPI != null && !wrappedAPI.equals("")) {
                        // Connectivity is checked again because the state may have changed while
                        // the lookup was in flight.
                        if (DomainUtils.isNetworkConnected(getActivity())) {
                            fetchEPGData(wrappedAPI);
                        } else {
                            isListEmpty(true);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            AppUtils.showAppCompactAlertDialog(getActivity(),
                                    LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
                        }
                    } else {
                        isListEmpty(true);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.str_internal_server_error));
                    }

                } else {// response == null
                    isListEmpty(true);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.str_internal_server_error));
                }
            }

            @Override
            public void onException(ErrorBundle error) {
                // On a failed request the cached endpoint stays null, so the next day change
                // retries the lookup.
                AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.str_internal_server_error));
                isListEmpty(true);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, null, 2);
    }

    /*
     Fetches the EPG Data using wrapped API
     */
    public void fetchEPGData(String wrappedAPI) {

        // Empties the list and tells the adapter straight away so it never holds positions from
        // the previous day while the request runs.
        programmeList.clear();//programmesGridAdapter.notifyDatasetChanged() done in the below line
        programmesGridAdapter.notifyDataSetChanged();
        isListEmpty(true);
        programmesEmptyTxtView.setVisibility(View.INVISIBLE);
        episodeList.clear();

        // The parameter shadows the field, so the query string is added only to this local URL and
        // the cached endpoint stays bare for the next call.
        wrappedAPI = wrappedAPI + "?businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&epgdate=" +
                AppUtils.getSystemDateEPG(timestamp) + "&languageiso=eng&country=" + UserSession.getCountryCode(getActivity()) +
                "&timezone=" + AppUtils.getTimeZoneFromTimeZoneList(getActivity());

        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        networkAQueryAPIInterface.createAQueryConnection(getActivity(), wrappedAPI, new NetworkCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String response) {
                if (response != null) {
                    Log.d("EPG Json fetched", response);
                    // Kept for AppUtils.setAlarmForShow, which takes the reminder's title from it.
                    UserSession.saveCurrentEPG(getActivity(), response);
                    // Appends to the list cleared above, so it holds only this day's shows.
                    programmeList.addAll(GuideParser.getAllShows(getActivity(), response));

                    // Reminders are fetched only when there are shows to match them against; every
                    // other branch ends in finalUIWork directly.
                    if (programmeList.size() != 0) {
                        if (DomainUtils.isNetworkConnected(getActivity())) {
                            getRemindedShows();
                        } else {
                            finalUIWork();
                            if (progressDialog != null) progressDialog.dismiss();
                            AppUtils.showAppCompactAlertDialog(getActivity(),
                                    LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
                        }
                    } else {
                        finalUIWork();
                        if (progressDialog != null) progressDialog.dismiss();
                    }
                } else {
                    finalUIWork();
                    if (progressDialog != null) progressDialog.dismiss();
                    AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.str_internal_server_error));
                }
            }

            @Override
            public void onException(ErrorBundle error) {
                // Unlike the other outcomes, an exception leaves live and reminder marking undone
                // and shows the empty message.
                Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.server_error_msg)), Toast.LENGTH_SHORT).show();
                isListEmpty(true);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, null, 2);
    }

    /*
     To fetch the reminded shows' details from backend
      */
    private void getRemindedShows() {

        String getRemindersFromServerUrl;
        getRemindersFromServerUrl = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_REMINDER_FOR_CONSUMER,
                TemplateSession.getBusinessId(getActivity()), UserSession.getConsumerId(getActivity()));

        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        // The shared reminder list is emptied before the request, so on failure markRemindedShows
        // sees no reminders rather than stale ones.
        MainActivity.reminderList.clear();

        networkAQueryAPIInterface.createAQueryConnection(getActivity(), getRemindersFromServerUrl, new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String response) {
                if (response != null){
                    Log.d("REMINDER Json", response);
                    MainActivity.reminderList.addAll(GuideParser.getAllReminders(getActivity(), response, false));
                }

                // Runs on success and on a null response alike, so the schedule still appears
                // without reminder marks.
                finalUIWork();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onException(ErrorBundle error) {
                Toast.makeText(getActivity(),
                        LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.server_error_msg)), Toast.LENGTH_SHORT).show();

                // The schedule is still shown when the reminder request fails.
                finalUIWork();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, null, 2);
    }

    /*
    To set a content reminder
     */
    private void setContentReminder(final int position) {

        // Request body for the reminder POST; activeflag Y switches the reminder on, while
        // unsetContentReminder sends N with the association id stored here on success.
        Map<String, Object> map = new HashMap<>();

        map.put("businessunit", TemplateSession.getBusinessId(getActivity()));
        map.put("consumerid", UserSession.getConsumerId(getActivity()));
        map.put("contentid", programmeList.get(position).getIDs().getSOURCE_ID());
        map.put("contenttypeid", "show");
        map.put("activity", "REMIND");
        // The raw airing time string is sent as the reminder date; markRemindedShows later matches
        // reminders back to shows by comparing these times.
        map.put("reminderdate", programmeList.get(position).getAiringTime());
        map.put("activeflag", "Y");

        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String postReminderUrl = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_SET_CONTENT_REMINDER);
        networkAQueryAPIInterface.createAQueryConnection(getActivity(), postReminderUrl, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                // The dialog is created only when the request starts and is dismissed in both
                // callbacks.
                progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.please_wait)), true, false);
            }

            @Override
            public void onPostExecute(String response) {
                try {
                    // A body that is not valid JSON lands in the catch below and changes nothing.
                    JSONObject jsonObj = new JSONObject(response);
                    // Each reminder response carries authorization headers, which are saved before
                    // the status is read.
                    LoginParser.parseAuthenticationInfo(getActivity(), jsonObj.optJSONObject("authorization_headers"));
                    String status = jsonObj.optString("response_status");

                    // Any status other than success leaves the show unmarked and only closes the
                    // dialog.
                    if (status.equalsIgnoreCase("success")) {

                        // Schedules a local alarm at the show's airing time, keyed by the media id
                        // from getMedia().getIDs().
                        AppUtils.setAlarmForShow(getActivity(), AppUtils.getTimeStampFromDateTZ(programmeList.get(position).getAiringTime(), null), programmeList.get(position).getMedia().getIDs().getTELTAVEX_ID());

                        programmeList.get(position).setToBeReminded(true);
                        // Kept on the show so unsetContentReminder can send it as
                        // contentconsumerassocid.
                        programmeList.get(position).setTrvs_cnsmr_cnt_actvty_assoc_id(jsonObj.optString("trvs_cnsmr_cnt_actvty_assoc_id"));

                        AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.str_reminder_set_success)));

                        programmesGridAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onException(ErrorBundle error) {
                Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.server_error_msg)), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismiss();
            }
        }, map, 0);
    }

    /*
     To remove a content reminder
     */
    private void unsetContentReminder(final int position) {

        Map<String, Object> map = new HashMap<>();

        map.put("businessunit", TemplateSession.getBusinessId(getActivity()));
        map.put("consumerid", UserSession.getConsumerId(getActivity()));
        map.put("contentid", programmeList.get(position).getIDs().getTELTAVEX_ID());
        map.put("contenttypeid", "show");
        map.put("activity", "REMIND");
        map.put("reminderdate", programmeList.get(position).getAiringTime());
        // Association id from the earlier set call or from the reminder list matched in
        // markRemindedShows.
        map.put("contentconsumerassocid", programmeList.get(position).getTrvs_cnsmr_cnt_actvty_assoc_id());
        map.put("activeflag", "N");

        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String postReminderUrl = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_SET_CONTENT_REMINDER);
        networkAQueryAPIInterface.createAQueryConnection(getActivity(), postReminderUrl, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.please_wait)), true, false);
            }

            @Override
            public void onPostExecute(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    LoginParser.parseAuthenticationInfo(getActivity(), jsonObj.optJSONObject("authorization_headers"));
                    String status = jsonObj.optString("response_status");

                    if (status.equalsIgnoreCase("success")) {

                        // The alarms are re-armed from the consumer's remaining reminders.
                        ((MainActivity) getActivity()).getRemindedShows();

                        // Clears the mark locally so the adapter redraws the row without waiting
                        // for a new fetch.
                        programmeList.get(position).setToBeReminded(false);

                        AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.str_reminder_unset_success)));

                        programmesGridAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onException(ErrorBundle error) {
                Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.server_error_msg)), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismiss();
            }
        }, map, 0);
    }

    /**
     * Live marking runs first so liveShowPosition is current before a row is selected, and both
     * flag passes finish before the single adapter refresh.
     */
    private void finalUIWork() {

        markLiveShows();
        markRemindedShows();
        programmesGridAdapter.notifyDataSetChanged();

        // Selects the live show, or the first show when none is live because liveShowPosition
        // falls back to 0; the bound check guards against an index left from a longer list.
        if (programmeList.size() > 0 && liveShowPosition < programmeList.size()) {
            // Other rows are not cleared here because programmeList was rebuilt from scratch by
            // fetchEPGData.
            programmeList.get(liveShowPosition).setSelected(true);
            manager.scrollToPosition(liveShowPosition);
            showSelectedItemDetails(liveShowPosition);
        }

        if (programmeList.size() == 0) {
            isListEmpty(true);
        } else {
            isListEmpty(false);
        }
    }

    /*
    To show the empty list text, when there is no data
     */
    private void isListEmpty(boolean isEmpty) {

        // Exactly one of the message and the list is visible afterwards; GONE frees the space of
        // the hidden one.
        if (isEmpty) {
            programmesEmptyTxtView.setVisibility(View.VISIBLE);
            list_layout.setVisibility(View.GONE);

        } else {
            programmesEmptyTxtView.setVisibility(View.GONE);
            list_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flags every show whose airing time equals a reminder's date; flags are only set, never
     * cleared, so it relies on programmeList being rebuilt before each run.
     */
    private void markRemindedShows() {
        if (MainActivity.reminderList.size() != 0) {
            for (int j = 0; j < programmeList.size(); j++) {
                // Shows without an airing time are skipped, as are reminders without a date below.
                if (programmeList.get(j).getAiringTime() != null && !programmeList.get(j).getAiringTime().isEmpty()){
                    long airingTimeInMillis = AppUtils.getTimeStampFromDateTZ(programmeList.get(j).getAiringTime(), null);
                    for (int k = 0; k < MainActivity.reminderList.size(); k++) {
                        if (!(MainActivity.reminderList.get(k).getReminderDate() == null) && !MainActivity.reminderList.get(k).getReminderDate().isEmpty()) {
                            // Reminder dates are parsed with an explicit pattern while airing
                            // times use AppUtils's default, and both become epoch milliseconds for
                            // comparison.
                            long reminderTime = AppUtils.getTimeStampFromDateTZ(MainActivity.reminderList.get(k).getReminderDate(), "yyyy-MM-dd HH:mm:ss");
                            // A match needs the exact same millisecond, e.g. a show airing at
                            // 20:00:00 matches a reminder dated 20:00:00 but not one dated
                            // 20:00:30.
                            if (reminderTime == airingTimeInMillis) {
                                programmeList.get(j).setToBeReminded(true);
                                programmeList.get(j).setTrvs_cnsmr_cnt_actvty_assoc_id(MainActivity.reminderList.get(k).getTrvsCnsmrCntActvtyAssocId());
                                // Stops at the first matching reminder, so its association id is
                                // the one kept.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes live, passed and selection-fallback state for every show that has both an airing
     * time and a duration.
     */
    private void markLiveShows() {
        // Reset first so a day with no live show leaves the play icon hidden and the end time at
        // 0.
        liveShowPositionReal = -1;
        liveShowPosition = 0;
        liveShowEndTime = 0;

        for (int i = 0; i < programmeList.size(); i++) {
            if (programmeList.get(i).getAiringTime() != null && !programmeList.get(i).getAiringTime().isEmpty()
                && programmeList.get(i).getDuration() != null && !programmeList.get(i).getDuration().isEmpty()){
                long startTimeInMin = AppUtils.getTimeStampFromDateTZ(programmeList.get(i).getAiringTime(), null) / 60000;
                // The duration string is read as whole minutes and must be numeric for
                // Long.parseLong to succeed.
                long durationInMin = Long.parseLong(programmeList.get(i).getDuration());

                //minutes elapsed since the show started
                long startTimeDiff = (System.currentTimeMillis() / 60000) - startTimeInMin;
                boolean isLive = false;

                // Live means started and not yet finished, e.g. started 30 minutes ago with a 60
                // minute duration gives 0 <= 30 < 60; at 60 minutes it is no longer live. If
                // several overlap, the last one in the list wins.
                if (startTimeDiff >= 0 && startTimeDiff < durationInMin) {
                    liveShowPositionReal = i;
                    liveShowPosition = i;
                    // Stored in milliseconds on a whole-minute boundary, which checkForTimeChange
                    // divides back into minutes.
                    liveShowEndTime = (startTimeInMin + durationInMin) * 60000;
                    isLive = true;
                }

                // A show counts as passed as soon as it starts, so a live show also blocks new
                // reminders in onReminderClicked.
                if (startTimeInMin * 60000 <= System.currentTimeMillis()) {
                    programmeList.get(i).setTimePassed(true);
                } else {
                    programmeList.get(i).setTimePassed(false);
                }

                programmeList.get(i).setLiveNow(isLive);
            }
        }
    }

    /**
     * Leaves exactly one show flagged as selected; the caller refreshes the adapter.
     */
    private void setItemSelected(int selectedItemPosition) {
        for (int i = 0; i < programmeList.size(); i++) {
            if (i == selectedItemPosition) {
                programmeList.get(i).setSelected(true);
            } else {
                programmeList.get(i).setSelected(false);
            }
        }
    }

    private void showSelectedItemDetails(int selectedItemPosition) {

        // Play is offered only for the show airing now, since the player always opens the live
        // stream.
        if(selectedItemPosition == liveShowPositionReal){
            play_icon_layout.setVisibility(View.VISIBLE);
        } else {
            play_icon_layout.setVisibility(View.GONE);
        }

        // Keeps the field in step when called from finalUIWork, so tapping the same row again does
        // nothing in onItemSelected.
        this.selectedItemPosition = selectedItemPosition;

        ProgrammeDetails programmeInfo = programmeList.get(selectedItemPosition);

        try {
            // A blank URL or the literal text "null" counts as missing and shows the placeholder
            // instead of loading.
            if (programmeInfo.getMedia().getImage().getImageUrl() != null && !programmeInfo.getMedia().getImage().getImageUrl().trim().isEmpty() && !programmeInfo.getMedia().getImage().getImageUrl().equalsIgnoreCase("null")) {
                Picasso.with(getActivity())
                        .load(programmeInfo.getMedia().getImage().getImageUrl())
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder_error)
                        .into(programme_thumbnail);
            } else {
                programme_thumbnail.setImageResource(R.drawable.ic_placeholder);
            }
        } catch (Exception e) {
            programme_thumbnail.setImageResource(R.drawable.ic_placeholder);
        }

        String seriesName = "", episodeName = "";

        if(programmeInfo.getMedia() != null){
            episodeName = programmeInfo.getMedia().getTitle();

            if(programmeInfo.getMedia().getProgram() != null){
                seriesName = programmeInfo.getMedia().getProgram().getTitle();
            }
        }

        // Series and episode names default to empty when media or program is absent; the series
        // name is shown in upper case.
        programme_series_name.setText((seriesName).toUpperCase() );
        programme_episode_name.setText(episodeName);
        programme_date_n_number.setVisibility(View.GONE);

        if(programmeInfo.getMedia() != null){
            programme_description.setText(programmeInfo.getMedia().getDescription());
        } else {
            programme_description.setText("");
        }
    }

    /**
     * To unregister the time ticker when fragment is stopped or paused
     **/
    public static void unregisterTimeTicker(Context context) {

        if (tickReceiver != null) {
            try {
                context.unregisterReceiver(tickReceiver);
                tickReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is used to call the data service again and re-fetch the guide data
     **/
    private void callDataService(int position) {

        // Null on the first call, which happens inside setTabView before the RecyclerView is
        // looked up.
        if (days_recycler_view != null) {
            days_recycler_view.smoothScrollToPosition(position);
        }

        // Starts each new day's details from the top of the pane.
        progDetailsScrollView.scrollTo(0, 0);

        //pass the selected day timestamp to filter out the epg data for the selected day
        timestamp = daysList.get(position).getTimestamp();

        // With a cached endpoint only the schedule is requested; otherwise the endpoint lookup
        // runs first and chains into fetchEPGData.
        if (wrappedAPI != null && !wrappedAPI.isEmpty()) {
            if (DomainUtils.isNetworkConnected(getActivity())) {
                // The loading dialog shown here is dismissed by whichever callback ends the
                // request chain.
                progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.loading)), true, false);
                fetchEPGData(wrappedAPI);
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                isListEmpty(true);

                AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
            }
        } else {

            if (DomainUtils.isNetworkConnected(getActivity())) {
                // The lookup is attempted only once a country code is known in AppUtils; without
                // it, the message depends on whether the country was found in the server's list.
                if (AppUtils.countryCode != null && !AppUtils.countryCode.isEmpty()) {
                    progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.loading)), true, false);
                    fetchEPGWrappedAPI();
                } else {
                    isListEmpty(true);
                    if (!AppUtils.countryIsInServerList) {
                        AppUtils.showAppCompactAlertDialog(getActivity(),
                                LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_data_not_available_for_country)));
                    } else {
                        AppUtils.showAppCompactAlertDialog(getActivity(),
                                LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_unable_to_detect_location)));
                    }
                }
            } else {
                isListEmpty(true);
                AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
            }
        }
    }

    /*
    TO call the player activity
     */
    private void callPlayerActivity() {

        String dashUrl = null, hlsUrl = null;

        // Only the first subscribed linear channel is used, and only if its content is marked
        // subscribed.
        ArrayList<LinearChannel> subscribedLinearChannels = LoginParser.getSubscribedLinearChannels(getActivity(), ServiceSession.getLinearChannelResponse(getActivity()));

        if (subscribedLinearChannels.size() > 0
                && subscribedLinearChannels.get(0).isContentSubscribed()) {
            hlsUrl = LoginParser.getSubscribedLinearChannels(getActivity(), ServiceSession.getLinearChannelResponse(getActivity())).get(0).getHlsUrl();
            dashUrl = LoginParser.getSubscribedLinearChannels(getActivity(), ServiceSession.getLinearChannelResponse(getActivity())).get(0).getDashUrl();
        }

        // A DASH URL decides whether playback starts; without one the user is asked to upgrade.
        if (dashUrl != null) {
            Map<String, String> hashMap = new HashMap<>();

            hashMap.put("channelid", "");
            hashMap.put("showid", "");
            hashMap.put("episodeid", "");
            hashMap.put("airingdate", "");
            // Both stream URLs go to the activity log; the HLS one may be null if the channel has
            // none.
            hashMap.put("mediaurl", hlsUrl);
            hashMap.put("mediaimage", "");
            hashMap.put("mediatitle", "Live Channel");
            hashMap.put("eventid", "");
            hashMap.put("mediaurldash", dashUrl);
            hashMap.put("episodeid", "");
            hashMap.put("description", "");
            hashMap.put("showname", "");
            hashMap.put("episodename", "");
            hashMap.put("eventname", "");

            // Logs the play event with mostly empty fields, since a live channel has no show or
            // episode ids.
            NetworkAuthCalls.activityLogger(getActivity(), "PLAY_LIVE_CHANNEL", hashMap);

            Intent playerIntent = new Intent(getActivity(), LiveTVPlayerActivity.class);
            // The DASH URL is passed as the intent data, and the extras carry fixed live-channel
            // labels.
            playerIntent.setData(Uri.parse(dashUrl))
                    .putExtra("content_id", "")
                    .putExtra("episode_number", "Fight Sports Live")
                    .putExtra("channel_name", "Fight Sports Live")
                    .putExtra("show_description", "Fight Sports Live")
                    .putExtra("duration", "")
                    .putExtra("callLetter", "Fight Sports Live")
                    .putExtra("channel_show", "Fight Sports Live")
                    .putExtra("recommendation_shows","")
                    .putExtra("activity_from", false)
                    .putExtra("media_type", "PLAY_LIVE_CHANNEL")
                    .putExtra("provider", "");

            playerIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
            startActivity(playerIntent);

        } else {
            // Reached when no channel is subscribed or the first one has no DASH URL.
            showUpgradeAlertDialog(getActivity(), getString(R.string.str_entitlement_message));
        }
    }

    /**
     * Offers the settings screen so the user can change their subscription; the button handler
     * casts the context to MainActivity.
     */
    private void showUpgradeAlertDialog(final Context context, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        dialog.setTitle(context.getString(R.string.app_name));
        dialog.setMessage(LanguageParser.getLanguageSpecificLabel(context, message));
        dialog.setPositiveButton(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.update)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();

                // Pops the top back-stack entry if there is one, then both branches add the same
                // SettingsFragment transaction.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    fragmentManager.beginTransaction()
                            .add(R.id.container, SettingsFragment.newInstance(1), SettingsFragment.class.getSimpleName())
                            .addToBackStack(SettingsFragment.class.getSimpleName())
                            .commit();
                } else {
                    fragmentManager.beginTransaction()
                            .add(R.id.container, SettingsFragment.newInstance(1), SettingsFragment.class.getSimpleName())
                            .addToBackStack(SettingsFragment.class.getSimpleName())
                            .commit();
                }

            }
        });
        // A null listener just closes the dialog.
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ticks are not needed while the fragment is hidden; onResume catches up and registers
        // again.
        unregisterTimeTicker(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Called again because stop can follow pause; the null check makes repeat calls harmless.
        unregisterTimeTicker(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterTimeTicker(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked before registering the ticker because ticks were missed while paused, e.g. the
        // app was resumed after midnight.
        checkForTimeChange();
        setTheTimeTicker();
    }

    @Override
    public void onDateSelected(int position) {

        try {
            // Re-tapping the current tab does not reload; the position is stored before the
            // request so later rollover logic sees it.
            if (selectedDayPosition != position) {
                selectedDayPosition = position;
                callDataService(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_general_error)), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemSelected(int selectedItemPosition) {

        try {
            // Tapping the already selected row does nothing; otherwise flags, list, scroll and
            // details are updated together.
            if (this.selectedItemPosition != selectedItemPosition) {
                progDetailsScrollView.scrollTo(0, 0);
                this.selectedItemPosition = selectedItemPosition;
                setItemSelected(selectedItemPosition);
                programmesGridAdapter.notifyDataSetChanged();
                programmes_recycler_view.smoothScrollToPosition(selectedItemPosition);
                showSelectedItemDetails(selectedItemPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_general_error)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReminderClicked(int position) {

        // Three outcomes: an unmarked future show gets a reminder, an unmarked started show gets a
        // toast, and a marked show asks for confirmation before cancelling.
        if (!programmeList.get(position).isToBeReminded()) {
            if (programmeList.get(position).isTimePassed()) {
                Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.cannot_set_reminder)), Toast.LENGTH_SHORT).show();
            } else {
                if (DomainUtils.isNetworkConnected(getActivity())) {
                    setContentReminder(position);
                } else {
                    AppUtils.showAppCompactAlertDialog(getActivity(),
                            LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
                }
            }
        } else {
            showCancelAlarmAlertDialog(getActivity(), getString(R.string.str_cancel_alaram_confirmation), position);
        }
    }

    /**
     * To show Cancel Alarm Alert dialog with "YES" and "NO" buttons
     **/
    private void showCancelAlarmAlertDialog(final Context context, String message, final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        dialog.setTitle(context.getString(R.string.app_name));
        dialog.setMessage(LanguageParser.getLanguageSpecificLabel(context, message));
        // Only the Yes button sends the cancel request; No closes the dialog.
        dialog.setPositiveButton(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_yes)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                unsetContentReminder(position);
            }
        });
        dialog.setNegativeButton(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_no)), null);
        dialog.show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.arrow_left_layout:
                // Scrolls one tab past the first fully visible one; the left arrow is hidden when
                // that is already the first tab.
                days_recycler_view.smoothScrollToPosition(dayTabsManager.findFirstCompletelyVisibleItemPosition() - 1);
                break;

            case R.id.arrow_right_layout:
                // Scrolls one tab past the last fully visible one; the right arrow is hidden when
                // that is already the seventh tab.
                days_recycler_view.smoothScrollToPosition(dayTabsManager.findLastCompletelyVisibleItemPosition() + 1);
                break;

            case R.id.img_play:
                callPlayerActivity();
                break;

            default:
                break;
        }
    }
}
