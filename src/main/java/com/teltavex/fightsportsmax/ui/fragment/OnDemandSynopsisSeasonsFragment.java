/*
 * Shows a show's seasons as tabs and the chosen season's episodes in a vertical list, loading each
 * through a two-step network chain. Each chain first asks a component endpoint, picked by a hook
 * id, for a "wrappedAPI" URL, and only a status-200 reply leads to a second call on that URL with
 * the show or season id. onCreateView starts the season chain, and populateSeasonTabs turns the
 * parsed seasons into tabs and starts the episode chain for the first tab. Later tab selections
 * start the episode chain again. Parsed replies live in seasonMain and episodeMain, and each
 * loaded episode list also goes to the static listener.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.interfaces.OnDemandUrlReceivedListener;
import com.teltavex.fightsportsmax.model.authenticate.EpisodeVOD;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeMain;
import com.teltavex.fightsportsmax.model.ondemand.season.SeasonDetails;
import com.teltavex.fightsportsmax.model.ondemand.season.SeasonMain;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.adapter.OnDemandSynopsisSeasonsRecyclerAdapter;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomFontTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class OnDemandSynopsisSeasonsFragment extends BaseFragment {

    /**
     * Season reply parsed by Gson in fetchSeasonsByShowID; while it is null, populateSeasonTabs
     * adds no tabs.
     */
    private SeasonMain seasonMain;
    /**
     * Episode reply for the most recently loaded season; a successful parse replaces it, and a
     * Gson failure leaves the previous value in place.
     */
    private EpisodeMain episodeMain;

    private String showID, showName;
    private OnDemandSynopsisSeasonsRecyclerAdapter onDemandSynopsisSeasonsRecyclerAdapter;

    private CustomFontTabLayout mSeasonsTabLayout;

    private RecyclerView ondemandSynopsisSeasonsRecycler;
    private ProgressBar progressBar;

    /**
     * Static, so the latest three-argument newInstance call sets it for every instance of this
     * fragment; it receives each sorted episode list.
     */
    private static OnDemandUrlReceivedListener urlReceivedListener;

    /**
     * The arguments Bundle stays empty, so onCreateView reads a null show ID and name from it.
     */
    public static OnDemandSynopsisSeasonsFragment newInstance() {
        OnDemandSynopsisSeasonsFragment onDemandSynopsisSeasonsFragment = new OnDemandSynopsisSeasonsFragment();
        Bundle args = new Bundle();
        onDemandSynopsisSeasonsFragment.setArguments(args);
        return onDemandSynopsisSeasonsFragment;
    }

    /**
     * The show ID and name go in the arguments Bundle, so a fragment the system recreates still
     * holds them.
     */
    public static OnDemandSynopsisSeasonsFragment newInstance(String showID, String showName,OnDemandUrlReceivedListener receivedListener) {
        OnDemandSynopsisSeasonsFragment onDemandSynopsisSeasonsFragment = new OnDemandSynopsisSeasonsFragment();
        Bundle args = new Bundle();
        args.putString("showID", showID);
        args.putString("showName", showName);
        // The listener goes into the static field rather than the Bundle, so it is shared by all
        // instances and is not kept in the arguments.
        urlReceivedListener = receivedListener;
        onDemandSynopsisSeasonsFragment.setArguments(args);
        return onDemandSynopsisSeasonsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_demand_synopsis_seasons, container, false);
        // Views are looked up before the fetch starts because the network callbacks toggle
        // progressBar and the recycler.
        getViews(view);
        showID = getArguments().getString("showID");
        showName = getArguments().getString("showName");
        fetchSeasonsByShowIDViaComponent(showID);
        return view;
    }

    /**
     * Called from populateSeasonTabs only after all tabs are added, so tabs added during the build
     * don't trigger episode loads through this listener.
     */
    private void setOnTabSelectedListener() {
        mSeasonsTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads back the season ID that populateSeasonTabs wrote into the tab's season-id
                // TextView and starts the episode chain for it.
                fetchEpisodesBySeasonViaComponent(((TextView) tab.getCustomView().findViewById(R.id.ondemand_synopsis_suggestions_tab_season_id)).getText().toString());
            }

            // Reselecting the current tab does nothing, so tapping it again does not reload
            // episodes.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Step one of the season load: the URL carries the VIEW_SEASON_BY_SHOW_CSI hook id, business
     * unit, geolocation and platform id. On a status-200 reply, the wrappedAPI from metaDetails is
     * passed with showID to fetchSeasonsByShowID.
     */
    public void fetchSeasonsByShowIDViaComponent(final String showID) {

        NetworkAQueryAPIInterface mNetworkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String URL = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL) + "hookid=" + InitParser.getHookId(getActivity(), "VIEW_SEASON_BY_SHOW_CSI")
                + "&businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&applicationid=dummy" + "&geolocation=" + UserSession.getGeoLocation(getActivity())
                + "&platformid=" + TemplateSession.getPlatformId(getActivity());

        mNetworkAQueryAPI.createAQueryConnection(getActivity(), URL, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                showProgressBar();
            }

            @Override
            public void onPostExecute(String jsonString) {

                if (jsonString != null) {
                    JSONObject rootObject = null;

                    try {
                        rootObject = new JSONObject(jsonString);
                        // Every reply in this class has its authorization_headers parsed first,
                        // before the status or body is looked at.
                        LoginParser.parseAuthenticationInfo(getActivity(), rootObject.optJSONObject("authorization_headers"));

                        // optInt yields 0 when "status" is absent, so a missing status is handled
                        // like any other non-200 reply and the chain stops here.
                        if (rootObject.optInt("status") == 200) {
                            JSONObject metaDetailsObject = rootObject.optJSONObject("metaDetails");
                            String wrappedApi = metaDetailsObject.optString("wrappedAPI");
                            fetchSeasonsByShowID(wrappedApi, showID);
                        }
                    } catch (JSONException exception) {
                        // A malformed reply only hides the progress bar; no tabs are built.
                        exception.printStackTrace();
                        removeProgressBar();
                    }
                }
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                // Transport failures only show a toast; the chain stops.
                Toast.makeText(getActivity(), "Error in fetching seasons via component", Toast.LENGTH_SHORT).show();
            }
        }, null, 0);
    }

    /**
     * The two helpers swap progressBar and the recycler, so exactly one of them is visible after
     * either call.
     */
    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        ondemandSynopsisSeasonsRecycler.setVisibility(View.GONE);
    }

    private void removeProgressBar() {
        progressBar.setVisibility(View.GONE);
        ondemandSynopsisSeasonsRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Step two of the season load: calls the wrapped URL with showid and category TVSHOW, then
     * parses the whole reply into SeasonMain with Gson.
     */
    public void fetchSeasonsByShowID(String wrappedApi, String showId) {
        NetworkAQueryAPIInterface mNetworkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String URL = wrappedApi + "?showid=" + showId + "&businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&applicationid=dummy" + "&geoid=" + UserSession.getGeoLocation(getActivity())
                + "&platformid=" + TemplateSession.getPlatformId(getActivity()) + "&category=TVSHOW";
        mNetworkAQueryAPI.createAQueryConnection(getActivity(), URL, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                // Unlike the other calls, this one hides the progress bar in onPreExecute, so the
                // list area is shown while seasons load.
                removeProgressBar();
            }

            @Override
            public void onPostExecute(String jsonString) {
                if (jsonString != null) {
                    JSONObject rootObject = null;
                    try {
                        rootObject = new JSONObject(jsonString);
                        LoginParser.parseAuthenticationInfo(getActivity(), rootObject.optJSONObject("authorization_headers"));
                        Gson gson = new Gson();
                        // The inner catch keeps a Gson failure away from the JSONException
                        // handler; seasonMain then keeps its earlier value, which is null on the
                        // first load.
                        try {
                            seasonMain = gson.fromJson(jsonString, SeasonMain.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                        removeProgressBar();
                    }
                    // Runs even after a parse failure, relying on populateSeasonTabs to do nothing
                    // while seasonMain is null.
                    populateSeasonTabs();
                }
                // Reached for a null reply as well, so the progress bar is hidden on every
                // completed response.
                removeProgressBar();
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                Toast.makeText(getActivity(), "Error in fetching seasons", Toast.LENGTH_SHORT).show();
            }
        }, null, 0);
    }

    /**
     * Step one of the episode load, built like the season version but with the
     * VIEW_EPISODES_BY_SEASON_CSI hook id; a status-200 reply continues to fetchEpisodesBySeason
     * with seasonID.
     */
    public void fetchEpisodesBySeasonViaComponent(final String seasonID) {

        NetworkAQueryAPIInterface mNetworkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String URL = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL) + "hookid=" + InitParser.getHookId(getActivity(), "VIEW_EPISODES_BY_SEASON_CSI")
                + "&businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&applicationid=dummy" + "&geolocation=" + UserSession.getGeoLocation(getActivity())
                + "&platformid=" + TemplateSession.getPlatformId(getActivity());

        mNetworkAQueryAPI.createAQueryConnection(getActivity(), URL, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                showProgressBar();
            }

            @Override
            public void onPostExecute(String jsonString) {
                if (jsonString != null) {
                    JSONObject rootObject = null;

                    try {
                        rootObject = new JSONObject(jsonString);
                        LoginParser.parseAuthenticationInfo(getActivity(), rootObject.optJSONObject("authorization_headers"));
                        if (rootObject.optInt("status") == 200) {
                            JSONObject metaDetailsObject = rootObject.optJSONObject("metaDetails");
                            String wrappedApi = metaDetailsObject.optString("wrappedAPI");
                            fetchEpisodesBySeason(wrappedApi, seasonID);
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                        removeProgressBar();
                    }
                }
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                Toast.makeText(getActivity(), "Error in fetching episodes via component", Toast.LENGTH_SHORT).show();
            }
        }, null, 0);
    }

    /**
     * Step two of the episode load: calls the wrapped URL with seasonid and category TVSHOW, then
     * flags subscribed episodes and sorts the list. The sorted list goes to a new adapter and to
     * the listener.
     */
    public void fetchEpisodesBySeason(String wrappedApi, String seasonId) {
        NetworkAQueryAPIInterface mNetworkAQueryAPI = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String URL = wrappedApi + "?seasonid=" + seasonId + "&businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&applicationid=dummy" + "&geoid=" + UserSession.getGeoLocation(getActivity())
                + "&platformid=" + TemplateSession.getPlatformId(getActivity()) + "&category=TVSHOW";
        mNetworkAQueryAPI.createAQueryConnection(getActivity(), URL, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                showProgressBar();
            }

            @Override
            public void onPostExecute(String jsonString) {
                if (jsonString != null) {
                    JSONObject rootObject = null;
                    try {
                        rootObject = new JSONObject(jsonString);
                        LoginParser.parseAuthenticationInfo(getActivity(), rootObject.optJSONObject("authorization_headers"));

                        Gson gson = new Gson();
                        try {
                            episodeMain = gson.fromJson(jsonString, EpisodeMain.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            removeProgressBar();
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                        removeProgressBar();
                    }

                    // Both checks are needed because Gson can produce an EpisodeMain whose list
                    // field is null when the reply lacks it.
                    if (episodeMain != null && episodeMain.getEpisodeDataList() != null) {
                        // Modifying VOD results
                        if (episodeMain.getEpisodeDataList().size() > 0) {
                            for (int i = 0; i < episodeMain.getEpisodeDataList().size(); i++) {
                                // Each episode gets the show name from the arguments, so the
                                // adapter and listener see it on every item.
                                episodeMain.getEpisodeDataList().get(i).getEpisodeCore().setEpisodeShowName(showName);

                                // The subscribed list is fetched again for each episode, and the
                                // loop compares it to that episode's business episode id.
                                ArrayList<EpisodeVOD> subscribedEpisodesList = LoginParser.getSubscribedEpisodeVOD(getActivity());
                                if (subscribedEpisodesList.size() > 0) {
                                    for (int j = 0; j < subscribedEpisodesList.size(); j++) {
                                        // The match ignores case, so episode id "ab12" matches a
                                        // subscription "AB12"; break stops at the first match, so
                                        // each episode is flagged at most once.
                                        if (episodeMain.getEpisodeDataList().get(i).getBusEpisodeId().equalsIgnoreCase(subscribedEpisodesList.get(j).getBus_episode_id())) {
                                            episodeMain.getEpisodeDataList().get(i).setContentSubscribed(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Sorting happens before the adapter and listener receive the list, so
                        // both see the same newest-first order.
                        Collections.sort(episodeMain.getEpisodeDataList(), new EpisodeComparator());
                        // A new adapter on each load replaces the previous season's episodes in
                        // the list.
                        onDemandSynopsisSeasonsRecyclerAdapter = new OnDemandSynopsisSeasonsRecyclerAdapter(getActivity(), episodeMain.getEpisodeDataList());
                        ondemandSynopsisSeasonsRecycler.setAdapter(onDemandSynopsisSeasonsRecyclerAdapter);
                        urlReceivedListener.getPlayUrl(episodeMain.getEpisodeDataList());
                    }
                }
                removeProgressBar();
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                Toast.makeText(getActivity(), "Error in fetching episodes", Toast.LENGTH_SHORT).show();
            }
        }, null, 0);
    }

    /**
     * Builds one tab per season with a positive episode count, in ascending season-number order,
     * then selects the first tab and loads its episodes.
     */
    @SuppressLint("SetTextI18n")
    private void populateSeasonTabs() {
        if (seasonMain != null) {
            if (seasonMain.getSeasonDetailsList() != null) {
                // Sorting before tabs are added makes tab order follow season number.
                Collections.sort(seasonMain.getSeasonDetailsList(), new SeasonComparator());
                // sizeOfTabs counts only the tabs actually added. It is both the insert position
                // and the getTabAt index, and it falls behind i when seasons are skipped. Example:
                // episode counts 3, 0, 5 put season index 2 into tab 1.
                int sizeOfTabs = 0;

                for (int i = 0; i < seasonMain.getSeasonDetailsList().size(); i++) {
                    // Seasons with a null or empty episode count are skipped. Otherwise the count
                    // is parsed as an int, and a count of 0 is skipped too.
                    if ((seasonMain.getSeasonDetailsList().get(i).getSeasonCore().getEpisode_count() != null) &&
                            (!seasonMain.getSeasonDetailsList().get(i).getSeasonCore().getEpisode_count().equalsIgnoreCase(""))) {
                        if (Integer.parseInt(seasonMain.getSeasonDetailsList().get(i).getSeasonCore().getEpisode_count()) > 0) {

                            mSeasonsTabLayout.addTab(mSeasonsTabLayout.newTab().setCustomView(R.layout.on_demand_synopsis_seasons_custom_tab_item), sizeOfTabs);

                            if (seasonMain.getSeasonDetailsList().get(i).getSeasonCore().getSeasonName() != null) {
                                if (!seasonMain.getSeasonDetailsList().get(i).getSeasonCore().getSeasonName().equals("")) {
                                    // Names longer than 10 characters are cut to their first 10,
                                    // e.g. "Championship" becomes "Championsh"; a null or empty
                                    // name falls back to the str_season text plus the season
                                    // number.
                                    if (seasonMain.getSeasonDetailsList().get(i).getSeasonCore().getSeasonName().length() > 10) {
                                        ((TextView) mSeasonsTabLayout.getTabAt(sizeOfTabs).getCustomView()
                                                .findViewById(R.id.ondemand_synopsis_suggestions_tab_season_count)).setText(seasonMain.getSeasonDetailsList().get(i).getSeasonCore().getSeasonName().substring(0, 10));
                                    } else {
                                        ((TextView) mSeasonsTabLayout.getTabAt(sizeOfTabs).getCustomView()
                                                .findViewById(R.id.ondemand_synopsis_suggestions_tab_season_count)).setText(seasonMain.getSeasonDetailsList().get(i).getSeasonCore().getSeasonName());
                                    }
                                } else {
                                    ((TextView) mSeasonsTabLayout.getTabAt(sizeOfTabs).getCustomView()
                                            .findViewById(R.id.ondemand_synopsis_suggestions_tab_season_count)).setText(getString(R.string.str_season) + " " + seasonMain.getSeasonDetailsList().get(i).getSeasonCore().getSeasonNo());
                                }
                            } else {
                                ((TextView) mSeasonsTabLayout.getTabAt(sizeOfTabs).getCustomView()
                                        .findViewById(R.id.ondemand_synopsis_suggestions_tab_season_count)).setText(getString(R.string.str_season) + " " + seasonMain.getSeasonDetailsList().get(i).getSeasonCore().getSeasonNo());
                            }

                            ((TextView) mSeasonsTabLayout.getTabAt(sizeOfTabs).getCustomView()
                                    .findViewById(R.id.ondemand_synopsis_suggestions_tab_season_id)).setText(seasonMain.getSeasonDetailsList().get(i).getSeasonCore().getSeasonId());

                            // Advanced only when a tab was added, keeping the next insert position
                            // equal to the current tab count.
                            sizeOfTabs++;
                        }
                    }
                }

                // The listener is set after the build loop, so only later user selections reach
                // onTabSelected.
                setOnTabSelectedListener();

                // Select first tab by default
                if (mSeasonsTabLayout.getTabCount() > 0) {
                    // The first tab added to an empty TabLayout is already selected, so select()
                    // does not reach onTabSelected; the next line fetches its episodes explicitly.
                    mSeasonsTabLayout.getTabAt(0).select();
                    fetchEpisodesBySeasonViaComponent(((TextView) mSeasonsTabLayout.getTabAt(0).getCustomView()
                            .findViewById(R.id.ondemand_synopsis_suggestions_tab_season_id)).getText().toString());
                }
            }
        }
    }

    /**
     * Caches the three views used by the callbacks. It gives the recycler a vertical
     * LinearLayoutManager, which the RecyclerView needs before it can lay out the adapter's items.
     */
    private void getViews(View container) {
        mSeasonsTabLayout = (CustomFontTabLayout) container.findViewById(R.id.ondemand_synopsis_seasons_tabs);
        ondemandSynopsisSeasonsRecycler = (RecyclerView) container.findViewById(R.id.ondemand_seasons_recycler_view);
        progressBar = (ProgressBar) container.findViewById(R.id.synopsis_seasons_progressbar);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ondemandSynopsisSeasonsRecycler.setLayoutManager(llm);
    }

    /**
     * Orders seasons by their season number parsed as an int, ascending.
     */
    class SeasonComparator implements Comparator<SeasonDetails> {
        @Override
        public int compare(SeasonDetails o1, SeasonDetails o2) {
            int firstSeason, secondSeason;
            firstSeason = Integer.parseInt(o1.getSeasonCore().getSeasonNo());
            secondSeason = Integer.parseInt(o2.getSeasonCore().getSeasonNo());

            // Numeric comparison puts season 2 (2 < 10 returns -1) before season 10, where string
            // order would not.
            if (firstSeason > secondSeason) {
                return 1;
            } else if (firstSeason < secondSeason) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Orders episodes newest first by original air date, parsed with the "yyyy-MM-dd HH:mm:ss"
     * pattern. A null element or a null date compares equal to anything.
     */
    class EpisodeComparator implements Comparator<EpisodeData> {
        @Override
        public int compare(EpisodeData o1, EpisodeData o2) {
            if (o1 != null && o2 != null) {
                if ((o1.getEpisodeCore().getOriginalAirDate() != null) &&
                        (o2.getEpisodeCore().getOriginalAirDate() != null)) {

                    Log.d("Ondemandd", "Episode Date: " + o1.getEpisodeCore().getOriginalAirDate());

                    long firstDate, secondDate;
                    firstDate = AppUtils.getTimeStampFromDateTZ(o1.getEpisodeCore().getOriginalAirDate(), "yyyy-MM-dd HH:mm:ss");
                    secondDate = AppUtils.getTimeStampFromDateTZ(o2.getEpisodeCore().getOriginalAirDate(), "yyyy-MM-dd HH:mm:ss");

                    // A later timestamp sorts first: 200 against 100 returns -1, so the episode
                    // with 200 comes ahead.
                    if (firstDate > secondDate) {
                        return -1;
                    } else if (firstDate < secondDate) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }
}
