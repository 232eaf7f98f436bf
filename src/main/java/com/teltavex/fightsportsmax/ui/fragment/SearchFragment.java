/*
 * Runs a search screen with a suggestion-backed text field and a Go action that sends four
 * independent requests: episode results, event results, EPG airings and news. Each response fills
 * its own list and row, drops entries with a missing or "null" title, refreshes its adapter and
 * calls checkForTheEmptyView. That method uses the shared serviceCompleteCount to show one global
 * "no results" message only after all four requests have reported with nothing. Tapping an episode
 * chains two requests (a component lookup that yields a wrapped URL, then the season's episode
 * list) before callPlayerActivity starts the player or shows a dialog. Event taps open a detail
 * screen, EPG taps show airing times, news taps open the link, and ItemOffsetDecoration spaces the
 * rows differently for the phone (portrait_only) and larger layouts.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.interfaces.SearchListener;
import com.teltavex.fightsportsmax.model.authenticate.EpisodeVOD;
import com.teltavex.fightsportsmax.model.language.Language;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeMain;
import com.teltavex.fightsportsmax.model.search.EPG;
import com.teltavex.fightsportsmax.model.search.News;
import com.teltavex.fightsportsmax.model.search.SearchResult;
import com.teltavex.fightsportsmax.model.search.SearchSuggest;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.parser.SearchParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.adapter.AiringTimesAdapter;
import com.teltavex.fightsportsmax.ui.adapter.SearchFightSportsTVResultsAdapter;
import com.teltavex.fightsportsmax.ui.adapter.SearchNewsAdapter;
import com.teltavex.fightsportsmax.ui.adapter.SearchRelevantResultsAdapter;
import com.teltavex.fightsportsmax.ui.adapter.SearchSuggestionAdapter;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;
import com.teltavex.fightsportsmax.widget.DelayAutoCompleteTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment represents the search screen with all search results
 */

public class SearchFragment extends BaseFragment implements View.OnClickListener, SearchListener {
    /**
     * Static, so it is held at class level and replaced on each onCreateView; the listeners,
     * onClick and onResume all reach the field through this reference.
     */
    public static DelayAutoCompleteTextView edt_search;
    /**
     * Last text submitted with Go; static, so it outlives a single fragment instance.
     */
    public static String searchText = "";
    /**
     * Airings from the EPG search; after grouping, each media appears once with all its times in
     * its airing time array. The list is mutated in place and its adapter is notified afterwards,
     * and the FIGHT decoration reads its size.
     */
    private List<EPG> epgList = new ArrayList<>();
    /**
     * Episode results; redirectToPlayer also stores the tapped list here, and callPlayerActivity
     * reads it back at the stored position.
     */
    private List<SearchResult> programmeList = new ArrayList<>();
    /**
     * Event results, read by position when an EVENT row item is tapped.
     */
    private List<SearchResult> programmeEventList = new ArrayList<>();
    private List<News> newsList = new ArrayList<>();
    /**
     * Shared by the search flow and the episode-fetch flow; each show overwrites the reference.
     */
    private CustomProgressDialog progressDialog;
    private TextView txt_clear_search, txt_search_go;
    private SearchRelevantResultsAdapter programmesGridAdapter;
    private SearchRelevantResultsAdapter programmesEventGridAdapter;
    private SearchFightSportsTVResultsAdapter fightSportsAdapter;
    private SearchNewsAdapter newsAdapter;
    private LinearLayout list_layout;
    private ScrollView scroll_view_list;
    private TextView relevant_results_txt, event_results_txt, fightsports_tv_txt, news_txt, no_result_txt;
    private TextView txt_no_result_relevant, txt_no_result_event, txt_no_result_fightsports, txt_no_result_news;
    private ProgressBar pb_loading_indicator, progress_bar_relevant, progress_bar_event, progress_bar_fightsports, progress_bar_news;
    private RelativeLayout progress_layout_relevant, progress_layout_event, progress_layout_fightsports, progress_layout_news;
    private RecyclerView relevant_recycler_view, event_recycler_view, fightsports_tv_recycler_view, news_recycler_view;
    /**
     * Row type codes, used as the decoration type and as the searchType the adapters report back;
     * EVENT is the one value that routes a relevant-row click to the event detail screen.
     */
    public final int RELEVANT = 0, EVENT = 3, FIGHT = 1, NEWS = 2;
    /**
     * serviceCompleteCount counts finished search requests out of four; position is the tapped
     * episode index, kept for callPlayerActivity until the two network calls finish.
     */
    private int serviceCompleteCount = 0, position = 0;
    private View rootView;
    /**
     * Season episode list filled by fetchEpisodesBySeason and read by callPlayerActivity; set to
     * null before each parse.
     */
    private EpisodeMain episodeMain;
    /**
     * Only created on the larger layout; showAiringTimePopup reads it only on that branch.
     */
    private GridLayoutManager fightsTVLayoutManagerTablet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);

        MainActivity.setSearchClose(true);

        // View lookups must run before setLabels and the listener setup, which use these fields.
        findViewByIDS();

        setLabels();

        try {
            // Any exception while loading the font asset is caught and printed, so the field keeps
            // its default typeface.
            Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_oswald_light));
            edt_search.setTypeface(custom_font);
        } catch (Exception e) {
            e.printStackTrace();
        }
        edt_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a suggestion fills the field with its term and moves the cursor to the
                // end. It does not start a search, which still needs Go or a keyboard action.
                SearchSuggest searchSuggest = (SearchSuggest) adapterView.getItemAtPosition(position);
                edt_search.setText(searchSuggest.getTerm());
                edt_search.setSelection(edt_search.getText().length());
            }
        });

        txt_clear_search.setOnClickListener(this);
        txt_search_go.setOnClickListener(this);

        SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(getActivity());
        edt_search.setAdapter(adapter);
        // Suggestions are requested from the first typed character.
        edt_search.setThreshold(1);
        edt_search.setLoadingIndicator(pb_loading_indicator);

        // Each call sets the localized Search label together with a different action ID.
        edt_search.setImeActionLabel(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Search)), EditorInfo.IME_ACTION_SEARCH);
        edt_search.setImeActionLabel(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Search)), EditorInfo.IME_ACTION_NEXT);
        edt_search.setImeActionLabel(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Search)), EditorInfo.IME_ACTION_GO);
        edt_search.setImeActionLabel(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Search)), EditorInfo.IME_ACTION_DONE);
        edt_search.setImeActionLabel(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Search)), EditorInfo.IME_ACTION_SEND);

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Any of these five actions is routed through a click on the Go button, so
                // keyboard submit and button tap share the onClick path. Other actions return
                // false and keep the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    txt_search_go.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        // Adapters are attached last, after the labels and listeners are in place.
        setListsInitially();

        return rootView;
    }

    private void setListsInitially() {
        // The value is 3 rather than 0 or 4. With every list empty, checkForTheEmptyView below
        // changes nothing, because on empty lists it acts only when the count is exactly 4.
        serviceCompleteCount = 3;
        checkForTheEmptyView();
        // Prompt text shown until the first search.
        no_result_txt.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_for_shows_text)));
        // The four setups are independent; each one touches only its own RecyclerView, adapter and
        // decoration.
        setFightSportsTVList();
        setRelevantResultList();
        setEventResultList();
        setNewsResultList();
    }

    private void setLabels() {
        // Every label goes through LanguageParser so it shows in the user's chosen language; the
        // four per-row "no results" labels share one string.
        edt_search.setHint(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_hint_text)));
        txt_clear_search.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_clear_text)));
        txt_search_go.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_go_text)));
        relevant_results_txt.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_relevant_results_text)));
        event_results_txt.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_events_results_text)));
        fightsports_tv_txt.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_fightsportstv_text)));
        news_txt.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_news_text)));
        no_result_txt.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_for_shows_text)));
        txt_no_result_relevant.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_no_results_text)));
        txt_no_result_event.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_no_results_text)));
        txt_no_result_fightsports.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_no_results_text)));
        txt_no_result_news.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_no_results_text)));
    }

    private void findViewByIDS() {
        // Every other setup step reads these fields; a missing ID here would leave the field null.
        edt_search = (DelayAutoCompleteTextView) rootView.findViewById(R.id.edt_search);
        txt_clear_search = (TextView) rootView.findViewById(R.id.txt_clear_search);
        txt_search_go = (TextView) rootView.findViewById(R.id.txt_search_go);
        list_layout = (LinearLayout) rootView.findViewById(R.id.list_layout);
        scroll_view_list = (ScrollView) rootView.findViewById(R.id.scroll_view_list);
        relevant_results_txt = (TextView) rootView.findViewById(R.id.relevant_results_txt);
        event_results_txt = (TextView) rootView.findViewById(R.id.event_results_txt);
        fightsports_tv_txt = (TextView) rootView.findViewById(R.id.fightsports_tv_txt);
        news_txt = (TextView) rootView.findViewById(R.id.news_txt);
        relevant_recycler_view = (RecyclerView) rootView.findViewById(R.id.relevant_recycler_view);
        event_recycler_view = (RecyclerView) rootView.findViewById(R.id.event_recycler_view);
        fightsports_tv_recycler_view = (RecyclerView) rootView.findViewById(R.id.fightsports_tv_recycler_view);
        news_recycler_view = (RecyclerView) rootView.findViewById(R.id.news_recycler_view);
        no_result_txt = (TextView) rootView.findViewById(R.id.no_result_txt);
        pb_loading_indicator = (ProgressBar) rootView.findViewById(R.id.pb_loading_indicator);
        progress_layout_relevant = (RelativeLayout) rootView.findViewById(R.id.progress_layout_relevant);
        progress_bar_relevant = (ProgressBar) rootView.findViewById(R.id.progress_bar_relevant);
        txt_no_result_relevant = (TextView) rootView.findViewById(R.id.txt_no_result_relevant);
        progress_layout_event = (RelativeLayout) rootView.findViewById(R.id.progress_layout_event);
        progress_bar_event = (ProgressBar) rootView.findViewById(R.id.progress_bar_event);
        txt_no_result_event = (TextView) rootView.findViewById(R.id.txt_no_result_event);
        progress_layout_fightsports = (RelativeLayout) rootView.findViewById(R.id.progress_layout_fightsports);
        progress_bar_fightsports = (ProgressBar) rootView.findViewById(R.id.progress_bar_fightsports);
        txt_no_result_fightsports = (TextView) rootView.findViewById(R.id.txt_no_result_fightsports);
        progress_layout_news = (RelativeLayout) rootView.findViewById(R.id.progress_layout_news);
        progress_bar_news = (ProgressBar) rootView.findViewById(R.id.progress_bar_news);
        txt_no_result_news = (TextView) rootView.findViewById(R.id.txt_no_result_news);
    }

    //--------------------------------------
    public static SearchFragment newInstance() {
        // Arguments are an empty Bundle; the fragment reads no arguments.
        SearchFragment searchFragment = new SearchFragment();

        Bundle bundle = new Bundle();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }
    //--------------------------------------
    //Methods  Section

    /**
     * Use this method to search all the results for particular search query
     */
    private void searchItems(String searchText) {
        // The per-row no-result labels are hidden first, even when the query is empty or the
        // device is offline.
        txt_no_result_relevant.setVisibility(View.GONE);
        txt_no_result_event.setVisibility(View.GONE);
        txt_no_result_fightsports.setVisibility(View.GONE);
        txt_no_result_news.setVisibility(View.GONE);
        // A null or empty query does nothing more. Whitespace-only text passes this check and is
        // sent.
        if (searchText != null && !searchText.equalsIgnoreCase("")) {
            if (DomainUtils.isNetworkConnected(getActivity())) {
                // Each row scrolls back to its start so new results appear from the first item.
                relevant_recycler_view.getLayoutManager().scrollToPosition(0);
                event_recycler_view.getLayoutManager().scrollToPosition(0);
                fightsports_tv_recycler_view.getLayoutManager().scrollToPosition(0);
                news_recycler_view.getLayoutManager().scrollToPosition(0);

                // Searching needs a detected country code. Without it the user sees one of two
                // alerts, depending on whether a geolocation is stored in the session.
                if (AppUtils.countryCode != null && !AppUtils.countryCode.isEmpty()) {
                    // checkForTheEmptyView dismisses this dialog either as soon as any list has
                    // results or once all four requests have reported with no results.
                    progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.loading)), true, false);

                    // Reset before the four requests so that the last completing callback brings
                    // the count to 4, the value checkForTheEmptyView waits for.
                    serviceCompleteCount = 0;

                    // The four requests run independently and may finish in any order; each
                    // callback updates only its own row.
                    getSearchResults(searchText);

                    getSearchEventResults(searchText);

                    getFightSportsTVResults(searchText);

                    getNewsResults(searchText);
                } else if (UserSession.getGeoLocation(getActivity()) != null && !UserSession.getGeoLocation(getActivity()).equalsIgnoreCase("")) {
                    AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_data_not_available_for_country)));
                } else {
                    AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_unable_to_detect_location)));
                }
            } else {
                // Offline: only a short toast appears, and the rows keep their previous content.
                Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)), Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void setRelevantResultList() {
        // Search type 1 is a value other than EVENT, so clicks from this row go to playback in
        // onRelevantItemClicked.
        programmesGridAdapter = new SearchRelevantResultsAdapter(getActivity(), programmeList, this, 1);
        relevant_recycler_view.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        relevant_recycler_view.setLayoutManager(linearLayoutManager);
        // Horizontal row: the RELEVANT decoration removes vertical spacing and the spacing at both
        // outer ends.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.search_list_spacing, RELEVANT);
        relevant_recycler_view.addItemDecoration(itemDecoration);
        relevant_recycler_view.setAdapter(programmesGridAdapter);
    }

    private void setEventResultList() {
        // Same adapter class as the relevant row, but EVENT as the search type makes its clicks
        // open the event detail screen. The decoration uses RELEVANT, which matches this
        // horizontal layout too.
        programmesEventGridAdapter = new SearchRelevantResultsAdapter(getActivity(), programmeEventList, this, EVENT);
        event_recycler_view.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        event_recycler_view.setLayoutManager(linearLayoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.search_list_spacing, RELEVANT);
        event_recycler_view.addItemDecoration(itemDecoration);
        event_recycler_view.setAdapter(programmesEventGridAdapter);
    }

    private void setNewsResultList() {
        newsAdapter = new SearchNewsAdapter(newsList, getActivity(), this, 0);
        news_recycler_view.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager;
        // portrait_only marks the phone layout: a horizontal row there and a vertical list
        // otherwise.
        if (getResources().getBoolean(R.bool.portrait_only))
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        else
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        news_recycler_view.setLayoutManager(linearLayoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.search_list_spacing, NEWS);
        news_recycler_view.addItemDecoration(itemDecoration);
        news_recycler_view.setAdapter(newsAdapter);
    }

    private void setFightSportsTVList() {
        // Sorts by airing time as plain strings, so the order is lexical. It applies to the list's
        // contents at setup time; the search callback does not sort again.
        Collections.sort(epgList, new Comparator<EPG>() {
            @Override
            public int compare(EPG epg, EPG t1) {
                return epg.getAiringTime().compareTo(t1.getAiringTime());
            }
        });
        fightSportsAdapter = new SearchFightSportsTVResultsAdapter(getActivity(), epgList, this);
        fightsports_tv_recycler_view.setHasFixedSize(true);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            fightsports_tv_recycler_view.setLayoutManager(linearLayoutManager);
        } else {
            // Two-column grid on the larger layout; the FIGHT decoration and the popup placement
            // both work with two columns.
            fightsTVLayoutManagerTablet = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
            fightsports_tv_recycler_view.setLayoutManager(fightsTVLayoutManagerTablet);
        }

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.search_list_spacing, FIGHT);
        fightsports_tv_recycler_view.addItemDecoration(itemDecoration);
        fightsports_tv_recycler_view.setAdapter(fightSportsAdapter);
    }

    /**
     * Use this method to fetch search results
     */
    private void getSearchResults(String searchText) {
        // Cleared before the request is sent, so the row is empty while loading; the response
        // appends to the same list object the adapter was given.
        programmeList.clear();
        final StringBuilder builder = new StringBuilder();
        String baseUrl = getString(R.string.WS_BASE_URL);
        String searchUrl = getString(R.string.WS_GET_SEARCH);
        // The query carries the URL-encoded text, e.g. "ufc 250" becomes "ufc%20250".
        // category=Episode separates this call from the event search, which uses the same endpoint
        // with category=Events.
        String s = "searchstring=" + Uri.encode(searchText) + "&businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&entity=Media&category=Episode";
        builder.append(baseUrl)
                .append(searchUrl)
                .append(s);

        NetworkAPIFactory.getDefaultNetworkAQueryAPI()
                .createAQueryConnection(getActivity(), builder.toString(), new NetworkCallback() {
                    @Override
                    public void onPreExecute() {
                        progress_bar_relevant.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPostExecute(String response) {
                        // Counted before parsing, so a response that fails to parse still counts
                        // as finished.
                        serviceCompleteCount++;
                        if (response != null) {
                            try {
                                // Any exception while parsing or filtering is printed, and the row
                                // continues with whatever the list holds.
                                programmeList.addAll(SearchParser.getSearchResults(getActivity(), response));

                                // Removing at i shifts later items down, so i steps back to test
                                // the item that moved into slot i. For example, [A, null, null, B]
                                // leaves [A, B]. The literal text "null" is treated like a missing
                                // title.
                                for (int i = 0; i < programmeList.size(); i++)
                                    if (programmeList.get(i).getTitle() == null || programmeList.get(i).getTitle().equalsIgnoreCase("null")) {
                                        programmeList.remove(i);
                                        i--;
                                    }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        programmesGridAdapter.notifyDataSetChanged();
                        // Runs before the row's own visibility change; it may dismiss the loading
                        // dialog or show the global no-results text.
                        checkForTheEmptyView();

                        progress_bar_relevant.setVisibility(View.GONE);
                        // An empty result shows the row's own no-results label inside its progress
                        // layout and hides the list.
                        if (programmeList.size() == 0) {
                            progress_layout_relevant.setVisibility(View.VISIBLE);
                            txt_no_result_relevant.setVisibility(View.VISIBLE);
                            relevant_recycler_view.setVisibility(View.GONE);
                        } else {
                            progress_layout_relevant.setVisibility(View.GONE);
                            relevant_recycler_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onException(final ErrorBundle e) {
                        // A failed request still counts toward the four, so the global empty check
                        // can complete.
                        serviceCompleteCount++;
                        try {
                            programmesGridAdapter.notifyDataSetChanged();
                            checkForTheEmptyView();

                            progress_bar_relevant.setVisibility(View.GONE);
                            if (programmeList.size() == 0) {
                                progress_layout_relevant.setVisibility(View.VISIBLE);
                                txt_no_result_relevant.setVisibility(View.VISIBLE);
                                relevant_recycler_view.setVisibility(View.GONE);
                            } else {
                                progress_layout_relevant.setVisibility(View.GONE);
                                relevant_recycler_view.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, null, 2);
    }

    /**
     * Use this method to fetch event results
     */
    private void getSearchEventResults(String searchText) {
        // Same flow as the episode search, but it fills programmeEventList and the event row.
        programmeEventList.clear();
        final StringBuilder builder = new StringBuilder();
        String baseUrl = getString(R.string.WS_BASE_URL);
        String searchUrl = getString(R.string.WS_GET_SEARCH);
        // Only the category differs from the episode search URL.
        String s = "searchstring=" + Uri.encode(searchText) + "&businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&entity=Media&category=Events";
        builder.append(baseUrl)
                .append(searchUrl)
                .append(s);

        NetworkAPIFactory.getDefaultNetworkAQueryAPI()
                .createAQueryConnection(getActivity(), builder.toString(), new NetworkCallback() {
                    @Override
                    public void onPreExecute() {
                        progress_bar_event.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPostExecute(String response) {
                        // Counted first, as in the other callbacks, so a parse failure still
                        // completes this request.
                        serviceCompleteCount++;
                        if (response != null) {
                            try {
                                programmeEventList.addAll(SearchParser.getSearchResults(getActivity(), response));

                                // Same step-back removal of entries with a null or "null" title.
                                for (int i = 0; i < programmeEventList.size(); i++)
                                    if (programmeEventList.get(i).getTitle() == null || programmeEventList.get(i).getTitle().equalsIgnoreCase("null")) {
                                        programmeEventList.remove(i);
                                        i--;
                                    }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        programmesEventGridAdapter.notifyDataSetChanged();
                        checkForTheEmptyView();

                        progress_bar_event.setVisibility(View.GONE);
                        if (programmeEventList.size() == 0) {
                            progress_layout_event.setVisibility(View.VISIBLE);
                            txt_no_result_event.setVisibility(View.VISIBLE);
                            event_recycler_view.setVisibility(View.GONE);
                        } else {
                            progress_layout_event.setVisibility(View.GONE);
                            event_recycler_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onException(final ErrorBundle e) {
                        // A failure counts toward the four just like a success.
                        serviceCompleteCount++;
                        try {
                            programmesEventGridAdapter.notifyDataSetChanged();
                            checkForTheEmptyView();

                            progress_bar_event.setVisibility(View.GONE);
                            if (programmeEventList.size() == 0) {
                                progress_layout_event.setVisibility(View.VISIBLE);
                                txt_no_result_event.setVisibility(View.VISIBLE);
                                event_recycler_view.setVisibility(View.GONE);
                            } else {
                                progress_layout_event.setVisibility(View.GONE);
                                event_recycler_view.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, null, 2);
    }

    private void checkForTheEmptyView() {
        // All four lists empty: the global message appears only once the count is exactly 4, after
        // every request has reported. Earlier empty responses leave the screen as it is and keep
        // the dialog up.
        if (programmeEventList.size() == 0 && programmeList.size() == 0 && epgList.size() == 0 && newsList.size() == 0) {
            if (serviceCompleteCount == 4) {
                // Reset so that a later call with empty lists does not show the message again
                // until the next full round.
                serviceCompleteCount = 0;
                // The scroll container is toggled only on the phone layout.
                if (getResources().getBoolean(R.bool.portrait_only))
                    scroll_view_list.setVisibility(View.GONE);
                list_layout.setVisibility(View.GONE);
                no_result_txt.setVisibility(View.VISIBLE);
                no_result_txt.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_no_results_text)));
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        } else {
            // Any non-empty list reveals the rows and closes the loading dialog at once, even
            // while other requests are still pending.
            if (progressDialog != null)
                progressDialog.dismiss();
            if (getResources().getBoolean(R.bool.portrait_only))
                scroll_view_list.setVisibility(View.VISIBLE);
            list_layout.setVisibility(View.VISIBLE);
            no_result_txt.setVisibility(View.GONE);
        }
    }

    /**
     * Use this method to fetch FightSportsTV results
     */
    private void getFightSportsTVResults(String searchText) {
        epgList.clear();
        final StringBuilder builder = new StringBuilder();
        String baseUrl = getString(R.string.WS_BASE_URL);
        String searchUrl = getString(R.string.WS_SEARCH_EPG);
        String langID = getString(R.string.default_english_ISO_code);
        Language preferredLanguage = UserSession.getPreferredLanguage(getActivity());
        if (preferredLanguage != null)
            langID = preferredLanguage.getLanguage_code();
        // Unlike the media searches, this EPG query has no entity or category parameters.
        String s = "searchstring=" + Uri.encode(searchText) + "&businessunit=" + TemplateSession.getBusinessId(getActivity());
        builder.append(baseUrl)
                .append(searchUrl)
                .append(s);

        NetworkAPIFactory.getDefaultNetworkAQueryAPI()
                .createAQueryConnection(getActivity(), builder.toString(), new NetworkCallback() {
                    @Override
                    public void onPreExecute() {
                        progress_bar_fightsports.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPostExecute(String response) {
                        serviceCompleteCount++;
                        if (response != null) {
                            try {
                                // The EPG parser result is appended to the list the adapter shows.
                                epgList.addAll(SearchParser.getEPGList(getActivity(), response));

                                // Entries with no media, no display title or a "null" display
                                // title are dropped, using the same step-back removal as the other
                                // rows.
                                for (int i = 0; i < epgList.size(); i++)
                                    if (epgList.get(i).getMedia() == null || epgList.get(i).getMedia().getDisplayTitle() == null || epgList.get(i).getMedia().getDisplayTitle().equalsIgnoreCase("null")) {
                                        epgList.remove(i);
                                        i--;
                                    }

                                // Grouping runs after filtering, so only kept entries contribute
                                // airing times.
                                groupWithAiringTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        fightSportsAdapter.notifyDataSetChanged();

                        checkForTheEmptyView();

                        progress_bar_fightsports.setVisibility(View.GONE);
                        if (epgList.size() == 0) {
                            progress_layout_fightsports.setVisibility(View.VISIBLE);
                            txt_no_result_fightsports.setVisibility(View.VISIBLE);
                            fightsports_tv_recycler_view.setVisibility(View.GONE);
                        } else {
                            progress_layout_fightsports.setVisibility(View.GONE);
                            fightsports_tv_recycler_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onException(final ErrorBundle e) {
                        // A failed request counts toward the four like the other rows.
                        serviceCompleteCount++;
                        try {
                            fightSportsAdapter.notifyDataSetChanged();

                            checkForTheEmptyView();

                            progress_bar_fightsports.setVisibility(View.GONE);
                            if (epgList.size() == 0) {
                                progress_layout_fightsports.setVisibility(View.VISIBLE);
                                txt_no_result_fightsports.setVisibility(View.VISIBLE);
                            } else {
                                progress_layout_fightsports.setVisibility(View.GONE);
                                fightsports_tv_recycler_view.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, null, 2);
    }

    /**
     * Use this method to fetch News results
     */
    private void getNewsResults(String searchText) {
        newsList.clear();
        final StringBuilder builder = new StringBuilder();
        // The news endpoint string is the whole URL prefix, and the encoded text is appended
        // directly without the base URL or other parameters.
        String searchUrl = getString(R.string.WS_SEARCH_NEWS);
        builder.append(searchUrl)
                .append(Uri.encode(searchText));

        NetworkAPIFactory.getDefaultNetworkAQueryAPI()
                .createAQueryConnection(getActivity(), builder.toString(), new NetworkCallback() {
                    @Override
                    public void onPreExecute() {
                        progress_bar_news.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPostExecute(String response) {
                        // Counted before parsing, as in the other callbacks.
                        serviceCompleteCount++;
                        if (response != null) {
                            try {
                                newsList.addAll(SearchParser.getNewsList(getActivity(), response));

                                // Same step-back removal of null or "null" titles.
                                for (int i = 0; i < newsList.size(); i++)
                                    if (newsList.get(i).getTitle() == null || newsList.get(i).getTitle().equalsIgnoreCase("null")) {
                                        newsList.remove(i);
                                        i--;
                                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        newsAdapter.notifyDataSetChanged();
                        checkForTheEmptyView();

                        progress_bar_news.setVisibility(View.GONE);
                        if (newsList.size() == 0) {
                            progress_layout_news.setVisibility(View.VISIBLE);
                            txt_no_result_news.setVisibility(View.VISIBLE);
                            news_recycler_view.setVisibility(View.GONE);
                        } else {
                            progress_layout_news.setVisibility(View.GONE);
                            news_recycler_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onException(final ErrorBundle e) {
                        // A failure still counts toward the four.
                        serviceCompleteCount++;
                        try {
                            newsAdapter.notifyDataSetChanged();
                            checkForTheEmptyView();

                            progress_bar_news.setVisibility(View.GONE);
                            if (newsList.size() == 0) {
                                progress_layout_news.setVisibility(View.VISIBLE);
                                txt_no_result_news.setVisibility(View.VISIBLE);
                                news_recycler_view.setVisibility(View.GONE);
                            } else {
                                progress_layout_news.setVisibility(View.GONE);
                                news_recycler_view.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, null, 2);
    }

    // Merges EPG entries of the same media into one entry holding all its airing times
    private void groupWithAiringTime() {
        // Keyed by the media TELTAVEX_ID. Entries without media or IDs stay in the list but are not
        // added to the map.
        HashMap<String, List<String>> hashMapAiringTime = new HashMap<String, List<String>>();
        // The first pass keeps the first entry for each ID and removes later duplicates after
        // recording their times. For example, [X@t1, Y@t2, X@t3] becomes [X, Y], with X mapped to
        // [t1, t3] and Y to [t2]. The index steps back after a removal so the shifted entry is
        // checked.
        for (int i = 0; i < epgList.size(); i++) {
            if (epgList.get(i).getMedia() != null && epgList.get(i).getMedia().getIDs() != null) {
                if (!hashMapAiringTime.containsKey(epgList.get(i).getMedia().getIDs().getTELTAVEX_ID())) {
                    List<String> airingTime = new ArrayList<>();
                    airingTime.add(epgList.get(i).getAiringTime());
                    hashMapAiringTime.put(epgList.get(i).getMedia().getIDs().getTELTAVEX_ID(), airingTime);
                } else {
                    hashMapAiringTime.get(epgList.get(i).getMedia().getIDs().getTELTAVEX_ID()).add(epgList.get(i).getAiringTime());
                    epgList.remove(i);
                    i--;
                }
            }
        }
        //Airing Time
        for (EPG epg : epgList) {
            // Each remaining entry gets its grouped list. An entry without media or IDs gets a
            // one-element list of its own time, so every entry ends with at least one time.
            if (epg.getMedia() != null && epg.getMedia().getIDs() != null) {
                epg.setAiringTimeArray(hashMapAiringTime.get(epg.getMedia().getIDs().getTELTAVEX_ID()));
            } else {
                List<String> airingTime = new ArrayList<>();
                airingTime.add(epg.getAiringTime());
                epg.setAiringTimeArray(airingTime);
            }
        }
    }

    @SuppressLint("NewApi")
    private void showAiringTimePopup(View view, int itemPosition) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_airing_time, null);

        // Fixed width of 200dp; the height wraps the list of times.
        final PopupWindow popupWindow = new PopupWindow(
                popupView, AppUtils.dpToPx(getActivity(), 200), ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set so that, with outside touches enabled, tapping outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        TextView prog_name = (TextView) popupView.findViewById(R.id.prog_name);
        RecyclerView recycler_airing_time = (RecyclerView) popupView.findViewById(R.id.recycler_airing_time);
        View img_close_airingtime_popup = popupView.findViewById(R.id.img_close_airingtime_popup);

        // The title comes from the tapped entry, whose airing time array fills the list below.
        prog_name.setText(epgList.get(itemPosition).getMedia().getTitle());

        img_close_airingtime_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // The adapter reports taps back to this fragment through onAiringTimeClicked.
        AiringTimesAdapter adapter = new AiringTimesAdapter(this, epgList.get(itemPosition));
        recycler_airing_time.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_airing_time.setLayoutManager(linearLayoutManager);
        recycler_airing_time.setAdapter(adapter);

        // Phone layout: the popup drops down directly under the tapped card.
        if (getResources().getBoolean(R.bool.portrait_only))
            popupWindow.showAsDropDown(view);
        else {
            // Larger layout: xoff is passed as the vertical offset of showAsDropDown, and x or y
            // as the horizontal one. For example, with 2 px per dp and a card 300 px wide and 250
            // px high: xoff = -300 + 50 = -250, x = 160, y = -250 + 400 = 150.
            int xoff = -view.getWidth() + AppUtils.dpToPx(getActivity(), 25);
            int x = AppUtils.dpToPx(getActivity(), 80);
            int y = -view.getHeight() + AppUtils.dpToPx(getActivity(), 200);
            // When the tapped item lies past the last completely visible grid position, both
            // horizontal candidates move 150dp left; with 2 px per dp, x becomes 160 - 300 = -140.
            if (fightsTVLayoutManagerTablet.findLastCompletelyVisibleItemPosition() < itemPosition) {
                x -= AppUtils.dpToPx(getActivity(), 150);
                y -= AppUtils.dpToPx(getActivity(), 150);
            }
            // Even positions sit in the left column and use x; odd positions sit in the right
            // column and use y.
            if (itemPosition % 2 == 0)
                popupWindow.showAsDropDown(view, x, xoff);
            else
                popupWindow.showAsDropDown(view, y, xoff);
        }
    }

    private void clearResults() {
        // Same as on first display: 3 instead of 4 keeps the cleared screen from showing "no
        // results"; the lists are hidden and the prompt text set below is shown.
        serviceCompleteCount = 3;
        edt_search.setText("");
        programmeList.clear();
        programmeEventList.clear();
        epgList.clear();
        newsList.clear();
        // Adapters are notified so the rows drop the cleared items.
        fightSportsAdapter.notifyDataSetChanged();
        programmesGridAdapter.notifyDataSetChanged();
        programmesEventGridAdapter.notifyDataSetChanged();
        newsAdapter.notifyDataSetChanged();
        // With the count at 3 and all lists empty, this call changes nothing. The lines after it
        // hide the rows and show the prompt directly.
        checkForTheEmptyView();
        list_layout.setVisibility(View.GONE);
        no_result_txt.setVisibility(View.VISIBLE);
        no_result_txt.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_for_shows_text)));
    }

    private void openLinkInBrowser(String link) {
        // Opens the link in whichever app handles ACTION_VIEW for its URI, usually a browser.
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                uri);
        startActivity(intent);
    }

    private void redirectToPlayer(List<SearchResult> searchResults, int position) {
        // The list and index are stored in fields because the player starts only after two
        // asynchronous requests, in callPlayerActivity, which reads them back.
        this.programmeList = searchResults;
        this.position = position;
        // The season ID of the tapped result selects which season's episodes are fetched.
        fetchEpisodesBySeasonViaComponent(searchResults.get(position).getSeasonId());

    }

    //--------------------------------------
    //Override  Methods
    @Override
    public void onResume() {
        super.onResume();
        // Posted so it runs once the view is attached, when focus and the soft keyboard can be
        // requested.
        edt_search.post(new Runnable() {
            @Override
            public void run() {
                edt_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edt_search, InputMethodManager.SHOW_IMPLICIT);
                // An empty field triggers the clear action, which resets all rows and shows the
                // prompt text.
                if (edt_search.getText().toString().isEmpty())
                    txt_clear_search.performClick();
                edt_search.setSelection(edt_search.getText().length());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_search_go:
                // Stored in the static field before the search runs.
                searchText = edt_search.getText().toString();
                searchItems(searchText);
                break;
            case R.id.txt_clear_search:
                // Clearing goes through clearResults, which empties the field, the lists and the
                // rows.
                edt_search.setText("");
                no_result_txt.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.search_for_shows_text)));
                clearResults();
                break;
        }
    }

    @Override
    public void onRelevantItemClicked(int itemPosition, int searchType) {
        // Rows with a search type other than EVENT play the tapped programme. This needs a live
        // streaming object whose DASH URL is not null, not "null" and not empty; otherwise a "no
        // URL" alert appears.
        if (searchType != EVENT) {
            if (programmeList.get(itemPosition).getLiveStreamingUrls() != null) {
                if (programmeList.get(itemPosition).getLiveStreamingUrls().getDASHURL() != null && !programmeList.get(itemPosition).getLiveStreamingUrls().getDASHURL().equalsIgnoreCase("null") && !programmeList.get(itemPosition).getLiveStreamingUrls().getDASHURL().isEmpty())
                    redirectToPlayer(programmeList, itemPosition);
                else
                    AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.no_url_available));
            } else {
                AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.no_url_available));
            }
        } else {
            // EVENT rows open the detail screen for the event result's TRIVUSID.
            callLiveEventDetailFragment(programmeEventList.get(itemPosition).getiDs().getTRIVUSID());
        }
    }

    private void callLiveEventDetailFragment(String eventId) {
        LiveEventDetailFragment liveEventDetailFragment = LiveEventDetailFragment.newInstance();

        Bundle bundle = new Bundle();
        bundle.putString("eventId", eventId);
        // The ID travels in the arguments under the key "eventId". The detail screen is added over
        // this one and put on the back stack, so Back returns here.
        liveEventDetailFragment.setArguments(bundle);

        ((MainActivity) getActivity()).getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, liveEventDetailFragment, LiveEventDetailFragment.class.getSimpleName())
                .addToBackStack("MainActivity")
                .commit();
    }

    @Override
    public void onFightSportsTVItemClicked(int itemPosition, View view) {
        // A single airing time is shown in a toast with the title and the time formatted as "dd
        // MMM yyyy hh:mm a". More than one time opens the popup list anchored to the tapped view.
        if (epgList.get(itemPosition).getAiringTimeArray().size() <= 1)
            Toast.makeText(getActivity(), epgList.get(itemPosition).getMedia().getTitle() + " - " + AppUtils.changeTimeFormatTZ(epgList.get(itemPosition).getAiringTimeArray().get(0), null, "dd MMM yyyy hh:mm a"), Toast.LENGTH_SHORT).show();
        else
            showAiringTimePopup(view, itemPosition);
    }

    @Override
    public void onNewsItemClicked(int itemPosition) {
        // Links that are null, empty or the text "null" are ignored, so the tap does nothing.
        if (newsList.get(itemPosition).getLink() != null && !newsList.get(itemPosition).getLink().isEmpty() && !newsList.get(itemPosition).getLink().equalsIgnoreCase("null"))
            openLinkInBrowser(newsList.get(itemPosition).getLink());
    }

    @Override
    public void onAiringTimeClicked(EPG epg, int itemPosition) {
        // itemPosition indexes the tapped entry's airing time array here, not epgList.
        Toast.makeText(getActivity(), epg.getMedia().getTitle() + " - " + AppUtils.changeTimeFormatTZ(epg.getAiringTimeArray().get(itemPosition), null, "dd MMM yyyy hh:mm a"), Toast.LENGTH_SHORT).show();
    }

    private void showProgressBar() {
        // Each call creates a new dialog and overwrites the shared field, so removeProgressBar
        // dismisses only the most recent one.
        progressDialog = CustomProgressDialog.show(getActivity(),
                LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.loading)), true,
                true);
    }

    private void removeProgressBar() {
        progressDialog.dismiss();
    }

    public void fetchEpisodesBySeasonViaComponent(String seasonId) {
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        // The hook ID is looked up by name from the init data and sent as hookid.
        String csi = InitParser.getHookId(getActivity(), "VIEW_EPISODES_BY_SEASON_CSI");
        StringBuilder csiBuilder = new StringBuilder();
        String baseUrl = getString(R.string.WS_BASE_URL);
        String componentUrl = getString(R.string.WS_COMPONENT_URL);
        // Business unit, geolocation and platform come from the sessions; applicationid is a fixed
        // literal.
        String s = "hookid=" + csi + "&businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&applicationid=dummy"
                + "&geolocation=" + UserSession.getGeoLocation(getActivity()) + "&platformid=" + TemplateSession.getPlatformId(getActivity());
        csiBuilder.append(baseUrl)
                .append(componentUrl)
                .append(s);

        networkAQueryAPIInterface.createAQueryConnection(getActivity(), csiBuilder.toString(), new NetworkCallback() {
            @Override
            public void onPreExecute() {
                showProgressBar();
            }

            @Override
            public void onPostExecute(String response) {
                // Dismissed before parsing, so the dialog is gone even when the response is null
                // or the status is not 200.
                removeProgressBar();
                if (null != response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Authorization headers from the response are stored through LoginParser
                        // before the status is checked.
                        LoginParser.parseAuthenticationInfo(getActivity(), jsonObject.optJSONObject("authorization_headers"));

                        int sCode = jsonObject.optInt("status");
                        // Only status 200 continues, and the wrapped API URL from metaDetails
                        // becomes the base of the second request. Any other status ends the flow
                        // with no message.
                        if (sCode == 200) {
                            JSONObject metaDetails = jsonObject.optJSONObject("metaDetails");
                            String wrappedURL = metaDetails.optString("wrappedAPI");
                            fetchEpisodesBySeason(wrappedURL, seasonId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onException(ErrorBundle e) {
                removeProgressBar();
                Toast.makeText(getActivity(), "Error in fetching episodes via component", Toast.LENGTH_SHORT).show();
            }
        }, null, 0);
    }

    public void fetchEpisodesBySeason(String wrappedAPI, String seasonId) {
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        // The wrapped URL gets a '?' and the season, business unit, geo ID, platform and TVSHOW
        // category parameters appended directly.
        String url = wrappedAPI +
                "?seasonid=" + seasonId + "&" +
                "businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&applicationid=dummy" +
                "&geoid=" + UserSession.getGeoLocation(getActivity()) +
                "&platformid=" + TemplateSession.getPlatformId(getActivity()) + "&category=TVSHOW";

        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {
            @Override
            public void onPreExecute() {
                showProgressBar();
            }

            @Override
            public void onPostExecute(String response) {
                removeProgressBar();

                if (null != response) {
                    try {
                        // Reset so that a failed parse leaves null and the early return below
                        // stops the flow instead of reusing a previous season.
                        episodeMain = null;
                        JSONObject jsonObject = new JSONObject(response);
                        LoginParser.parseAuthenticationInfo(getActivity(),
                                jsonObject.optJSONObject("authorization_headers"));
                        Gson gson = new Gson();
                        try {
                            // Gson maps the whole response onto EpisodeMain. Its errors are caught
                            // here, separately from the JSONException handler around it.
                            episodeMain = gson.fromJson(response, EpisodeMain.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (episodeMain == null)
                        return;

                    // Every episode is tagged with the show name "Search". It is marked subscribed
                    // when its bus episode ID equals, ignoring case, the bus episode ID of a
                    // subscribed VOD; the inner loop stops at the first match.
                    if (episodeMain.getEpisodeDataList().size() > 0) {
                        for (int i = 0; i < episodeMain.getEpisodeDataList().size(); i++) {
                            episodeMain.getEpisodeDataList().get(i).getEpisodeCore().setEpisodeShowName("Search");
                            ArrayList<EpisodeVOD> episodeVODS = LoginParser.getSubscribedEpisodeVOD(getActivity());
                            if (episodeVODS.size() > 0) {
                                for (int j = 0; j < episodeVODS.size(); j++) {
                                    if (episodeMain.getEpisodeDataList().get(i).getBusEpisodeId().equalsIgnoreCase(episodeVODS.get(j).getBus_episode_id())) {
                                        episodeMain.getEpisodeDataList().get(i).setContentSubscribed(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Sorted newest first by original air date before the player step reads the
                    // list.
                    Collections.sort(episodeMain.getEpisodeDataList(), new EpisodeComparator());

                    callPlayerActivity();
                }
            }

            @Override
            public void onException(ErrorBundle e) {
                removeProgressBar();
                Toast.makeText(getActivity(), "Error in fetching episodes", Toast.LENGTH_SHORT).show();
            }
        }, null, 0);
    }

    /**
     * Looks for the selected programme among the season's episodes by comparing episode ID with
     * the programme's TELTAVEX ID. j stays 0 unless a subscribed match is found; with several
     * subscribed matches, the last one wins.
     */
    private void callPlayerActivity() {
        boolean isProgrammeFound = false;
        boolean isSubscribed = false;
        int j = 0;
        // Each match sets isProgrammeFound, but only a subscribed match moves j and sets
        // isSubscribed; an unsubscribed match later leads to the upgrade dialog.
        for (int i = 0; i < episodeMain.getEpisodeDataList().size(); i++) {
            if (episodeMain.getEpisodeDataList().get(i).getEpisodeCore().getEpisodeId().equalsIgnoreCase(programmeList.get(position).getIDs().getTRIVUSID())) {
                if (episodeMain.getEpisodeDataList().get(i).isContentSubscribed()) {
                    j = i;
                    isSubscribed = true;
                }
                isProgrammeFound = true;
            }
        }

        // Episode data is built from the search results, and its entries are read at the same
        // stored position as programmeList.
        List<EpisodeData> episodeDataList = SearchParser.getEpisodeListFromSearchList(programmeList);

        // The activity-log payload's episode ID comes from index j of the season list. With no
        // subscribed match it is the first entry, which after the sort is the newest episode.
        Map<String, String> map = new HashMap<>();
        map.put("channelid", "");
        map.put("showid", episodeDataList.get(position).getEpisodeCore().getEpisodeShowName());
        map.put("episodeid", episodeMain.getEpisodeDataList().get(j).getBusEpisodeId());
        map.put("airingdate", episodeDataList.get(position).getEpisodeCore().getOriginalAirDate());
        map.put("mediaurl", episodeDataList.get(position).getEpisodeCore().getEpisodeHlsUrl());
        map.put("mediaimage", episodeDataList.get(position).getEpisodeCore().getImg16x9Md());
        map.put("mediatitle", episodeDataList.get(position).getEpisodeCore().getEpisodeName());
        map.put("eventid", "");
        map.put("media_url_dash", episodeDataList.get(position).getEpisodeCore().getEpisodeDashUrl().toString());
        map.put("description", episodeDataList.get(position).getEpisodeCore().getEpisodeDescription());
        map.put("showname", episodeDataList.get(position).getEpisodeCore().getEpisodeShowName());
        map.put("episodename", episodeDataList.get(position).getEpisodeCore().getEpisodeName());
        map.put("eventname", "");

        // Logged before the checks below, so a play attempt is logged whether or not playback
        // starts.
        NetworkAuthCalls.activityLogger(getActivity(), "PLAY_LIVE_SHOW", map);

        // Three outcomes: found and subscribed starts the player, found but not subscribed offers
        // the upgrade dialog, and not found shows the country data message.
        if (isProgrammeFound) {
            if (isSubscribed) {
                Intent intent = new Intent(getActivity(), LiveTVPlayerActivity.class);
                // The series title is placed in MainActivity's static field before the player
                // starts.
                MainActivity.seriesName = programmeList.get(position).getSeriesTitle();
                // The stream URI is the result's DASH URL, which onRelevantItemClicked has already
                // checked as non-empty. The season's episode data travels as a Serializable extra.
                intent.setData(Uri.parse(programmeList.get(position).getLiveStreamingUrls().getDASHURL()))
                        .putExtra("content_id", "")
                        .putExtra("episode_number", programmeList.get(position).getIDs().getTRIVUSID())
                        .putExtra("channel_name", programmeList.get(position).getTitle())
                        .putExtra("show_description", programmeList.get(position).getDescription())
                        .putExtra("duration", programmeList.get(position).getDuration())
                        .putExtra("callLetter", programmeList.get(position).getTitle())
                        .putExtra("channel_show", programmeList.get(position).getTitle())
                        .putExtra("recommendation_shows", (Serializable) episodeDataList)
                        .putExtra("activity_from", false)
                        .putExtra("media_type", "PLAY_LIVE_SHOW")
                        .putExtra("provider", "");
                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                startActivity(intent);
            } else {
                showUpgradeAlertDialog(getActivity(), getString(R.string.str_entitlement_message));
            }
        } else {
            showAlertDialog(getActivity(), getString(R.string.str_data_for_country));
        }
    }

    private void showUpgradeAlertDialog(final Context mContext, String message) {
        // The message is localized but the title is not. The positive action casts the context to
        // MainActivity, so the dialog must be shown from that activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
        builder.setTitle(mContext.getString(R.string.app_name));
        builder.setMessage(LanguageParser.getLanguageSpecificLabel(mContext, message));
        builder.setPositiveButton(LanguageParser.getLanguageSpecificLabel(mContext, mContext.getString(R.string.update)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the settings screen with argument 1 on the container and adds it to the
                // back stack. When the back stack has entries, the top one is popped first.
                FragmentManager fragmentManager = ((MainActivity) mContext).getSupportFragmentManager();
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
        // Cancel only closes the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private void showAlertDialog(final Context mContext, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
        builder.setTitle(mContext.getString(R.string.app_name));
        builder.setMessage(LanguageParser.getLanguageSpecificLabel(mContext, message));
        // The only button is OK, which closes the dialog.
        builder.setNegativeButton(android.R.string.ok, null);
        builder.show();
    }

    //--------------------------------------
    //Inner Classes

    class EpisodeComparator implements Comparator<EpisodeData> {

        @Override
        public int compare(EpisodeData lhs, EpisodeData rhs) {

            // Returns -1 when lhs is later, so sorting puts the newest first; for example,
            // 2020-05-10 comes before 2020-05-03. A null item or a missing date compares as equal
            // and keeps its relative place, because Collections.sort is stable.
            if(lhs!=null && rhs!=null && lhs.getEpisodeCore().getOriginalAirDate()!=null && rhs.getEpisodeCore().getOriginalAirDate()!=null){
                Log.d("Ondemandd", "Episode Date: "+lhs.getEpisodeCore().getOriginalAirDate());
                // Dates are parsed with the "yyyy-MM-dd HH:mm:ss" pattern into timestamps before
                // they are compared.
                long firstDate = AppUtils.getTimeStampFromDateTZ(lhs.getEpisodeCore().getOriginalAirDate(), "yyyy-MM-dd HH:mm:ss");
                long secondDate = AppUtils.getTimeStampFromDateTZ(rhs.getEpisodeCore().getOriginalAirDate(), "yyyy-MM-dd HH:mm:ss");
                if (firstDate > secondDate)
                    return -1;
                else if (firstDate < secondDate)
                    return 1;
                else
                    return 0;
            } else
                return 0;
        }
    }

    /**
     * Sets per-item spacing for the result rows from one pixel size and a row type. Items on the
     * outer edges of a row get no spacing on those sides, so they meet the row's borders.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        /**
         * Spacing in pixels, taken from the dimension resource when the decoration is built with a
         * resource ID.
         */
        private int mItemOffset;
        /**
         * One of RELEVANT, FIGHT or NEWS; it selects the case in getItemOffsets.
         */
        private int mResultType = 0;

        ItemOffsetDecoration(int itemOffset, int type) {
            mItemOffset = itemOffset;
            mResultType = type;
        }

        ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId, int type) {
            // Resolves the dimension to whole pixels for the current density.
            this(context.getResources().getDimensionPixelSize(itemOffsetId), type);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every side starts at the full spacing, and each case zeroes the sides that lie on
            // outer edges.
            int offsetLeft = mItemOffset, offsetTop = mItemOffset, offsetRight = mItemOffset, offsetBottom = mItemOffset;

            switch (mResultType) {
                // Type 0 serves both the relevant and the event rows. The last-item check is
                // against the item count of the row's own adapter. This case returns early instead
                // of falling through to the final set call.
                case RELEVANT: {
                    // For example, with a spacing of 8 and 3 items: item 0 gets (0,0,8,0), item 1
                    // gets (8,0,8,0) and item 2 gets (8,0,0,0).
                    offsetTop = 0;
                    offsetBottom = 0;
                    if (parent.getChildLayoutPosition(view) == 0)
                        offsetLeft = 0;
                    if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1)
                        offsetRight = 0;

                    outRect.set(offsetLeft, offsetTop, offsetRight, offsetBottom);
                    return;
                }

                case FIGHT: {
                    // Phone layout: a horizontal row like RELEVANT, but the last item is found by
                    // epgList's size rather than the adapter's count.
                    if (getActivity().getResources().getBoolean(R.bool.portrait_only)) {
                        offsetTop = 0;
                        offsetBottom = 0;
                        if (parent.getChildLayoutPosition(view) == 0)
                            offsetLeft = 0;
                        if (parent.getChildLayoutPosition(view) == epgList.size() - 1)
                            offsetRight = 0;
                    } else {
                        // Two-column grid: even positions form the left column with no left
                        // spacing, odd positions the right column with no right spacing, and
                        // positions 0 and 1 form the top row with no top spacing.
                        if (parent.getChildLayoutPosition(view) % 2 == 0)
                            offsetLeft = 0;
                        if (parent.getChildLayoutPosition(view) <= 1)
                            offsetTop = 0;
                        if ((parent.getChildLayoutPosition(view) + 1) % 2 == 0)
                            offsetRight = 0;

                        // Items in the last row lose their bottom spacing. With 6 items that is
                        // positions 4 and 5; with 5 items lastRowSize is 1, so only position 4.
                        if (epgList.size() % 2 == 0) {
                            if (parent.getChildLayoutPosition(view) >= epgList.size() - 2 && parent.getChildLayoutPosition(view) <= epgList.size() - 1)
                                offsetBottom = 0;
                        } else {
                            int lastRowSize = epgList.size() % 2;
                            if (parent.getChildLayoutPosition(view) <= epgList.size() - 1 && parent.getChildLayoutPosition(view) >= epgList.size() - lastRowSize)
                                offsetBottom = 0;
                        }
                    }
                    break;
                }

                case NEWS: {
                    // Phone layout: a horizontal row with no vertical spacing and no spacing at
                    // either end.
                    if (getActivity().getResources().getBoolean(R.bool.portrait_only)) {
                        offsetTop = 0;
                        offsetBottom = 0;
                        if (parent.getChildLayoutPosition(view) == 0)
                            offsetLeft = 0;
                        if (parent.getChildLayoutPosition(view) == newsList.size() - 1)
                            offsetRight = 0;
                    } else {
                        // Vertical list: there is no left spacing, only the first item loses its
                        // top spacing and only the last loses its bottom spacing, while the right
                        // spacing stays.
                        offsetLeft = 0;
                        if (parent.getChildLayoutPosition(view) == 0)
                            offsetTop = 0;
                        if (parent.getChildLayoutPosition(view) == newsList.size() - 1)
                            offsetBottom = 0;
                    }
                    break;
                }

            }

            // FIGHT and NEWS reach this line after their break, and a type with no matching case
            // keeps the full spacing on every side.
            outRect.set(offsetLeft, offsetTop, offsetRight, offsetBottom);
        }

    }
}
