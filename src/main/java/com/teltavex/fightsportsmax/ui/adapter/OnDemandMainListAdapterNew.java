/*
 * Binds a list of ShowsData to RecyclerView rows, each showing a show's title, description,
 * rating, user star rating and image, with action labels passed through LanguageParser.
 * onCreateViewHolder inflates a row, and SimpleViewHolder looks up its views once.
 * onBindViewHolder fills those views for one position and attaches click handlers. Tapping the
 * image hands the show to MainActivity; the trailer label and play button go through
 * callPlayerActivity with the trailer URL or the main HLS URL; the share label opens a plain-text
 * share chooser. The context passed in must be a MainActivity, because the image click handler
 * casts it.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowsData;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OnDemandMainListAdapterNew extends RecyclerView.Adapter<OnDemandMainListAdapterNew.SimpleViewHolder> {

    /**
     * Used for resources, string lookups, Picasso, starting activities and as the MainActivity
     * that receives item clicks; the list is kept by reference.
     */
    private Context context;
    private List<ShowsData> showsDataList;

    public OnDemandMainListAdapterNew(Context context, List<ShowsData> showsDataList) {
        this.context = context;
        this.showsDataList = showsDataList;
    }

    @Override
    @NonNull
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView adds the row itself, while passing the
        // parent still lets the layout's root parameters apply.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.on_demand_parent_list_item_new, parent, false);
        return new OnDemandMainListAdapterNew.SimpleViewHolder(itemView);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final SimpleViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Title and description come through getCoreDetails, so every bound ShowsData needs
        // non-null core details.
        holder.textViewOnDemandTitle.setText(showsDataList.get(position).getCoreDetails().getShowName());
        holder.textViewOnDemandDescription.setText(showsDataList.get(position).getCoreDetails().getShowDescription());

        // The three action labels start from string resources and are then mapped by
        // LanguageParser.getLanguageSpecificLabel before being shown.
        holder.textViewOnDemandPlayTrailer.setText(LanguageParser.getLanguageSpecificLabel(context,context.getString(R.string.play_trailer)));
        holder.textViewOnDemandShare.setText(LanguageParser.getLanguageSpecificLabel(context,context.getString(R.string.share)));
        holder.textViewOnDemandRateThis.setText(LanguageParser.getLanguageSpecificLabel(context,context.getString(R.string.rate_this)));

        String rating = showsDataList.get(position).getCoreDetails().getRating();
        if (holder.textViewOnDemandRating!=null && rating!=null && rating.trim().length()>0) {
            // A missing or blank rating clears the text. Any other rating string must
            // parse as a float, or parseFloat throws. The "%.1f" format
            // uses the default locale, so for example "4.25" shows as "4.3/5", or "4,3/5" on a
            // locale that uses a comma.
            holder.textViewOnDemandRating.setText(String.format("%.1f", Float.parseFloat(rating.trim())) + "/5");
        } else if (holder.textViewOnDemandRating!=null) {
            holder.textViewOnDemandRating.setText("");
        }
        // The star bar is only set when a user rating exists, and that string must parse as a
        // float; for example "3.5" sets the bar to 3.5.
        if (showsDataList.get(position).getUserRating()!=null){

            holder.ondemand_star_rating.setRating(Float.parseFloat(showsDataList.get(position).getUserRating()));
        }

        holder.ondemand_star_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            }
        });

        // Only when the portrait_only resource flag is true does the image get a computed height:
        // the screen width minus 20dp, multiplied by Constants.HEIGHT_ADJUSTMENT. The width is
        // forced to MATCH_PARENT, and requestLayout applies the changed params.
        if(context.getResources().getBoolean(R.bool.portrait_only)){
            int width = MainActivity.getScreenWidth(context);
            // keep a 16:9 image across the screen width
            holder.imageViewLiveEventIcon.getLayoutParams().height = (int) ((width - AppUtils.dpToPx(context, 20)) * Constants.HEIGHT_ADJUSTMENT);
            holder.imageViewLiveEventIcon.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.imageViewLiveEventIcon.requestLayout();
        }  


        // A null image URL skips loading entirely. A blank one loads the placeholder drawable
        // directly. Any other value is fetched by Picasso, which shows the placeholder meanwhile
        // and the error drawable if the load fails.
        if(holder.imageViewLiveEventIcon!=null && showsDataList.get(position).getCoreDetails().getImg16x9Md()!=null){
            if(showsDataList.get(position).getCoreDetails().getImg16x9Md().trim().length()==0){
                Picasso.with(context)
                        .load(R.drawable.ic_placeholder)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder_error)
                        .into(holder.imageViewLiveEventIcon);
            }else {
                Picasso.with(context)
                        .load(showsDataList.get(position).getCoreDetails().getImg16x9Md())
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder_error)
                        .into(holder.imageViewLiveEventIcon);
            }
        }


        // Each listener captures the position from this bind, so a click acts on that index of
        // showsDataList.
        holder.imageViewLiveEventIcon.setOnClickListener(view -> ((MainActivity)context).onDemandViewAllGridItemClick(showsDataList.get(position)));

        // The trailer label plays the trailer URL from the core details, while the play button
        // plays the show's own HLS URL; callPlayerActivity handles a missing URL for both.
        holder.textViewOnDemandPlayTrailer.setOnClickListener(view -> callPlayerActivity(showsDataList.get(position),showsDataList.get(position).getCoreDetails().getHlsUrlTrailer()));
        holder.imageViewPlayButton.setOnClickListener(view -> callPlayerActivity(showsDataList.get(position),showsDataList.get(position).getHlsUrl()));

        holder.textViewOnDemandShare.setOnClickListener(v -> {
            // The share text is the show name, a blank line, the short description, then a line
            // linking to the app's store page.
            String body="I am watching "+showsDataList.get(position).getCoreDetails().getShowName()+"\n\n"+showsDataList.get(position).getCoreDetails().getShowShortDescription()+
                    "\nOpen in App https://play.google.com/store/apps/details?id=com.teltavex.fightsportsmax";
            Intent myIntent = new Intent(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            String shareBody = body;
            String sharSub = context.getString(R.string.app_name);
            myIntent.putExtra(Intent.EXTRA_SUBJECT, sharSub);
            myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            // resolveActivity checks that at least one app accepts a plain-text ACTION_SEND before
            // the chooser is built; otherwise only a toast is shown.
            if (myIntent.resolveActivity(context.getPackageManager()) != null) {


                // The chooser wraps the generic intent so every matching app is listed, and the
                // labeled intents built below are added as extra entries ahead of the rest.
                Intent shareIntentSms = Intent.createChooser(myIntent, "Share using");

                List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(myIntent, 0);
                List<LabeledIntent> intentList = new ArrayList<>();
                for (int i = 0; i < resInfo.size(); i++) {
                    // Repackage matching share targets as LabeledIntents with their own label and icon
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;
                    // Only apps whose package name contains one of four substrings get a dedicated
                    // entry: an explicit intent to that exact activity carrying the same body.
                    if (packageName.contains("twitter") || packageName.contains("facebook")
                            || packageName.contains("android.gm") || packageName.contains("instagram")) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, shareBody);

                        // The android.gm target also gets a fixed subject, and its type changes
                        // from text/plain to message/rfc822.
                        if (packageName.contains("android.gm")) {
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Fight TV");
                            intent.setType("message/rfc822");
                        }
                        intentList.add(new LabeledIntent(intent, packageName,
                                ri.loadLabel(context.getPackageManager()), ri.icon));
                    }
                }

                LabeledIntent[] extraIntents = intentList.toArray(
                        new LabeledIntent[intentList.size()]);

                // If no package matched, the array is empty and the chooser shows only the generic
                // entries.
                shareIntentSms.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                context.startActivity(shareIntentSms);
            }
            else {
                Toast.makeText(context, "No app found on your phone which can perform this action", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts LiveTVPlayerActivity with the given URL as intent data. A null URL, or the literal
     * text "null" in any letter case, shows a no-URL alert instead, so a URL serialized as that
     * word counts as missing. The extras carry the show's getBusId value, episode count, name and
     * short description, plus fixed values that mark it as a catch-up show; several extras are
     * sent as empty strings.
     */
    private void callPlayerActivity(ShowsData showsData,String url) {

        if (url!=null) {
            if (!url.equalsIgnoreCase("null")) {

                Intent intent = new Intent(context, LiveTVPlayerActivity.class);
                intent.setData(Uri.parse(url))
                        .putExtra("content_id", showsData.getCoreDetails().getBusId())
                        .putExtra("episode_number", showsData.getCoreDetails().getEpisodeCount())
                        .putExtra("channel_name", showsData.getCoreDetails().getShowName())
                        .putExtra("show_description", showsData.getCoreDetails().getShowShortDescription())
                        .putExtra("duration", "")
                        .putExtra("callLetter", showsData.getCoreDetails().getShowName())
                        .putExtra("channel_show", showsData.getCoreDetails().getShowName())
                        .putExtra("recommendation_shows", "")
                        .putExtra("activity_from", false)
                        .putExtra("media_type", "PLAY_CATCHUP_SHOW")
                        .putExtra("provider", "");
                // The intent already names LiveTVPlayerActivity as its class, so this action does
                // not change which activity starts.
                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                context.startActivity(intent);

            }else {
                AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context,context.getString(R.string.no_url_available)));
            }
        }else {
            AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context,context.getString(R.string.no_url_available)));
        }
    }


    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id follows the index, not the show, if the list order
        // changes.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and yields zero rows.
        return (showsDataList == null || showsDataList.size() == 0) ? 0 : showsDataList.size();
    }

    /**
     * Caches the row's views so that each bind does no view lookups.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {

        TextView textViewOnDemandTitle,textViewOnDemandRating,textViewOnDemandRateThis,textViewOnDemandDescription,textViewOnDemandShare,textViewOnDemandPlayTrailer;
        ImageView imageViewLiveEventIcon,imageViewPlayButton;
        RatingBar ondemand_star_rating;

        private SimpleViewHolder(View itemView) {
            super(itemView);

            textViewOnDemandTitle = (TextView) itemView.findViewById(R.id.textViewOnDemandTitle);
            textViewOnDemandRating = (TextView) itemView.findViewById(R.id.textViewOnDemandRating);
            textViewOnDemandRateThis = (TextView) itemView.findViewById(R.id.textViewOnDemandRateThis);
            textViewOnDemandDescription = (TextView) itemView.findViewById(R.id.textViewOnDemandDescription);
            textViewOnDemandShare = (TextView) itemView.findViewById(R.id.textViewOnDemandShare);
            textViewOnDemandPlayTrailer = (TextView) itemView.findViewById(R.id.textViewOnDemandPlayTrailer);
            imageViewLiveEventIcon = (ImageView) itemView.findViewById(R.id.imageViewLiveEventIcon);
            imageViewPlayButton = (ImageView) itemView.findViewById(R.id.imageViewPlayButton);
            ondemand_star_rating = (RatingBar) itemView.findViewById(R.id.ondemand_star_rating);
        }
    }
}
