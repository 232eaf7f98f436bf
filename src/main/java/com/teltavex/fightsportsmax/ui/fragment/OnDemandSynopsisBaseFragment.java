/*
 * Shows the synopsis screen for one on-demand show: its title, description, 16:9 artwork, average
 * and personal star ratings, a trailer link, a play button for the first episode, a share action
 * and a child fragment below. The show arrives as a serialized ShowsData in the arguments.
 * onCreateView binds the views, wires the listeners and, when a show is present, starts a chain of
 * network calls: average rating, then the user's own rating, then loadChildFragment, each one
 * begun only from the previous call's success callback. The user's rating record is kept in
 * consumerRatingMain so that setShowRating can send its association id when the bar changes.
 * Episodes delivered through getPlayUrl are stored in episodeDataList and decide whether the play
 * button shows and what it plays.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.interfaces.OnDemandUrlReceivedListener;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.model.ondemand.rating.consumer.ConsumerRatingMain;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowsData;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnDemandSynopsisBaseFragment extends BaseFragment implements OnDemandUrlReceivedListener {
    /**
     * getViews binds backButtonText and ondemand_synopsis_back_button_text to the same view id, so
     * both names refer to one view: one gets a click listener, the other gets the localized label.
     */
    private CustomTextView headingTextView, ondemand_synopsis_back_button_text, backButtonText, tvShareText,showDetails, ratingTextView, rateThisTv;
    private ImageView showImageView, backArrow, imageViewPlayButton;
    private LinearLayout shareIcon;
    private RatingBar ratingBar;
    /**
     * Set by newInstance(ShowsData) through the arguments Bundle, so a fragment the system
     * recreates still holds it. Without it only the placeholder image is shown.
     */
    private ShowsData mainShowsData;
    /**
     * Filled by setUserRatingFromService from the user-rating response and read by setShowRating
     * to find an existing rating record; it stays null until that call succeeds.
     */
    private ConsumerRatingMain consumerRatingMain;
    /**
     * Set only through getPlayUrl; it lives on the fragment rather than the view, so a view
     * rebuilt later by getViews still sees the list from an earlier delivery.
     */
    private List<EpisodeData> episodeDataList;


    /**
     * Android recreates fragments through this public no-argument constructor, which is why state
     * travels in the arguments Bundle rather than in constructor parameters.
     */
    public OnDemandSynopsisBaseFragment() {

    }

    /**
     * Puts an empty Bundle in place so getArguments() in onCreateView is non-null; the show lookup
     * then yields null and the screen falls back to the placeholder image with no rating calls.
     */
    public static OnDemandSynopsisBaseFragment newInstance() {
        OnDemandSynopsisBaseFragment fragment = new OnDemandSynopsisBaseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The show is stored under the key "mainShowsData", the same key onCreateView reads back, so
     * the two strings must stay in step.
     */
    public static OnDemandSynopsisBaseFragment newInstance(ShowsData mainShowsData) {
        OnDemandSynopsisBaseFragment fragment = new OnDemandSynopsisBaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("mainShowsData", mainShowsData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_demand_synopsis, container, false);
        // Reads the show on every view creation, so a fragment coming back from the back stack
        // rebinds from its arguments rather than from an older field value.
        mainShowsData = (ShowsData) getArguments().getSerializable("mainShowsData");

        // Views must be bound before the label, listener and data steps below, since each of them
        // dereferences the view fields.
        getViews(view);
        tvShareText.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.share)));
        rateThisTv.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getActivity().getString(R.string.rate_this)));
        ondemand_synopsis_back_button_text.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getActivity().getString(R.string.back)));
        setOnclickListeners();
        // Runs last so that every view and listener exists before data is shown and the rating
        // requests start.
        setShowDataOnScreen();

        return view;
    }

    /**
     * With a show, fills the text, sizes and loads the artwork and starts the rating chain;
     * without one, only the placeholder drawable is loaded and no network call is made.
     */
    private void setShowDataOnScreen() {
        if (mainShowsData != null) {



            headingTextView.setText(mainShowsData.getCoreDetails().getShowName());
            // Publishes the show name through a static field on MainActivity, which other screens
            // can read without a reference to this fragment.
            MainActivity.seriesName = mainShowsData.getCoreDetails().getShowName();
            showDetails.setText(mainShowsData.getCoreDetails().getShowDescription());
            String showImageUrl;
            // The portrait_only resource flag picks the plain 16:9 image on portrait-only
            // configurations and the gradient variant elsewhere.
            if (getResources().getBoolean(R.bool.portrait_only)) {
                showImageUrl = mainShowsData.getCoreDetails().getImg16x9Md();
            } else {
                showImageUrl = mainShowsData.getCoreDetails().getImg_16x9_md_gradient();
            }
           if (getResources().getBoolean(R.bool.portrait_only)) {

              // 16:9 image height for the screen width minus margins
              int width = MainActivity.getScreenWidth(getActivity());
               ViewGroup.LayoutParams params = showImageView.getLayoutParams();
               // Height is the screen width less 20 dp converted to pixels, scaled by
               // Constants.HEIGHT_ADJUSTMENT; the width is then forced to MATCH_PARENT and
               // requestLayout applies both changes.
               params.height = (int)((width - AppUtils.dpToPx(getActivity(), 20)) * Constants.HEIGHT_ADJUSTMENT);

               ViewGroup.LayoutParams params1 = showImageView.getLayoutParams();
               params1.width = LinearLayout.LayoutParams.MATCH_PARENT;


               showImageView.requestLayout();



            }

            // A null URL skips Picasso entirely and leaves the image view as inflated, while a
            // blank or whitespace-only URL loads the placeholder drawable directly instead of
            // sending an empty request.
            if (showImageUrl != null) {
                if (showImageUrl.trim().length() == 0) {
                    Picasso.with(getActivity()).load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder_error).into(showImageView);
                } else {
                    Picasso.with(getActivity()).load(showImageUrl).placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder_error).into(showImageView);
                }
            }
            // Only started when a show is present, because every rating URL and the child fragment
            // choice read mainShowsData.
            setAvgRatingFromService();
        } else {
            Picasso.with(getActivity()).load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder_error).into(showImageView);
        }
    }

    /**
     * A hasSeason value of "Y", in any case, gets the seasons list for this show id and name; any
     * other non-null value gets the suggestions list.
     */
    private void loadChildFragment() {
        if (mainShowsData.getCoreDetails().getHasSeason().equalsIgnoreCase("Y")) {
            setOnDemandSynopsisSeasonsFragment(mainShowsData.getShowId(),
                    mainShowsData.getCoreDetails().getShowName());
        } else {
            setOnDemandSynopsisSuggestionsFragment();
        }
    }

    /**
     * Second step of the chain: fetches this consumer's own rating for the show through query
     * parameters (business unit, consumer id, RATE activity, show id, SHOW type) and then loads
     * the child fragment.
     */
    public void setUserRatingFromService() {
        NetworkAQueryAPIInterface networkAQueryAPI = NetworkAPIFactory
                .getDefaultNetworkAQueryAPI();
        String url = getString(R.string.WS_BASE_URL)
                + getString(R.string.WS_ONDEMAND_USER_RATING) +
                "businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&consumerid=" + UserSession.getConsumerId(getActivity()) + "" +
                "&activitytypename=RATE&trivuscontentid=" + mainShowsData.getShowId() + "&contenttype=SHOW";


        networkAQueryAPI.createAQueryConnection(getActivity(), url,
                new NetworkCallback() {

                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onException(ErrorBundle result) {
                        // A failed request only shows a toast; loadChildFragment is not reached on
                        // this path, so the child area stays empty.
                        Toast.makeText(getActivity(), R.string.str_error_in_rating, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPostExecute(String result) {
                        Log.d("OnDemand", result);
                        if (result != null) {
                            try {
                                JSONObject jResonse = new JSONObject(result);
                                JSONObject authObj = jResonse.optJSONObject("authorization_headers");
                                // Each response carries an authorization_headers object,
                                // optJSONObject gives null when absent, and LoginParser takes it
                                // so the session's authentication data follows every call.
                                LoginParser.parseAuthenticationInfo(getActivity(), authObj);
                                Gson gson = new Gson();
                                try {
                                    consumerRatingMain = gson.fromJson(result, ConsumerRatingMain.class);
                                    // An empty rating list sets the bar to zero; otherwise the
                                    // first record's count string is parsed as a float, so "4"
                                    // gives four stars.
                                    if (consumerRatingMain.getConsumerRatingList().size() == 0) {
                                        ratingBar.setRating(0);

                                    } else {
                                        ratingBar.setRating(Float.parseFloat(consumerRatingMain.getConsumerRatingList().get(0).getCntRating()));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                           // Placed after both catch blocks, so the child fragment still loads
                           // when the rating payload is malformed, as long as a non-null response
                           // came back.
                           loadChildFragment();
                        }
                    }
                }, null, 0);
    }

    /**
     * First step of the chain: fetches the show's average rating, using path segments with an
     * empty consumer id segment, and then starts setUserRatingFromService.
     */
    public void setAvgRatingFromService() {
        NetworkAQueryAPIInterface networkAQueryAPI = NetworkAPIFactory
                .getDefaultNetworkAQueryAPI();
        String url = getString(R.string.WS_BASE_URL)
                + getString(R.string.WS_ONDEMAND_AVERAGE_RATING) + "/businessunit/" + TemplateSession.getBusinessId(getActivity()) + "" +
                "/consumerid//activitytypename/RATE/trivuscontentid/" + mainShowsData.getShowId() + "/contenttype/SHOW";

        networkAQueryAPI.createAQueryConnection(getActivity(), url,
                new NetworkCallback() {

                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onException(ErrorBundle result) {
                        Toast.makeText(getActivity(), R.string.str_error_in_rating, Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint({"SetTextI18n", "DefaultLocale"})
                    @Override
                    public void onPostExecute(String result) {
                        Log.d("OnDeand", result);
                        if (result != null) {
                            try {
                                JSONObject mainObj = new JSONObject(result);
                                JSONObject authObj = mainObj.optJSONObject("authorization_headers");
                                LoginParser.parseAuthenticationInfo(getActivity(), authObj);
                                JSONArray ratingObjArray = mainObj.getJSONArray("data");
                                // An empty data array shows "0/5"; otherwise the first entry's
                                // average_content_rating is printed to one decimal, so 3.666
                                // becomes "3.7/5", using the device's default locale.
                                if (ratingObjArray.length() > 0) {
                                    JSONObject ratingObj = ratingObjArray.getJSONObject(0);
                                    ratingTextView.setText(String.format("%.1f",
                                            ratingObj.optDouble("average_content_rating")) + "/5");
                                } else {
                                    ratingTextView.setText("0/5");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs after the try block, so the user-rating request goes out even
                            // when the average could not be parsed; it is skipped only on a null
                            // result or an exception callback.
                            setUserRatingFromService();
                        }
                    }
                }, null, 0);
    }

    /**
     * Sends the bar's current value as the user's rating; the body map and the last argument 1 go
     * to the network layer, where the two read calls pass null and 0.
     */
    public void setShowRating() {
        NetworkAQueryAPIInterface networkAQueryAPI = NetworkAPIFactory
                .getDefaultNetworkAQueryAPI();
        String url = getString(R.string.WS_BASE_URL)
                + getString(R.string.WS_ONDEMAND_SET_USER_RATING);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("businessunit", TemplateSession.getBusinessId(getActivity()));
        dataMap.put("consumerid", UserSession.getConsumerId(getActivity()));
        // Without a show the content id is sent as an empty string rather than leaving the key
        // out.
        if (mainShowsData != null) {
            dataMap.put("contentid", mainShowsData.getShowId());
        } else {
            dataMap.put("contentid", "");
        }

        dataMap.put("contenttypeid", "show");
        dataMap.put("activity", "RATE");
        // getRating() returns a float, so half-star values such as 3.5 are sent unchanged.
        dataMap.put("rating", ratingBar.getRating());
        dataMap.put("activeflag", "Y");
        // The association id of the first existing rating record is added only when that record
        // exists and the id is non-null and non-empty; otherwise the key is omitted from the
        // request.
        if (consumerRatingMain != null && !consumerRatingMain.getConsumerRatingList().isEmpty()) {
            if (consumerRatingMain.getConsumerRatingList().get(0).getTrvsCnsmrCntActvtyAssocId() != null && !consumerRatingMain.getConsumerRatingList().get(0).getTrvsCnsmrCntActvtyAssocId().equals("")) {
                dataMap.put("contentconsumerassocid", consumerRatingMain.getConsumerRatingList().get(0).getTrvsCnsmrCntActvtyAssocId());
            }
        }
        networkAQueryAPI.createAQueryConnection(getActivity(), url,
                new NetworkCallback() {

                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onException(ErrorBundle result) {
                        Toast.makeText(getActivity(), R.string.str_error_in_rating, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPostExecute(String result) {
                        // The response is only logged; nothing on screen changes after a rating is
                        // sent.
                        Log.d("OnDemand", result);
                    }
                }, dataMap, 1);
    }

    /**
     * The back arrow, back text and heading all pop the activity's fragment back stack at once, so
     * tapping the title leaves the screen too.
     */
    private void setOnclickListeners() {
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        backButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        headingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text holds the show name, its short description and a store link; it
                // reads mainShowsData, which is set whenever the fragment was built with a show.
                String shareBody = "I am watching: " + mainShowsData.getCoreDetails().getShowName()
                        + "\n" + mainShowsData.getCoreDetails().getShowShortDescription()

                        + "\nOpen in App https://play.google.com/store/apps/details?id=com.teltavex.fightsportsmax";
                String shareSub = "Fight TV";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // resolveActivity returns null when no installed app handles a plain-text
                // ACTION_SEND, and the toast path below covers that case.
                ComponentName intentComponent = sharingIntent.resolveActivity(getActivity().getPackageManager());
                if (intentComponent != null) {
                    Intent chooserIntent = Intent.createChooser(sharingIntent, "Share using");
                    final PackageManager pm = getActivity().getPackageManager();
                    // The general chooser still lists every matching app; the loop builds extra
                    // LabeledIntents for apps whose package names contain one of the listed
                    // substrings, and these are put at the front through EXTRA_INITIAL_INTENTS.
                    List<ResolveInfo> list = pm.queryIntentActivities(sharingIntent, 0);
                    List<LabeledIntent> intentList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ResolveInfo resolveInfo = list.get(i);
                        String packageName = resolveInfo.activityInfo.packageName;
                        if (packageName.contains("twitter") ||
                                packageName.contains("facebook") ||
                                packageName.contains("android.gm") ||
                                packageName.contains("instagram")) {
                            Intent intent = new Intent();
                            // Each extra intent names its exact activity, so choosing it bypasses
                            // resolution and opens that app's share screen directly.
                            intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, shareBody);

                            // The package matching "android.gm" also gets the subject and the
                            // message/rfc822 type, which mail clients use as the message subject
                            // and format.
                            if (packageName.contains("android.gm")) {
                                intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                                intent.setType("message/rfc822");
                            }
                            // The label and icon come from the resolved activity, with the package
                            // name as the LabeledIntent source package.
                            intentList.add(new LabeledIntent(intent, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon));
                        }
                    }
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
                    startActivity(chooserIntent);
                } else {
                    Toast.makeText(getActivity(), "No app found on your phone which can perform this action", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Every change of the bar, reported through this listener, posts the bar's current value
        // through setShowRating.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                setShowRating();
            }
        });


    }

    private void setOnDemandSynopsisSuggestionsFragment() {
        // Uses replace, so a child kept from an earlier view is not stacked under the new one.
        getChildFragmentManager().beginTransaction().replace(R.id.ondemand_synopsis_child_fragment_container,
                OnDemandSynopsisSuggestionsFragment.newInstance(),
                OnDemandSynopsisSuggestionsFragment.class.getSimpleName()).commit();
    }

    /**
     * Passes this fragment as the OnDemandUrlReceivedListener, the channel through which
     * getPlayUrl can deliver episodes to this screen.
     */
    private void setOnDemandSynopsisSeasonsFragment(String showId, String showName) {
        getChildFragmentManager().beginTransaction().replace(R.id.ondemand_synopsis_child_fragment_container,
                OnDemandSynopsisSeasonsFragment.newInstance(showId, showName, this),
                OnDemandSynopsisSeasonsFragment.class.getSimpleName()).commit();
    }

    /**
     * The lint suppression covers the two fields bound to the same back-text id.
     */
    @SuppressLint("CutPasteId")
    private void getViews(View view) {
        backButtonText = (CustomTextView) view.findViewById(R.id.ondemand_synopsis_back_button_text);
        rateThisTv = (CustomTextView) view.findViewById(R.id.rate_this_tv);
        showDetails = (CustomTextView) view.findViewById(R.id.ondemand_synopsis_show_details);
        showImageView = (ImageView) view.findViewById(R.id.ondemand_synopsis_show_image);
        backArrow = (ImageView) view.findViewById(R.id.ondemand_synopsis_back_button);
        headingTextView = (CustomTextView) view.findViewById(R.id.ondemand_synopsis_heading_text);
        shareIcon = (LinearLayout) view.findViewById(R.id.share_layout);
        tvShareText = (CustomTextView) view.findViewById(R.id.tvShareText);
        TextView watchNowText = (TextView) view.findViewById(R.id.textViewLiveEventWatchNow);
        ImageView imageViewTrailer= (ImageView) view.findViewById(R.id.imageViewOnDemandTrailer);
        // The trailer label is localized here rather than in onCreateView, because watchNowText
        // exists only as a local variable in this method.
        watchNowText.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.play_trailer)));
        ratingBar = (RatingBar) view.findViewById(R.id.ondemand_star_rating);
        ratingTextView = (CustomTextView) view.findViewById(R.id.ondemand_synopsis_rating);
        ondemand_synopsis_back_button_text=(CustomTextView) view.findViewById(R.id.ondemand_synopsis_back_button_text);
        imageViewPlayButton = (ImageView) view.findViewById(R.id.imageViewPlayButton);


        // On first creation episodeDataList is still null and the play button is hidden; on a
        // rebuilt view a list kept from an earlier getPlayUrl call decides it, and the button
        // shows only when the first episode's dash URL is non-empty.
        if(episodeDataList != null){
            if (episodeDataList.get(0).getEpisodeCore().getEpisodeDashUrl().toString().equalsIgnoreCase(""))
            {
                imageViewPlayButton.setVisibility(View.GONE);
            }
            else
            {
                imageViewPlayButton.setVisibility(View.VISIBLE);
            }


        }else
        {
            imageViewPlayButton.setVisibility(View.GONE);
        }



        // The trailer image and the watch-now text share the same behaviour: a non-null, non-empty
        // trailer URL opens LiveTVPlayerActivity, and any other value shows a no-URL alert.
        imageViewTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mainShowsData.getCoreDetails().getDashUrlTrailer() != null) {
                    if (!mainShowsData.getCoreDetails().getDashUrlTrailer().equalsIgnoreCase("")) {
                        Intent in2 = new Intent(getActivity(), LiveTVPlayerActivity.class);
                        // For a trailer, the URL is the intent data, media_type is CLICK_PROMO and
                        // the other metadata extras are empty strings, so the player gets no
                        // episode details.
                        in2.setData(Uri.parse(mainShowsData.getCoreDetails().getDashUrlTrailer()))
                                .putExtra("content_id", "")
                                .putExtra("episode_number", "")
                                .putExtra("channel_name", "")
                                .putExtra("show_description", "")
                                .putExtra("duration", "")
                                .putExtra("callLetter", "")
                                .putExtra("channel_show", "")
                                .putExtra("recommendation_shows", "")
                                .putExtra("activity_from", false)
                                .putExtra("media_type", "CLICK_PROMO")
                                .putExtra("provider", "");
                        // The custom action string is set alongside the explicit class, so the
                        // player can read it from the intent.
                        in2.setAction("com.google.android.exoplayer.demo.action.VIEW");
                        getActivity().startActivity(in2);


                    }else
                    { AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity()
                            .getString(R.string.no_url_available)));
                    }
                }
                else {
                    AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity()
                            .getString(R.string.no_url_available)));
                }
            }
        });
        // Same checks and intent as the trailer image listener above, so the two must be changed
        // together.
        watchNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mainShowsData.getCoreDetails().getDashUrlTrailer() != null) {
                    if (!mainShowsData.getCoreDetails().getDashUrlTrailer().equalsIgnoreCase("")) {
                        Intent in2 = new Intent(getActivity(), LiveTVPlayerActivity.class);
                        in2.setData(Uri.parse(mainShowsData.getCoreDetails().getDashUrlTrailer()))
                                .putExtra("content_id", "")
                                .putExtra("episode_number", "")
                                .putExtra("channel_name", "")
                                .putExtra("show_description", "")
                                .putExtra("duration", "")
                                .putExtra("callLetter", "")
                                .putExtra("channel_show", "")
                                .putExtra("recommendation_shows", "")
                                .putExtra("activity_from", false)
                                .putExtra("media_type", "CLICK_PROMO")
                                .putExtra("provider", "");
                        in2.setAction("com.google.android.exoplayer.demo.action.VIEW");
                        getActivity().startActivity(in2);


                    }else
                    { AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity()
                            .getString(R.string.no_url_available)));
                    }
                }else {
                    AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity()
                            .getString(R.string.no_url_available)));
                }
            }
        });
        // Plays the first episode of episodeDataList, checking in turn for a non-null list, at
        // least one entry, a non-null URL string and a non-empty URL; each failed check shows the
        // same no-URL alert.
        imageViewPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (episodeDataList != null)
                {if (episodeDataList.size() > 0)
                {if (episodeDataList.get(0).getEpisodeCore().getEpisodeDashUrl().toString() != null)
                {if (!episodeDataList.get(0).getEpisodeCore().getEpisodeDashUrl().toString().equalsIgnoreCase(""))
                {
                    Intent intent = new Intent(getActivity(), LiveTVPlayerActivity.class);
                    // Unlike the trailer, the episode id, name, description and show name are
                    // passed, and the whole episode list goes in as recommendation_shows with
                    // media_type PLAY_CATCHUP_SHOW.
                    intent.setData(Uri.parse(episodeDataList.get(0).getEpisodeCore().getEpisodeDashUrl().toString()))
                            .putExtra("content_id", "")
                            .putExtra("episode_number", episodeDataList.get(0).getEpisodeCore().getEpisodeId())
                            .putExtra("channel_name", episodeDataList.get(0).getEpisodeCore().getEpisodeName())
                            .putExtra("show_description", episodeDataList.get(0).getEpisodeCore().getEpisodeDescription())
                            .putExtra("duration", "")
                            .putExtra("callLetter", episodeDataList.get(0).getEpisodeCore().getEpisodeName())
                            .putExtra("channel_show", episodeDataList.get(0).getEpisodeCore().getEpisodeShowName())
                            .putExtra("recommendation_shows", (Serializable) episodeDataList)
                            .putExtra("activity_from", false)
                            .putExtra("media_type", "PLAY_CATCHUP_SHOW")
                            .putExtra("provider", "");
                    intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                    getActivity().startActivity(intent);
                }else
                {
                    AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.no_url_available)));
                }

                }else {
                    AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.no_url_available)));

                }}else {
                    AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.no_url_available)));

                }}else {
                    AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.no_url_available)));

                }
            }
        });

    }

    /**
     * Stores the episode list and then applies the same rule as getViews to the play button; it
     * touches imageViewPlayButton, so it needs the view to have been created already.
     */
    @Override
    public void getPlayUrl(List<EpisodeData> episodeDataList) {

        this.episodeDataList = episodeDataList;
        // A null list hides the button; otherwise the first episode's dash URL decides, so an
        // empty URL string hides it and any other value shows it.
        if(this.episodeDataList != null){
            if (this.episodeDataList.get(0).getEpisodeCore().getEpisodeDashUrl().toString().equalsIgnoreCase(""))
            {
                imageViewPlayButton.setVisibility(View.GONE);
            }
            else
            {
                imageViewPlayButton.setVisibility(View.VISIBLE);
            }


        }else
        {
            imageViewPlayButton.setVisibility(View.GONE);
        }

    }
}
