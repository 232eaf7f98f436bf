/*
 * Shows three social and news feeds on one screen, switched by a tab strip. The news feed and the
 * Instagram feed are each fetched as RSS XML, converted to JSON and parsed by HomeParser; both
 * share one RecyclerView, and only its adapter is swapped. The Twitter feed uses its own ListView,
 * and the fragment flips visibility between that list and the RecyclerView. onCreateView must call
 * getViews first, then starts the news request if a network is present, then builds the tabs and
 * their listener. Parsed results are kept in rssFeedList and instagramModel, so selecting a tab
 * again reuses them instead of fetching.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.interfaces.ReminderResetListener;
import com.teltavex.fightsportsmax.model.instagram.InstagramModel;
import com.teltavex.fightsportsmax.model.rss.RssMainModel;
import com.teltavex.fightsportsmax.parser.HomeParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.ui.adapter.InstagramFeedAdapter;
import com.teltavex.fightsportsmax.ui.adapter.NewsFeedAdapter;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomFontTabLayout;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;
import com.teltavex.fightsportsmax.widget.SimpleDividerItemDecoration;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.UserTimeline;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.List;

import org.json.JSONObject;

public class NewsFeedFragment extends BaseFragment {
    private static final String TAG = "NewsFeedFragment";

    /**
     * Held per instance, as newInstance passes it.
     */
    ReminderResetListener reminderResetListener;
    /**
     * Tabs are added in a fixed order: news at position 0, Twitter at 1, Instagram at 2. The
     * network callbacks rely on these positions.
     */
    private CustomFontTabLayout tabLayout;
    /**
     * Shared by the news and Instagram adapters; whichever was set last is what the user sees.
     */
    private RecyclerView recylerViewNewsFeeds;
    /**
     * Each fetch replaces this reference with a newly shown dialog, and each callback dismisses
     * whatever dialog the field holds at that moment.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Stays null until a news response parses without error; once non-null, the news tab rebuilds
     * its adapter from it without a request.
     */
    private List<RssMainModel> rssFeedList;
    private ListView listViewTwitter;
    /**
     * Kept after an Instagram fetch; it is reused only when its channel exists and has at least
     * one item.
     */
    private InstagramModel instagramModel;
    private TextView textViewNoDataFound;
    /**
     * A single instance, so the adapter setters can remove it and add it again without stacking
     * dividers.
     */
    private SimpleDividerItemDecoration dividerItemDecoration;

    /**
     * The arguments bundle stays empty; the listener reaches the fragment through its field
     * instead.
     */
    public static NewsFeedFragment newInstance(ReminderResetListener reminderListener) {
        NewsFeedFragment fragment = new NewsFeedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.reminderResetListener = reminderListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_feed, container, false);
        // Must run before the fetch and the tab setup, since both use the fields it assigns.
        getViews(rootView);

        if (DomainUtils.isNetworkConnected(getActivity())) {
            final FragmentActivity activity = getActivity();
            // Makes sure the fragment is still attached before starting a request that needs the
            // activity for its dialog and context.
            if (isAdded() && activity != null) {
                getNewsFeeds();
            }
        } else {
            // When offline, only the alert is shown; the tabs are still built, so the user can
            // select a tab and retry later.
            AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
        }

        // The tabs are added before the listener is set, so the automatic selection of the first
        // tab does not start a second news fetch.
        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.news))));
        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Tweeter))));

        tabLayout.addTab(tabLayout.newTab().setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.news_instagram))));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their localized text, so the three labels must differ. Any
                // tab that is neither news nor Twitter falls through to the Instagram branch.
                if (tab.getText().equals(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.news)))) {
                    recylerViewNewsFeeds.setVisibility(View.VISIBLE);
                    listViewTwitter.setVisibility(View.GONE);
                    // A cached list skips the network. A null list, for example after a failed
                    // first load, triggers a new request.
                    if (rssFeedList != null)
                        setRssFeedAdapter();
                    else
                        getNewsFeeds();
                } else if (tab.getText().equals(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Tweeter)))) {
                    recylerViewNewsFeeds.setVisibility(View.GONE);
                    listViewTwitter.setVisibility(View.VISIBLE);
                    // The no-data text belongs to the RecyclerView feeds, so it is hidden here.
                    // The timeline is built again on every selection of this tab.
                    textViewNoDataFound.setVisibility(View.GONE);
                    getTweetsFeeds();
                } else {
                    recylerViewNewsFeeds.setVisibility(View.VISIBLE);
                    listViewTwitter.setVisibility(View.GONE);
                    // Three nested checks decide between cache and network. A null model, a null
                    // channel or an empty item list each lead to a fresh fetch; only a model with
                    // one or more items is shown directly.
                    if (instagramModel != null) {
                        if (instagramModel.getChannel() != null) {
                            if (instagramModel.getChannel().getItemArrayList().size() > 0) {
                                setInstagramAdapter();
                            } else {
                                getInstagramFeeds();
                            }
                        } else {
                            getInstagramFeeds();
                        }
                    } else
                        getInstagramFeeds();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return rootView;
    }

    private void getViews(View rootView) {
        tabLayout = (CustomFontTabLayout) rootView.findViewById(R.id.tabLayoutNewsFeed);
        recylerViewNewsFeeds = (RecyclerView) rootView.findViewById(R.id.recyclerViewNewsFeed);
        listViewTwitter = (ListView) rootView.findViewById(R.id.listViewTwitter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recylerViewNewsFeeds.setLayoutManager(linearLayoutManager);
        dividerItemDecoration = new SimpleDividerItemDecoration(getActivity());
        recylerViewNewsFeeds.addItemDecoration(dividerItemDecoration);
        progressDialog = new CustomProgressDialog(getActivity());
        textViewNoDataFound = (TextView) rootView.findViewById(R.id.textViewNoDataFound);
    }

    private void getTweetsFeeds() {
        // The timeline is tied to a fixed screen name. The Twitter kit adapter loads the tweets
        // itself, so no callback or progress dialog is involved here.
        UserTimeline userTimeline = new UserTimeline.Builder()
                .screenName("exampleaccount")
                .build();
        final TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(getActivity())
                .setTimeline(userTimeline)
                .setViewStyle(R.style.TweetDarkWithActionsStyle)
                .build();


        if (listViewTwitter != null)
            listViewTwitter.setAdapter(adapter);
    }

    private void getNewsFeeds() {

        // The blocking dialog is shown before the request, and either callback dismisses it.
        progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.loading)), true, false);

        NetworkAPIFactory.getDefaultNetworkAQueryAPI()
                .createAQueryConnection(
                        getActivity(),
                        "http://www.newsfeed.example/feed/", new NetworkCallback() {
                            @Override
                            public void onPreExecute() {

                            }

                            @Override
                            public void onPostExecute(String response) {
                                // The dialog is dismissed before parsing, so it closes even if the
                                // parse throws.
                                if (progressDialog != null)
                                    progressDialog.dismiss();

                                try {
                                    Log.d(TAG, "Response getNewsFeeds->" + response);

                                    // The RSS XML is turned into JSON, and that JSON's string form
                                    // is what HomeParser reads.
                                    XmlToJson xmlToJson = new XmlToJson.Builder(response).build();
                                    JSONObject rssFeedJsonObject = xmlToJson.toJson();
                                    Log.d(TAG, "JSON getNewsFeeds->" + rssFeedJsonObject);
                                    rssFeedList = HomeParser.getRssFeeds(rssFeedJsonObject.toString());

                                    // An empty list leaves the RecyclerView unchanged. Only an
                                    // exception during conversion or parsing shows the no-data
                                    // text.
                                    if (rssFeedList.size() > 0) {
                                        setRssFeedAdapter();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // A late failure only shows the no-data text if the news tab
                                    // is still selected. This keeps it from clearing an Instagram
                                    // list that the user switched to in the meantime.
                                    if (tabLayout.getSelectedTabPosition() == 0)
                                        showNoData();
                                }
                            }


                            @Override
                            public void onException(ErrorBundle errorBundle) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                // A transport error shows the message in an alert. The list and
                                // the no-data text are left as they were.
                                AppUtils.showAppCompactAlertDialog(getActivity(), errorBundle.getErrorMessage());
                            }
                        }, null, 2);
    }

    /**
     * Builds a new adapter over the cached list each time. It also resets the layout manager, so
     * the list starts again from the top.
     */
    private void setRssFeedAdapter() {

        NewsFeedAdapter newsFeedAdapter = new NewsFeedAdapter(getActivity(), rssFeedList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recylerViewNewsFeeds.setLayoutManager(linearLayoutManager);
        // Removing before adding keeps exactly one divider, even after several adapter swaps on
        // the same RecyclerView.
        recylerViewNewsFeeds.removeItemDecoration(dividerItemDecoration);
        recylerViewNewsFeeds.addItemDecoration(dividerItemDecoration);
        recylerViewNewsFeeds.setAdapter(newsFeedAdapter);
        textViewNoDataFound.setVisibility(View.GONE);
    }

    /**
     * Clears the shared RecyclerView, so neither feed's old rows remain behind the message.
     */
    private void showNoData() {
        recylerViewNewsFeeds.setAdapter(null);
        textViewNoDataFound.setVisibility(View.VISIBLE);
    }


    private void getInstagramFeeds() {

        // Same dialog and request pattern as the news fetch, but the result goes into
        // instagramModel.
        progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.loading)), true, false);

        NetworkAPIFactory.getDefaultNetworkAQueryAPI()
                .createAQueryConnection(
                        getActivity(),
                        "https://web.stagram.com/rss/n/exampleaccount", new NetworkCallback() {
                            @Override
                            public void onPreExecute() {

                            }

                            @Override
                            public void onPostExecute(String response) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();

                                try {
                                    Log.d(TAG, "Response getInstagramFeeds->" + response);

                                    XmlToJson xmlToJson = new XmlToJson.Builder(response).build();
                                    JSONObject rssFeedJsonObject = xmlToJson.toJson();
                                    Log.d(TAG, "JSON getInstagramFeeds->" + rssFeedJsonObject);
                                    instagramModel = HomeParser.getInstagramModel(rssFeedJsonObject.toString());

                                    // A null channel throws here, and the catch below handles it
                                    // the same way as a parse failure.
                                    if (instagramModel.getChannel().getItemArrayList().size() > 0) {
                                        setInstagramAdapter();
                                    } else if (tabLayout.getSelectedTabPosition() == 2) {
                                        showNoData();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    if (tabLayout.getSelectedTabPosition() == 2)
                                        showNoData();
                                }
                            }


                            @Override
                            public void onException(ErrorBundle errorBundle) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();

                                // As with the news feed, a transport error only alerts;
                                // instagramModel keeps any earlier value.
                                AppUtils.showAppCompactAlertDialog(getActivity(), errorBundle.getErrorMessage());
                            }
                        }, null, 2);
    }

    private void setInstagramAdapter() {

        // Expects instagramModel and its channel to be non-null; both callers check this before
        // calling.
        InstagramFeedAdapter instagramFeedAdapter = new InstagramFeedAdapter(getActivity(), instagramModel.getChannel().getItemArrayList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recylerViewNewsFeeds.setLayoutManager(linearLayoutManager);
        recylerViewNewsFeeds.removeItemDecoration(dividerItemDecoration);
        recylerViewNewsFeeds.addItemDecoration(dividerItemDecoration);
        recylerViewNewsFeeds.setAdapter(instagramFeedAdapter);
        // Hides the no-data text that an earlier empty or failed load may have shown.
        textViewNoDataFound.setVisibility(View.GONE);
    }

    /**
     * These lifecycle overrides only pass through to the superclass; pending requests are not
     * cancelled here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
