/*
 * Shows one live event's details and lets the user play, buy, share or set a reminder for it.
 * Loading is a chain of network calls started from onCreateView. A component lookup yields a
 * wrapped URL, the event is fetched from it, and then the user's purchased events and the one-time
 * purchase offers are merged into liveEventModelArrayList. After that, news and reminders are
 * fetched and setEventDetailsDataToUI fills the screen. The news response starts the
 * related-episode search, and tapping a related episode runs a second chain that fetches its
 * season and starts the player if the user holds that episode. Most click handlers read element 0
 * of liveEventModelArrayList, so they rely on the chain having filled it.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.constants.AppFunctions;
import com.teltavex.fightsportsmax.domain.exception.DefaultErrorBundle;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.interfaces.SearchListener;
import com.teltavex.fightsportsmax.model.authenticate.EpisodeVOD;
import com.teltavex.fightsportsmax.model.events.LiveEventModel;
import com.teltavex.fightsportsmax.model.events.OneTimePurchaseMediaModel;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeMain;
import com.teltavex.fightsportsmax.model.profile.ProfileDetails;
import com.teltavex.fightsportsmax.model.search.EPG;
import com.teltavex.fightsportsmax.model.search.News;
import com.teltavex.fightsportsmax.model.search.SearchResult;
import com.teltavex.fightsportsmax.parser.GuideParser;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LiveEventsParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.parser.SearchParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.adapter.SearchNewsAdapter;
import com.teltavex.fightsportsmax.ui.adapter.SearchRelevantResultsAdapter;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description :This class is responsible to display Live Event Details
 */
public class LiveEventDetailFragment extends BaseFragment implements SearchListener {
    private static final String TAG = LiveEventDetailFragment.class.getName();
    /**
     * Header texts and the clickable actions of the screen; the subscribe, purchase, reminder,
     * share, trailer and Prev/Next controls are plain TextViews with click listeners set in
     * getViews, and their labels are set later by setLanguageLabels once the event has loaded.
     */
    private TextView buttonLiveEventDetailSubscribe, textViewLiveEventDetailMatchTitle, textViewLiveEventDetailMatchDescription,
            textViewLiveEventDetailRelatedMatchName, textViewLiveEventDetailRelatedMatchDate, textViewLiveEventDetailDate,
            textViewLiveEventDetailTitle, textViewLiveEventDetailDescription, textViewLiveEventDetailRelatedTitleVideo,
            textViewLiveEventDetailRelatedTitleNews, textViewLiveEventDetailRelatedNext, textViewLiveEventDetailRelatedPrev,
            textViewLiveEventDetailPlayTrailer, textViewLiveEventDetailShare;

    /**
     * Horizontal manager for the related-episode row; the left and right arrows read its first and
     * last visible positions to jump four items at a time.
     */
    private LinearLayoutManager relevantResultsLayoutManager;

    private PopupWindow myPopupWindow;

    /**
     * Built in getViews with one row on portrait-only devices and two rows otherwise; the Prev and
     * Next texts page the news grid through its first and last visible positions.
     */
    private GridLayoutManager newsResultsLayoutManager;
    private SearchNewsAdapter newsAdapter;
    private SearchRelevantResultsAdapter programmesGridAdapter;
    private ImageView imageViewLiveEventDetailImage, imageViewLiveEventDetailMatchImage, imageViewLiveEventDetailReminderImage,
            imageViewLiveEventDetailRelatedImage;
    private RecyclerView recyclerViewLiveEventDetailRelatedVideos, recyclerViewLiveEventDetailNews;
    private TextView textViewLiveEventDetailReminder, buttonLiveEventDetailPurchase, textViewLiveEventDetailIncluded;
    /**
     * Filled by the news response and the related-episode response; the constructor creates both
     * lists so the first fetch can clear and fill them, and each fetch clears its list before
     * adding parsed items.
     */
    private List<News> newsList;
    private List<SearchResult> programmeList;
    /**
     * Formatted event date, set by the purchase click for a paid event just before showPopup runs,
     * which puts it in the purchase message; it is empty until then.
     */
    private String eventDate = "";
    /**
     * One dialog field shared by the loading chain, the purchase, the reminder requests and the
     * episode fetches; each new show overwrites it, so a dismiss closes whichever dialog was
     * stored last.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Read from UserSession in onCreateView; its geo id selects the pricing region both for the
     * offer fetch and for the purchase request.
     */
    ProfileDetails profileDetails;
    /**
     * Screen width in pixels, read once in onCreateView when an activity is attached; showPopup
     * sizes the purchase popup to 80% of it, and it stays 0 if no activity was attached then.
     */
    private int width = 0;
    /**
     * Event id read from the fragment arguments under the key eventId in getViews and sent as the
     * titleid parameter by getLiveEvents.
     */
    private String strEventId = "";

    /**
     * Created in getViews and used only by getNewsResults to post the news search, whose result
     * goes to jsonCallback.
     */
    private AQuery aQuery;

    /**
     * Spinners for the related-episode row and the news grid; the news spinner is hidden only by
     * jsonCallback on status 200 with a body or on code -101.
     */
    private ProgressBar progressBarLiveEventRelatedVideo, progressBarLiveEventNews;

    private TextView ondemand_synopsis_back_button_text;
    /**
     * Index into programmeList of the related episode being opened, stored by redirectToPlayer and
     * read by callPlayerActivity() after the two episode fetches finish; the reminder requests
     * also index liveEventModelArrayList with it.
     */
    private int position = 0;
    /**
     * Season episodes mapped by Gson in fetchEpisodesBySeason, then flagged for subscription,
     * sorted newest first and scanned by callPlayerActivity().
     */
    private EpisodeMain episodeMain;

    /**
     * Index of the related episode last tapped in the row; the large related image plays this
     * entry, and it starts at 0 so the first result plays before any tap.
     */
    private int clickPosition = 0;
    /**
     * Purchase offer of the shown event, copied from element 0 in setLanguageLabels; showPopup and
     * putOneTimePurchaseDetails read price, currency, name and ids from it, and the buy path opens
     * the popup only when it is non-null.
     */
    private OneTimePurchaseMediaModel oneTimePurchaseMediaModel;
    /**
     * Null until the first event response; each loading step replaces it with the parser's result,
     * and element 0 is the event this screen shows.
     */
    private ArrayList<LiveEventModel> liveEventModelArrayList;

    public LiveEventDetailFragment() {
        // Required empty public constructor
        newsList = new ArrayList<>();
        programmeList = new ArrayList<>();
    }

    /**
     * Returns a fragment with an empty argument Bundle; the caller must add an eventId string to
     * that Bundle before the view is created, because getViews reads it and getString yields null
     * for a missing key.
     */
    public static LiveEventDetailFragment newInstance() {
        LiveEventDetailFragment fragment = new LiveEventDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: the profile and screen width are read before getViews wires the handlers,
        // and the loading chain starts only after the views exist because its callbacks write into
        // them. Without a network only an alert appears and the screen keeps its layout defaults.
        View view = inflater.inflate(R.layout.fragment_live_event_details, container, false);
        profileDetails = UserSession.getProfileObj(getActivity());
        if (getActivity() != null) width = getActivity().getResources().getDisplayMetrics().widthPixels;
        getViews(view);
        if (DomainUtils.isNetworkConnected(getActivity())) {
            // The loading dialog shown here stays up while the chain runs and is dismissed by
            // getLiveEvents when the event arrives, or by whichever failure branch ends the chain
            // first.
            progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.loading)), true, true);
            getLiveEventViaComponent();
        } else {
            AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
        }
        return view;
    }

    /**
     * @Description: Get all views here
     */
    private void getViews(View view) {
        aQuery = new AQuery(getActivity());
        textViewLiveEventDetailDate = (TextView) view.findViewById(R.id.textViewLiveEventDetailDate);
        textViewLiveEventDetailTitle = (TextView) view.findViewById(R.id.textViewLiveEventDetailTitle);
        textViewLiveEventDetailDescription = (TextView) view.findViewById(R.id.textViewLiveEventDetailDescription);
        textViewLiveEventDetailPlayTrailer = (TextView) view.findViewById(R.id.textViewLiveEventDetailPlayTrailer);
        textViewLiveEventDetailShare = (TextView) view.findViewById(R.id.textViewLiveEventDetailShare);
        textViewLiveEventDetailReminder = (TextView) view.findViewById(R.id.textViewLiveEventDetailReminder);
        imageViewLiveEventDetailImage = (ImageView) view.findViewById(R.id.imageViewLiveEventDetailImage);
        imageViewLiveEventDetailReminderImage = (ImageView) view.findViewById(R.id.imageViewLiveEventDetailReminderImage);
        buttonLiveEventDetailSubscribe = (TextView) view.findViewById(R.id.buttonLiveEventDetailSubscribe);
        buttonLiveEventDetailPurchase = (TextView) view.findViewById(R.id.buttonLiveEventDetailPurchase);
        textViewLiveEventDetailIncluded = (TextView) view.findViewById(R.id.textViewLiveEventDetailIncluded);
        textViewLiveEventDetailRelatedTitleNews = (TextView) view.findViewById(R.id.textViewLiveEventDetailRelatedTitleNews);
        textViewLiveEventDetailRelatedPrev = (TextView) view.findViewById(R.id.textViewLiveEventDetailRelatedPrev);
        textViewLiveEventDetailRelatedNext = (TextView) view.findViewById(R.id.textViewLiveEventDetailRelatedNext);
        textViewLiveEventDetailRelatedTitleVideo = (TextView) view.findViewById(R.id.textViewLiveEventDetailRelatedTitleVideo);
        textViewLiveEventDetailRelatedMatchName = (TextView) view.findViewById(R.id.textViewLiveEventDetailRelatedMatchName);
        textViewLiveEventDetailRelatedMatchDate = (TextView) view.findViewById(R.id.textViewLiveEventDetailRelatedMatchDate);
        recyclerViewLiveEventDetailRelatedVideos = (RecyclerView) view.findViewById(R.id.recyclerViewLiveEventDetailRelatedVideos);
        recyclerViewLiveEventDetailNews = (RecyclerView) view.findViewById(R.id.recyclerViewLiveEventDetailNews);
        imageViewLiveEventDetailRelatedImage = (ImageView) view.findViewById(R.id.imageViewLiveEventDetailRelatedImage);
        ImageView imageViewLiveEventDetailRelatedLeft = (ImageView) view.findViewById(R.id.imageViewLiveEventDetailRelatedLeft);
        ImageView imageViewLiveEventDetailRelatedRight = (ImageView) view.findViewById(R.id.imageViewLiveEventDetailRelatedRight);
        textViewLiveEventDetailMatchDescription = (TextView) view.findViewById(R.id.textViewLiveEventDetailMatchDescription);
        textViewLiveEventDetailMatchTitle = (TextView) view.findViewById(R.id.textViewLiveEventDetailMatchTitle);
        imageViewLiveEventDetailMatchImage = (ImageView) view.findViewById(R.id.imageViewLiveEventDetailMatchImage);
        progressBarLiveEventRelatedVideo = (ProgressBar) view.findViewById(R.id.progressBarLiveEventRelatedVideo);
        progressBarLiveEventNews = (ProgressBar) view.findViewById(R.id.progressBarLiveEventNews);
        ondemand_synopsis_back_button_text = (TextView) view.findViewById(R.id.ondemand_synopsis_back_button_text);
        ImageView ondemand_synopsis_back_button = (ImageView) view.findViewById(R.id.ondemand_synopsis_back_button);

        // Arguments come from newInstance; the id is stored for getLiveEvents, which runs only
        // after the component lookup succeeds.
        strEventId = getArguments().getString("eventId");

        // The event start is parsed as a UTC timestamp with the ISO pattern ending in Z, and
        // reminders are allowed only before it. An existing reminder asks for cancellation,
        // otherwise setContentReminder posts a new one; both paths need liveEventModelArrayList to
        // be loaded.
        textViewLiveEventDetailReminder.setOnClickListener(v -> {

            long utcEventTime = AppUtils.getTimeStampFromDateTZ(liveEventModelArrayList.get(0).getEventDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
            if (System.currentTimeMillis() < utcEventTime) {
                if (liveEventModelArrayList.get(0).isToBeReminded()) {
                    showCancelAlarmAlertDialog(getActivity(), getString(R.string.str_cancel_alaram_confirmation));
                } else {
                    setContentReminder();
                }
            } else {
                Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.cannot_set_reminder)), Toast.LENGTH_SHORT).show();
            }
        });

        // The back icon and its text both pop the back stack immediately, so the previous screen
        // returns at once rather than after the next frame.
        ondemand_synopsis_back_button.setOnClickListener(view12 -> {
            (getActivity()).getSupportFragmentManager().popBackStackImmediate();
        });

        ondemand_synopsis_back_button_text.setOnClickListener(view1 -> {
            (getActivity()).getSupportFragmentManager().popBackStackImmediate();
        });

        // One horizontal row on portrait-only devices and two rows otherwise, so each Prev or Next
        // jump of four positions covers a different number of columns.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            newsResultsLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
        } else {
            newsResultsLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        }

        relevantResultsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        // Plays the related episode at clickPosition only when it has a DASH URL that is not null,
        // not empty and not the text null; otherwise the no-URL alert shows. redirectToPlayer does
        // not start playback itself but first fetches that episode's season.
        imageViewLiveEventDetailRelatedImage.setOnClickListener(view13 -> {
            if (programmeList != null && programmeList.size() > 0 && programmeList.size() >= clickPosition) {
                if (programmeList.get(clickPosition).getLiveStreamingUrls() != null) {
                    if (programmeList.get(clickPosition).getLiveStreamingUrls().getDASHURL() == null || programmeList.get(clickPosition).getLiveStreamingUrls().getDASHURL().equalsIgnoreCase("null") || programmeList.get(clickPosition).getLiveStreamingUrls().getDASHURL().isEmpty()) {
                        AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.no_url_available));
                    } else {
                        redirectToPlayer(programmeList, clickPosition);
                    }

                } else {
                    AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.no_url_available));
                }
            }
        });

        // With a non-empty back stack the top entry is popped first (popBackStack is asynchronous)
        // and then the settings screen with argument 1 is added to the container and pushed under
        // its simple class name; an empty stack only adds and pushes it.
        buttonLiveEventDetailSubscribe.setOnClickListener(v -> {

            FragmentManager fm = getActivity().getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                fm.beginTransaction()
                        .add(R.id.container, SettingsFragment.newInstance(1), SettingsFragment.class.getSimpleName())
                        .addToBackStack(SettingsFragment.class.getSimpleName())
                        .commit();
            } else {
                fm.beginTransaction()
                        .add(R.id.container, SettingsFragment.newInstance(1), SettingsFragment.class.getSimpleName())
                        .addToBackStack(SettingsFragment.class.getSimpleName())
                        .commit();
            }
        });

        // Plays element 0's trailer DASH URL with media type PLAY_LIVE_EVENT_TRAILER;
        // callPlayerActivity logs the attempt and shows the no-URL alert when the trailer URL is
        // null or the text null.
        textViewLiveEventDetailPlayTrailer.setOnClickListener(v -> {
            callPlayerActivity(liveEventModelArrayList.get(0), liveEventModelArrayList.get(0).getDashUrlTrailer(), "PLAY_LIVE_EVENT_TRAILER");
        });

        // Builds a plain-text share of element 0's name and short description. The chooser gets
        // the generic send intent plus extra initial entries: one explicit intent for each
        // installed activity whose package name contains any of four substrings, labelled with
        // that app's own label and icon.
        textViewLiveEventDetailShare.setOnClickListener(v -> {
            String shareBody = "I am watching: " + liveEventModelArrayList.get(0).getEventName() + "\n" + liveEventModelArrayList.get(0).getEventShortDescription() + "\nOpen in App https://play.google.com/store/apps/details?id=com.teltavex.fightsportsmax";
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Fight Sports Max");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // resolveActivity returns null when no installed app accepts a text/plain send, in
            // which case a toast replaces the chooser.
            if (sharingIntent.resolveActivity((getActivity()).getPackageManager()) != null) {
                Intent openInChooser = Intent.createChooser(sharingIntent, "Share using");
                PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> resInfo = pm.queryIntentActivities(sharingIntent, 0);
                List<LabeledIntent> intentList = new ArrayList<>();
                for (int i = 0; i < resInfo.size(); i++) {
                    // Extract the label and repackage it in a LabeledIntent
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;
                    if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("android.gm") || packageName.contains("instagram")) {
                        Intent intent1 = new Intent();
                        intent1.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent1.setAction(Intent.ACTION_SEND);
                        intent1.setType("text/plain");
                        intent1.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // For matches on this substring the explicit intent also gets its own
                        // subject and the message/rfc822 type in place of text/plain.
                        if (packageName.contains("android.gm")) {
                            intent1.putExtra(Intent.EXTRA_SUBJECT, "Fight TV");
                            intent1.setType("message/rfc822");
                        }
                        intentList.add(new LabeledIntent(intent1, packageName, ri.loadLabel(pm), ri.icon));
                    }
                }
                // Converted to an array because EXTRA_INITIAL_INTENTS expects a Parcelable array;
                // when no package matched, this is a zero-length array and the chooser lists only
                // the generic targets.
                LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[0]);
                openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                getActivity().startActivity(openInChooser);
            } else {
                Toast.makeText(getActivity(), R.string.str_no_app_found, Toast.LENGTH_SHORT).show();
            }
        });

        // Jumps the news grid to four items past the last visible one; scrollToPosition only
        // brings that item into view. Example: last visible item 5 gives target 9.
        textViewLiveEventDetailRelatedNext.setOnClickListener(v -> {
            if (newsResultsLayoutManager != null && recyclerViewLiveEventDetailNews != null) {
                recyclerViewLiveEventDetailNews.getLayoutManager().scrollToPosition(newsResultsLayoutManager.findLastVisibleItemPosition() + 4);
            }
        });

        // Jumps to four items before the first visible one. Example: first visible item 6 gives
        // target 2.
        textViewLiveEventDetailRelatedPrev.setOnClickListener(v -> {
            if (newsResultsLayoutManager != null && recyclerViewLiveEventDetailNews != null) {
                recyclerViewLiveEventDetailNews.getLayoutManager().scrollToPosition(newsResultsLayoutManager.findFirstVisibleItemPosition() - 4);
            }
        });

        // The arrows do nothing until related results exist; after that they page the related row
        // by four positions using relevantResultsLayoutManager.
        imageViewLiveEventDetailRelatedLeft.setOnClickListener(v -> {
            if (programmeList.size() != 0)
                recyclerViewLiveEventDetailRelatedVideos.getLayoutManager().scrollToPosition(relevantResultsLayoutManager.findFirstVisibleItemPosition() - 4);
        });
        imageViewLiveEventDetailRelatedRight.setOnClickListener(v -> {
            if (programmeList.size() != 0)
                recyclerViewLiveEventDetailRelatedVideos.getLayoutManager().scrollToPosition(relevantResultsLayoutManager.findLastVisibleItemPosition() + 4);
        });
    }


    /**
     * @Description :Set UI labels on basis of language CSI and the purchase state of the event
     */
    private void setLanguageLabels() {
        // Runs from setEventDetailsDataToUI, so the event is loaded here. Each static label is
        // looked up through LanguageParser from its bundled string resource, and the rest of the
        // method sets up the purchase button from element 0.
        textViewLiveEventDetailPlayTrailer.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.watch_preview)));
        textViewLiveEventDetailReminder.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.reminder)));
        textViewLiveEventDetailMatchTitle.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.the_matchup)));
        textViewLiveEventDetailRelatedTitleNews.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.news_around_this_event)));
        textViewLiveEventDetailRelatedPrev.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.prev)));
        textViewLiveEventDetailRelatedNext.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_next)));
        textViewLiveEventDetailRelatedTitleVideo.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.related_videos)));
        textViewLiveEventDetailShare.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.share)));
        buttonLiveEventDetailSubscribe.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Subscribe)));
        ondemand_synopsis_back_button_text.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.back)));
        // Copied here, after getOneTimePurchaseDetails merged the offers, so the purchase click
        // and showPopup see the offer attached to element 0.
        oneTimePurchaseMediaModel = liveEventModelArrayList.get(0).getOneTimePurchaseMediaModel();

        // A free event plays on tap. A paid event opens the purchase popup when online, buyable
        // and carrying an offer. coreDuration must parse as an int, or parseInt throws inside the
        // handler.
        buttonLiveEventDetailPurchase.setOnClickListener(v -> {
            if (liveEventModelArrayList.get(0).isFree()) {
                // Free event passing the UPCOMING check: the live URL plays when the event date
                // matches today's dd-MMM-yyyy date, and separately when the LIVE_NOW check passes,
                // so both conditions are tested on one tap. Each play needs free live streaming
                // set to Y, in any case, in the product details; otherwise the upgrade dialog
                // offers the settings screen.
                if (AppFunctions.checkIsInLiveNow(liveEventModelArrayList.get(0).getEventDate(), Integer.parseInt(liveEventModelArrayList.get(0).getCoreDuration()), LiveEventsFragment.UPCOMING, 0)) {
                    Date currentdate = Calendar.getInstance().getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    String todayDate = sdf.format(currentdate);
                    if (AppFunctions.compareDates(liveEventModelArrayList.get(0).getEventDate(), todayDate)) {
                        if (LoginParser.getProductDetails(getActivity()).getFreeLiveStreamEnabled().equalsIgnoreCase("Y")) {
                            callPlayerActivity(liveEventModelArrayList.get(0), liveEventModelArrayList.get(0).getDashUrlLive(), "PLAY_LIVE_EVENT");
                        } else {
                            showUpgradeAlertDialog(getActivity(), getActivity().getString(R.string.str_entitlement_message));
                        }
                    }
                    if (AppFunctions.checkIsInLiveNow(liveEventModelArrayList.get(0).getEventDate(), Integer.parseInt(liveEventModelArrayList.get(0).getCoreDuration()), LiveEventsFragment.LIVE_NOW, 0)) {
                        if (LoginParser.getProductDetails(getActivity()).getFreeLiveStreamEnabled().equalsIgnoreCase("Y")) {
                            callPlayerActivity(liveEventModelArrayList.get(0), liveEventModelArrayList.get(0).getDashUrlLive(), "PLAY_LIVE_EVENT");
                        } else {
                            showUpgradeAlertDialog(getActivity(), getActivity().getString(R.string.str_entitlement_message));
                        }
                    }
                } else if (AppFunctions.checkIsInLiveNow(liveEventModelArrayList.get(0).getEventDate(), Integer.parseInt(liveEventModelArrayList.get(0).getCoreDuration()), LiveEventsFragment.REPLAY, 0)) {
                    if (LoginParser.getProductDetails(getActivity()).getFreeLiveStreamEnabled().equalsIgnoreCase("Y")) {
                        callPlayerActivity(liveEventModelArrayList.get(0), liveEventModelArrayList.get(0).getDashUrlPlayback(), "PLAY_LIVE_EVENT");
                    } else {
                        showUpgradeAlertDialog(getActivity(), getActivity().getString(R.string.str_entitlement_message));
                    }
                }

            } else if (DomainUtils.isNetworkConnected(getActivity())) {
                // eventDate is set before showPopup, which puts it into the purchase message; a
                // paid event that is not buyable or has no offer does nothing on tap.
                eventDate = AppFunctions.getFormattedTimeWithDayWithoutDivider(liveEventModelArrayList.get(0).getEventDate());
                if (liveEventModelArrayList.get(0).isAvailableForBuy() && oneTimePurchaseMediaModel != null) {
                    showPopup(getActivity());
                }
            } else {
                AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.str_internet_connection_error)));
            }

        });

        // Included badge: with free live streaming on it shows the localized included text.
        // Otherwise it shows no text, only the lock drawable tinted white through a DrawableCompat
        // wrapper, with all caps set.
        if (LoginParser.getProductDetails(getActivity()).getFreeLiveStreamEnabled().equalsIgnoreCase("Y")) {
            textViewLiveEventDetailIncluded.setVisibility(View.VISIBLE);
            textViewLiveEventDetailIncluded.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_included)));
        } else {
            textViewLiveEventDetailIncluded.setText("");
            textViewLiveEventDetailIncluded.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_channel_lock);
            drawable.setBounds(0, 0, 60, 60);
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.WHITE));
            textViewLiveEventDetailIncluded.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null);
            textViewLiveEventDetailIncluded.setAllCaps(true);
        }
        // Free events label the button play and show it for a live event passing the UPCOMING
        // check or for any event passing the REPLAY check. The subscribe button appears only when
        // free streaming is off. Paid events hide the badge and say purchase when buyable and
        // locked, else unavailable.
        if (liveEventModelArrayList.get(0).isFree()) {
            if (liveEventModelArrayList.get(0).isLive() && AppFunctions.checkIsInLiveNow(liveEventModelArrayList.get(0).getEventDate(), Integer.parseInt(liveEventModelArrayList.get(0).getCoreDuration()), LiveEventsFragment.UPCOMING, 0)) {
                buttonLiveEventDetailPurchase.setVisibility(View.VISIBLE);
            } else {
                buttonLiveEventDetailPurchase.setVisibility(View.GONE);
            }
            if (AppFunctions.checkIsInLiveNow(liveEventModelArrayList.get(0).getEventDate(), Integer.parseInt(liveEventModelArrayList.get(0).getCoreDuration()), LiveEventsFragment.REPLAY, 0)) {
                buttonLiveEventDetailPurchase.setVisibility(View.VISIBLE);
            }
            buttonLiveEventDetailPurchase.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_play)));
            if (!LoginParser.getProductDetails(getActivity()).getFreeLiveStreamEnabled().equalsIgnoreCase("Y")) {
                buttonLiveEventDetailSubscribe.setVisibility(View.VISIBLE);
            } else {
                buttonLiveEventDetailSubscribe.setVisibility(View.GONE);
            }
        } else {
            textViewLiveEventDetailIncluded.setVisibility(View.GONE);
            if (liveEventModelArrayList.get(0).isAvailableForBuy() && liveEventModelArrayList.get(0).isLocked()) {
                buttonLiveEventDetailPurchase.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.purchase_event)));
                buttonLiveEventDetailPurchase.setVisibility(View.VISIBLE);
            } else {
                buttonLiveEventDetailPurchase.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.unavailable)));
            }
        }
        // This block runs for every event and decides the final visibility over the branches
        // above. When the UPCOMING check passes, the button shows only if the date is today or the
        // LIVE_NOW check also passes; otherwise it is always visible. Example: a paid, unbuyable
        // event failing the UPCOMING check ends visible with the unavailable label.
        if (AppFunctions.checkIsInLiveNow(liveEventModelArrayList.get(0).getEventDate(), Integer.parseInt(liveEventModelArrayList.get(0).getCoreDuration()), LiveEventsFragment.UPCOMING, 0)) {
            Date currentdate = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            String todayDate = sdf.format(currentdate);
            if (AppFunctions.compareDates(liveEventModelArrayList.get(0).getEventDate(), todayDate)) {
                buttonLiveEventDetailPurchase.setVisibility(View.VISIBLE);
            } else {
                buttonLiveEventDetailPurchase.setVisibility(View.GONE);
            }
            if (AppFunctions.checkIsInLiveNow(liveEventModelArrayList.get(0).getEventDate(), Integer.parseInt(liveEventModelArrayList.get(0).getCoreDuration()), LiveEventsFragment.LIVE_NOW, 0)) {
                buttonLiveEventDetailPurchase.setVisibility(View.VISIBLE);
            }
        } else {
            buttonLiveEventDetailPurchase.setVisibility(View.VISIBLE);
        }
    }


    /**
     * @Description : Get the live event list component and then the event details
     */

    private void getLiveEventViaComponent() {
        // First step of the loading chain: asks the component endpoint, keyed by the hook id
        // registered for LIVE_EVENT_LIST_CSI, for the event list's metadata, including the wrapped
        // API URL that getLiveEvents calls next.
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL)
                + "hookid=" + InitParser.getHookId(getActivity(), "LIVE_EVENT_LIST_CSI")
                + "&businessunit=" + TemplateSession.getBusinessId(getActivity())
                + "&applicationid=dummy"
                + "&geolocation=" + UserSession.getGeoLocation(getActivity())
                + "&platformid=" + TemplateSession.getPlatformId(getActivity());

        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String response) {
                Log.d(TAG, "Response-->" + response);
                if (response != null) {
                    try {
                        // Each response may carry authorization headers, which are parsed into the
                        // session before the body is used; every call in the chain repeats this.
                        JSONObject responseObject = new JSONObject(response);
                        LoginParser.parseAuthenticationInfo(getActivity(), responseObject.optJSONObject("authorization_headers"));
                        // When collectionData holds the string null, events are parsed straight
                        // from this response, first as UPCOMING and then as REPLAY, and the chain
                        // ends here without purchases, news or reminders. In every other case the
                        // wrapped API URL from metaDetails goes to getLiveEvents.
                        if (responseObject.opt("collectionData") != null) {
                            if (responseObject.opt("collectionData").equals("null")) {
                                liveEventModelArrayList = LiveEventsParser.getLiveEventShows(getActivity(), response, LiveEventsFragment.UPCOMING);
                                if (liveEventModelArrayList.size() == 0) {
                                    liveEventModelArrayList = LiveEventsParser.getLiveEventShows(getActivity(), response, LiveEventsFragment.REPLAY);

                                }
                                // An empty result shows a dialog whose OK button pops the back
                                // stack and leaves this screen.
                                if (liveEventModelArrayList.size() == 0) {
                                    showCustomAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_no_live_event_for_country)));
                                }
                            } else {
                                getLiveEvents(responseObject.optJSONObject("metaDetails").optString("wrappedAPI"));
                            }
                        } else {
                            getLiveEvents(responseObject.optJSONObject("metaDetails").optString("wrappedAPI"));
                        }


                    } catch (Exception ex) {
                        // Reached on unparsable JSON and also when metaDetails is absent, since
                        // optJSONObject then returns null and the following call throws; the
                        // loading dialog is closed and a server error alert shown.
                        ex.printStackTrace();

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
            public void onException(ErrorBundle e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppUtils.showAppCompactAlertDialog(getActivity(), getActivity().getString(R.string.server_error_msg));
            }
        }, null, 2);
    }

    /**
     * Second step: fetches the event by strEventId from the wrapped URL with category EVENT,
     * sending buschannelid empty and the session's business unit, geolocation and platform ids.
     */
    private void getLiveEvents(String wrappedAPIURL) {
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String url = wrappedAPIURL + "?titleid=" + strEventId
                + "&buschannelid="
                + "&businessunit=" + TemplateSession.getBusinessId(getActivity())
                + "&applicationid=dummy"
                + "&geoid=" + UserSession.getGeoLocation(getActivity())
                + "&platformid=" + TemplateSession.getPlatformId(getActivity())
                + "&category=" + "EVENT";

        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String response) {
                Log.d(TAG, "Response Live-->" + response);
                // The loading dialog closes as soon as the event response arrives, so the
                // purchase, news and reminder steps that follow run without it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject responseObject = new JSONObject(response);
                    LoginParser.parseAuthenticationInfo(getActivity(), responseObject.optJSONObject("authorization_headers"));
                    // REPLAY is parsed only when UPCOMING yields an empty list, and the no-event
                    // dialog shows when both are empty.
                    liveEventModelArrayList = LiveEventsParser.getLiveEventShows(getActivity(), response, LiveEventsFragment.UPCOMING);
                    if (liveEventModelArrayList.size() == 0) {
                        liveEventModelArrayList = LiveEventsParser.getLiveEventShows(getActivity(), response, LiveEventsFragment.REPLAY);
                    }
                    if (liveEventModelArrayList.size() == 0) {
                        showCustomAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_no_live_event_for_country)));
                    }
                    // The chain moves on to the purchase step even when the list is empty and the
                    // no-event dialog is showing.
                    getPurchaseConsumerPurchaseVod();

                } catch (Exception ex) {
                    ex.printStackTrace();

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showAppCompactAlertDialog(getActivity(), getActivity().getString(R.string.server_error_msg));
                }
            }


            @Override
            public void onException(ErrorBundle e) {
                // A failed event request still moves on to the purchase step, with
                // liveEventModelArrayList as it was, and then shows the server error alert.
                getPurchaseConsumerPurchaseVod();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppUtils.showAppCompactAlertDialog(getActivity(), getActivity().getString(R.string.server_error_msg));
            }
        }, null, 2);
    }

    /**
     * Third step: fetches the consumer's purchased events with content type EVENTS and lets
     * LiveEventsParser merge them into the current list. Whether the body parses or not, and even
     * on a network failure, the chain continues to getOneTimePurchaseDetails, so purchase data
     * only adds to the list.
     */
    private void getPurchaseConsumerPurchaseVod() {
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = getActivity().getString(R.string.WS_BASE_URL) + getActivity().getString(R.string.WS_GET_CONSUMER_PURCHASE_VOD) +
                "businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&consumerid=" + UserSession.getConsumerId(getActivity()) +
                "&contenttype=EVENTS";

        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String response) {
                if (response != null) {
                    Log.d(TAG, "Response Purchase-->" + response);
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        LoginParser.parseAuthenticationInfo(getActivity(), responseObject.optJSONObject("authorization_headers"));
                        liveEventModelArrayList = LiveEventsParser.getPurchasedMediaVOD(liveEventModelArrayList, response);
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
                getOneTimePurchaseDetails();
            }


            @Override
            public void onException(ErrorBundle e) {
                Log.d(TAG, "getErrorMessage-->" + e.getErrorMessage());
                getOneTimePurchaseDetails();
            }
        }, null, 2);
    }

    /**
     * @Description : Get OneTime Purchase Details
     */
    private void getOneTimePurchaseDetails() {
        final String prodVariantPriceId;
        // The pricing geo id comes from the profile; only when the profile has none and the
        // session user is an admin does the session geolocation stand in.
        // putOneTimePurchaseDetails repeats the same rule, so the offer and the purchase use the
        // same geo id.
        if (profileDetails.getGeoId() == null && UserSession.isAdmin(getActivity())) {
            prodVariantPriceId = UserSession.getGeoLocation((getActivity()));
        } else {
            prodVariantPriceId = profileDetails.getGeoId();
        }
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = getActivity().getString(R.string.WS_BASE_URL) + getActivity().getString(R.string.WS_GET_ONETIMEPURCHASE_MEDIA_ITEM) +
                "businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "&platformid=" + TemplateSession.getPlatformId(getActivity()) +
                "&geoid=" + prodVariantPriceId +
                "&contenttype=EVENT";

        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String response) {
                // Dismissed again here in case the loading dialog is still shown; dismiss on an
                // already closed dialog has no visible effect.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response != null) {
                    Log.d(TAG, "Response OneTime-->" + response);
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        LoginParser.parseAuthenticationInfo(getActivity(), responseObject.optJSONObject("authorization_headers"));
                        // getAvailableForBuyEvents attaches the one-time purchase offers to the
                        // current events; setLanguageLabels later reads the offer from element 0.
                        liveEventModelArrayList = LiveEventsParser.getAvailableForBuyEvents(getActivity(), liveEventModelArrayList, response);
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
                // News and reminders are requested side by side after the offers are merged, on
                // success and on failure alike; news runs only when there is an event to take
                // keywords from.
                if (liveEventModelArrayList.size() != 0)
                    getNewsResults(liveEventModelArrayList.get(0).getKeywords_fighttv_news());
                getRemindedShows();


            }

            @Override
            public void onException(ErrorBundle e) {
                Log.d(TAG, "getErrorMessage-->" + e.getErrorMessage());
                if (liveEventModelArrayList.size() != 0)
                    getNewsResults(liveEventModelArrayList.get(0).getKeywords_fighttv_news());
                getRemindedShows();
            }
        }, null, 2);
    }

    /**
     * Final loading step: reloads the consumer's reminders into MainActivity.reminderList, a
     * static list shared with the host activity. It is cleared before the request, so a failed
     * request leaves it empty.
     */
    private void getRemindedShows() {
        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_REMINDER_FOR_CONSUMER,
                TemplateSession.getBusinessId(getActivity()),
                UserSession.getConsumerId(getActivity()));

        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        MainActivity.reminderList.clear();
        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String response) {
                if (response != null) {
                    Log.d("REMINDER Json", response);
                    MainActivity.reminderList.addAll(GuideParser.getAllReminders(getActivity(), response, false));
                }
                // Reminder flags must be set before setEventDetailsDataToUI, which picks the
                // reminder icon from element 0's flag.
                markRemindedShows();
                setEventDetailsDataToUI(liveEventModelArrayList.get(0));
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onException(ErrorBundle e) {
                // On failure the details are still shown when an event exists, with reminder flags
                // left as the parsers set them.
                if (liveEventModelArrayList.size() != 0)
                    setEventDetailsDataToUI(liveEventModelArrayList.get(0));
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }

        }, null, 0);
    }


    /**
     * This method is called to check if any of the show present in the list is part of the user's reminder list.
     */
    private void markRemindedShows() {
        // Skips the comparison when there are no reminders, leaving every flag as parsed.
        if (MainActivity.reminderList.size() != 0) {
            markRemindedForArrays(liveEventModelArrayList);
        }
    }

    /**
     * Flags an event as reminded when any reminder's date parses to the same millisecond as the
     * event start. Event dates use the ISO pattern ending in Z, reminder dates a space-separated
     * pattern, and the inner loop stops at the first match. Flags are only ever set to true here,
     * never cleared.
     */
    private void markRemindedForArrays(ArrayList<LiveEventModel> liveEventModelArrayList) {

        for (int i = 0; i < liveEventModelArrayList.size(); i++) {
            // Events with a null or empty date are skipped rather than parsed.
            if (liveEventModelArrayList.get(i).getEventDate() != null && !liveEventModelArrayList.get(i).getEventDate().isEmpty()) {
                long utcEventTime = AppUtils.getTimeStampFromDateTZ(liveEventModelArrayList.get(i).getEventDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
                for (int j = 0; j < MainActivity.reminderList.size(); j++) {
                    if (MainActivity.reminderList.get(j).getReminderDate() != null && !MainActivity.reminderList.get(j).getReminderDate().isEmpty()) {
                        if (AppUtils.getTimeStampFromDateTZ(MainActivity.reminderList.get(j).getReminderDate(), "yyyy-MM-dd HH:mm:ss") == utcEventTime) {
                            Log.d("reminder already set", "reminder already set");
                            liveEventModelArrayList.get(i).setToBeReminded(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills title, descriptions, date range, images and reminder icon from the given event, then
     * calls setLanguageLabels, which also wires the purchase button; the screen becomes fully
     * interactive only after this runs.
     */
    @SuppressLint("SetTextI18n")
    private void setEventDetailsDataToUI(LiveEventModel liveEventModel) {

        textViewLiveEventDetailTitle.setText(liveEventModel.getEventName());
        textViewLiveEventDetailMatchDescription.setText(liveEventModel.getEventDescription());
        // A valid UTC date shows a start and an end, each formatted as month, day and 12-hour
        // time, upper-cased and followed by the user's time-zone label; the end is the start plus
        // coreDuration through getDurationAddedTime. Other formats fall back to
        // getFormattedDateWithDay with no end time.
        if (AppUtils.isValidUTCFormat(liveEventModel.getEventDate())) {
            textViewLiveEventDetailDate.setText(AppUtils.changeTimeFormatTZ(liveEventModel.getEventDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "MMMM dd / hh:mm a").toUpperCase() + " " + AppUtils.getTimeZoneFromTimeZoneList(getActivity()) + " - " + AppUtils.changeTimeFormatTZ(AppFunctions.getDurationAddedTime(liveEventModel.getEventDate(), Integer.parseInt(liveEventModel.getCoreDuration())), "yyyy-MM-dd'T'HH:mm:ss'Z'", "MMMM dd / hh:mm a").toUpperCase() + " " + AppUtils.getTimeZoneFromTimeZoneList(getActivity()));
        } else
            textViewLiveEventDetailDate.setText(AppFunctions.getFormattedDateWithDay(liveEventModel.getEventDate()));
        textViewLiveEventDetailDescription.setText(liveEventModel.getEventShortDescription());
        // Size the images to 16:9 on portrait-only devices
        if (getResources().getBoolean(R.bool.portrait_only)) {
            int screenWidth = MainActivity.getScreenWidth(getActivity());
            // Height is the screen width less a 20dp margin converted to pixels, times
            // Constants.HEIGHT_ADJUSTMENT, while the width matches the parent; requestLayout
            // applies the changed params. Example: with a 1080 px screen and a 60 px margin the
            // base is 1020 px before scaling.
            imageViewLiveEventDetailImage.getLayoutParams().height = (int) ((screenWidth - AppUtils.dpToPx(getActivity(), 20)) * Constants.HEIGHT_ADJUSTMENT);
            imageViewLiveEventDetailImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageViewLiveEventDetailImage.requestLayout();

            imageViewLiveEventDetailMatchImage.getLayoutParams().height = (int) ((screenWidth - AppUtils.dpToPx(getActivity(), 20)) * Constants.HEIGHT_ADJUSTMENT);
            imageViewLiveEventDetailMatchImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageViewLiveEventDetailMatchImage.requestLayout();

        }
        // A URL that is blank after trimming loads the placeholder drawable itself; otherwise the
        // placeholder shows while loading and the error drawable shows if loading fails.
        String imageURL = liveEventModel.getImg_16x9_md();
        if (imageURL.trim().length() == 0) {
            Log.d(TAG, "Loading Placeholder as Image URL is Empty");
            Picasso.with(getActivity())
                    .load(R.drawable.ic_placeholder)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder_error)
                    .into(imageViewLiveEventDetailImage);
        } else {

            Picasso.with(getActivity())
                    .load(imageURL)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder_error)
                    .into(imageViewLiveEventDetailImage);
        }

        // The matchup image follows the same blank-URL and placeholder rule as the main image.
        String imageURLMatchUp = liveEventModel.getTale_16x9_medium_matchup();
        if (imageURLMatchUp.trim().length() == 0) {
            Log.d(TAG, "Loading Placeholder as Image URL is Empty");
            Picasso.with(getActivity())
                    .load(R.drawable.ic_placeholder)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder_error)
                    .into(imageViewLiveEventDetailMatchImage);
        } else {

            Picasso.with(getActivity())
                    .load(imageURLMatchUp)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder_error)
                    .into(imageViewLiveEventDetailMatchImage);
        }

        // The filled icon marks an event already flagged by markRemindedForArrays;
        // setContentReminder and unsetContentReminder switch it after their requests.
        if (liveEventModelArrayList.get(0).isToBeReminded()) {
            imageViewLiveEventDetailReminderImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ico_add_to_reminder_active_y));
        } else {
            imageViewLiveEventDetailReminderImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ico_add_to_reminder_active));
        }
        setLanguageLabels();
    }


    /**
     * Posts the event's news keywords as searchterm to the news endpoint through AQuery; the
     * response goes to jsonCallback, which also starts the related-episode search. The list is
     * cleared first so a repeated call does not append to old results.
     */
    private void getNewsResults(String keyWord) {
        newsList.clear();
        Map<String, String> paramsPost = new HashMap<String, String>();
        paramsPost.put("searchterm", keyWord);
        aQuery.ajax(getString(R.string.WS_SEARCH_NEWS_LIVE_EVENT), paramsPost, String.class, jsonCallback);
    }

    /**
     * Handles the news search. On status 200 with a body it hides the spinner, starts
     * getSearchResults with the related keywords, parses the news, drops entries without a usable
     * title and binds a fresh adapter. Code -101, which AQuery's AjaxStatus uses for a network
     * error, also hides the spinner and still starts the related search. Any other code leaves the
     * spinner and lists as they are.
     */
    private final AjaxCallback<String> jsonCallback = new AjaxCallback<String>() {
        @Override
        public void callback(String url, String object, AjaxStatus status) {
            int statusCode = status.getCode();
            if (statusCode == 200) {
                if (object != null) {
                    try {
                        progressBarLiveEventNews.setVisibility(View.GONE);
                        if (liveEventModelArrayList.size() != 0)
                            getSearchResults(liveEventModelArrayList.get(0).getKeywords_related());
                        Log.d("news", object);
                        try {
                            if (object != null) {
                                newsList.addAll(SearchParser.getNewsList(getActivity(), object));
                                // Removing an item shifts the rest left, so the index steps back
                                // to recheck that slot. Example: titles [null, A] removes index 0,
                                // the index goes to -1 and then 0, and A is checked next.
                                for (int i = 0; i < newsList.size(); i++) {
                                    if ((newsList.get(i).getTitle() == null) || (newsList.get(i).getTitle().equalsIgnoreCase("null"))) {
                                        newsList.remove(i);
                                        i--;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setNewsResultList();
                        newsAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (status.getCode() == -101) {
                    progressBarLiveEventNews.setVisibility(View.GONE);
                    if (liveEventModelArrayList.size() != 0)
                        getSearchResults(liveEventModelArrayList.get(0).getKeywords_related());
                    try {
                        // newsAdapter is still null when no earlier news response bound one, which
                        // is why the notify call sits in a try block.
                        newsAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new DefaultErrorBundle();
                }
            }
        }
    };

    private void setNewsResultList() {
        // A new adapter over the same newsList is built on every response, with this fragment as
        // the SearchListener so taps reach onNewsItemClicked.
        newsAdapter = new SearchNewsAdapter(newsList, getActivity(), this, 1);
        recyclerViewLiveEventDetailNews.setHasFixedSize(true);
        recyclerViewLiveEventDetailNews.setLayoutManager(newsResultsLayoutManager);
        recyclerViewLiveEventDetailNews.setAdapter(newsAdapter);
    }

    /**
     * Searches episodes (entity Media, category Episode) for the related keywords, appending them
     * to the URL as given. programmeList is cleared first, the spinner shows in onPreExecute, and
     * the row is rebound after any response, including a null one.
     */
    private void getSearchResults(String searchString) {
        programmeList.clear();
        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_SEARCH) +
                "searchstring=" + searchString +
                "&businessunit=" + TemplateSession.getBusinessId(getActivity()) +
                "" + "&entity=Media" + "&category=Episode";
        NetworkAPIFactory.getDefaultNetworkAQueryAPI().createAQueryConnection(getActivity(), url, new NetworkCallback() {

            @Override
            public void onPreExecute() {
                progressBarLiveEventRelatedVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute(String response) {
                progressBarLiveEventRelatedVideo.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        programmeList.addAll(SearchParser.getSearchResults(getActivity(), response));
                        // Drops results whose title is null or the text null, stepping the index
                        // back after each removal so no item is skipped.
                        for (int i = 0; i < programmeList.size(); i++) {
                            if ((programmeList.get(i).getTitle() == null) || (programmeList.get(i).getTitle().equalsIgnoreCase("null"))) {
                                programmeList.remove(i);
                                i--;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setRelevantResultList();
                programmesGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(ErrorBundle e) {
                // On failure the row keeps what it had; the adapter may not exist yet, hence the
                // try block.
                progressBarLiveEventRelatedVideo.setVisibility(View.GONE);

                try {
                    programmesGridAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, null, 2);

    }

    /**
     * Binds a fresh adapter to the related row and previews the first result in the large header.
     * With no results the header keeps its previous text and image.
     */
    private void setRelevantResultList() {

        programmesGridAdapter = new SearchRelevantResultsAdapter(getActivity(), programmeList, this, 0);

        recyclerViewLiveEventDetailRelatedVideos.setHasFixedSize(true);
        recyclerViewLiveEventDetailRelatedVideos.setLayoutManager(relevantResultsLayoutManager);
        recyclerViewLiveEventDetailRelatedVideos.setAdapter(programmesGridAdapter);
        if (programmeList.size() == 0) {
            return;
        }
        textViewLiveEventDetailRelatedMatchName.setText(programmeList.get(0).getSeriesTitle());
        textViewLiveEventDetailRelatedMatchDate.setText(programmeList.get(0).getTitle());
        String imageUrl = "";
        if (programmeList.get(0).getImage() != null)
            imageUrl = programmeList.get(0).getImage().getImageUrl();

        try {
            // The small placeholder stands in when the URL is empty, blank or the text null, and
            // also when Picasso throws while the request is set up.
            if (imageUrl.trim().isEmpty() || imageUrl.equalsIgnoreCase("null")) {
                imageViewLiveEventDetailRelatedImage.setImageResource(R.drawable.ic_placeholder_small);
            } else {
                Picasso.with(getActivity())
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_placeholder_small)
                        .error(R.drawable.ic_placeholder_small_error)
                        .into(imageViewLiveEventDetailRelatedImage);
            }
        } catch (Exception e) {
            imageViewLiveEventDetailRelatedImage.setImageResource(R.drawable.ic_placeholder_small);
        }


    }

    /**
     * Called by the related adapter with the tapped index; it records clickPosition for the
     * header's play tap and shows that episode's series title, title and image, using the same
     * placeholder rule as setRelevantResultList.
     */
    @Override
    public void onRelevantItemClicked(int position, int from) {
        clickPosition = position;
        textViewLiveEventDetailRelatedMatchName.setText(programmeList.get(position).getSeriesTitle());
        textViewLiveEventDetailRelatedMatchDate.setText(programmeList.get(position).getTitle());
        String imageUrl = "";
        if (programmeList.get(position).getImage() != null)
            imageUrl = programmeList.get(position).getImage().getImageUrl();

        try {
            if (imageUrl.trim().isEmpty() || imageUrl.equalsIgnoreCase("null")) {
                imageViewLiveEventDetailRelatedImage.setImageResource(R.drawable.ic_placeholder_small);
            } else {
                Picasso.with(getActivity())
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_placeholder_small)
                        .error(R.drawable.ic_placeholder_small_error)
                        .into(imageViewLiveEventDetailRelatedImage);
            }
        } catch (Exception e) {
            imageViewLiveEventDetailRelatedImage.setImageResource(R.drawable.ic_placeholder_small);
        }

    }

    @Override
    public void onFightSportsTVItemClicked(int position, View sharedView) {
    }

    /**
     * Opens the article in a browser only when its link is non-null, non-empty and not the text
     * null; other taps do nothing.
     */
    @Override
    public void onNewsItemClicked(int position) {
        if (newsList.get(position).getLink() != null && !newsList.get(position).getLink().isEmpty() && !newsList.get(position).getLink().equalsIgnoreCase("null")) {
            openLinkInBrowser(newsList.get(position).getLink());

        }
    }

    @Override
    public void onAiringTimeClicked(EPG epg, int position) {
        //Do  nothing
    }

    /**
     * Starts an ACTION_VIEW intent for the parsed link; if no installed app handles the URI,
     * startActivity throws ActivityNotFoundException.
     */
    private void openLinkInBrowser(String link) {
        Uri webpage = Uri.parse(link);
        Intent intentNews = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intentNews);
    }

    /**
     * Logs the play attempt first, so a missing URL is still logged, then starts
     * LiveTVPlayerActivity with the URL as intent data and event fields as extras. Both content_id
     * and episode_number carry the event id. A null URL or the text null shows the no-URL alert
     * instead.
     */
    private void callPlayerActivity(LiveEventModel liveEventModel, String url, String mediaType) {
        applyLoggerStream(liveEventModel, mediaType, url);
        if (url != null) {
            if (!url.equalsIgnoreCase("null")) {
                Intent intent = new Intent(getActivity(), LiveTVPlayerActivity.class);
                intent.setData(Uri.parse(url))
                        .putExtra("content_id", liveEventModel.getEventId())
                        .putExtra("episode_number", liveEventModel.getEventId())
                        .putExtra("channel_name", liveEventModel.getEventName())
                        .putExtra("show_description", liveEventModel.getEventDescription())
                        .putExtra("duration", "")
                        .putExtra("callLetter", liveEventModel.getEventName())
                        .putExtra("channel_show", liveEventModel.getEventGenre())
                        .putExtra("recommendation_shows", "")
                        .putExtra("activity_from", false)
                        .putExtra("media_type", mediaType)
                        .putExtra("provider", "");
                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                getActivity().startActivity(intent);
            } else {
                AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.no_url_available)));
            }

        } else {
            AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.no_url_available)));
        }
    }

    private void applyLoggerStream(LiveEventModel liveEventModel, String mediaType, String mediaUrl) {
        // Sends the media type and a fixed set of event fields to NetworkAuthCalls.activityLogger.
        // The event name fills showid, mediatitle, showname, episodename and eventname, and the
        // event id fills both episodeid and eventid.
        Map<String, String> additionalParams = new HashMap<>();
        additionalParams.put("channelid", liveEventModel.getBusEventId());
        additionalParams.put("showid", liveEventModel.getEventName());
        additionalParams.put("episodeid", liveEventModel.getEventId());
        additionalParams.put("airingdate", liveEventModel.getEventDate());
        additionalParams.put("mediaurl", mediaUrl);
        additionalParams.put("mediaimage", liveEventModel.getImg_16x9_md());
        additionalParams.put("mediatitle", liveEventModel.getEventName());
        additionalParams.put("eventid", liveEventModel.getEventId());
        additionalParams.put("mediaurldash", liveEventModel.getDashUrl());
        additionalParams.put("description", liveEventModel.getEventDescription());
        additionalParams.put("showname", liveEventModel.getEventName());
        additionalParams.put("episodename", liveEventModel.getEventName());
        additionalParams.put("eventname", liveEventModel.getEventName());
        NetworkAuthCalls.activityLogger((getActivity()), mediaType, additionalParams);
    }

    /**
     * @Description:Show PopWindow
     */

    @SuppressLint("SetTextI18n")
    private void showPopup(final Context context) {
        // Opens a focusable popup centred on screen for buying the event. The first Buy now button
        // reveals the password section and hides the hint, and the final Buy now checks the
        // password before calling putOneTimePurchaseDetails.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Integer math with the multiplication first keeps precision. Example: a 1079 px screen
        // gives 1079 * 80 = 86320, then divided by 100 gives 863 px.
        int width = this.width * 80 / 100;

        View popUpView = inflater.inflate(R.layout.popup_live_event_subscribe, null);
        myPopupWindow = new PopupWindow(popUpView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Being focusable with outside touches enabled, the popup closes on a tap outside it as
        // well as through the close icon.
        myPopupWindow.setOutsideTouchable(true);
        myPopupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
        ImageView textViewPopupSubscribeClose = (ImageView) popUpView.findViewById(R.id.textViewPopupSubscribeClose);
        TextView textViewPopupSubscribeMessage = (TextView) popUpView.findViewById(R.id.textViewPopupSubscribeMessage);
        TextView textViewPopupSubscribePrice = (TextView) popUpView.findViewById(R.id.textViewPopupSubscribePrice);
        TextView textViewPopupSubscribePriceUnit = (TextView) popUpView.findViewById(R.id.textViewPopupSubscribePriceUnit);
        TextView textViewPopupSubscribePasswordHint = (TextView) popUpView.findViewById(R.id.textViewPopupSubscribeHintMessage);
        EditText editTextPopupSubscribePassword = (EditText) popUpView.findViewById(R.id.editTextPopupSubscribePassword);
        LinearLayout linearLayoutPasswordAuth = (LinearLayout) popUpView.findViewById(R.id.linearLayoutPasswordAuth);
        LinearLayout linearLayoutHint = (LinearLayout) popUpView.findViewById(R.id.linearLayoutHint);
        Button buttonPopupSubscribeSubmit = (Button) popUpView.findViewById(R.id.buttonPopupSubscribeSubmit);
        Button buttonPopupSubscribeFinalSubmit = (Button) popUpView.findViewById(R.id.buttonPopupSubscribeFinalSubmit);

        textViewPopupSubscribePrice.setText(oneTimePurchaseMediaModel.getPrice());
        textViewPopupSubscribePriceUnit.setText(" " + oneTimePurchaseMediaModel.getCurrency());
        // The message joins resource strings with the offer's event name and eventDate, which the
        // purchase click set just before opening the popup.
        textViewPopupSubscribeMessage.setText(getString(R.string.str_click_on_buy) + oneTimePurchaseMediaModel.getEvent_name() + " " + eventDate + getString(R.string.str_watch_fight));
        buttonPopupSubscribeSubmit.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.buy_now)));
        buttonPopupSubscribeFinalSubmit.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.buy_now)));
        // The hint addresses the signed-in user by first and last name from the session profile
        // and names the email whose password is required.
        textViewPopupSubscribePasswordHint.setText(getString(R.string.str_dear) + UserSession.getProfileObj(context).getCnsmrFirstName() + " "
                + UserSession.getProfileObj(context).getCnsmrLastName() + " " + getString(R.string.str_please_enter_password) + UserSession.getProfileObj(context).getCnsmrEmail());
        textViewPopupSubscribeClose.setOnClickListener(v -> {
            myPopupWindow.dismiss();
        });

        buttonPopupSubscribeSubmit.setOnClickListener(v -> {
            linearLayoutPasswordAuth.setVisibility(View.VISIBLE);
            linearLayoutHint.setVisibility(View.GONE);

        });
        buttonPopupSubscribeFinalSubmit.setOnClickListener(v -> {
            // An empty password puts an error on the field. Otherwise the SHA-256 result of
            // AppUtils.encryptPasswordSHA256 on the typed text must equal the value stored in
            // UserSession, and only then, when online, is the purchase posted with a loading
            // dialog.
            if (editTextPopupSubscribePassword.getText().length() == 0) {
                editTextPopupSubscribePassword.setError(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.hint_enter_password)));
            } else if (!AppUtils.encryptPasswordSHA256(editTextPopupSubscribePassword.getText().toString()).equals(UserSession.getPassword(context))) {
                Toast.makeText(context, "" + LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.hint_password_not_matched)), Toast.LENGTH_SHORT).show();
            } else {
                if (DomainUtils.isNetworkConnected(context)) {
                    progressDialog = CustomProgressDialog.show(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.loading)), true, true);
                    putOneTimePurchaseDetails();
                } else {
                    AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_internet_connection_error)));
                }
            }
        });
    }

    /**
     * @Description: redirection to Player OnDemand
     */

    private void redirectToPlayer(List<SearchResult> liveEventModelArrayList, int position) {
        // Stores the list and index in fields because callPlayerActivity() reads them only after
        // two network calls finish; the season id of the chosen result starts that chain.
        this.programmeList = liveEventModelArrayList;
        this.position = position;
        fetchEpisodesBySeasonViaComponent(liveEventModelArrayList.get(position).getSeasonId());

    }

    /**
     * @Description: Put OneTime Purchase Details
     */

    private void putOneTimePurchaseDetails() {
        final String prodVariantPriceId;
        if (profileDetails.getGeoId() == null && UserSession.isAdmin(getActivity())) {
            prodVariantPriceId = UserSession.getGeoLocation((getActivity()));
        } else {
            prodVariantPriceId = profileDetails.getGeoId();
        }
        // The request body sends the business unit, consumer ids, the offer's bus and core event
        // ids, its core product id and its price as the override amount, with an empty discount
        // identifier and the same geo id used for the offer fetch.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("businessunit", TemplateSession.getBusinessId(getActivity()));
        requestParams.put("consumerid", UserSession.getConsumerId(getActivity()));
        requestParams.put("contenttype", "EVENTS");
        requestParams.put("coreconsumerid", UserSession.getCoreConsumerId(getActivity()));
        requestParams.put("contentid", oneTimePurchaseMediaModel.getTrvs_bus_event_id());
        requestParams.put("corecontentid", oneTimePurchaseMediaModel.getTrvs_core_event_id());
        requestParams.put("coreproductid", oneTimePurchaseMediaModel.getTrvs_core_product_id());
        requestParams.put("discountidentifier", "");
        requestParams.put("platformid", TemplateSession.getPlatformId(getActivity()));
        requestParams.put("geoid", prodVariantPriceId);
        requestParams.put("overridepriceamount", oneTimePurchaseMediaModel.getPrice());
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = getActivity().getString(R.string.WS_BASE_URL) + getActivity().getString(R.string.WS_PUT_ONETIME_MEDIA_PURCHASE);
        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String response) {
                // error_code 0 shows the server message as a long toast, other codes show it
                // briefly. The popup closes after any response that reached onPostExecute, while a
                // network failure only closes the loading dialog and leaves the popup open.
                if (progressDialog != null) progressDialog.dismiss();
                if (response != null) {
                    Log.d(TAG, "Response-->" + response);
                    try {
                        JSONObject jsonObjectDetails = new JSONObject(response);
                        if (jsonObjectDetails.optInt("error_code") == 0) {
                            Toast.makeText(getActivity(), jsonObjectDetails.optString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            if (jsonObjectDetails.optString("response") != null) {
                                Toast.makeText(getActivity(), "" + jsonObjectDetails.optString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "" + LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.channel_not_subscribed)), Toast.LENGTH_SHORT).show();
                            }

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
                myPopupWindow.dismiss();
            }

            @Override
            public void onException(ErrorBundle e) {
                if (progressDialog != null) progressDialog.dismiss();
                Log.d(TAG, "getErrorMessage-->" + e.getErrorMessage());
            }
        }, requestParams, 1);
    }


    /**
     * @Description: Set Content Event Reminder
     */
    private void setContentReminder() {
        // Posts an active REMIND activity (activeflag Y) for the event's id and start date. On
        // success it schedules a local alarm at the event's UTC start, flags element 0 and
        // switches the icon. The returned association id is stored on the liveEventModelArrayList
        // entry at position, the index unsetContentReminder reads it from.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("businessunit", TemplateSession.getBusinessId(getActivity()));
        requestParams.put("consumerid", UserSession.getConsumerId(getActivity()));
        requestParams.put("contentid", liveEventModelArrayList.get(0).getEventId());
        requestParams.put("contenttypeid", "show");
        requestParams.put("activity", "REMIND");
        requestParams.put("reminderdate", liveEventModelArrayList.get(0).getEventDate());
        requestParams.put("activeflag", "Y");

        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = getActivity().getString(R.string.WS_BASE_URL) + getActivity().getString(R.string.WS_GET_SET_CONTENT_REMINDER);
        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {

            @Override
            public void onPreExecute() {
                // This dialog cannot be cancelled, unlike the loading dialog, and is dismissed
                // after the response whether the body parsed or not.
                progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.please_wait)), true, false);
            }

            @Override
            public void onPostExecute(String response) {

                try {
                    JSONObject responseObject = new JSONObject(response);
                    LoginParser.parseAuthenticationInfo(getActivity(), responseObject.optJSONObject("authorization_headers"));
                    if (responseObject.optString("response_status").equalsIgnoreCase("success")) {
                        AppUtils.setAlarmForLiveEvent(getActivity(), AppUtils.getTimeStampFromDateTZ(liveEventModelArrayList.get(0).getEventDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'"),
                                liveEventModelArrayList.get(0));
                        liveEventModelArrayList.get(0).setToBeReminded(true);
                        liveEventModelArrayList.get(position).setTrvs_cnsmr_cnt_actvty_assoc_id(responseObject.optString("trvs_cnsmr_cnt_actvty_assoc_id"));
                        AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.str_reminder_set_success)));
                        // The icon follows the flag just set, the same choice
                        // setEventDetailsDataToUI makes on load.
                        if (liveEventModelArrayList.get(0).isToBeReminded()) {
                            imageViewLiveEventDetailReminderImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ico_add_to_reminder_active_y));
                        } else {
                            imageViewLiveEventDetailReminderImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ico_add_to_reminder_active));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onException(ErrorBundle e) {
                Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.server_error_msg)), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, requestParams, 0);
    }

    /**
     * @Description: Unset  Event Reminder
     */
    private void unsetContentReminder() {
        // Posts the same reminder request with activeflag N plus the association id stored on the
        // entry at position. On success the host activity, which must be a MainActivity for the
        // cast, reloads its reminders, element 0's flag is cleared and the plain icon returns.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("businessunit", TemplateSession.getBusinessId(getActivity()));
        requestParams.put("consumerid", UserSession.getConsumerId(getActivity()));
        requestParams.put("contentid", liveEventModelArrayList.get(0).getEventId());
        requestParams.put("contenttypeid", "show");
        requestParams.put("activity", "REMIND");
        requestParams.put("reminderdate", liveEventModelArrayList.get(0).getEventDate());
        requestParams.put("contentconsumerassocid", liveEventModelArrayList.get(position).getTrvs_cnsmr_cnt_actvty_assoc_id());
        requestParams.put("activeflag", "N");

        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = getActivity().getString(R.string.WS_BASE_URL) + getActivity().getString(R.string.WS_GET_SET_CONTENT_REMINDER);
        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {

            @Override
            public void onPreExecute() {
                progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.please_wait)), true, false);
            }

            @Override
            public void onPostExecute(String response) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    LoginParser.parseAuthenticationInfo(getActivity(), responseObject.optJSONObject("authorization_headers"));
                    if (responseObject.optString("response_status").equalsIgnoreCase("success")) {

                        ((MainActivity) getActivity()).getRemindedShows();
                        liveEventModelArrayList.get(0).setToBeReminded(false);
                        AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.str_reminder_unset_success)));
                        if (liveEventModelArrayList.get(0).isToBeReminded()) {
                            imageViewLiveEventDetailReminderImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ico_add_to_reminder_active_y));
                        } else {
                            imageViewLiveEventDetailReminderImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ico_add_to_reminder_active));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onException(ErrorBundle e) {
                Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.server_error_msg)), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, requestParams, 0);
    }

    /**
     * Shows a cancelable loading dialog and stores it in the shared progressDialog field, where
     * removeProgressBar finds it.
     */
    private void showProgressBar() {
        progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.loading)), true, true);
    }

    private void removeProgressBar() {
        // Dismisses without a null check, so it relies on showProgressBar having run in the same
        // request's onPreExecute.
        progressDialog.dismiss();
    }

    /**
     * Calling EpisodeComponent
     */
    public void fetchEpisodesBySeasonViaComponent(String SeasonId) {

        // First step of opening a related episode: looks up the component registered for
        // VIEW_EPISODES_BY_SEASON_CSI and, when its status field is 200, calls the wrapped URL
        // with the season id. Any other status or an unparsable body ends quietly after the dialog
        // closes.
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_COMPONENT_URL)
                + "hookid=" + InitParser.getHookId(getActivity(), "VIEW_EPISODES_BY_SEASON_CSI")
                + "&businessunit=" + TemplateSession.getBusinessId(getActivity())
                + "&applicationid=dummy"
                + "&geolocation=" + UserSession.getGeoLocation(getActivity())
                + "&platformid=" + TemplateSession.getPlatformId(getActivity());

        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {

            @Override
            public void onPreExecute() {
                showProgressBar();
            }

            @Override
            public void onPostExecute(String response) {
                removeProgressBar();
                if (response != null) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        LoginParser.parseAuthenticationInfo(getActivity(), responseObject.optJSONObject("authorization_headers"));
                        if (responseObject.optInt("status") == 200) {
                            fetchEpisodesBySeason(responseObject.optJSONObject("metaDetails").optString("wrappedAPI"), SeasonId);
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


    /**
     * Fetches the episodes of a season from the wrapped API
     */

    public void fetchEpisodesBySeason(String wrappedURL, String SeasonId) {

        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        // The wrapped URL is queried by season id with category TVSHOW and the session's business
        // unit, geolocation and platform ids.
        String url = wrappedURL + "?seasonid=" + SeasonId + "&businessunit=" + TemplateSession.getBusinessId(getActivity())
                + "&applicationid=dummy"
                + "&geoid=" + UserSession.getGeoLocation(getActivity())
                + "&platformid=" + TemplateSession.getPlatformId(getActivity())
                + "&category=" + "TVSHOW";

        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {

            @Override
            public void onPreExecute() {
                showProgressBar();
            }

            @Override
            public void onPostExecute(String response) {
                removeProgressBar();
                if (response != null) {
                    try {
                        JSONObject jsonObjectAuthToken = new JSONObject(response);
                        LoginParser.parseAuthenticationInfo(getActivity(), jsonObjectAuthToken.optJSONObject("authorization_headers"));
                        Gson gson = new Gson();

                        try {
                            // Gson maps the whole body onto EpisodeMain; a mapping failure is only
                            // printed, and the code below then works with whatever episodeMain
                            // held before.
                            episodeMain = gson.fromJson(response, EpisodeMain.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each episode gets the show name Search and is flagged subscribed when its
                    // bus episode id equals, ignoring case, any id in LoginParser's subscribed VOD
                    // list; the first match stops the inner loop.
                    if (episodeMain.getEpisodeDataList().size() > 0) {
                        for (int i = 0; i < episodeMain.getEpisodeDataList().size(); i++) {
                            episodeMain.getEpisodeDataList().get(i).getEpisodeCore().setEpisodeShowName("Search");

                            ArrayList<EpisodeVOD> subcribedEpisodeList = LoginParser.getSubscribedEpisodeVOD(getActivity());
                            if (subcribedEpisodeList.size() > 0) {
                                for (int j = 0; j < subcribedEpisodeList.size(); j++) {
                                    if (episodeMain.getEpisodeDataList().get(i).getBusEpisodeId().equalsIgnoreCase(subcribedEpisodeList.get(j).getBus_episode_id())) {
                                        episodeMain.getEpisodeDataList().get(i).setContentSubscribed(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Sorted newest first by air date before callPlayerActivity() scans it and
                    // starts playback.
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
     * @Description: This class is  used to sort the episode list by air date, newest first
     */
    class EpisodeComparator implements Comparator<EpisodeData> {
        /**
         * Orders newer episodes first: with first = 200 and second = 100, second < first returns
         * -1, so episode1 comes earlier. Equal times give 0, and a missing episode or air date on
         * either side also gives 0, so such pairs are treated as equal.
         */
        @Override
        public int compare(EpisodeData episode1, EpisodeData episode2) {
            long firstDate = 0;
            long secondDate = 0;
            if (episode1 != null && episode2 != null && episode1.getEpisodeCore().getOriginalAirDate() != null && episode2.getEpisodeCore().getOriginalAirDate() != null) {
                Log.d("Ondemandd", "Episode Date: " + episode1.getEpisodeCore().getOriginalAirDate());
                firstDate = AppUtils.getTimeStampFromDateTZ(episode1.getEpisodeCore().getOriginalAirDate(), "yyyy-MM-dd HH:mm:ss");
                secondDate = AppUtils.getTimeStampFromDateTZ(episode2.getEpisodeCore().getOriginalAirDate(), "yyyy-MM-dd HH:mm:ss");
                if (secondDate < firstDate) {
                    return -1;
                } else {
                    return secondDate == firstDate ? 0 : 1;
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * @Description : To call player activity
     */
    private void callPlayerActivity() {
        // Scans every season episode for one whose episode id equals the chosen result's TRIVUS id
        // and that is subscribed. The scan does not stop, so the last match sets pos; pos stays 0
        // when nothing matches, and the logger then uses entry 0's bus episode id.
        boolean isSubcribedFlag = false;
        int pos = 0;
        for (int i = 0; i < episodeMain.getEpisodeDataList().size(); i++) {
            if (episodeMain.getEpisodeDataList().get(i).getEpisodeCore().getEpisodeId().equalsIgnoreCase(programmeList.get(position).getIDs().getTRIVUSID())
                    && episodeMain.getEpisodeDataList().get(i).isContentSubscribed()) {
                pos = i;
                isSubcribedFlag = true;
            }
        }
        // Indexed with the same position as programmeList, so it relies on
        // getEpisodeListFromSearchList keeping one entry per search result in order; the full list
        // also goes to the player as recommendation_shows through Serializable.
        List<EpisodeData> episodesArrayList = SearchParser.getEpisodeListFromSearchList(programmeList);
        Map<String, String> additionalParams = new HashMap<>();
        additionalParams.put("channelid", "");
        additionalParams.put("showid", episodesArrayList.get(position).getEpisodeCore().getEpisodeShowName());
        additionalParams.put("episodeid", episodeMain.getEpisodeDataList().get(pos).getBusEpisodeId());
        additionalParams.put("airingdate", episodesArrayList.get(position).getEpisodeCore().getOriginalAirDate());
        additionalParams.put("mediaurl", episodesArrayList.get(position).getEpisodeCore().getEpisodeHlsUrl());
        additionalParams.put("mediaimage", episodesArrayList.get(position).getEpisodeCore().getImg16x9Md());
        additionalParams.put("mediatitle", episodesArrayList.get(position).getEpisodeCore().getEpisodeName());
        additionalParams.put("eventid", "");
        additionalParams.put("media_url_dash", episodesArrayList.get(position).getEpisodeCore().getEpisodeDashUrl().toString());
        additionalParams.put("description", episodesArrayList.get(position).getEpisodeCore().getEpisodeDescription());
        additionalParams.put("showname", episodesArrayList.get(position).getEpisodeCore().getEpisodeShowName());
        additionalParams.put("episodename", episodesArrayList.get(position).getEpisodeCore().getEpisodeName());
        additionalParams.put("eventname", "");
        // The attempt is logged as PLAY_LIVE_SHOW before the subscription decision, so denied
        // attempts are logged too.
        NetworkAuthCalls.activityLogger(getActivity(), "PLAY_LIVE_SHOW", additionalParams);
        if (isSubcribedFlag) {
            Intent intent = new Intent(getActivity(), LiveTVPlayerActivity.class);
            // The chosen search result's own DASH URL is played, not a URL from the season
            // episodes; its series title is stored in the static MainActivity.seriesName before
            // launch.
            MainActivity.seriesName = programmeList.get(position).getSeriesTitle();
            intent.setData(Uri.parse(programmeList.get(position).getLiveStreamingUrls().getDASHURL()))
                    .putExtra("content_id", "")
                    .putExtra("episode_number", programmeList.get(position).getIDs().getTRIVUSID())
                    .putExtra("channel_name", programmeList.get(position).getTitle())
                    .putExtra("show_description", programmeList.get(position).getDescription())
                    .putExtra("duration", programmeList.get(position).getDuration())
                    .putExtra("callLetter", programmeList.get(position).getTitle())
                    .putExtra("channel_show", programmeList.get(position).getTitle())
                    .putExtra("recommendation_shows", (Serializable) episodesArrayList)
                    .putExtra("activity_from", false)
                    .putExtra("media_type", "PLAY_LIVE_SHOW")
                    .putExtra("provider", "");
            intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
            startActivity(intent);
        } else {
            showUpgradeAlertDialog(getActivity(), getActivity().getString(R.string.str_entitlement_message));
        }
    }


    /**
     * The update button opens the settings screen the same way as the subscribe button; context
     * must be a MainActivity or the cast throws. Cancel only closes the dialog.
     */
    private void showUpgradeAlertDialog(final Context context, String mesage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setTitle(context.getString(R.string.app_name));
        builder.setMessage(LanguageParser.getLanguageSpecificLabel(context, mesage));
        builder.setPositiveButton(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.update)), (dialog, which) -> {
            FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                fm.beginTransaction()
                        .add(R.id.container, SettingsFragment.newInstance(1), SettingsFragment.class.getSimpleName())
                        .addToBackStack(SettingsFragment.class.getSimpleName())
                        .commit();
            } else {
                fm.beginTransaction()
                        .add(R.id.container, SettingsFragment.newInstance(1), SettingsFragment.class.getSimpleName())
                        .addToBackStack(SettingsFragment.class.getSimpleName())
                        .commit();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private void showCustomAlertDialog(final Context context, String mesage) {
        // Used when no event is available. The message is shown as given, already localized by the
        // callers, and OK pops the back stack immediately, leaving this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(mesage);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            (getActivity()).getSupportFragmentManager().popBackStackImmediate();
        });
        builder.show();
    }

    public void showCancelAlarmAlertDialog(Context context, String mesage) {
        // Yes runs unsetContentReminder, which shows its own progress dialog and result alert; No
        // just closes the dialog and keeps the reminder.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setTitle(context.getString(R.string.app_name));
        builder.setMessage(LanguageParser.getLanguageSpecificLabel(context, mesage));
        builder.setPositiveButton(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_yes)), (dialog, which) -> {
            unsetContentReminder();
        });
        builder.setNegativeButton(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_no)), null);
        builder.show();
    }

}
