/*
 * Builds the home screen: a promotional pager at the top that advances on its own every ten
 * seconds, and a vertical list of content rows filled by a fixed chain of web requests. onCreate
 * or changeLanguage starts the chain with the promo request. From there each step starts the next
 * one from both its success and error callbacks, in this order: promo, most popular, original
 * shows, view history, recently watched, recently added, then popular in boxing, MMA, kickboxing
 * and martial arts. Handlers parse their rows into the shared homeScreenList field and then call
 * setShowsOnUI, which moves those rows into homeScreenListFinal, the list the adapter shows, so
 * rows appear in the order the handlers run. Most handlers also pass the response's authorization
 * headers back to LoginParser and flag items whose episode id matches a subscribed episode.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.model.authenticate.EpisodeVOD;
import com.teltavex.fightsportsmax.model.home.MostPopularShows;
import com.teltavex.fightsportsmax.model.home.OriginalShows;
import com.teltavex.fightsportsmax.model.home.RecentlyAddedEpisode;
import com.teltavex.fightsportsmax.model.home.RecentlyWatchedModel;
import com.teltavex.fightsportsmax.model.others.HomeScreenListModel;
import com.teltavex.fightsportsmax.model.profile.PromoComponentItem;
import com.teltavex.fightsportsmax.parser.HomeParser;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.adapter.CustomComponentAdapter;
import com.teltavex.fightsportsmax.ui.adapter.HomeShowsCategoryListAdapter;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its state lives in instance fields shared by the asynchronous callbacks below; no field here is
 * written to or read from a Bundle.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Parsed promo items from whichever promo response arrived last; handed to setPromotionView,
     * which looks only at the first item when counting indicator dots.
     */
    ArrayList<PromoComponentItem> allMediaPromoList;
    private static final String TAG = "HomeFragment";
    private View rootView;
    private MainActivity activity;
    private ViewPager promotionViewPager;
    private TextView textViewNoDataFound, textViewTitle;
    /**
     * promotionalImageCount is the number of images plus videos in the first promo item and sets
     * both the dot count and where the auto-advance wraps; page is the index the timer last moved
     * to, and a swipe updates it too.
     */
    private int promotionalImageCount = 0, page = 0;
    private LinearLayout mLinearLayout;
    private RecyclerView listShows;
    private ProgressBar progressBarPromo;
    /**
     * homeScreenList is scratch space: a handler fills it with one row, or two for many original
     * shows, and setShowsOnUI drains it. homeScreenListFinal collects every row shown and is the
     * list given to the adapter; it starts null and is created only in onCreate or changeLanguage.
     */
    private List<HomeScreenListModel> homeScreenList = new ArrayList<>(), homeScreenListFinal;
    // Adapters
    HomeShowsCategoryListAdapter homeShowsCategoryListAdapter;
    /**
     * Raw body of the view-history response, read by the recently-watched handler and passed to
     * HomeParser along with that response; it keeps its previous value when the history call fails
     * or returns no body.
     */
    private String youboraDataForRecentlyWatched = "";
    /**
     * Drives the promo auto-advance; replaced each time setPromotionView has media to cycle
     * through, and cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * The arguments bundle is empty and nothing in this class reads it back.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a connection no request is made and homeScreenListFinal stays null, so nothing
        // is loaded until changeLanguage restarts the chain.
        if(DomainUtils.isNetworkConnected(getActivity())) {
            homeScreenListFinal = new ArrayList<>();
            // The dialog is kept in a static field on MainActivity. The promo steps never dismiss
            // it; the most-popular handler is the first to do so, and later handlers dismiss it
            // again.
            MainActivity.progressDialog = CustomProgressDialog.show(getActivity(),
                    LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.loading)),
                    true, true);

            // Starts the request chain; every later section is requested from the callback of the
            // section before it.
            callPromotionalViaComponent();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Cast once here and used later by drawPageSelectionIndicators to load the dot drawables.
        activity = (MainActivity) getActivity();

        // Lock the orientation
        if (getResources().getBoolean(R.bool.portrait_only)) {
            // The portrait_only resource chooses which orientation gets locked; no branch leaves
            // the orientation free.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        promotionViewPager = (ViewPager) rootView.findViewById(R.id.promotion_Viewpager);
        textViewNoDataFound = (TextView) rootView.findViewById(R.id.textViewNoDataFound);
        textViewTitle = (TextView) rootView.findViewById(R.id.textViewTitle);

        LinearLayout promoLayout = (LinearLayout) rootView.findViewById(R.id.homePromo);
        // The promo container takes the full screen width and a height of width times
        // Constants.HEIGHT_ADJUSTMENT; both orientation branches below use the same factor.
        int width = MainActivity.getScreenWidth(getActivity());

        if (getResources().getBoolean(R.bool.portrait_only)) {
            // set height to 56.25% of the display width (16:9)

            promoLayout.getLayoutParams().height = (int) (width * Constants.HEIGHT_ADJUSTMENT);
        } else {
            promoLayout.getLayoutParams().height = (int) (width * Constants.HEIGHT_ADJUSTMENT);
        }

        promoLayout.getLayoutParams().width = width;
        // Needed because the LayoutParams were changed in place rather than set again through
        // setLayoutParams.
        promoLayout.requestLayout();

        listShows = (RecyclerView) rootView.findViewById(R.id.listShows);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listShows.setNestedScrollingEnabled(true);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Uses the inner WrapContentLinearLayoutManager, which turns off predictive animations and
        // absorbs index errors during layout.
        listShows.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        // Snapshot taken before any adapter or rows exist. Each time setShowsOnUI refreshes an
        // existing adapter it restores this same snapshot, so the saved position is always the one
        // from view creation.
        recyclerViewState = listShows.getLayoutManager().onSaveInstanceState();

        return rootView;
    }

    /**
     * First step of the chain: asks the component service for the HOME_PROMO_CSI hook. The hook id
     * comes from InitParser and the business, geolocation and platform values come from the
     * sessions. Every outcome ends in getMostPopularViaComponent, either directly or through
     * callPromotionalService.
     */
    private void callPromotionalViaComponent() {

        String promoUrl = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL) +
                "hookid=" + InitParser.getHookId(getActivity(), "HOME_PROMO_CSI") +
                "&businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&applicationid=dummy" +
                "&geolocation=" + UserSession.getGeoLocation(getActivity()) + "&platformid=" +
                TemplateSession.getPlatformId(getActivity());

        // Created in code and only has its visibility switched around the request; each promo call
        // replaces it with a new instance.
        progressBarPromo = new ProgressBar(
                getActivity(), null,
                android.R.attr.progressDrawable);
        progressBarPromo.setIndeterminate(true);

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onPreExecute() {
                if (progressBarPromo != null) {
                    progressBarPromo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPostExecute(String json) {
                if (progressBarPromo != null) {
                    progressBarPromo.setVisibility(View.GONE);
                }

                Log.d(TAG, "Response promo-->" + json);

                if (json != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The component response either carries the promo items directly in a
                        // collectionData array or names a wrappedAPI path to fetch them from. If
                        // the body is null or is not valid JSON, the most popular section is
                        // requested next.
                        if (jsonObject.opt("collectionData") instanceof JSONArray) {
                            // In this branch HomeParser reads the items from the component object
                            // itself.
                            allMediaPromoList = HomeParser.getPromotionalContent(jsonObject);

                            setPromotionView(allMediaPromoList);

                            getMostPopularViaComponent();
                        } else {
                            // The most-popular request is not started here; callPromotionalService
                            // starts it once its own request finishes.
                            callPromotionalService(jsonObject.optString("wrappedAPI"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getMostPopularViaComponent();
                    }
                } else {
                    getMostPopularViaComponent();
                }
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                // A network failure leaves the promo pager without content and moves straight on
                // to the list sections.
                getMostPopularViaComponent();
                if (progressBarPromo != null)
                    progressBarPromo.setVisibility(View.GONE);
            }
        };

        NetworkAQueryAPIInterface networkAQuery = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        // No parameter map is sent here; fetchYouboraDataForRecentlyWatched is the only caller
        // that passes one.
        networkAQuery.createAQueryConnection(getActivity(), promoUrl, callback, null,
                2);

    }

    /**
     * Fetches promo items from the path named in the component response. That value is used as the
     * URL prefix exactly as given, with no base URL in front, so it has to be a full address
     * already.
     */
    private void callPromotionalService(String wrappedAPISubPath) {

        String url = wrappedAPISubPath + "?businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&promoid=&supresssticky=N&applicationid=dummy&geolocation=" +
                UserSession.getGeoLocation(getActivity()) + "&platformid=" + TemplateSession.getPlatformId(getActivity())
                + "&platformIncludedFlag=Y&geosIncludedFlag=Y";
        progressBarPromo = new ProgressBar(
                getActivity(), null,
                android.R.attr.progressDrawable);
        progressBarPromo.setIndeterminate(true);

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onPreExecute() {
                if (progressBarPromo != null) {
                    progressBarPromo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPostExecute(String json) {
                if (progressBarPromo != null) {
                    progressBarPromo.setVisibility(View.GONE);
                }

                Log.d(TAG, "Response promo-->" + json);
                if (json != null) {

                    try {
                        // Unlike the component response, this body is parsed as a top-level JSON
                        // array; an object body throws JSONException and the pager gets no
                        // adapter.
                        JSONArray jsonArray = new JSONArray(json);
                        allMediaPromoList = HomeParser.getPromotionalContent(jsonArray);
                        setPromotionView(allMediaPromoList);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after success, an empty body and a parse failure alike, so a bad promo
                // response never stops the list sections.
                getMostPopularViaComponent();
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                getMostPopularViaComponent();
                if (progressBarPromo != null)
                    progressBarPromo.setVisibility(View.GONE);
            }
        };

        NetworkAQueryAPIInterface networkAQuery = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        networkAQuery.createAQueryConnection(getActivity(), url, callback, null,
                2);
    }

    /**
     * A null list changes nothing and an empty list hides the pager. Otherwise the pager gets a
     * CustomComponentAdapter over all items and a timer that advances it.
     */
    private void setPromotionView(ArrayList<PromoComponentItem> allPromotionalImages) {
        if (allPromotionalImages != null) {
            if (allPromotionalImages.size() > 0) {
                // Only the first item's media are counted: 3 images and 2 videos give a count of
                // 5, which means 5 dots and a timer that wraps after reaching index 5.
                promotionalImageCount = allPromotionalImages.get(0).getImagesArrayList().size() +
                        allPromotionalImages.get(0).getVideosArrayList().size();

                CustomComponentAdapter customComponentAdapter = new CustomComponentAdapter(getActivity()
                        , allPromotionalImages);
                promotionViewPager.setAdapter(customComponentAdapter);

                // Dots are drawn only from onPageSelected, so none appear until the page first
                // changes; the timer's first tick runs without delay and moves to page 1.
                promotionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        drawPageSelectionIndicators(position);
                        // Keeps the timer in step with the user: after a swipe to page 2, the next
                        // tick goes to page 3.
                        page = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // With a count of zero no timer is started and the pager changes page only when
                // swiped.
                if (promotionalImageCount != 0) {
                    // Cancelling first keeps a single auto-advance running when this method runs
                    // again, as it does after changeLanguage.
                    if (timer != null) timer.cancel();
                    timer = new Timer();
                    // Delay 0 and a period of 10 000 ms: the first advance happens at once, then
                    // every ten seconds at a fixed rate.
                    timer.scheduleAtFixedRate(new RemindTask(), 0, 10 * 1000);
                }

            } else {
                promotionViewPager.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Rebuilds the dot row on every selection. The dots are removed from the container found on
     * the previous call, then one ImageView is added for each counted promo media, with the one at
     * mPosition using the selected drawable.
     */
    private void drawPageSelectionIndicators(int mPosition) {
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
        }
        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
        // A count of zero gives an empty array, so the loop is skipped and no dots are added.
        ImageView[] dots = new ImageView[promotionalImageCount];

        if (dots.length > 0) {
            for (int i = 0; i < promotionalImageCount; i++) {
                dots[i] = new ImageView(getActivity());
                if (i == mPosition) {
                    dots[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.dot_item_selected));
                } else {
                    dots[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.dot_item_unselected));
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                // setMargins takes pixels, not dp, so the spacing between dots changes with screen
                // density.
                params.setMargins(6, 0, 6, 0);
                mLinearLayout.addView(dots[i], params);
            }
        }
    }


    /**
     * Run by the Timer every ten seconds; moves the pager one page forward and wraps around.
     */
    private class RemindTask extends TimerTask {
        @Override
        public void run() {
            if (getActivity() != null) {
                // A TimerTask runs on the timer's own thread, and a ViewPager may only be touched
                // on the UI thread, hence the post. The null checks skip ticks while the fragment
                // is detached from its activity, also when it is detached between post and run.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // page goes up to promotionalImageCount itself before wrapping: with a
                        // count of 3 and page 0, the ticks select 1, 2, 3, then 0.
                        if (page >= promotionalImageCount) {
                            page = 0;
                        } else {
                            page++;
                        }
                        // Triggers onPageSelected, which redraws the dots and writes the same
                        // index back to page.
                        promotionViewPager.setCurrentItem(page);

                    }
                });
            }

        }
    }

    /**
     * Second step, reached from both promo paths and from every promo failure. It requests the
     * CSI_HOME_POPULAR_EPISODE hook and, in both callbacks, starts the original-shows request
     * before handling its own result.
     */
    private void getMostPopularViaComponent() {

        NetworkAQueryAPIInterface networkAQuery = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL) +
                "hookid=" + InitParser.getHookId(getActivity(), "CSI_HOME_POPULAR_EPISODE") +
                "&businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&applicationid=dummy" +
                "&geolocation="+UserSession.getGeoLocation(getActivity())+"&platformid=" +
                TemplateSession.getPlatformId(getActivity());

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String json) {
                // The next request is started before this body is parsed, so a parse failure below
                // cannot stop the chain.
                getFightSportsOriginalShows();
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }

                // the response carries authorization headers, so its body is not logged
                Log.d(TAG, "Response Most Popular received");

                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // From this step on, every list handler gives the response's
                        // authorization_headers object to LoginParser before it parses its
                        // section.
                        LoginParser.parseAuthenticationInfo(getActivity(),
                                jsonObject.optJSONObject("authorization_headers"));

                        List<MostPopularShows> mostPopularTitles = HomeParser.getMostPopularShows(
                                getActivity(),
                                json);
                        homeScreenList = new ArrayList<>();

                        HomeScreenListModel homeScreenListModel = new HomeScreenListModel();
                        // optString turns a JSON null label into the text null, which this check
                        // rejects, and the section is dropped; a missing metaDetails object
                        // instead throws here, and the catch drops the section.
                        if (jsonObject.optJSONObject("metaDetails").optString("label") != null &&
                                !jsonObject.optJSONObject("metaDetails").optString("label")
                                        .equalsIgnoreCase("null")) {
                            homeScreenListModel.setHeader(LanguageParser.getLanguageSpecificLabel(getActivity(),
                                    jsonObject.optJSONObject("metaDetails").optString("label")));
                            homeScreenListModel.setListObject(mostPopularTitles);
                            homeScreenListModel.setListType(Constants.HOME_MOST_POPULAR);

                            // The row is added only when the label passes and at least one title
                            // was parsed; an empty list adds nothing.
                            if (mostPopularTitles.size() > 0) {
                                ArrayList<EpisodeVOD> subcribedChannels = LoginParser.getSubscribedEpisodeVOD(getActivity());
                                // Each title is compared, ignoring case, with every subscribed
                                // episode id. A title with a null id is skipped, and a match sets
                                // its subscribed flag; any further match only sets it again.
                                if (subcribedChannels.size() > 0) {
                                    for (int i = 0; i < mostPopularTitles.size(); i++) {
                                        for (int j = 0; j < subcribedChannels.size(); j++) {
                                            if (mostPopularTitles.get(i).getMostPopularShowDetail().getBusEpisodeId() != null &&
                                                    mostPopularTitles.get(i).getMostPopularShowDetail().
                                                            getBusEpisodeId().equalsIgnoreCase(subcribedChannels.get(j).getBus_episode_id())) {
                                                mostPopularTitles.get(i).setContentSubscribed(true);
                                            }
                                        }
                                    }
                                }
                                homeScreenList.add(homeScreenListModel);
                            }
                        }
                        // show list of data on UI
                        setShowsOnUI();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(MainActivity.progressDialog != null) {
                            MainActivity.progressDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                getFightSportsOriginalShows();
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }
            }
        };

        networkAQuery.createAQueryConnection(getActivity(), url, callback, null,
                2);

    }

    /**
     * Third step: requests original TV shows (isoriginal=Y, category TVSHOW) and then starts the
     * view-history request. The row header comes from a string resource, not from the response.
     */
    private void getFightSportsOriginalShows() {
        NetworkAQueryAPIInterface networkAQuery = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        // titleid, buschannelid and both genre parameters are sent empty, and geolocation goes
        // under geoid here rather than geolocation as in the component calls.
        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_ORIGINAL_SHOW_BY_PARAM) +
                "titleid=&buschannelid=&businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&applicationid=dummy&geoid=" +
                UserSession.getGeoLocation(getActivity()) + "&platformid=" +
                TemplateSession.getPlatformId(getActivity()) + "&category=TVSHOW" +
                "&primarygenre=&secondarygenre=&isoriginal=Y";

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String json) {

                // As in the previous step, the next request is started first and the parsing below
                // runs afterwards.
                fetchYouboraDataForRecentlyWatched();
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }

                Log.d(TAG, "Response original shows received");

                try {
                    // A null or malformed body throws on this line; the catch then skips both the
                    // rows and setShowsOnUI.
                    JSONObject jsonObject = new JSONObject(json);
                    LoginParser.parseAuthenticationInfo(getActivity(),
                            jsonObject.optJSONObject("authorization_headers"));

                    List<OriginalShows> originalShows = HomeParser.getHomeOriginalShows(json);
                    // This single-row model is used only when there are five shows or fewer.
                    HomeScreenListModel homeScreenListModel = new HomeScreenListModel();

                    homeScreenList = new ArrayList<>();

                    homeScreenListModel.setHeader(LanguageParser.getLanguageSpecificLabel(getActivity(),
                            getString(R.string.fight_sports_original_shows)));

                    homeScreenListModel.setListObject(originalShows);
                    homeScreenListModel.setListType(Constants.HOME_FIGHT_ORIGINAL_SHOWS);

                    if (originalShows.size() > 0) {
                        // More than five shows are split into two rows of the same type, and the
                        // first row takes the larger half. For 7 shows, breakPoint is 7 / 2 + 1 =
                        // 4, giving rows of 4 and 3; for 8 it is 4, giving rows of 4 and 4.
                        if (originalShows.size() > 5) {
                            int breakPoint;
                            if (originalShows.size() % 2 == 0) {
                                breakPoint = originalShows.size() / 2;
                            } else {
                                breakPoint = (originalShows.size() / 2) + 1;
                            }

                            // subList returns views backed by originalShows, so both rows share
                            // that list's elements.
                            List<OriginalShows> originalShowsPart1 = originalShows.subList(0, breakPoint);
                            List<OriginalShows> originalShowsPart2 = originalShows
                                    .subList(breakPoint, originalShows.size());

                            HomeScreenListModel homeScreenListModel1 = new HomeScreenListModel();
                            homeScreenListModel1.setHeader(LanguageParser.getLanguageSpecificLabel(getActivity(),
                                    getString(R.string.fight_sports_original_shows)));
                            homeScreenListModel1.setListObject(originalShowsPart1);
                            homeScreenListModel1.setListType(Constants.HOME_FIGHT_ORIGINAL_SHOWS);
                            homeScreenList.add(homeScreenListModel1);

                            HomeScreenListModel homeScreenListModel2 = new HomeScreenListModel();
                            homeScreenListModel2.setHeader(LanguageParser.getLanguageSpecificLabel(getActivity(),
                                    ""));
                            homeScreenListModel2.setListObject(originalShowsPart2);
                            homeScreenListModel2.setListType(Constants.HOME_FIGHT_ORIGINAL_SHOWS);
                            homeScreenList.add(homeScreenListModel2);
                        } else {
                            homeScreenList.add(homeScreenListModel);
                        }
                    }
                    // show list of data on UI
                    setShowsOnUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                fetchYouboraDataForRecentlyWatched();
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }
            }
        };

        networkAQuery.createAQueryConnection(getActivity(), url, callback, null,
                2);
    }

    /**
     * Fourth step: posts the consumer id, a durationindays of 2, the business unit id and the
     * device time zone to the view-history service. It keeps the raw body for the next step and
     * then requests the recently watched list.
     */
    public void fetchYouboraDataForRecentlyWatched() {

        NetworkAQueryAPIInterface networkAQuery = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_CONSUMER_VIEW_HISTORY);

        final Map<String, Object> params = new HashMap<>();
        params.put("consumerid", UserSession.getConsumerId(getActivity()));
        params.put("durationindays", "2");
        params.put("businessunitid", TemplateSession.getBusinessId(getActivity()));
        params.put("devicetimezone", AppUtils.getDeviceTimeZone());

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            @SuppressLint("LongLogTag")
            public void onPostExecute(String json) {

                // The recently-watched request starts before the body is stored below; that step
                // reads youboraDataForRecentlyWatched only when its own response is handled.
                fetchRecentlyWatchedWrappedAPI();
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }

                if (json != null) {
                    Log.d("Response RecentlyWatched youbora -->", "received");
                    try {
                        JSONObject object = new JSONObject(json);

                        // Only the headers are taken from this body; it is not turned into rows.
                        LoginParser.parseAuthenticationInfo(getActivity(),
                                object.optJSONObject("authorization_headers"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    // Stored whenever the body is not null, even if reading the headers above
                    // failed.
                    youboraDataForRecentlyWatched = json;
                }
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                fetchRecentlyWatchedWrappedAPI();
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }
                Log.d("Error", errorBundle.getErrorMessage());
            }
        };

        networkAQuery.createAQueryConnection(getActivity(), url, callback, params,
                1);
    }

    /**
     * Fifth step: requests PLAY_LIVE_SHOW transactions for the consumer, combines them with the
     * stored view-history body through HomeParser, and then requests recently added episodes.
     */
    public void fetchRecentlyWatchedWrappedAPI() {

        NetworkAQueryAPIInterface networkAQuery = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        // Everything is sent in the query string; no parameter map is passed.
        String url = getString(R.string.WS_BASE_URL) +
                getString(R.string.WS_GET_RECENTLY_WATCHED) + "consumerid=" +
                UserSession.getConsumerId(getActivity()) + "&businessunitid=" +
                TemplateSession.getBusinessId(getActivity()) + "&transactiontype=PLAY_LIVE_SHOW";

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            @SuppressLint("LongLogTag")
            public void onPostExecute(String json) {

                getRecentlyAddedEpisodeViaComponent();
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }

                if (json != null) {
                    Log.d("Response RecentlyWatched wrapped", "received");
                    try {
                        JSONObject object = new JSONObject(json);

                        LoginParser.parseAuthenticationInfo(getActivity(),
                                object.optJSONObject("authorization_headers"));

                        // Combines this response with whatever the most recent successful
                        // view-history call stored.
                        List<RecentlyWatchedModel> recentlyWatchedItems =
                                HomeParser.getRecentlyWatchedList(getActivity(), json, youboraDataForRecentlyWatched);
                        HomeScreenListModel homeScreenListModel = new HomeScreenListModel();

                        homeScreenList = new ArrayList<>();

                        // The header comes from the recently_watched string resource; unlike the
                        // component rows, there is no metaDetails label check.
                        homeScreenListModel.setHeader(LanguageParser.getLanguageSpecificLabel(getActivity(),
                                getString(R.string.recently_watched)));
                        homeScreenListModel.setListObject(recentlyWatchedItems);
                        homeScreenListModel.setListType(Constants.HOME_RECENTLY_WATCHED);

                        // Matches each item's episode id against the subscribed ids, ignoring
                        // case, in the same way as the most-popular step.
                        if (recentlyWatchedItems.size() > 0) {
                            ArrayList<EpisodeVOD> subcribedChannels = LoginParser.getSubscribedEpisodeVOD(getActivity());
                            if (subcribedChannels.size() > 0) {
                                for (int i = 0; i < recentlyWatchedItems.size(); i++) {
                                    for (int j = 0; j < subcribedChannels.size(); j++) {
                                        if (recentlyWatchedItems.get(i).getEpisode_id() != null &&
                                                recentlyWatchedItems.get(i).getEpisode_id().
                                                        equalsIgnoreCase(subcribedChannels.get(j).getBus_episode_id())) {
                                            recentlyWatchedItems.get(i).setContentSubscribed(true);
                                        }
                                    }
                                }
                            }
                            homeScreenList.add(homeScreenListModel);
                        }
                        // show list of data on UI
                        setShowsOnUI();
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }
                getRecentlyAddedEpisodeViaComponent();
                Log.d("Error", errorBundle.getErrorMessage());
            }
        };

        networkAQuery.createAQueryConnection(getActivity(), url, callback, null,
                2);

    }

    /**
     * Sixth step: requests the CSI_RECENTLY_ADDED_EPISODES hook and then starts the boxing
     * request. Unlike the earlier steps, setShowsOnUI is called after the try, so it runs even
     * when parsing fails or the body is null.
     */
    private void getRecentlyAddedEpisodeViaComponent() {

        NetworkAQueryAPIInterface networkAQuery = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL) +
                "hookid=" + InitParser.getHookId(getActivity(), "CSI_RECENTLY_ADDED_EPISODES") +
                "&businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&applicationid=dummy" +
                "&geolocation=" + UserSession.getGeoLocation(getActivity()) + "&platformid=" +
                TemplateSession.getPlatformId(getActivity());

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String json) {
                getPopularInBoxingViaComponent();
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }

                Log.d(TAG, "Response recently added received");

                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        LoginParser.parseAuthenticationInfo(getActivity(),
                                jsonObject.optJSONObject("authorization_headers"));

                        List<RecentlyAddedEpisode> recentlyAddedEpisodes = HomeParser
                                .getRecentlyAddedEpisode(getActivity(), json);

                        HomeScreenListModel homeScreenListModel = new HomeScreenListModel();

                        homeScreenList = new ArrayList<>();

                        if (jsonObject.optJSONObject("metaDetails").optString("label") != null &&
                                !jsonObject.optJSONObject("metaDetails").optString("label")
                                        .equalsIgnoreCase("null")) {
                            homeScreenListModel.setHeader(LanguageParser.getLanguageSpecificLabel(getActivity(),
                                    jsonObject.optJSONObject("metaDetails").optString("label")));
                            homeScreenListModel.setListObject(recentlyAddedEpisodes);
                            homeScreenListModel.setListType(Constants.HOME_RECENTLY_ADDED_EPISODE);

                            if (recentlyAddedEpisodes.size() > 0) {
                                ArrayList<EpisodeVOD> subcribedChannels = LoginParser.getSubscribedEpisodeVOD(getActivity());
                                if (subcribedChannels.size() > 0) {
                                    for (int i = 0; i < recentlyAddedEpisodes.size(); i++) {
                                        for (int j = 0; j < subcribedChannels.size(); j++) {
                                            // Recently added items keep their id under
                                            // getEpisodeData rather than getMostPopularShowDetail;
                                            // otherwise the subscription match works the same way.
                                            if (recentlyAddedEpisodes.get(i).getEpisodeData().getBusEpisodeId() != null &&
                                                    recentlyAddedEpisodes.get(i).getEpisodeData().
                                                            getBusEpisodeId().equalsIgnoreCase(subcribedChannels.get(j).getBus_episode_id())) {
                                                recentlyAddedEpisodes.get(i).setContentSubscribed(true);
                                            }
                                        }
                                    }
                                }
                                homeScreenList.add(homeScreenListModel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(MainActivity.progressDialog != null) {
                            MainActivity.progressDialog.dismiss();
                        }
                    }
                }
                // Runs even after a parse failure or an empty body; any rows still in
                // homeScreenList are appended at that point.
                setShowsOnUI();
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                getPopularInBoxingViaComponent();
                // The error path also calls setShowsOnUI, after the boxing request has started.
                setShowsOnUI();
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }
            }
        };

        networkAQuery.createAQueryConnection(getActivity(), url, callback, null,
                2);

    }

    /**
     * Seventh step: requests the CSI_POPULAR_EPISODE_BOXING hook. From here on, each step shows
     * its own rows first and starts the next request last, in both callbacks.
     */
    private void getPopularInBoxingViaComponent() {

        NetworkAQueryAPIInterface networkAQuery = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL) +
                "hookid=" + InitParser.getHookId(getActivity(), "CSI_POPULAR_EPISODE_BOXING") +
                "&businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&applicationid=dummy&geolocation=" +
                UserSession.getGeoLocation(getActivity()) + "&platformid=" +
                TemplateSession.getPlatformId(getActivity());

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String json) {

                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }

                Log.d(TAG, "Response popular in boxing received");

                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        LoginParser.parseAuthenticationInfo(getActivity(),
                                jsonObject.optJSONObject("authorization_headers"));

                        // Parsed with getMostPopularShows and typed HOME_MOST_POPULAR, so this row
                        // is drawn like the most-popular row.
                        List<MostPopularShows> mostPopularTitles = HomeParser.getMostPopularShows(
                                getActivity(),
                                json);

                        HomeScreenListModel homeScreenListModel = new HomeScreenListModel();

                        homeScreenList = new ArrayList<>();

                        if (jsonObject.optJSONObject("metaDetails").optString("label") != null &&
                                !jsonObject.optJSONObject("metaDetails").optString("label")
                                        .equalsIgnoreCase("null")) {
                            homeScreenListModel.setHeader(LanguageParser.getLanguageSpecificLabel(getActivity(),
                                    jsonObject.optJSONObject("metaDetails").optString("label")));
                            homeScreenListModel.setListObject(mostPopularTitles);
                            homeScreenListModel.setListType(Constants.HOME_MOST_POPULAR);

                            if (mostPopularTitles.size() > 0) {
                                ArrayList<EpisodeVOD> subcribedChannels = LoginParser.getSubscribedEpisodeVOD(getActivity());
                                if (subcribedChannels.size() > 0) {
                                    for (int i = 0; i < mostPopularTitles.size(); i++) {
                                        for (int j = 0; j < subcribedChannels.size(); j++) {
                                            if (mostPopularTitles.get(i).getMostPopularShowDetail().getBusEpisodeId() != null &&
                                                    mostPopularTitles.get(i).getMostPopularShowDetail().
                                                            getBusEpisodeId().equalsIgnoreCase(subcribedChannels.get(j).getBus_episode_id())) {
                                                mostPopularTitles.get(i).setContentSubscribed(true);
                                            }
                                        }
                                    }
                                }
                                homeScreenList.add(homeScreenListModel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(MainActivity.progressDialog != null) {
                            MainActivity.progressDialog.dismiss();
                        }
                    }
                }

                setShowsOnUI();
                // Started only after this section has been appended, so the MMA row comes after
                // the boxing row.
                getPopularInMMAViaComponent();
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                setShowsOnUI();
                getPopularInMMAViaComponent();

                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }
            }
        };

        networkAQuery.createAQueryConnection(getActivity(), url, callback, null,
                2);

    }

    /**
     * Eighth step: the CSI_POPULAR_EPISODE_MMA hook, parsed with the recently-added parser and
     * shown with the HOME_RECENTLY_ADDED_EPISODE row type; the next step is kickboxing.
     */
    private void getPopularInMMAViaComponent() {

        NetworkAQueryAPIInterface networkAQuery = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL) +
                "hookid=" + InitParser.getHookId(getActivity(), "CSI_POPULAR_EPISODE_MMA") +
                "&businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&applicationid=dummy&geolocation=" +
                UserSession.getGeoLocation(getActivity()) + "&platformid=" +
                TemplateSession.getPlatformId(getActivity());

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String json) {

                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }

                Log.d(TAG, "Response popular in MMA received");

                if (json != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        LoginParser.parseAuthenticationInfo(getActivity(),
                                jsonObject.optJSONObject("authorization_headers"));

                        List<RecentlyAddedEpisode> recentlyAddedEpisodes = HomeParser
                                .getRecentlyAddedEpisode(getActivity(), json);

                        HomeScreenListModel homeScreenListModel = new HomeScreenListModel();

                        homeScreenList = new ArrayList<>();

                        if (jsonObject.optJSONObject("metaDetails").optString("label") != null &&
                                !jsonObject.optJSONObject("metaDetails").optString("label")
                                        .equalsIgnoreCase("null")) {
                            homeScreenListModel.setHeader(LanguageParser.getLanguageSpecificLabel(getActivity(),
                                    jsonObject.optJSONObject("metaDetails").optString("label")));
                            homeScreenListModel.setListObject(recentlyAddedEpisodes);
                            homeScreenListModel.setListType(Constants.HOME_RECENTLY_ADDED_EPISODE);

                            if (recentlyAddedEpisodes.size() > 0) {
                                ArrayList<EpisodeVOD> subcribedChannels = LoginParser.getSubscribedEpisodeVOD(getActivity());
                                if (subcribedChannels.size() > 0) {
                                    for (int i = 0; i < recentlyAddedEpisodes.size(); i++) {
                                        for (int j = 0; j < subcribedChannels.size(); j++) {
                                            if (recentlyAddedEpisodes.get(i).getEpisodeData().getBusEpisodeId() != null &&
                                                    recentlyAddedEpisodes.get(i).getEpisodeData().
                                                            getBusEpisodeId().equalsIgnoreCase(subcribedChannels.get(j).getBus_episode_id())) {
                                                recentlyAddedEpisodes.get(i).setContentSubscribed(true);
                                            }
                                        }
                                    }
                                }
                                homeScreenList.add(homeScreenListModel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(MainActivity.progressDialog != null) {
                            MainActivity.progressDialog.dismiss();
                        }
                    }
                }
                setShowsOnUI();
                getPopularInKickBoxingViaComponent();
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                setShowsOnUI();
                getPopularInKickBoxingViaComponent();
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }
            }
        };

        networkAQuery.createAQueryConnection(getActivity(), url, callback, null,
                2);

    }

    /**
     * Ninth step: the CSI_POPULAR_EPISODE_KICKBOXING hook, handled the same way as the MMA step
     * and followed by martial arts.
     */
    private void getPopularInKickBoxingViaComponent() {

        NetworkAQueryAPIInterface networkAQuery = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL) +
                "hookid=" + InitParser.getHookId(getActivity(), "CSI_POPULAR_EPISODE_KICKBOXING") +
                "&businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&applicationid=dummy&geolocation=" +
                UserSession.getGeoLocation(getActivity()) + "&platformid=" +
                TemplateSession.getPlatformId(getActivity());

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String json) {

                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }

                Log.d(TAG, "Response popular in kick boxing received");

                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        LoginParser.parseAuthenticationInfo(getActivity(),
                                jsonObject.optJSONObject("authorization_headers"));

                        List<RecentlyAddedEpisode> recentlyAddedEpisodes = HomeParser
                                .getRecentlyAddedEpisode(getActivity(), json);

                        HomeScreenListModel homeScreenListModel = new HomeScreenListModel();

                        homeScreenList = new ArrayList<>();

                        if (jsonObject.optJSONObject("metaDetails").optString("label") != null &&
                                !jsonObject.optJSONObject("metaDetails").optString("label")
                                        .equalsIgnoreCase("null")) {
                            homeScreenListModel.setHeader(LanguageParser.getLanguageSpecificLabel(getActivity(),
                                    jsonObject.optJSONObject("metaDetails").optString("label")));
                            homeScreenListModel.setListObject(recentlyAddedEpisodes);
                            homeScreenListModel.setListType(Constants.HOME_RECENTLY_ADDED_EPISODE);

                            if (recentlyAddedEpisodes.size() > 0) {
                                ArrayList<EpisodeVOD> subcribedChannels = LoginParser.getSubscribedEpisodeVOD(getActivity());
                                if (subcribedChannels.size() > 0) {
                                    for (int i = 0; i < recentlyAddedEpisodes.size(); i++) {
                                        for (int j = 0; j < subcribedChannels.size(); j++) {
                                            if (recentlyAddedEpisodes.get(i).getEpisodeData().getBusEpisodeId() != null &&
                                                    recentlyAddedEpisodes.get(i).getEpisodeData().
                                                            getBusEpisodeId().equalsIgnoreCase(subcribedChannels.get(j).getBus_episode_id())) {
                                                recentlyAddedEpisodes.get(i).setContentSubscribed(true);
                                            }
                                        }
                                    }
                                }
                                homeScreenList.add(homeScreenListModel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(MainActivity.progressDialog != null) {
                            MainActivity.progressDialog.dismiss();
                        }
                    }
                }
                // Kickboxing rows are appended before the martial-arts request starts.
                setShowsOnUI();
                getPopularInMartialArtsViaComponent();
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                setShowsOnUI();
                getPopularInMartialArtsViaComponent();

                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }
            }
        };

        networkAQuery.createAQueryConnection(getActivity(), url, callback, null,
                2);
    }

    /**
     * Last step: the CSI_POPULAR_EPISODE_MARTIALARTS hook. Neither callback starts another
     * request, so the chain ends once this step's setShowsOnUI returns.
     */
    private void getPopularInMartialArtsViaComponent() {

        NetworkAQueryAPIInterface networkAQuery = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL) +
                "hookid=" + InitParser.getHookId(getActivity(), "CSI_POPULAR_EPISODE_MARTIALARTS") +
                "&businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&applicationid=dummy&geolocation=" +
                UserSession.getGeoLocation(getActivity()) + "&platformid=" +
                TemplateSession.getPlatformId(getActivity());

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String json) {

                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }

                Log.d(TAG, "Response popular in martial arts received");

                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        LoginParser.parseAuthenticationInfo(getActivity(),
                                jsonObject.optJSONObject("authorization_headers"));

                        List<RecentlyAddedEpisode> recentlyAddedEpisodes = HomeParser
                                .getRecentlyAddedEpisode(getActivity(), json);

                        HomeScreenListModel homeScreenListModel = new HomeScreenListModel();

                        homeScreenList = new ArrayList<>();

                        if (jsonObject.optJSONObject("metaDetails").optString("label") != null &&
                                !jsonObject.optJSONObject("metaDetails").optString("label")
                                        .equalsIgnoreCase("null")) {
                            homeScreenListModel.setHeader(LanguageParser.getLanguageSpecificLabel(getActivity(),
                                    jsonObject.optJSONObject("metaDetails").optString("label")));
                            homeScreenListModel.setListObject(recentlyAddedEpisodes);
                            homeScreenListModel.setListType(Constants.HOME_RECENTLY_ADDED_EPISODE);

                            if (recentlyAddedEpisodes.size() > 0) {
                                ArrayList<EpisodeVOD> subcribedChannels = LoginParser.getSubscribedEpisodeVOD(getActivity());
                                if (subcribedChannels.size() > 0) {
                                    for (int i = 0; i < recentlyAddedEpisodes.size(); i++) {
                                        for (int j = 0; j < subcribedChannels.size(); j++) {
                                            if (recentlyAddedEpisodes.get(i).getEpisodeData().getBusEpisodeId() != null &&
                                                    recentlyAddedEpisodes.get(i).getEpisodeData().
                                                            getBusEpisodeId().equalsIgnoreCase(subcribedChannels.get(j).getBus_episode_id())) {
                                                recentlyAddedEpisodes.get(i).setContentSubscribed(true);
                                            }
                                        }
                                    }
                                }
                                homeScreenList.add(homeScreenListModel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(MainActivity.progressDialog != null) {
                            MainActivity.progressDialog.dismiss();
                        }
                    }

                }
                setShowsOnUI();
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                // Even on failure setShowsOnUI runs, and it shows the no-data views if no earlier
                // step added a row.
                setShowsOnUI();
                if(MainActivity.progressDialog != null) {
                    MainActivity.progressDialog.dismiss();
                }
            }
        };

        networkAQuery.createAQueryConnection(getActivity(), url, callback, null,
                2);
    }

    /**
     * Appends whatever homeScreenList holds at the moment of the call to homeScreenListFinal, then
     * empties it. Sections appear on screen in the order these calls happen. homeScreenListFinal
     * exists only when onCreate found a network connection or the language was changed.
     */
    private void setShowsOnUI() {
        // Emptied once appended, so a handler that fails before building its section adds nothing.
        homeScreenListFinal.addAll(homeScreenList);
        homeScreenList.clear();
        // With no rows at all the no-data text and title are shown; the first call that has rows
        // hides them again.
        if (homeScreenListFinal.size() > 0) {

            // A new FadeInAnimator is set on every call that has rows.
            listShows.setItemAnimator(new FadeInAnimator());

            // The first call with rows wraps the category adapter in AlphaInAnimationAdapter;
            // later calls keep that adapter and refresh its data.
            if (homeShowsCategoryListAdapter == null) {
                // The adapter receives homeScreenListFinal itself, the same list this method
                // appends to.
                homeShowsCategoryListAdapter = new HomeShowsCategoryListAdapter(getActivity(),
                        homeScreenListFinal);

                AlphaInAnimationAdapter alphaAdapter = new
                        AlphaInAnimationAdapter(homeShowsCategoryListAdapter);
                listShows.setAdapter(alphaAdapter);

                // Clearing the pool makes RecyclerView create fresh row views instead of rebinding
                // recycled ones after the data change.
                listShows.getRecycledViewPool().clear();
                homeShowsCategoryListAdapter.notifyDataSetChanged();
            } else {
                // Passing the list again matters after changeLanguage, which replaces
                // homeScreenListFinal with a new object the adapter would otherwise not see.
                homeShowsCategoryListAdapter.refreshAdapter(homeScreenListFinal);
                // Restores the snapshot taken in onCreateView, before any rows existed.
                listShows.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                listShows.getRecycledViewPool().clear();
                homeShowsCategoryListAdapter.notifyDataSetChanged();
            }
            textViewNoDataFound.setVisibility(View.GONE);
            textViewTitle.setVisibility(View.GONE);

        } else {
            textViewNoDataFound.setVisibility(View.VISIBLE);
            textViewTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops every row shown so far and reruns the whole chain from the promo request. Unlike
     * onCreate, it neither checks the network nor opens a new progress dialog, so the handlers'
     * dismiss calls act on whatever dialog MainActivity already holds.
     */
    public void changeLanguage() {
        homeScreenListFinal = new ArrayList<>();
        callPromotionalViaComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timer.cancel stops future ticks; a tick that is already running is allowed to finish.
        if (timer != null) timer.cancel();
    }

    /**
     * Saved scroll state of the list's layout manager, written once in onCreateView and read in
     * setShowsOnUI.
     */
    Parcelable recyclerViewState;

    /**
     * Vertical LinearLayoutManager used by listShows; it turns off predictive item animations and
     * stops layout errors from escaping.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {

        @Override
        public boolean supportsPredictiveItemAnimations() {
            // Returning false makes RecyclerView skip the pre-layout pass used for predictive
            // animations, so added and removed rows animate in place.
            return false;
        }

        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        /**
         * The only constructor this class calls; unlike the other two it is package-private.
         */
        WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // An IndexOutOfBoundsException thrown while laying out rows is logged and that
                // layout pass is dropped; any other exception still propagates.
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
            }
        }
    }
}
