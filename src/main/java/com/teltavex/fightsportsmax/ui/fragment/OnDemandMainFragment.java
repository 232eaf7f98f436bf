/*
 * Lists on-demand TV shows under genre tabs, loading a genre map and then the shows over the
 * network. onResume rebuilds the tabs from a genre map that is either reloaded from a local file,
 * when saved within the last 25 minutes, or fetched afresh, then requests shows for the leading
 * "All" tab. Every shows request is two calls: a component lookup returns a wrapped API URL, and
 * that URL returns the shows, which Gson maps into showMain. Each response is bucketed into
 * allCategoriesShowsMap for the category list and flattened into showsDataList for the recycler
 * view. The tab item list, the last response and the cache timestamp are shared state that the
 * callbacks read and overwrite in turn.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.model.ondemand.OnDemandTabItem;
import com.teltavex.fightsportsmax.model.ondemand.shows.SecondaryGenre;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowMain;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowsData;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.adapter.OnDemandALLCategoriesListAdapter;
import com.teltavex.fightsportsmax.ui.adapter.OnDemandMainListAdapterNew;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomFontTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnDemandMainFragment extends BaseFragment {

    private ProgressBar ondemandProgressBar;
    private CustomFontTabLayout tabLayout;
    /**
     * Primary genres parsed from the genre map, kept in ascending sequence order; because tab 0 is
     * "All", tab i + 1 shows entry i.
     */
    List<OnDemandTabItem> onDemandTabItemList = new ArrayList<>();
    private RecyclerView onDemandShowsList;
    private ListView onDemandCategoriesList;
    /**
     * Category name to shows, insertion-ordered so the category list follows the order in which
     * buckets are created.
     */
    private Map<String, List<ShowsData>> allCategoriesShowsMap = new LinkedHashMap<>();
    /**
     * Most recent parsed shows response; set to null when the server answers with the "no shows"
     * shape.
     */
    private ShowMain showMain;
    /**
     * Flattened, de-duplicated and sorted shows that back the recycler view; each populate pass
     * clears and rebuilds it.
     */
    private List<ShowsData> showsDataList = new ArrayList<>();

    /**
     * Name of the local file that caches the raw genre map response.
     */
    private static final String GENRE_MAP_FILE = "genre_map";
    /**
     * Static, so the cache age outlives a single fragment instance; 0 means there is no usable
     * cache and forces a network fetch.
     */
    private static long lastJsonSaveTime;


    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back.
     */
    public static OnDemandMainFragment newInstance() {
        OnDemandMainFragment fragment = new OnDemandMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_on_demand, container, false);
        // Binds the views before onResume touches the tab layout and lists.
        getViews(rootView);
        return rootView;
    }

    /**
     * Called after every shows response as well as from populateTabs; setOnTabSelectedListener
     * replaces the listener it set before, so only one is active.
     */
    private void setTabSelectedListener() {

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The "All" tab is recognised by its position, index 0. Every other tab is matched by
                // comparing its text to each primary genre's localized label, ignoring case.
                if (tab.getPosition() == 0) {
                    fetchOnDemandShowsViaComponent("", "", true, null, false);
                } else {
                    String tabName = tab.getText().toString();
                    // If two genres share a localized label, each matching genre starts its own
                    // fetch.
                    for (OnDemandTabItem onDemandTabItem : onDemandTabItemList) {
                        if (LanguageParser.getLanguageSpecificLabel(getActivity(), onDemandTabItem.getPrimaryGenreName()).equalsIgnoreCase(tabName)) {
                            fetchOnDemandShowsViaComponent(onDemandTabItem.getPrimaryGenreID(), "", false, onDemandTabItem, false);
                        }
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
    }

    public void fetchGenreMap() {

        NetworkAQueryAPIInterface afNetworkAQueryInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        // The genre map is requested per business unit and geolocation held in the sessions.
        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_ONDEMAND_GENRE_MAP) +
                "businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&appid=dummy&geolocation=" + UserSession.getGeoLocation(getActivity());

        afNetworkAQueryInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                // show progress bar here
                showProgressBar();
            }

            @Override
            public void onPostExecute(String result) {
                if (result != null) {

                    try {
                        // Parsing adds the "All" tab and fills onDemandTabItemList; an exception
                        // stops it partway, keeping the items added before the throw.
                        processGenreMapJson(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        removeProgressBar();
                    }

                    // The raw response is written to the cache file; a successful save stamps the
                    // time so onResume can reuse it, and a failed save resets the stamp to 0.
                    if (AppUtils.saveFile(getActivity(), result, GENRE_MAP_FILE)) {
                        lastJsonSaveTime = Calendar.getInstance().getTimeInMillis();
                    } else {
                        lastJsonSaveTime = 0;
                    }

                    // Genre tabs are added before the All shows are requested, and populateTabs
                    // installs the listener that handles later tab switches.
                    populateTabs();
                    fetchOnDemandShowsViaComponent("", "", true, null, false);
                }
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                removeProgressBar();
            }
        }, null, 0);
    }

    /**
     * Expects data.genre_map to be an object; if either is missing the later calls throw
     * NullPointerException, which both callers catch as Exception.
     */
    private void processGenreMapJson(String result) throws JSONException {
        JSONObject rawJsonResult = new JSONObject(result); // Parse the response into a JSONObject
        LoginParser.parseAuthenticationInfo(getActivity(), rawJsonResult.optJSONObject("authorization_headers"));

        JSONObject dataJsonObject = rawJsonResult.optJSONObject("data");
        JSONObject genreMapJsonObject = dataJsonObject.optJSONObject("genre_map");


        Iterator<String> genreMapJSONObjectKeys = genreMapJsonObject.keys();

        // "All" is inserted at index 0 ahead of the genre tabs, which is what the listener's
        // position-0 check relies on.
        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.all))), 0);

        //retrieve data from json
        while (genreMapJSONObjectKeys.hasNext()) {
            OnDemandTabItem onDemandTabItem = new OnDemandTabItem();
            String key = genreMapJSONObjectKeys.next();

            onDemandTabItem.setPrimaryGenreName(genreMapJsonObject.optJSONObject(key).optString("primary_genre_name"));
            onDemandTabItem.setPrimaryGenreID(genreMapJsonObject.optJSONObject(key).optString("primary_genre_id"));
            // The sequence ID arrives as a string; a missing or non-numeric value makes
            // Integer.parseInt throw NumberFormatException, ending the loop early.
            onDemandTabItem.setPrimaryGenreSequenceID(Integer.parseInt(genreMapJsonObject.optJSONObject(key).optString("primary_genre_seq_id")));
            JSONArray associatedSecondaryGenreArray = genreMapJsonObject.optJSONObject(key).optJSONArray("associated_secondary_genre");

            if (associatedSecondaryGenreArray != null) {
                onDemandTabItem.setHasSecondaryGenre(true);

                for (int i = 0; i < associatedSecondaryGenreArray.length(); i++) {
                    SecondaryGenre secondaryGenre = new SecondaryGenre();
                    // Unlike the opt calls above, getJSONObject and getString throw JSONException
                    // when a secondary genre entry or field is missing.
                    secondaryGenre.setSecondaryGenreName(associatedSecondaryGenreArray.getJSONObject(i).getString("secondary_genre_name"));
                    secondaryGenre.setSecondaryGenreID(associatedSecondaryGenreArray.getJSONObject(i).getString("secondary_genre_id"));
                    onDemandTabItem.getSecondaryGenreList().add(secondaryGenre);
                }
            }
            onDemandTabItemList.add(onDemandTabItem);
        }

        // Ascending by primary_genre_seq_id, so items with sequence IDs 3, 1, 2 become 1, 2, 3,
        // the order populateTabs adds their tabs.
        Collections.sort(onDemandTabItemList, new OnDemandTabItemComparator());
    }

    /**
     * First of two requests: the component service, found through the VIEW_VOD_LIST_CSI hook ID,
     * returns the real shows endpoint, which is passed on with every genre and mode argument
     * unchanged. The All tab passes empty genre IDs.
     */
    private void fetchOnDemandShowsViaComponent(String primaryGenre, String secondaryGenre, Boolean isALLTab, OnDemandTabItem onDemandTabItem, boolean directToViewAllGrid) {

        NetworkAQueryAPIInterface afNetworkAQueryInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL)
                + "hookid=" + InitParser.getHookId(getActivity(), "VIEW_VOD_LIST_CSI")
                + "&businessunit=" + TemplateSession.getBusinessId(getActivity())
                + "&applicationid=" + "dummy"
                + "&geolocation=" + UserSession.getGeoLocation(getActivity())
                + "&platformid=" + TemplateSession.getPlatformId(getActivity());

        afNetworkAQueryInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                // show progress bar here
                showProgressBar();
            }

            @Override
            public void onPostExecute(String result) {
                if (result != null) {

                    try {
                        JSONObject reviewJSON = new JSONObject(result); // Parse the response into a JSONObject
                        LoginParser.parseAuthenticationInfo(getActivity(), reviewJSON.optJSONObject("authorization_headers"));


                        // Only status 200 continues; another status, or a missing metaDetails
                        // object that throws NullPointerException in the chained call, hides the
                        // progress bar and stops.
                        if (reviewJSON.optInt("status") == 200) {
                            fetchOnDemandShows(reviewJSON.optJSONObject("metaDetails").optString("wrappedAPI"),
                                    primaryGenre,
                                    secondaryGenre,
                                    isALLTab,
                                    onDemandTabItem, directToViewAllGrid);
                        } else {
                            removeProgressBar();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        removeProgressBar();
                    }
                }
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                removeProgressBar();
            }
        }, null, 0);
    }

    /**
     * Second request: appends the fixed TVSHOW category and the genre IDs to the wrapped URL,
     * parses the shows, then routes them by mode to the All tab, to one primary-genre tab, or
     * straight to the view-all grid for one secondary genre.
     */
    private void fetchOnDemandShows(String onDemandShowsUrl,
                                    String primaryGenreID,
                                    String secondaryGenreID,
                                    Boolean isALLTab,
                                    final OnDemandTabItem onDemandTabItem,
                                    final boolean directToViewAllGrid) {

        NetworkAQueryAPIInterface afNetworkAQueryInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        final String url = onDemandShowsUrl +
                "?titleid="
                + "&buschannelid="
                + "&businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&applicationid=" + "dummy" + "&geoid=" + UserSession.getGeoLocation(getActivity())
                + "&platformid=" + TemplateSession.getPlatformId(getActivity())

                + "&category=" + "TVSHOW"
                + "&primarygenre=" + primaryGenreID
                + "&secondarygenre=" + secondaryGenreID;

        afNetworkAQueryInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                // show progress bar here
                showProgressBar();
            }

            @Override
            public void onPostExecute(String result) {
                if (result != null) {

                    try {
                        JSONObject rawJsonResult = new JSONObject(result); // Parse the response into a JSONObject
                        // A single data element whose coreDetails is an array rather than an
                        // object is treated as the "no shows" response. In that case showMain
                        // is cleared.
                        if (rawJsonResult.optJSONArray("data")
                                .length() == 1 && rawJsonResult.optJSONArray("data").optJSONObject(0).opt("coreDetails") instanceof JSONArray) {
                            Log.d("OnDemand", "No Shows");
                            showMain = null;
                        } else {
                            LoginParser.parseAuthenticationInfo(getActivity(), rawJsonResult.optJSONObject("authorization_headers"));
                            Gson gson = new Gson();
                            showMain = new ShowMain();
                            // Gson maps the whole response body into ShowMain, ignoring JSON
                            // fields the model does not declare.
                            showMain = gson.fromJson(result, ShowMain.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        removeProgressBar();
                    }
                    if (isALLTab) {
                        populateAllCategoriesShowsMap();
                    } else if (!directToViewAllGrid) {
                        populateAllCategoriesShowsMap(onDemandTabItem);
                    } else {
                        // Grid mode: the tab item is null here, so the secondary genre is looked
                        // up by ID across every tab; each match opens the grid through the hosting
                        // MainActivity, passing an empty list when there are no shows.
                        for (OnDemandTabItem tabItem : onDemandTabItemList) {
                            for (SecondaryGenre secondaryGenre : tabItem.getSecondaryGenreList()) {
                                if (secondaryGenre.getSecondaryGenreID().equalsIgnoreCase(secondaryGenreID)) {
                                    ((MainActivity) getActivity()).onDemandViewAllClick(secondaryGenre.getSecondaryGenreName(), showMain != null ? showMain.getShowsDataList() : new ArrayList<ShowsData>());
                                }
                            }
                        }
                    }
                    setTabSelectedListener();

                }
                // Runs for null results too, so once a response arrives the progress bar is
                // hidden.
                removeProgressBar();
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                removeProgressBar();
            }
        }, null, 0);
    }

    /**
     * All-tab bucketing: shows with a null or empty genre go under "uncategorized", and the rest
     * under the primary genre name whose ID equals the show's genre. Buckets left empty are
     * dropped before the adapters are set.
     */
    private void populateAllCategoriesShowsMap() {

        allCategoriesShowsMap.clear();
        showsDataList.clear();

        // Put first so that, when non-empty, it leads the insertion-ordered category list.
        allCategoriesShowsMap.put("uncategorized", new ArrayList<ShowsData>());
        // This local list shadows the field; the field is reached through this.showsDataList.
        List<ShowsData> showsDataList = allCategoriesShowsMap.get("uncategorized");
        if (showMain != null && showMain.getShowsDataList() != null) {
            for (ShowsData showsData : showMain.getShowsDataList()) {
                if (showsData.getCoreDetails().getShowGenre() == null || showsData.getCoreDetails().getShowGenre().equalsIgnoreCase("")) {
                    showsDataList.add(showsData);
                }
            }
        }
        if (showsDataList.size() == 0) {
            allCategoriesShowsMap.remove("uncategorized");
        } else {
            allCategoriesShowsMap.put("uncategorized", showsDataList);
            this.showsDataList.addAll(showsDataList);
        }

        for (OnDemandTabItem onDemandTabItem : onDemandTabItemList) {
            // The containsKey check makes two tab items with the same genre name share one bucket.
            if (!allCategoriesShowsMap.containsKey(onDemandTabItem.getPrimaryGenreName())) {
                allCategoriesShowsMap.put(onDemandTabItem.getPrimaryGenreName(), new ArrayList<ShowsData>());
            }
            if (showMain != null && showMain.getShowsDataList() != null) {
                for (ShowsData showsData : showMain.getShowsDataList()) {
                    if (onDemandTabItem.getPrimaryGenreID().equalsIgnoreCase(showsData.getCoreDetails().getShowGenre())) {
                        showsDataList = allCategoriesShowsMap.get(onDemandTabItem.getPrimaryGenreName());
                        showsDataList.add(showsData);
                        allCategoriesShowsMap.put(onDemandTabItem.getPrimaryGenreName(), showsDataList);
                        // The whole bucket is appended after every match, so the flat list
                        // collects repeats: a genre with shows A then B appends [A] and then [A,
                        // B], giving A, A, B, which setShowsAdapter collapses to A, B.
                        this.showsDataList.addAll(showsDataList);
                    }
                }
            }
        }

        // Drops genres that matched no show; iterator.remove avoids a
        // ConcurrentModificationException from removing during iteration.
        Iterator<Map.Entry<String, List<ShowsData>>> iterator = allCategoriesShowsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            List<ShowsData> value = iterator.next().getValue();
            if (value.isEmpty()) {
                iterator.remove();
            }
        }

        // The All-tab variant hands the adapter this fragment, true and an empty genre ID; the
        // single-tab variant passes false and the tab's primary genre ID.
        onDemandCategoriesList.setAdapter(new OnDemandALLCategoriesListAdapter(getActivity(), allCategoriesShowsMap, this, true, ""));
        setShowsAdapter(this.showsDataList);
    }

    /**
     * Works on the passed list in place: a LinkedHashSet keeps each show's first position while
     * dropping repeats by ShowsData's equals and hashCode, then the list is sorted by display
     * sequence.
     */
    private void setShowsAdapter(List<ShowsData> showsData) {
        List<ShowsData> temp = new ArrayList<>();
        // Drop duplicates while keeping the first occurrence order
        LinkedHashSet<ShowsData> temp1 = new LinkedHashSet<>(showsData);
        showsData.clear();
        showsData.addAll(temp1);
        // Collections.sort is stable, so shows with the same display sequence keep their
        // first-seen order from the de-duplicated list.
        Collections.sort(showsData, new OnDemandShowsComparator());
        OnDemandMainListAdapterNew onDemandMainListAdapterNew = new OnDemandMainListAdapterNew(getActivity(), showsData);
        onDemandShowsList.setAdapter(onDemandMainListAdapterNew);
    }

    /**
     * Single-tab bucketing: shows in this primary genre with a null or empty secondary genre go
     * under the key "null", then each secondary genre gets a bucket named after it, filled by
     * matching the show's secondary genre against that genre's ID.
     */
    private void populateAllCategoriesShowsMap(OnDemandTabItem onDemandTabItem) {

        allCategoriesShowsMap.clear();
        showsDataList.clear();

        allCategoriesShowsMap.put("null", new ArrayList<ShowsData>());
        List<ShowsData> showsDataList = allCategoriesShowsMap.get("null");
        if (showMain != null && showMain.getShowsDataList() != null) {
            for (ShowsData showsData : showMain.getShowsDataList()) {
                if (onDemandTabItem.getPrimaryGenreID().equalsIgnoreCase(showsData.getCoreDetails().getShowGenre()) &&
                        (showsData.getCoreDetails().getShowSecondaryGenre() == null || showsData.getCoreDetails().getShowSecondaryGenre().equalsIgnoreCase(""))) {
                    showsDataList.add(showsData);
                }
            }
        }
        if (showsDataList.size() == 0) {
            allCategoriesShowsMap.remove("null");
        } else {
            allCategoriesShowsMap.put("null", showsDataList);
            this.showsDataList.addAll(showsDataList);
        }

        for (SecondaryGenre secondaryGenre : onDemandTabItem.getSecondaryGenreList()) {

            List<ShowsData> secondaryShowsDataList = new ArrayList<>();

            // A secondary genre literally named "null", in any case, is skipped, which keeps it
            // from merging into the unlabelled bucket.
            if (!secondaryGenre.getSecondaryGenreName().equalsIgnoreCase("null")) {
                // When two secondary genres share a name, only the first one's bucket is built.
                if (!allCategoriesShowsMap.containsKey(secondaryGenre.getSecondaryGenreName())) {
                    allCategoriesShowsMap.put(secondaryGenre.getSecondaryGenreName(), new ArrayList<ShowsData>());
                    // This pass compares only the secondary genre ID; the show's primary genre is
                    // not checked.
                    for (ShowsData showsData : showMain != null && showMain.getShowsDataList() != null ? showMain.getShowsDataList() : new ArrayList<ShowsData>()) {
                        if (showsData.getCoreDetails().getShowSecondaryGenre() != null && secondaryGenre.getSecondaryGenreID() != null &&
                                showsData.getCoreDetails().getShowSecondaryGenre().equalsIgnoreCase(secondaryGenre.getSecondaryGenreID())) {
                            // After the first match this variable is the map's own list, so the
                            // put below stores the same list; with no match it stores a fresh
                            // empty list that the sweep below removes.
                            secondaryShowsDataList = allCategoriesShowsMap.get(secondaryGenre.getSecondaryGenreName());
                            secondaryShowsDataList.add(showsData);
                        }
                    }
                    allCategoriesShowsMap.put(secondaryGenre.getSecondaryGenreName(), secondaryShowsDataList);
                    this.showsDataList.addAll(secondaryShowsDataList);
                }
            }
        }


        Iterator<Map.Entry<String, List<ShowsData>>> iterator = allCategoriesShowsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            List<ShowsData> value = iterator.next().getValue();
            if (value.isEmpty()) {
                iterator.remove();
            }
        }

        onDemandCategoriesList.setAdapter(new OnDemandALLCategoriesListAdapter(getActivity(), allCategoriesShowsMap, this, false, onDemandTabItem.getPrimaryGenreID()));
        setShowsAdapter(this.showsDataList);
    }

    /**
     * Adds one tab per genre after "All", labelled with the localized genre name, the same text
     * the listener compares against.
     */
    private void populateTabs() {
        for (int i = 0; i < onDemandTabItemList.size(); i++) {

            tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), onDemandTabItemList.get(i).getPrimaryGenreName())));
        }
        setTabSelectedListener();
    }

    private void getViews(View rootView) {
        ondemandProgressBar = (ProgressBar) rootView.findViewById(R.id.ondemand_progressbar);
        tabLayout = (CustomFontTabLayout) rootView.findViewById(R.id.ondemand_tabs);
        onDemandShowsList = (RecyclerView) rootView.findViewById(R.id.ondemand_shows_list);
        onDemandCategoriesList = (ListView) rootView.findViewById(R.id.ondemand_categories_list);
        // The recycler view needs a layout manager before an adapter's rows can be laid out.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        onDemandShowsList.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Compares the given name with each tab's text, ignoring case; selecting a different tab fires
     * the listener and its fetch. If several tabs match, each is selected in turn and the last one
     * stays selected.
     */
    public void selectTabByLabel(String primaryGenreName) {

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getText().toString().equalsIgnoreCase(primaryGenreName)) {
                tabLayout.getTabAt(i).select();
            }
        }
    }

    /**
     * Grid entry: directToViewAllGrid is true, so the shows go to the view-all screen instead of
     * this fragment's lists; the null tab item is never read on that path.
     */
    public void fetchShowsForGrid(String primaryGenreId, String secondaryGenreId) {
        fetchOnDemandShowsViaComponent(primaryGenreId, secondaryGenreId, false, null, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding from empty each time the fragment resumes keeps the tabs and genre items from
        // being added twice.
        tabLayout.removeAllTabs();
        onDemandTabItemList.clear();

        if (DomainUtils.isNetworkConnected(getActivity())) {
            // Reuse the cached genre map if it was saved within the last 25 minutes
            if (lastJsonSaveTime != 0 && Calendar.getInstance().getTimeInMillis() - lastJsonSaveTime <= 25 * 60 * 1000) {

                try {
                    processGenreMapJson(AppUtils.loadFile(getActivity(), GENRE_MAP_FILE));
                } catch (Exception e) {
                    // A bad cache resets the stamp and discards any tabs the failed parse added
                    // before fetching over the network; the return skips the cached path below.
                    e.printStackTrace();
                    lastJsonSaveTime = 0;
                    tabLayout.removeAllTabs();
                    onDemandTabItemList.clear();
                    fetchGenreMap();
                    return;
                }

                populateTabs();
                fetchOnDemandShowsViaComponent("", "", true, null, false);

            } else {
                fetchGenreMap();
            }

        } else {
            // Without a connection only an alert is shown, and the tabs stay empty until the next
            // resume.
            AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
        }
    }

    /**
     * Hides the shows list while a request runs; the category list keeps its visibility.
     */
    private void showProgressBar() {
        ondemandProgressBar.setVisibility(View.VISIBLE);
        onDemandShowsList.setVisibility(View.GONE);
    }

    private void removeProgressBar() {
        ondemandProgressBar.setVisibility(View.GONE);
        onDemandShowsList.setVisibility(View.VISIBLE);
    }


    /**
     * Callback that opens the view-all grid for a secondary genre name with its shows.
     */
    public interface OnDemandViewAllListener {
        void onDemandViewAllClick(String secondaryGenre, List<ShowsData> showsDataList);
    }

    /**
     * Orders tab items ascending by primary genre sequence ID; equal IDs compare as 0, so the
     * stable sort keeps their parsed order.
     */
    private class OnDemandTabItemComparator implements Comparator<com.teltavex.fightsportsmax.model.ondemand.OnDemandTabItem> {

        @Override
        public int compare(com.teltavex.fightsportsmax.model.ondemand.OnDemandTabItem onDemandTabItem1, com.teltavex.fightsportsmax.model.ondemand.OnDemandTabItem onDemandTabItem2) {
            int seqId1 = onDemandTabItem1.getPrimaryGenreSequenceID();
            int seqId2 = onDemandTabItem2.getPrimaryGenreSequenceID();

            if (seqId1 > seqId2) {
                return 1;
            } else if (seqId1 < seqId2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Orders shows ascending by display sequence for the recycler view.
     */
    private class OnDemandShowsComparator implements Comparator<ShowsData> {

        @Override
        public int compare(ShowsData showsData1, ShowsData showsData2) {
            // displaySequence is a string; a null or non-numeric value makes parseInt throw
            // NumberFormatException, which propagates out of Collections.sort and setShowsAdapter.
            int seqId1 = Integer.parseInt(showsData1.getCoreDetails().getDisplaySequence());
            int seqId2 = Integer.parseInt(showsData2.getCoreDetails().getDisplaySequence());

            if (seqId1 > seqId2) {
                return 1;
            } else if (seqId1 < seqId2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

}
