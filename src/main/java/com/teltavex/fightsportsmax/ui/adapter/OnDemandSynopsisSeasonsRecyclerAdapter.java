/*
 * Binds a list of episodes to RecyclerView rows that show an air date or episode number, a title,
 * a short description, a thumbnail and a lock icon, and it wires two click handlers per row.
 * Tapping the image of a subscribed episode logs a play event and then starts the player activity
 * with the episode's stream URLs and metadata. Tapping the image of an unsubscribed episode opens
 * an upgrade dialog whose positive button pushes the settings fragment. Tapping share builds a
 * plain-text message and opens a chooser, with extra targets for apps whose package names match
 * certain substrings.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnDemandSynopsisSeasonsRecyclerAdapter extends RecyclerView.Adapter<OnDemandSynopsisSeasonsRecyclerAdapter.SimpleViewHolder> {

    /**
     * The same list is read by binding and by every click listener, and it is handed whole to the
     * player as recommendations, so changes to it show up in later clicks.
     */
    private List<EpisodeData> episodeDataList;
    /**
     * The dialog's positive button casts this to MainActivity, so the adapter must be built with
     * that activity as its context.
     */
    private Context context;

    public OnDemandSynopsisSeasonsRecyclerAdapter(Context context, List<EpisodeData> episodeDataList) {
        this.context = context;
        this.episodeDataList = episodeDataList;
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        private final TextView episodeTitle, episodeDate, episodeDetails, tvShareText;
        private final ImageView episodeImage;
        private final RelativeLayout episodeImageParent, shareLayout;
        /**
         * The lock icon is visible only for episodes whose content is not subscribed.
         */
        private ImageView imageViewOnDemandLock;

        private SimpleViewHolder(View itemView) {
            super(itemView);
            episodeTitle = (TextView) itemView.findViewById(R.id.ondemand_synopsis_season_episode_title);
            episodeDate = (TextView) itemView.findViewById(R.id.ondemand_synopsis_season_episode_date);
            episodeDetails = (TextView) itemView.findViewById(R.id.ondemand_synopsis_season_episode_details);
            episodeImage = (ImageView) itemView.findViewById(R.id.ondemand_synopsis_season_episode_image);
            episodeImageParent = (RelativeLayout) itemView.findViewById(R.id.ondemand_synopsis_season_episode_image_parent);
            shareLayout = (RelativeLayout) itemView.findViewById(R.id.share_layout);
            tvShareText = (TextView) itemView.findViewById(R.id.tvShareText);
            imageViewOnDemandLock = (ImageView) itemView.findViewById(R.id.imageViewOnDemandLock);
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row layout params apply while the
        // RecyclerView still attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.on_demand_synopsis_season_row_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        try {
            // Stays empty when the air date is null or blank, which selects the episode-number
            // label below.
            String showAirDate = "";
            if (episodeDataList.get(pos).getEpisodeCore().getOriginalAirDate() != null && !episodeDataList.get(pos).getEpisodeCore().getOriginalAirDate().equalsIgnoreCase("")) {
                showAirDate = episodeDataList.get(pos).getEpisodeCore().getOriginalAirDate();
            }
            // With no air date, a sequence of 3 shows "Episode 3" in place of a date.
            if (showAirDate.equalsIgnoreCase("")) {
                String episodeNumber = "Episode " + episodeDataList.get(pos).getEpisodeCore().getEpisodeSequence();
                holder.episodeDate.setText(episodeNumber);
            } else {
                // Reformats the air date from the yyyy-MM-dd HH:mm:ss pattern to dd-MMM-yyyy.
                holder.episodeDate.setText(AppUtils.changeTimeFormatRegularFormat(showAirDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy"));
            }
            holder.episodeTitle.setText(episodeDataList.get(pos).getEpisodeCore().getEpisodeName());
            holder.episodeDetails.setText(episodeDataList.get(pos).getEpisodeCore().getEpisodeShortDescription());
            // A blank small image URL loads the bundled placeholder; a null URL throws here and is
            // caught below.
            if (episodeDataList.get(pos).getEpisodeCore().getImg16x9Sm().trim().length() == 0) {
                Picasso.with(context).load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder_error).into(holder.episodeImage);
            } else {
                Picasso.with(context).load(episodeDataList.get(pos).getEpisodeCore().getImg16x9Sm()).placeholder(R.drawable.ic_placeholder_small).error(R.drawable.ic_placeholder_small_error).into(holder.episodeImage);
            }
        } catch (Exception e) {
            // Any exception skips the rest of the text and image binding for the row, but the lock
            // and click setup below still run.
            e.printStackTrace();
        }
        // Kept outside the try so the lock state is always reset on recycled rows.
        if (episodeDataList.get(pos).isContentSubscribed()) {
            holder.imageViewOnDemandLock.setVisibility(View.GONE);
        } else {
            holder.imageViewOnDemandLock.setVisibility(View.VISIBLE);
        }
        // The listeners capture the bound position, which is why the lint warning on pos is
        // suppressed.
        holder.episodeImageParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (episodeDataList.get(pos).isContentSubscribed()) {
                    // Builds the activity-log payload; fields that have no episode equivalent are
                    // sent as empty strings.
                    Map<String, String> map = new HashMap<>();
                    map.put("channelid", "");
                    map.put("showid", episodeDataList.get(pos).getEpisodeCore().getEpisodeShowName());
                    map.put("airingdate", episodeDataList.get(pos).getEpisodeCore().getOriginalAirDate());
                    map.put("mediaurl", episodeDataList.get(pos).getEpisodeCore().getEpisodeHlsUrl());
                    map.put("mediaimage", episodeDataList.get(pos).getEpisodeCore().getImg16x9Md());
                    map.put("mediatitle", episodeDataList.get(pos).getEpisodeCore().getEpisodeName());
                    map.put("eventid", "");
                    // The DASH URL is converted to a string here and again below as the intent
                    // data, so it must be non-null or the click throws.
                    map.put("mediaurldash", episodeDataList.get(pos).getEpisodeCore().getEpisodeDashUrl().toString());
                    map.put("episodeid", episodeDataList.get(pos).getBusEpisodeId());
                    map.put("description", episodeDataList.get(pos).getEpisodeCore().getEpisodeDescription());
                    map.put("showname", episodeDataList.get(pos).getEpisodeCore().getEpisodeShowName());
                    map.put("episodename", episodeDataList.get(pos).getEpisodeCore().getEpisodeName());
                    map.put("eventname", "");
                    // The play event is logged before the player starts, using the live-show event
                    // name, while the intent itself uses the catch-up media type.
                    NetworkAuthCalls.activityLogger(context, "PLAY_LIVE_SHOW", map);
                    Intent intent = new Intent(context, LiveTVPlayerActivity.class);
                    // The cast to Serializable requires the list's runtime class to be
                    // serializable, or putExtra will fail when the intent is marshalled.
                    intent
                            .setData(Uri.parse(episodeDataList.get(pos).getEpisodeCore().getEpisodeDashUrl().toString()))
                            .putExtra("content_id", "")
                            .putExtra("episode_number", episodeDataList.get(pos).getEpisodeCore().getEpisodeId())
                            .putExtra("channel_name", episodeDataList.get(pos).getEpisodeCore().getEpisodeName())
                            .putExtra("show_description", episodeDataList.get(pos).getEpisodeCore().getEpisodeDescription())
                            .putExtra("duration", "")
                            .putExtra("callLetter", episodeDataList.get(pos).getEpisodeCore().getEpisodeName())
                            .putExtra("channel_show", episodeDataList.get(pos).getEpisodeCore().getEpisodeShowName())
                            .putExtra("recommendation_shows", (Serializable) episodeDataList)
                            .putExtra("activity_from", false)
                            .putExtra("media_type", "PLAY_CATCHUP_SHOW")
                            .putExtra("provider", "");
                    // The player is started with an explicit class and also with this custom
                    // action string.
                    intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                    context.startActivity(intent);
                } else {
                    // The message is passed as a resource string and localized inside the dialog
                    // method.
                    showUpgradeAlertDialog(context, context.getString(R.string.str_entitlement_message));
                }
            }
        });

        // Every row's share label is localized through the language parser.
        holder.tvShareText.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.share)));
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SOCIAL", "Episode Share clicked");
                // The body joins the episode name, the short description and a store link with
                // newlines.
                String shareBody = "I am watching " + episodeDataList.get(pos).getEpisodeCore().getEpisodeName()
                        + "\n" + episodeDataList.get(pos).getEpisodeCore().getEpisodeShortDescription() + "\nOpen in App https://play.google.com/store/apps/details?id=com.teltavex.fightsportsmax";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Fight TV");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                // Checks first that at least one activity accepts ACTION_SEND; otherwise the toast
                // in the else branch is shown.
                if (sharingIntent.resolveActivity(context.getPackageManager()) != null) {
                    Intent chooserIntent = Intent.createChooser(sharingIntent, "Share using");
                    // Lists every handler of the generic share intent so that matching packages
                    // can be offered again with tailored extras.
                    List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(sharingIntent, 0);
                    List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
                    for (int i = 0; i < resInfo.size(); i++) {
                        ResolveInfo ri = resInfo.get(i);
                        String packageName = ri.activityInfo.packageName;
                        // Only packages whose names contain one of four substrings get an explicit
                        // intent with their own label and icon.
                        if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("android.gm") || packageName.contains("instagram")) {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            // For the mail match, the app name is added as the subject and the
                            // type is changed to message/rfc822.
                            if (packageName.contains("android.gm")) {
                                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                                intent.setType("message/rfc822");
                            }
                            intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(context.getPackageManager()), ri.icon));
                        }
                    }
                    // These labeled intents are placed as initial entries ahead of the chooser's
                    // normal targets.
                    LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                    context.startActivity(chooserIntent);
                } else {
                    Toast.makeText(context, "No app found on your phone which can perform this action", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so an item's ID changes whenever the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        return (null != episodeDataList && episodeDataList.size() != 0 ? episodeDataList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are only reused at
        // the same position.
        return position;
    }

    /**
     * Builds a titled dialog with a localized message, an update button and a cancel button that
     * only dismisses it.
     */
    private void showUpgradeAlertDialog(final Context context, String message) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        String dialogTitle = context.getString(R.string.app_name);
        dialog.setTitle(dialogTitle);
        String buttonMessage = message;
        dialog.setMessage(LanguageParser.getLanguageSpecificLabel(context, buttonMessage));
        dialog.setPositiveButton(
                LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.update)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the back stack holds entries, the top one is popped; both branches
                        // then add a new SettingsFragment(1) to the container and record it on the
                        // back stack.
                        FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
                        if (fragmentManager.getBackStackEntryCount() > 0) {
                            fragmentManager.popBackStack();
                            fragmentManager.beginTransaction().add(R.id.container, SettingsFragment.newInstance(1), SettingsFragment.class.getSimpleName()).addToBackStack(SettingsFragment.class.getSimpleName()).commit();
                        } else {
                            fragmentManager.beginTransaction().add(R.id.container, SettingsFragment.newInstance(1), SettingsFragment.class.getSimpleName()).addToBackStack(SettingsFragment.class.getSimpleName()).commit();
                        }
                    }
                }
        );
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }
}
