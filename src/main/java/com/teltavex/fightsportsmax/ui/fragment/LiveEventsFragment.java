/*
 * Shows a two-tab list of upcoming and replay events, loaded through a chain of asynchronous web
 * calls in which each callback starts the next call. onCreateView builds the tabs and, when
 * online, starts the chain and posts a runnable that reruns it every five minutes; onPause,
 * onDestroy and onDetach remove that runnable. The chain resolves where the events come from,
 * parses the two event lists into fields, updates them with purchased and buyable items, reloads
 * the reminders kept in MainActivity.reminderList, and then flags reminded events and shows the
 * upcoming list. The list fields and the single progress dialog are shared by every step and by
 * the tab listener, which re-sorts and redisplays the same lists.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.interfaces.ReminderResetListener;
import com.teltavex.fightsportsmax.model.events.LiveEventModel;
import com.teltavex.fightsportsmax.model.profile.ProfileDetails;
import com.teltavex.fightsportsmax.parser.GuideParser;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LiveEventsParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.adapter.LiveEventAdapter;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomFontTabLayout;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;
import com.teltavex.fightsportsmax.widget.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class LiveEventsFragment extends BaseFragment {

    private static final String TAG = "LiveEventsFragment";

    private CustomFontTabLayout tabLayout;
    private RecyclerView recylerviewLiveEvents;
    private CustomProgressDialog progressDialog;
    /**
     * Both start null and are filled by the parsers in the chain, then replaced by each later
     * step; until the first load produces them, the tab listener ignores a tab whose list is still
     * null.
     */
    private ArrayList<LiveEventModel> replayArrayList, upComingArrayList;
    private TextView textViewNoDataFound;
    /**
     * UPCOMING and REPLAY are passed to LiveEventsParser to choose which events go into a list,
     * and to LiveEventAdapter together with that list.
     */
    public static int LIVE_NOW = 1, UPCOMING = 2, REPLAY = 3;
    public static int TIME_BEFORE_LIVE_IN_MINUTE = 3;
    /**
     * Created in a field initializer, so it posts to the looper of the thread that constructs the
     * fragment; posting and removing the refresh runnable both go through this one instance.
     */
    Handler handler = new Handler();
    /**
     * Refresh period in milliseconds: 5 × 60 × 1000 = 300000, five minutes between reruns of the
     * chain.
     */
    int delay = 5 * 60 * 1000;
    /**
     * Held per instance. When the system recreates the fragment, onAttach takes it from the host
     * activity.
     */
    ReminderResetListener reminderResetListener;
    /**
     * Holds 1 for the upcoming tab and 2 for the replay tab, numbered differently from the
     * UPCOMING and REPLAY type codes.
     */
    private int activeTab = 1;


    /**
     * Stays null until onCreateView creates it, and is never created when the device is offline at
     * that point.
     */
    Runnable runnable;

    /**
     * The listener goes into a field, not the arguments Bundle.
     */
    public static LiveEventsFragment newInstance(ReminderResetListener reminderListResetListener) {
        // The arguments Bundle is left empty; the listener field is the only state this factory
        // sets.
        LiveEventsFragment fragment = new LiveEventsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.reminderResetListener = reminderListResetListener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener supplied through newInstance takes precedence; the host is used only when the
        // field is still null and the host implements ReminderResetListener. getRemindedShows
        // calls this listener without a null check, so one of the two must supply it before a
        // reminder response arrives.
        if (reminderResetListener == null && context instanceof ReminderResetListener) {
            reminderResetListener = (ReminderResetListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_events, container, false);
        getViews(view);
        // Offline, no request is made and no refresh is scheduled; only an alert is shown, yet the
        // tabs below are still built, with both lists null, so selecting a tab shows nothing.
        if (DomainUtils.isNetworkConnected(getActivity())) {
            // Replaces the unshown dialog from getViews with a shown, localized loading dialog;
            // the steps of the chain dismiss this instance, and the periodic reruns never show it
            // again.
            progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.loading)), true, false);
            final Activity activity = getActivity();
            // The activity is captured once here, and the runnable tests this captured reference
            // together with isAdded.
            if (isAdded() && activity != null) {
                getLiveEventViaComponent();
                // Refresh the events periodically; kept in a field so it can be cancelled
                runnable = new Runnable() {
                    public void run() {
                        if (isAdded() && activity != null) {
                            getLiveEventViaComponent();
                        }
                        // Reposting happens even when the reload was skipped, so the loop ends
                        // only when removeCallbacks takes the runnable off the handler.
                        handler.postDelayed(runnable, delay);
                    }
                };
                // The first rerun comes one delay after the initial load, 300000 ms later.
                handler.postDelayed(runnable, delay);
            }
        } else {
            AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
        }
        // The upcoming tab is added first and becomes the selected tab; the listener is registered
        // only after both tabs exist, so the first list shown comes from finalUIWork, not from
        // onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.upcomming))));
        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.replay))));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their localized text, so this lookup must return the same
                // label as when the tab was added; a tab with any other text is handled as replay.
                if (tab.getText().equals(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.upcomming)))) {
                    // UPCOMING
                    if (upComingArrayList != null) {
                        activeTab = 1;
                        // Sorts the shared list in place by getDateTime, earliest first: for
                        // events at times A before B, the upcoming list shows A, then B.
                        Collections.sort(upComingArrayList, new Comparator<LiveEventModel>() {
                            public int compare(LiveEventModel opening1, LiveEventModel opening2) {
                                return opening1.getDateTime().compareTo(opening2.getDateTime());
                            }
                        });
                        setListAdapter(upComingArrayList, UPCOMING);
                    }
                } else {
                    // REPLAY
                    if (replayArrayList != null) {
                        activeTab = 2;
                        Collections.sort(replayArrayList, new Comparator<LiveEventModel>() {
                            public int compare(LiveEventModel opening1, LiveEventModel opening2) {
                                // The operands are swapped, so replays run latest first: with the
                                // same A before B, the replay list shows B, then A.
                                return opening2.getDateTime().compareTo(opening1.getDateTime());
                            }
                        });
                        setListAdapter(replayArrayList, REPLAY);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    /**
     * Looks up the views, gives the RecyclerView a vertical linear layout with dividers, and
     * creates an unshown progress dialog, so progressDialog is non-null even when onCreateView
     * takes the offline path.
     */
    private void getViews(View view) {
        // TABS
        tabLayout = (CustomFontTabLayout) view.findViewById(R.id.tabLayoutLiveEvents);
        recylerviewLiveEvents = (RecyclerView) view.findViewById(R.id.recyclerViewLiveEvents);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recylerviewLiveEvents.setLayoutManager(mLayoutManager);
        recylerviewLiveEvents.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // Init progressbar
        progressDialog = new CustomProgressDialog(getActivity());
        textViewNoDataFound = (TextView) view.findViewById(R.id.textViewNoDataFound);
    }


    /**
     * First step of the chain: asks the component service, via the hook id registered under
     * LIVE_EVENT_LIST_CSI, where the event lists come from.
     */
    private void getLiveEventViaComponent() {
        // create a default async network api connection object
        NetworkAQueryAPIInterface defaultNetworkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        // The URL is the two configured prefixes followed directly by the query pairs; no
        // separator is added before hookid, so WS_COMPONENT_URL must end where a query parameter
        // can begin.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.WS_BASE_URL));
        sb.append(getString(R.string.WS_COMPONENT_URL));
        sb.append("hookid=");
        sb.append(InitParser.getHookId(getActivity(), "LIVE_EVENT_LIST_CSI"));
        sb.append("&businessunit=");
        sb.append(TemplateSession.getBusinessId(getActivity()));
        sb.append("&applicationid=dummy");
        sb.append("&geolocation=");
        sb.append(UserSession.getGeoLocation(getActivity()));
        sb.append("&platformid=");
        sb.append(TemplateSession.getPlatformId(getActivity()));
        defaultNetworkAQueryAPI.createAQueryConnection(getActivity(), sb.toString(),
                new NetworkCallback() {

                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onPostExecute(String response) {
                        Log.d(TAG, "Response-->" + response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject headerObject = jsonObject.optJSONObject("authorization_headers");
                                // Each step of the chain passes the response's authorization
                                // headers to LoginParser, including when that object is absent and
                                // optJSONObject yields null.
                                LoginParser.parseAuthenticationInfo(getActivity(), headerObject);
                                // opt returns null for a missing key, which takes the wrappedAPI
                                // path. A collectionData value equal to the string null means this
                                // response already holds the events, so both lists are parsed from
                                // it and getLiveEvents is skipped.
                                if (jsonObject.opt("collectionData") != null) {
                                    if (jsonObject.opt("collectionData").equals("null")) {
                                        replayArrayList = LiveEventsParser.getLiveEventShows(getActivity(), response, REPLAY);
                                        upComingArrayList = LiveEventsParser.getLiveEventShows(getActivity(), response, UPCOMING);
                                        getPurchaseConsumerPurchaseVod();
                                    } else {
                                        // Any other collectionData value defers to the URL in
                                        // metaDetails.wrappedAPI; if metaDetails is missing,
                                        // optJSONObject returns null and the optString call
                                        // throws, which lands in the catch below.
                                        getLiveEvents(jsonObject.optJSONObject("metaDetails").optString("wrappedAPI"));
                                    }
                                } else {
                                    getLiveEvents(jsonObject.optJSONObject("metaDetails").optString("wrappedAPI"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                AppUtils.showAppCompactAlertDialog(getActivity(), getActivity().getString(R.string.server_error_msg));
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            AppUtils.showAppCompactAlertDialog(getActivity(), getActivity().getString(R.string.server_error_msg));
                        }
                    }


                    @Override
                    public void onException(ErrorBundle ex) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        AppUtils.showAppCompactAlertDialog(getActivity(), getActivity().getString(R.string.server_error_msg));
                    }
                }, null, 2);
    }


    /**
     * Second step, used when the component response points elsewhere: queries the wrappedAPI URL
     * for EVENT category items with empty titleid and buschannelid, parses both lists from the
     * reply and continues with the purchase lookup.
     */
    private void getLiveEvents(String wrappedAPI) {

        // create a default async network api connection object
        NetworkAQueryAPIInterface defaultNetworkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        StringBuilder sb = new StringBuilder();
        sb.append(wrappedAPI);
        sb.append("?titleid=&buschannelid=");
        sb.append("&businessunit=");
        sb.append(TemplateSession.getBusinessId(getActivity()));
        sb.append("&applicationid=dummy");
        sb.append("&geoid=");
        sb.append(UserSession.getGeoLocation(getActivity()));
        sb.append("&platformid=");
        sb.append(TemplateSession.getPlatformId(getActivity()));
        sb.append("&category=EVENT");
        defaultNetworkAQueryAPI.createAQueryConnection(getActivity(), sb.toString(),
                new NetworkCallback() {

                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onPostExecute(String response) {
                        Log.d(TAG, "Response Live-->" + response);
                        // The dialog is dismissed as soon as this response arrives, before
                        // parsing, so the remaining steps run without a visible loading indicator.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        try {
                            // A null or non-JSON response throws here and is handled by the catch
                            // below, which ends the chain with the server error alert.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject headerObject = jsonObject.optJSONObject("authorization_headers");
                            LoginParser.parseAuthenticationInfo(getActivity(), headerObject);

                        upComingArrayList = LiveEventsParser.getLiveEventShows(getActivity(), response, UPCOMING);
                        replayArrayList = LiveEventsParser.getLiveEventShows(getActivity(), response, REPLAY);
                        getPurchaseConsumerPurchaseVod();
                    } catch(
                    Exception e){
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        AppUtils.showAppCompactAlertDialog(getActivity(), getActivity().getString(R.string.server_error_msg));
                    }
                }


                @Override
                public void onException (ErrorBundle ex){
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppUtils.showAppCompactAlertDialog(getActivity(), getActivity().getString(R.string.server_error_msg));
            }
            }, null, 2);
        }

        /**
         * Shows a list only when it is non-null and non-empty, by building a new LiveEventAdapter
         * around the list object itself; for null or empty input only the no-data text is made
         * visible, and the RecyclerView keeps whatever adapter it already had.
         */
        private void setListAdapter (ArrayList <LiveEventModel> dataList,int type){

            if (dataList != null) {
                if (dataList.size() > 0) {
                    LiveEventAdapter liveEventAdapter = new LiveEventAdapter(getActivity(), dataList, type);
                    recylerviewLiveEvents.setAdapter(liveEventAdapter);
                    textViewNoDataFound.setVisibility(View.GONE);
                } else {
                    textViewNoDataFound.setVisibility(View.VISIBLE);
                }
            } else {
                textViewNoDataFound.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Third step: fetches the consumer's purchased EVENTS content and lets
         * getPurchasedMediaVOD update both lists. Nothing here stops the chain:
         * getOneTimePurchaseDetails runs after a success, a null response, a parse error or a
         * network error alike.
         */
        private void getPurchaseConsumerPurchaseVod () {

            // create a default async network api connection object
            NetworkAQueryAPIInterface defaultNetworkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
            // The query starts directly after the WS_GET_CONSUMER_PURCHASE_VOD resource, which
            // must therefore end where a query parameter can begin.
            StringBuilder sb = new StringBuilder();
            sb.append(getActivity().getString(R.string.WS_BASE_URL));
            sb.append(getActivity().getString(R.string.WS_GET_CONSUMER_PURCHASE_VOD));
            sb.append("businessunit=");
            sb.append(TemplateSession.getBusinessId(getActivity()));
            sb.append("&consumerid=");
            sb.append(UserSession.getConsumerId(getActivity()));
            sb.append("&contenttype=EVENTS");
            defaultNetworkAQueryAPI.createAQueryConnection(getActivity(), sb.toString(),
                    new NetworkCallback() {

                        @Override
                        public void onPreExecute() {

                        }

                        @Override
                        public void onPostExecute(String response) {
                            if (response != null) {
                                Log.d(TAG, "Response Purchase-->" + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject headerObject = jsonObject.optJSONObject("authorization_headers");
                                    LoginParser.parseAuthenticationInfo(getActivity(), headerObject);

                                    // Each list is replaced by the parser's result; if the second
                                    // call throws, the replay list has already been updated while
                                    // the upcoming list keeps its previous value.
                                    replayArrayList = LiveEventsParser.getPurchasedMediaVOD(replayArrayList, response);
                                    upComingArrayList = LiveEventsParser.getPurchasedMediaVOD(upComingArrayList, response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            getOneTimePurchaseDetails();
                        }

                        @Override
                        public void onException(ErrorBundle ex) {
                            Log.d(TAG, "getErrorMessage-->" + ex.getErrorMessage());
                            getOneTimePurchaseDetails();
                        }
                    }, null, 2);
        }


        /**
         * Fourth step: fetches the one-time purchase items for EVENT content and lets
         * getAvailableForBuyEvents update both lists, then moves on to getRemindedShows on every
         * path, as the previous step does.
         */
        private void getOneTimePurchaseDetails () {

            String geoId;
            ProfileDetails profileDetails = UserSession.getProfileObj(getActivity());
            // The profile's geo id is used unless it is null and the user is an admin, in which
            // case the session geo location replaces it. getProfileObj must return a profile,
            // because getGeoId is called on it directly.
            if (profileDetails.getGeoId() == null && UserSession.isAdmin(getActivity()))
                geoId = UserSession.getGeoLocation(getActivity());
            else
                geoId = profileDetails.getGeoId();

            // create a default async network api connection object
            NetworkAQueryAPIInterface defaultNetworkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
            StringBuilder sb = new StringBuilder();
            sb.append(getActivity().getString(R.string.WS_BASE_URL));
            sb.append(getActivity().getString(R.string.WS_GET_ONETIMEPURCHASE_MEDIA_ITEM));
            sb.append("businessunit=");
            sb.append(TemplateSession.getBusinessId(getActivity()));
            sb.append("&platformid=");
            sb.append(TemplateSession.getPlatformId(getActivity()));
            sb.append("&geoid=");
            sb.append(geoId);
            sb.append("&contenttype=EVENT");
            defaultNetworkAQueryAPI.createAQueryConnection(getActivity(), sb.toString(),
                    new NetworkCallback() {

                        @Override
                        public void onPreExecute() {

                        }

                        @Override
                        public void onPostExecute(String response) {
                            // The dialog is dismissed when a response arrives but not in
                            // onException; the reminder step dismisses it on both of its paths.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (response != null) {
                                Log.d(TAG, "Response OneTime-->" + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject headerObject = jsonObject.optJSONObject("authorization_headers");
                                    LoginParser.parseAuthenticationInfo(getActivity(), headerObject);

                                    upComingArrayList = LiveEventsParser.getAvailableForBuyEvents(getActivity(), upComingArrayList, response);
                                    replayArrayList = LiveEventsParser.getAvailableForBuyEvents(getActivity(), replayArrayList, response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            getRemindedShows();
                        }

                        @Override
                        public void onException(ErrorBundle ex) {
                            Log.d(TAG, "getErrorMessage-->" + ex.getErrorMessage());
                            getRemindedShows();
                        }
                    }, null, 2);
        }

        /**
         * Last step, run whether the reminders loaded or failed: flags reminded events, sorts the
         * upcoming list earliest first and shows it, whatever tab is selected. upComingArrayList
         * must be non-null here, because Collections.sort is called on it directly.
         */
        private void finalUIWork(){
            markRemindedShows();

            Collections.sort(upComingArrayList, new Comparator<LiveEventModel>() {
                public int compare(LiveEventModel opening1, LiveEventModel opening2) {
                    return opening1.getDateTime().compareTo(opening2.getDateTime());
                }
            });
            setListAdapter(upComingArrayList, UPCOMING);
        }

        /**
         * Does nothing when MainActivity.reminderList is empty, as it is after getRemindedShows
         * cleared it and the reload failed or returned null. Otherwise both lists must be
         * non-null, because markRemindedForArrays iterates them directly.
         */
        private void markRemindedShows(){
    //mark already active reminder
        if (MainActivity.reminderList.size() != 0) {
            markRemindedForArrays(replayArrayList);
            markRemindedForArrays(upComingArrayList);

        }
    }

    /**
     * Matches events to reminders by exact timestamp equality. The event date is parsed with the
     * pattern ending in a literal Z, and each reminder date with the space-separated pattern. The
     * first reminder with an equal value flags the event and gives it that reminder's association
     * id, then the break stops the search. Events with a null or empty date are skipped, and no
     * flag is cleared here, so an event without a match keeps what the parsers set. For 20 events
     * and 10 reminders this makes up to 200 reminder parses.
     */
    private void markRemindedForArrays(ArrayList<LiveEventModel> arrayList){
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getEventDate() != null && !arrayList.get(i).getEventDate().isEmpty()) {
                // Parsed once per event, outside the inner loop, because the value does not depend
                // on the reminder.
                long eventTimeStamp = AppUtils.getTimeStampFromDateTZ(arrayList.get(i).getEventDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'");

                for (int j = 0; j < MainActivity.reminderList.size(); j++) {

                    if (MainActivity.reminderList.get(j).getReminderDate() != null && !MainActivity.reminderList.get(j).getReminderDate().isEmpty() && AppUtils.getTimeStampFromDateTZ(MainActivity.reminderList.get(j).getReminderDate(), "yyyy-MM-dd HH:mm:ss")==eventTimeStamp){
                        Log.d("reminder already set", "reminder already set");
                        arrayList.get(i).setToBeReminded(true);
                        arrayList.get(i).setTrvs_cnsmr_cnt_actvty_assoc_id(MainActivity.reminderList.get(j).getTrvsCnsmrCntActvtyAssocId());
                        break;
                    }
                }
            }
        }
    }

        /**
         * Fifth step: reloads the consumer's reminders into the static MainActivity.reminderList,
         * which is shared with MainActivity, then runs finalUIWork after a success or a failure
         * alike.
         */
        private void getRemindedShows () {

            // The reminder endpoint resource is a format string, filled with the business id and
            // then the consumer id.
            String wsGetReminderBaseUrl = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_REMINDER_FOR_CONSUMER, TemplateSession.getBusinessId(getActivity()), UserSession.getConsumerId(getActivity()));

            NetworkAQueryAPIInterface defaultNetworkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
            // Cleared before the request is sent, so the shared list stays empty until a response
            // arrives, and for good if the request fails or returns null; in that case
            // markRemindedShows marks nothing.
            MainActivity.reminderList.clear();

            // Unlike the other steps of the chain, this request passes 0 as its final argument
            // instead of 2.
            defaultNetworkAQueryAPI.createAQueryConnection(getActivity(), wsGetReminderBaseUrl,

                    new NetworkCallback() {

                        @Override
                        public void onPreExecute() {

                        }

                        @Override
                        public void onPostExecute(String response) {
                            if (response != null) {
                                Log.d("REMINDER Json", response);
                                MainActivity.reminderList.addAll(GuideParser.getAllReminders(getActivity(), response, false));
                                // The listener is notified only after a non-null response has been
                                // added and before finalUIWork; the onException path does not
                                // notify it.
                                reminderResetListener.onReminderListUpdated();
                            }
                            finalUIWork();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                        }

                        @Override
                        public void onException(ErrorBundle ex) {
                            finalUIWork();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                        }
                    }, null, 0);
        }

        @Override
        public void onPause () {
            super.onPause();
            // Stops the five-minute refresh. Within this class only onCreateView posts the
            // runnable, so after a pause, polling resumes only when the view is created again.
            handler.removeCallbacks(runnable);
        }

        @Override
        public void onDestroy () {
            super.onDestroy();
            // Removed again here and in onDetach, so the runnable leaves the handler on every
            // teardown path; removing a runnable that is not queued changes nothing.
            handler.removeCallbacks(runnable);
        }

        @Override
        public void onDetach () {
            super.onDetach();
            handler.removeCallbacks(runnable);
        }
    }
