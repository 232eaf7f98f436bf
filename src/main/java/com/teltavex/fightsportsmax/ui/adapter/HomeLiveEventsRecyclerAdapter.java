/*
 * Binds one row of image cards to whichever of five content lists the constructor's id selects,
 * and wires each card's tap to an action. The constructor stores the id and casts the untyped list
 * into the matching field; getItemCount and onBindViewHolder then branch on that same id, so each
 * adapter instance uses a single list. Binding fills the heading, subtext, lock and play icons,
 * then loads the image through Picasso at a width derived from the screen width. Each card's click
 * listener does one of three things: navigates inside MainActivity, starts LiveTVPlayerActivity
 * and logs the play through NetworkAuthCalls.activityLogger, or shows an upgrade dialog that opens
 * SettingsFragment. The navigation and dialog paths cast the context to MainActivity, so it must
 * be one.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.constants.AppFunctions;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.model.events.LiveEventModel;
import com.teltavex.fightsportsmax.model.home.MostPopularShows;
import com.teltavex.fightsportsmax.model.home.OriginalShows;
import com.teltavex.fightsportsmax.model.home.RecentlyAddedEpisode;
import com.teltavex.fightsportsmax.model.home.RecentlyWatchedModel;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowsData;
import com.teltavex.fightsportsmax.parser.HomeParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is package-private, so only code in this package can create it; its content kind is
 * fixed at construction and never changes afterwards.
 */
class HomeLiveEventsRecyclerAdapter extends RecyclerView.Adapter<HomeLiveEventsRecyclerAdapter.SimpleViewHolder> {
    /**
     * Only the field that matches ID is assigned in the constructor; the other four stay null for
     * the lifetime of the adapter.
     */
    private List<LiveEventModel> liveEventModels;
    private List<RecentlyWatchedModel> recentlyWatched;
    private List<MostPopularShows> mostPopularShowsList;
    private List<OriginalShows> originalShowsList;
    private List<RecentlyAddedEpisode> recentlyAddedEpisodeList;
    private Context context;
    /**
     * ID selects the branch in the constructor, onBindViewHolder and getItemCount. A value outside
     * the five Constants.HOME_* ids leaves every list null, and getItemCount then returns -1.
     */
    private int ID = 0;

    /**
     * The constructor also writes seriesname into the static MainActivity.seriesName, so the last
     * adapter built sets it for every reader. The casts are unchecked: a list whose elements don't
     * match the id is accepted here and fails with a ClassCastException only when an element is
     * read during binding.
     */
    HomeLiveEventsRecyclerAdapter(Context context, Object list, int id, String seriesname) {
        MainActivity.seriesName = seriesname;
        if (id == Constants.HOME_LIVE_EVENTS) {
            this.liveEventModels = (List<LiveEventModel>) list;

        } else if (id == Constants.HOME_RECENTLY_WATCHED) {
            this.recentlyWatched = (List<RecentlyWatchedModel>) list;
        } else if (id == Constants.HOME_MOST_POPULAR) {
            mostPopularShowsList = (List<MostPopularShows>) list;
        } else if (id == Constants.HOME_FIGHT_ORIGINAL_SHOWS) {
            this.originalShowsList = (List<OriginalShows>) list;
        } else if (id == Constants.HOME_RECENTLY_ADDED_EPISODE) {
            recentlyAddedEpisodeList = (List<RecentlyAddedEpisode>) list;
        }
        this.context = context;

        this.ID = id;

    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Every content kind shares this one item layout; attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_live_shows_layout, viewGroup, false);
        return new SimpleViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SimpleViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // These start empty so that any branch which sets no text, such as original shows, ends up
        // with hidden text views further down.
        String imageUrl = "";
        String strHeading = "";
        String strSubText = "";

        if (liveEventModels != null && ID == Constants.HOME_LIVE_EVENTS) {
            strHeading = liveEventModels.get(position).getEventName();
            // The subtext is the event date after formatting by
            // AppFunctions.getFormattedTimeWithDay, not free text from the model.
            strSubText = AppFunctions.getFormattedTimeWithDay(liveEventModels.get(position).getEventDate());
            imageUrl = liveEventModels.get(position).getImg_16x9_md();
            holder.imgLock.setVisibility(View.GONE);

            // Tapping a live event plays nothing; it switches MainActivity to its live events
            // screen.
            holder.showImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).setLiveEventsFragment();
                }
            });

        } else if (recentlyWatched != null && ID == Constants.HOME_RECENTLY_WATCHED) {
            holder.imgPlay.setVisibility(View.VISIBLE);
            strSubText = recentlyWatched.get(position).getMedia_title();
            strHeading = recentlyWatched.get(position).getShow_name();
            imageUrl = recentlyWatched.get(position).getMedia_image();
            final String dashUrlLive = recentlyWatched.get(position).getMedia_url_dash();
            final String title = recentlyWatched.get(position).getMedia_title();
            // Null, "-" and "" (case-insensitive) all give "0". Any other value is parsed as an
            // int and multiplied by 1000, so "90" becomes "90000". Text that is not a number makes
            // Integer.parseInt throw NumberFormatException during binding.
            final String duration = (recentlyWatched.get(position).getDuration() != null && !recentlyWatched.get(position).getDuration().equalsIgnoreCase("-")
                    && !recentlyWatched.get(position).getDuration().equalsIgnoreCase("")) ? String.valueOf(Integer.parseInt(recentlyWatched.get(position).getDuration()) * 1000) : "0";
            final String desc = recentlyWatched.get(position).getDescription();
            final String episodeNo = recentlyWatched.get(position).getEpisode_id();
            // This rebuilds the parsed list from every recently watched item on each bind. The
            // click handler sends it as recommendation_shows and indexes it by position for
            // logging, so the parsed list must line up with recentlyWatched entry for entry.
            final List<EpisodeData> episodeDataList = HomeParser.getEpisodeDataListFromRecently(recentlyWatched);

            // The same subscription flag that sets the lock icon here also decides, in the
            // listener, whether to play or to show the upgrade dialog.
            if (recentlyWatched.get(position).isContentSubscribed()) {
                holder.imgLock.setVisibility(View.GONE);
            } else {
                holder.imgLock.setVisibility(View.VISIBLE);
            }
            // strHeading is reassigned later in the method, so the anonymous listener can't
            // capture it; this final copy holds the heading as it stood at this point.
            final String finalStrHeading = strHeading;
            holder.showImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recentlyWatched.get(position).isContentSubscribed()) {
                        // A null URL, an empty URL and the text "NA" (any case) each lead to the
                        // same no_url_available alert; only a URL that passes all three checks
                        // starts playback.
                        if (dashUrlLive != null) {
                            if (!dashUrlLive.isEmpty()) {
                                if (!dashUrlLive.equalsIgnoreCase("NA")) {
                                    Intent localIntent = new Intent(context, LiveTVPlayerActivity.class);
                                    // putExtra(String, Serializable) needs the list's runtime type
                                    // to implement Serializable, or the cast throws. content_id
                                    // and provider are sent empty, and activity_from is sent as
                                    // false.
                                    localIntent.setData(Uri.parse(dashUrlLive))
                                            .putExtra("content_id", "")
                                            .putExtra("episode_number", episodeNo)
                                            .putExtra("channel_name", title)
                                            .putExtra("show_description", desc)
                                            .putExtra("duration", duration)
                                            .putExtra("callLetter", title)
                                            .putExtra("channel_show", finalStrHeading)
                                            .putExtra("recommendation_shows", (Serializable) episodeDataList)
                                            .putExtra("activity_from", false)
                                            .putExtra("media_type", "PLAY_LIVE_SHOW")
                                            .putExtra("provider", "");
                                    // The intent names LiveTVPlayerActivity explicitly, so Android
                                    // delivers it to that activity whatever the action is; the
                                    // action string only travels along for the receiver to read.
                                    localIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                                    context.startActivity(localIntent);
                                    // Logging runs after startActivity and reads its values from
                                    // the parsed EpisodeData at the same position, not from the
                                    // strings put in the intent. Calling toString on the dash URL
                                    // requires it to be non-null.
                                    Map<String, String> logMap = new HashMap<>();
                                    logMap.put("channelid", "");
                                    logMap.put("showid", episodeDataList.get(position).getEpisodeCore().getEpisodeShowName());
                                    logMap.put("episodeid", episodeDataList.get(position).getBusEpisodeId());
                                    logMap.put("airingdate", episodeDataList.get(position).getEpisodeCore().getOriginalAirDate());
                                    logMap.put("mediaurl", episodeDataList.get(position).getEpisodeCore().getEpisodeHlsUrl());
                                    logMap.put("mediaimage", episodeDataList.get(position).getEpisodeCore().getImg16x9Md());
                                    logMap.put("mediatitle", episodeDataList.get(position).getEpisodeCore().getEpisodeName());
                                    logMap.put("eventid", "");
                                    logMap.put("mediaurldash", episodeDataList.get(position).getEpisodeCore().getEpisodeDashUrl().toString());
                                    logMap.put("description", episodeDataList.get(position).getEpisodeCore().getEpisodeDescription());
                                    logMap.put("showname", episodeDataList.get(position).getEpisodeCore().getEpisodeShowName());
                                    logMap.put("episodename", episodeDataList.get(position).getEpisodeCore().getEpisodeName());
                                    logMap.put("eventname", "");
                                    NetworkAuthCalls.activityLogger(context, "PLAY_LIVE_SHOW", logMap);

                                } else {
                                    AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.no_url_available)));
                                }
                            } else {
                                AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.no_url_available)));
                            }
                        } else {
                            AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.no_url_available)));
                        }


                    } else {
                        // The entitlement message is passed untranslated; showUpgradeAlertDialog
                        // translates it through LanguageParser.
                        showUpgradeAlertDialog(context, context.getString(R.string.str_entitlement_message));
                    }

                }
            });

        } else if (ID == Constants.HOME_MOST_POPULAR && mostPopularShowsList != null) {
            holder.imgPlay.setVisibility(View.VISIBLE);
            // Appending to "" turns a null getter result into the text "null" (since "" + null is
            // "null"); the normalization further down turns that back into an empty, hidden
            // heading.
            strHeading += mostPopularShowsList.get(position).getMostPopularShowDetail().getCoreDetail().getEpisodeShowName();
            strSubText = mostPopularShowsList.get(position).getMostPopularShowDetail().getCoreDetail().getShowName();
            imageUrl = mostPopularShowsList.get(position).getMostPopularShowDetail().getCoreDetail().getImg_16x9_md();
            if (mostPopularShowsList.get(position).isContentSubscribed()) {
                holder.imgLock.setVisibility(View.GONE);
            } else {
                holder.imgLock.setVisibility(View.VISIBLE);
            }
            holder.showImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mostPopularShowsList.get(position).isContentSubscribed()) {
                        // Unlike the recently watched branch, this list is parsed only when the
                        // card is tapped, from the whole most-popular list, and is indexed by the
                        // tapped position.
                        List<EpisodeData> episodeDataList = HomeParser.getEpisodeDataListFromMostPopular(mostPopularShowsList);

                        Intent localIntent = new Intent(context, LiveTVPlayerActivity.class);
                        // The dash URL goes to Uri.parse without the null, empty or "NA" checks
                        // that the recently watched branch applies. Duration is always sent as
                        // "0".
                        localIntent.setData(Uri.parse(mostPopularShowsList.get(position).getMostPopularShowDetail().getCoreDetail().getDashUrl()))
                                .putExtra("content_id", "")
                                .putExtra("episode_number", mostPopularShowsList.get(position).getMostPopularShowDetail().getBusEpisodeId())
                                .putExtra("channel_name", mostPopularShowsList.get(position).getMostPopularShowDetail().getCoreDetail().getShowName())
                                .putExtra("show_description", mostPopularShowsList.get(position).getMostPopularShowDetail().getCoreDetail().getShowDescription())
                                .putExtra("duration", "0")
                                .putExtra("callLetter", mostPopularShowsList.get(position).getMostPopularShowDetail().getCoreDetail().getShowName())
                                .putExtra("channel_show", mostPopularShowsList.get(position).getMostPopularShowDetail().getCoreDetail().getEpisodeShowName())
                                .putExtra("recommendation_shows", (Serializable) episodeDataList)
                                .putExtra("activity_from", false)
                                .putExtra("media_type", "PLAY_LIVE_SHOW")
                                .putExtra("provider", "");

                        localIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                        context.startActivity(localIntent);
                        Map<String, String> logMap = new HashMap<>();
                        logMap.put("channelid", "");
                        logMap.put("showid", episodeDataList.get(position).getEpisodeCore().getEpisodeShowName());
                        logMap.put("episodeid", episodeDataList.get(position).getBusEpisodeId());
                        logMap.put("airingdate", episodeDataList.get(position).getEpisodeCore().getOriginalAirDate());
                        logMap.put("mediaurl", episodeDataList.get(position).getEpisodeCore().getEpisodeHlsUrl());
                        logMap.put("mediaimage", episodeDataList.get(position).getEpisodeCore().getImg16x9Md());
                        logMap.put("mediatitle", episodeDataList.get(position).getEpisodeCore().getEpisodeName());
                        logMap.put("eventid", "");
                        logMap.put("mediaurldash", episodeDataList.get(position).getEpisodeCore().getEpisodeDashUrl().toString());
                        logMap.put("description", episodeDataList.get(position).getEpisodeCore().getEpisodeDescription());
                        logMap.put("showname", episodeDataList.get(position).getEpisodeCore().getEpisodeShowName());
                        logMap.put("episodename", episodeDataList.get(position).getEpisodeCore().getEpisodeName());
                        logMap.put("eventname", "");
                        NetworkAuthCalls.activityLogger(context, "PLAY_LIVE_SHOW", logMap);

                    } else {

                        showUpgradeAlertDialog(context, context.getString(R.string.str_entitlement_message));
                    }
                }
            });

        } else if (ID == Constants.HOME_FIGHT_ORIGINAL_SHOWS && originalShowsList != null) {
            // Original shows carry no text at all, so both text views are hidden below and only
            // the 2x3 artwork shows.
            strHeading = "";
            strSubText = "";
            imageUrl = originalShowsList.get(position).getCoreDetail().getImg_2x3_md();
            holder.imgLock.setVisibility(View.GONE);


            holder.showImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped item is converted to ShowsData and opened on MainActivity's
                    // on-demand synopsis screen instead of being played.
                    ShowsData showData = HomeParser.getShowDataFromHomeOriginal(originalShowsList.get(position));
                    ((MainActivity) context).setOnDemandSynopsisFragment(showData);
                }
            });
            // This limits the subtext view to a single line for this kind; further down, the
            // heading view is set to three lines.
            holder.showSubText.setLines(1);

        } else if (ID == Constants.HOME_RECENTLY_ADDED_EPISODE && recentlyAddedEpisodeList != null) {
            // The same "" + value pattern as in the most popular branch applies here, so a null
            // show name becomes "null" and then an empty, hidden heading.
            strHeading += recentlyAddedEpisodeList.get(position).getEpisodeData().getEpisodeCore().getEpisodeShowName();
            strSubText = recentlyAddedEpisodeList.get(position).getEpisodeData().getEpisodeCore().getEpisodeName();
            imageUrl = recentlyAddedEpisodeList.get(position).getEpisodeData().getEpisodeCore().getImg16x9Md();
            holder.imgPlay.setVisibility(View.VISIBLE);

            if (recentlyAddedEpisodeList.get(position).isContentSubscribed()) {
                holder.imgLock.setVisibility(View.GONE);
            } else {
                holder.imgLock.setVisibility(View.VISIBLE);
            }

            holder.showImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recentlyAddedEpisodeList.get(position).isContentSubscribed()) {
                        List<EpisodeData> episodeDataList = HomeParser.getEpisodeDataListFromEpisode(recentlyAddedEpisodeList);
                        Intent localIntent = new Intent(context, LiveTVPlayerActivity.class);

                        // The intent's media_type is LOGGER_PLAY_EPISODE_RECENTLY, while the
                        // activity log call below still reports PLAY_LIVE_SHOW.
                        localIntent.setData(Uri.parse(recentlyAddedEpisodeList.get(position).getEpisodeData().getEpisodeCore().getEpisodeDashUrl().toString()))
                                .putExtra("content_id", "")
                                .putExtra("episode_number", recentlyAddedEpisodeList.get(position).getEpisodeData().getBusEpisodeId())
                                .putExtra("channel_name", recentlyAddedEpisodeList.get(position).getEpisodeData().getEpisodeCore().getEpisodeName())
                                .putExtra("show_description", recentlyAddedEpisodeList.get(position).getEpisodeData().getEpisodeCore().getEpisodeDescription())
                                .putExtra("duration", "0")
                                .putExtra("callLetter", recentlyAddedEpisodeList.get(position).getEpisodeData().getEpisodeCore().getEpisodeName())
                                .putExtra("channel_show", recentlyAddedEpisodeList.get(position).getEpisodeData().getEpisodeCore().getEpisodeShowName())
                                .putExtra("recommendation_shows", (Serializable) episodeDataList)
                                .putExtra("activity_from", false)
                                .putExtra("media_type", "LOGGER_PLAY_EPISODE_RECENTLY")
                                .putExtra("provider", "");

                        localIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                        context.startActivity(localIntent);
                        Map<String, String> logMap = new HashMap<>();
                        logMap.put("channelid", "");
                        logMap.put("showid", episodeDataList.get(position).getEpisodeCore().getEpisodeShowName());
                        logMap.put("episodeid", episodeDataList.get(position).getBusEpisodeId());
                        logMap.put("airingdate", episodeDataList.get(position).getEpisodeCore().getOriginalAirDate());
                        logMap.put("mediaurl", episodeDataList.get(position).getEpisodeCore().getEpisodeHlsUrl());
                        logMap.put("mediaimage", episodeDataList.get(position).getEpisodeCore().getImg16x9Md());
                        logMap.put("mediatitle", episodeDataList.get(position).getEpisodeCore().getEpisodeName());
                        logMap.put("eventid", "");
                        logMap.put("mediaurldash", episodeDataList.get(position).getEpisodeCore().getEpisodeDashUrl().toString());
                        logMap.put("description", episodeDataList.get(position).getEpisodeCore().getEpisodeDescription());
                        logMap.put("showname", episodeDataList.get(position).getEpisodeCore().getEpisodeShowName());
                        logMap.put("episodename", episodeDataList.get(position).getEpisodeCore().getEpisodeName());
                        logMap.put("eventname", "");
                        NetworkAuthCalls.activityLogger(context, "PLAY_LIVE_SHOW", logMap);
                    } else {
                        showUpgradeAlertDialog(context, context.getString(R.string.str_entitlement_message));
                    }
                }
            });
        }
        // The portrait_only resource boolean picks the divisor for the card width. On a screen
        // width of 1080 the result is 1080 / 2.5 = 432 when the flag is true and 1080 / 5 = 216
        // when it is false.
        boolean isPortrait = context.getResources().getBoolean(R.bool.portrait_only);

        double width = 5.0000;
        if (isPortrait) {
            width = 2.50;
        }
        width = MainActivity.getScreenWidth(context) / width;

        // Null and the literal text "null" (any case) both become ""; any other heading is kept as
        // it is.
        if (strHeading != null) {
            if (!strHeading.equalsIgnoreCase("null")) {
                strHeading = "" + strHeading;
            } else {
                strHeading = "";
            }
        } else {
            strHeading = "";
        }

        // An empty heading hides its view. The setText that follows still runs, with an empty
        // string.
        if (strHeading.equalsIgnoreCase("")) {
            holder.showHeading.setVisibility(View.GONE);
        }

        holder.showHeading.setText(strHeading);
        // The subtext gets the same normalization as the heading: null or "null" becomes "", and
        // an empty result hides the view below.
        if (strSubText != null) {
            if (!strSubText.equalsIgnoreCase("null")) {
                strSubText = "" + strSubText;

            } else strSubText = "";
        } else {
            strSubText = "";
        }

        if (strSubText.equalsIgnoreCase("")) {
            holder.showSubText.setVisibility(View.GONE);

        }

        holder.showSubText.setText(strSubText);
        // Original shows use narrower vertical cards with divisor 5.5, or 2.5 when portrait_only
        // is true, plus vertical placeholder images. On a width of 1080 that gives 1080 / 5.5 ≈
        // 196.36, which the cast below truncates to 196. This replaces the width computed earlier.
        if (ID == Constants.HOME_FIGHT_ORIGINAL_SHOWS) {

            double width1 = 5.5000;

            int placeholder = R.drawable.ic_placeholder_vertical;
            int error = R.drawable.ic_placeholder_vertical_error;
            if (context.getResources().getBoolean(R.bool.portrait_only)) {
                width1 = 2.50;
                placeholder = R.drawable.ic_placeholder_vertical_small;
                error = R.drawable.ic_placeholder_vertical_small_error;
            }

            width = MainActivity.getScreenWidth(context) / width1;

            // a target height of 0 lets Picasso keep the image's aspect ratio
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(placeholder)
                    .error(error)
                    .resize((int) width, (int) (width * 0.0))
                    .into(holder.showImage);
            // The heading gets three lines for original shows even though their heading is always
            // empty and hidden.
            holder.showHeading.setLines(3);

        } else {
            // The other four kinds keep the width from the shared calculation above and only swap
            // to phone placeholder images when portrait_only is true.
            int placeholder = R.drawable.ic_placeholder_small;
            int error = R.drawable.ic_placeholder_small_error;
            if (context.getResources().getBoolean(R.bool.portrait_only)) {
                placeholder = R.drawable.ic_placeholder_phone;
                error = R.drawable.ic_placeholder_phone_error;
            }
            Picasso.with(context)
                    .load(imageUrl)
                    .resize((int) width, (int) (width * 0.0))
                    .placeholder(placeholder)
                    .error(error)
                    .into(holder.showImage);

        }

        // The image view is made visible on every bind, whatever the branch.
        holder.showImage.setVisibility(View.VISIBLE);
    }


    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so an id follows the slot, not the content, and shifts
        // when items move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView's pool only reuses a holder for the
        // same position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list for the current ID must be non-null, or size() throws NullPointerException; an
        // unknown ID returns -1.
        if (ID == Constants.HOME_LIVE_EVENTS) {
            return liveEventModels.size();
        } else if (ID == Constants.HOME_RECENTLY_WATCHED) {
            return recentlyWatched.size();

        } else if (ID == Constants.HOME_MOST_POPULAR) {
            return mostPopularShowsList.size();
        } else if (ID == Constants.HOME_FIGHT_ORIGINAL_SHOWS) {
            return originalShowsList.size();
        } else if (ID == Constants.HOME_RECENTLY_ADDED_EPISODE) {
            return recentlyAddedEpisodeList.size();
        }
        return -1;
    }

    /**
     * The holder looks up the five views once in its constructor; the enclosing adapter reads its
     * private fields directly, which Java allows for an inner class.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {

        private ImageView showImage;
        private TextView showHeading;
        private TextView showSubText;
        private ImageView imgPlay;
        private ImageView imgLock;

        private SimpleViewHolder(View itemView) {
            super(itemView);
            showHeading = (TextView) itemView.findViewById(R.id.tvHeading);
            showImage = (ImageView) itemView.findViewById(R.id.home_live_show_imageView);
            imgPlay = (ImageView) itemView.findViewById(R.id.home_play_imageView);
            showSubText = (TextView) itemView.findViewById(R.id.tvSubText);
            imgLock = (ImageView) itemView.findViewById(R.id.home_lock_imageView);
        }


    }

    /**
     * The title comes from app_name, and both the message and the update label pass through
     * LanguageParser.getLanguageSpecificLabel. The positive button casts the context to
     * MainActivity to reach its fragment manager.
     */
    private void showUpgradeAlertDialog(final Context context, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle(context.getString(R.string.app_name));
        alertDialogBuilder.setMessage(LanguageParser.getLanguageSpecificLabel(context, message));

        alertDialogBuilder.setPositiveButton(LanguageParser.getLanguageSpecificLabel(context,context.getString(R.string.update)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

                FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();

                // When the back stack has entries, the top one is popped before
                // SettingsFragment.newInstance(1) is added. popBackStack is asynchronous, so the
                // pop is queued. Both branches otherwise add the settings fragment to
                // R.id.container and push it onto the back stack under its simple class name.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    fragmentManager.beginTransaction()
                            .add(R.id.container, SettingsFragment.newInstance(1),
                                    SettingsFragment.class.getSimpleName())
                            .addToBackStack(SettingsFragment.class.getSimpleName())
                            .commit();
                } else {
                    fragmentManager.beginTransaction()
                            .add(R.id.container, SettingsFragment.newInstance(1),
                                    SettingsFragment.class.getSimpleName())
                            .addToBackStack(SettingsFragment.class.getSimpleName())
                            .commit();
                }
            }
        });

        // A cancel button with a null listener just dismisses the dialog and does nothing else.
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
        alertDialogBuilder.show();
    }
}
