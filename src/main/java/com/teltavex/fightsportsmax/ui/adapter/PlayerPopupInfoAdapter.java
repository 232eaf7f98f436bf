/*
 * Fills a horizontal strip of episode thumbnails in a player popup, sizing each image from the
 * screen width and labelling each row by the media type given at construction. onCreateViewHolder
 * inflates one row layout, HolderView caches its views, and onBindViewHolder reads the EpisodeData
 * at each position to set the image, the title, the time and the series text. Tapping a thumbnail
 * that has a DASH URL packs that episode and the whole list into an Intent aimed at
 * LiveTVPlayerActivity. The Intent is broadcast when the context is MainActivity; otherwise it is
 * handed straight to the player activity's onNewIntent.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.fragment.HomeFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.io.Serializable;
import java.util.List;

public class PlayerPopupInfoAdapter extends RecyclerView.Adapter<PlayerPopupInfoAdapter.HolderView> {

    Context context;
    private List<EpisodeData> episodeDatas;
    private HomeFragment fragment;
    private String mediaType;
    /**
     * itemSize is the pixel width of one thumbnail; numberOfItemsVisible is how many thumbnails
     * fit across the screen, a fractional count so the last one on screen is cut in half.
     */
    private double itemSize, numberOfItemsVisible;

    /**
     * Used when the caller knows the media type, which then decides the play icon, labels and
     * times of every row. Items per screen are 2.5 when the portrait_only resource is true, else
     * 3.5. Example: a screen 1080 px wide with portrait_only set gives itemSize 1080 / 2.5 = 432
     * px.
     */
    public PlayerPopupInfoAdapter(Context context, List<EpisodeData> episodeDatas, String mediaType) {
        this.context = context;
        this.episodeDatas = episodeDatas;
        this.mediaType = mediaType;

        if (context.getResources().getBoolean(R.bool.portrait_only)) {
            numberOfItemsVisible = 2.5;
        } else {
            numberOfItemsVisible = 3.5;
        }

        // The screen-width helper comes from LiveTVPlayerActivity when the popup lives inside the
        // player, and from MainActivity for every other context.
        if (context instanceof LiveTVPlayerActivity) {
            itemSize = LiveTVPlayerActivity.getScreenWidth(context) / numberOfItemsVisible;
        } else {
            itemSize = MainActivity.getScreenWidth(context) / numberOfItemsVisible;
        }

    }

    /**
     * Leaves mediaType null, so every "...".equalsIgnoreCase(mediaType) check in onBindViewHolder
     * returns false: rows show the play icon, get no upcoming label or time, and use the primary
     * genre as series text. The sizing steps repeat those of the first constructor.
     */
    public PlayerPopupInfoAdapter(Context context, List<EpisodeData> episodeDatas, HomeFragment fragment) {
        this.context = context;
        this.episodeDatas = episodeDatas;
        this.fragment = fragment;

        if (context.getResources().getBoolean(R.bool.portrait_only)) {
            numberOfItemsVisible = 2.5;
        } else {
            numberOfItemsVisible = 3.5;
        }

        if (context instanceof LiveTVPlayerActivity) {
            itemSize = LiveTVPlayerActivity.getScreenWidth(context) / numberOfItemsVisible;
        } else {
            itemSize = MainActivity.getScreenWidth(context) / numberOfItemsVisible;
        }
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_player_popup_item, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(final HolderView holder, final int position) {

        // Live channels hide the play overlay; every other media type, null included, shows it.
        if ("PLAY_LIVE_CHANNEL".equalsIgnoreCase(mediaType)) {
            holder.home_play_imageView.setVisibility(View.GONE);
        } else {
            holder.home_play_imageView.setVisibility(View.VISIBLE);
        }

        // Loads the small 16:9 image resized to itemSize pixels wide (a target height of 0 lets
        // Picasso keep the aspect ratio), showing the placeholder while loading and the error
        // drawable on failure.
        Picasso.with(context).load(episodeDatas.get(position).getEpisodeCore().getImg16x9Sm()).placeholder(R.drawable.ic_placeholder_small).error(R.drawable.ic_placeholder_small_error).resize((int) (itemSize), (int) (itemSize * 0)).into(holder.imageViewIcon);
        holder.imageViewIcon.setVisibility(View.VISIBLE);
        // Only live channels get the upcoming label and a time; for other media types these two
        // views are not touched here.
        if ("PLAY_LIVE_CHANNEL".equalsIgnoreCase(mediaType)) {
            holder.textViewPlayerTitle.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_up_coming)));
            holder.textViewPlayerTitle.setVisibility(View.VISIBLE);
            holder.textViewPlayerInfoTime.setVisibility(View.VISIBLE);
            // The time comes from originalAirDate, formatted as hh:mm a and upper-cased, e.g.
            // 09:30 PM. When the date is null or the literal string "null", the episode sequence
            // is shown through the duration formatter instead.
            if (episodeDatas.get(position).getEpisodeCore().getOriginalAirDate() != null) {
                if (!(episodeDatas.get(position).getEpisodeCore().getOriginalAirDate().equalsIgnoreCase("null"))) {
                    holder.textViewPlayerInfoTime.setAllCaps(true);
                    holder.textViewPlayerInfoTime.setText(AppUtils.changeTimeFormatTZ(episodeDatas.get(position).getEpisodeCore().getOriginalAirDate(), null, "hh:mm a").toUpperCase());
                } else {
                    holder.textViewPlayerInfoTime.setText(AppUtils.getDurationInTextForm(context, episodeDatas.get(position).getEpisodeCore().getEpisodeSequence()));
                }
            } else {
                holder.textViewPlayerInfoTime.setText(AppUtils.getDurationInTextForm(context, episodeDatas.get(position).getEpisodeCore().getEpisodeSequence()));
            }
        }

        // The series line defaults to the primary genre. Catch-up shows replace it with the static
        // MainActivity.seriesName, and recently played episodes or live shows replace it with the
        // episode's show name.
        holder.textViewPlayerInfoEpisodeSeries.setText(episodeDatas.get(position).getEpisodeCore().getEpisodePrimaryGenre());
        if ("PLAY_CATCHUP_SHOW".equalsIgnoreCase(mediaType)) {
            holder.textViewPlayerInfoEpisodeSeries.setText(MainActivity.seriesName);
        }

        if ("LOGGER_PLAY_EPISODE_RECENTLY".equalsIgnoreCase(mediaType) || "PLAY_LIVE_SHOW".equalsIgnoreCase(mediaType)) {
            holder.textViewPlayerInfoEpisodeSeries.setText(episodeDatas.get(position).getEpisodeCore().getEpisodeShowName());
        }

        holder.textViewEpsiodeName.setText(episodeDatas.get(position).getEpisodeCore().getEpisodeName());
        // Only episodes with a DASH URL become clickable. The URL is read once at bind time, while
        // the listener reads episodeDatas again at the captured position when tapped.
        if (episodeDatas.get(position).getEpisodeCore().getEpisodeDashUrl() != null) {
            final String streamingUrl = episodeDatas.get(position).getEpisodeCore().getEpisodeDashUrl().toString();
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The stream URL is the Intent's data and the
                                                            // episode details go in extras. The whole list goes
                                                            // under recommendation_shows, so the List
                                                            // implementation must be Serializable or the cast
                                                            // throws.
                                                            Intent liveContent = new Intent(context, LiveTVPlayerActivity.class).setData(Uri.parse(streamingUrl))
                                                                    .putExtra("content_id", "")
                                                                    .putExtra("show_description", episodeDatas.get(position).getEpisodeCore().getEpisodeShortDescription())
                                                                    .putExtra("episode_number", episodeDatas.get(position).getEpisodeCore().getEpisodeId())
                                                                    .putExtra("channel_name", episodeDatas.get(position).getEpisodeCore().getEpisodeName())
                                                                    .putExtra("provider", "")
                                                                    .putExtra("channel_show", episodeDatas.get(position).getEpisodeCore().getEpisodeShowName())
                                                                    .putExtra("callLetter", episodeDatas.get(position).getEpisodeCore().getEpisodePrimaryGenre())
                                                                    .putExtra("activity_from", false)
                                                                    .putExtra("media_type", mediaType)
                                                                    .putExtra("recommendation_shows", (Serializable) episodeDatas)
                                                                    .putExtra("duration", "");
                                                            // Inside MainActivity the Intent is sent as a
                                                            // broadcast with a fragment action. Any other
                                                            // context is cast to LiveTVPlayerActivity and gets
                                                            // the Intent directly through onNewIntent, so a
                                                            // context of any other type throws
                                                            // ClassCastException.
                                                            if (context instanceof MainActivity) {
                                                                liveContent.setAction("com.teltavex.craptv.ui.fragment.HomeFragment");
                                                                context.sendBroadcast(liveContent);
                                                            } else {
                                                                liveContent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                                                                ((LiveTVPlayerActivity) context).onNewIntent(liveContent);
                                                            }
                                                        }
                                                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        return episodeDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once per inflation, so binding does no findViewById lookups.
     */
    class HolderView extends RecyclerView.ViewHolder {
        ImageView imageViewIcon, home_play_imageView;
        TextView textViewPlayerInfoTime, textViewPlayerTitle, textViewEpsiodeName, textViewPlayerInfoEpisodeSeries;

        HolderView(View view) {
            super(view);
            imageViewIcon = (ImageView) view.findViewById(R.id.imageViewPlayerInfoIcon);
            textViewPlayerInfoTime = (TextView) view.findViewById(R.id.textViewPlayerInfoTime);
            textViewPlayerTitle = (TextView) view.findViewById(R.id.textViewPlayerInfoTitle);
            textViewEpsiodeName = (TextView) view.findViewById(R.id.textViewPlayerInfoEpisodeName);
            textViewPlayerInfoEpisodeSeries = (TextView) view.findViewById(R.id.textViewPlayerInfoEpisodeSeries);
            home_play_imageView = (ImageView) view.findViewById(R.id.home_play_imageView);
        }
    }
}
