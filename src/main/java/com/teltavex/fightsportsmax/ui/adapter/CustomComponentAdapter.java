/*
 * Builds the pages of a promo carousel from the media list of the first PromoComponentItem it is
 * given, one page per media entry. Each page is inflated with an image layout or a video layout
 * depending on the entry's media type. It is then filled with title, description, caption and a
 * Picasso-loaded background and added to the pager container. Tapping the background routes by the
 * entry's type to an on-demand show, a live event or a web page. On video pages the play icon also
 * logs the click and starts either a YouTube player or the stream player. The context is cast to
 * MainActivity for the show and event routes.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.model.profile.PromoComponentItem;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;
import com.teltavex.fightsportsmax.ui.activity.YoutubePlayerActivity;
import com.teltavex.fightsportsmax.utils.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomComponentAdapter extends PagerAdapter {
    // Context object
    private final Context mContext;
    // ArrayList reference to access its elements - Items
    private ArrayList<PromoComponentItem> mediaListItems;

    /**
     * Keeps the caller's list by reference; the pager picks up a changed page count only after
     * notifyDataSetChanged.
     */
    public CustomComponentAdapter(Context context, ArrayList<PromoComponentItem> mediaItems){
        mContext=context;
        mediaListItems=mediaItems;
    }

    @Override
    public int getCount() {

        // The page count is the size of the first item's media list, and no other item in
        // mediaListItems is read anywhere in this adapter; a null list gives zero pages.
        if (mediaListItems!=null)
            return mediaListItems.get(0).getPromoMediaArrayList().size();
        else
            return 0;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        TextView txtDescription;
        TextView txtCustomCaption;
        TextView txtTitle;
        final ImageView imgBackground;

        // LayoutInflater - use XML file to create View objects
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        /*Media type 1 is shown with the image layout, any other media type with the video layout*/
        double imgWidth = MainActivity.getScreenWidth(mContext);
        // Compares the entry's media type with Constants.MEDIA_IMAGE to choose the layout; each
        // branch finds its own views, sets their text and visibility, and wires its own click
        // handlers.
        if (mediaListItems.get(0).getPromoMediaArrayList().get(position).getMediaType()==Constants.MEDIA_IMAGE){
            view = inflater.inflate (R.layout.single_image_component_item, container, false);

            imgBackground=(ImageView) view.findViewById(R.id.imgCustomBackground);
            txtTitle=(TextView)view.findViewById(R.id.txtTitle);
            txtDescription=(TextView)view.findViewById(R.id.txtCustomDescription);

            ImageView imgPlay=(ImageView)view.findViewById(R.id.imgPlay);
            // Image pages hide both the play icon and its label, so nothing on the page offers
            // playback.
            imgPlay.setVisibility(View.GONE);

            TextView txtPlay=(TextView)view.findViewById(R.id.txtPlay);
            txtPlay.setVisibility(View.GONE);

            // When the portrait_only boolean resource is true the description is always hidden;
            // otherwise it is shown only when there is real text.
            if(mContext.getResources().getBoolean(R.bool.portrait_only)) {
                txtDescription.setVisibility(View.GONE);
            } else{
                // A description counts as missing when it is null, empty, or the text null in any
                // letter case.
                if(mediaListItems.get(0).getPromoMediaArrayList().get(position).getDesc()!=null && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getDesc().equalsIgnoreCase("")
                        && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getDesc().equalsIgnoreCase("null")) {
                    txtDescription.setVisibility(View.VISIBLE);
                    txtDescription.setText(mediaListItems.get(0).getPromoMediaArrayList().get(position).getDesc());
                } else{
                    txtDescription.setVisibility(View.GONE);
                }
            }

            // Uses the same missing-text rule as the description; a missing title clears the view
            // to an empty string.
            if(mediaListItems.get(0).getPromoMediaArrayList().get(position).getTitle()!=null && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getTitle().equalsIgnoreCase("")
                    && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getTitle().equalsIgnoreCase("null")) {
                txtTitle.setText(mediaListItems.get(0).getPromoMediaArrayList().get(position).getTitle());
            }else{
                txtTitle.setText("");
            }


            // Image pages take the background from getUrl, whereas video pages take it from
            // getImageUrl, because on video pages getUrl holds the stream address.
            if (mediaListItems.get(0).getPromoMediaArrayList().get(position).getUrl()!=null && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getUrl().equalsIgnoreCase("")) {
                Picasso.with(mContext)
                        .load(mediaListItems.get(0).getPromoMediaArrayList().get(position).getUrl())
                        .resize((int) imgWidth, (int)(imgWidth*0.0))
                        .placeholder(R.drawable.ic_placeholder_small)
                        .error(R.drawable.ic_placeholder_small_error).into(imgBackground);
            }else {
                // Without a URL, the larger ic_placeholder drawable is shown, not the small one
                // used while loading or after an error.
                imgBackground.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_placeholder, null));
            }

            // The handler reads the entry again at click time through the captured position, so it
            // routes on whatever entry the list holds then.
            imgBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                                      /*if this promo item redirect to OD, setOnDemandSynopsisFragment will be passed*/
                    if(mediaListItems.get(0).getPromoMediaArrayList().get(position).getType().equals("TVSHOW")) {

                        ((MainActivity) mContext).setOnDemandSynopsisFragment(mediaListItems.get(0).getPromoMediaArrayList().get(position).getShowsDataList().get(0));

                    }       /*if this promo item redirect to LiveEvent, setLiveEventsDetailFragment will be passed and called from here...*/
                        else if(mediaListItems.get(0).getPromoMediaArrayList().get(position).getType().equalsIgnoreCase("EVENT")) {
                        // An EVENT entry opens only when it has at least one event detail; the
                        // first detail's id is used, and an empty list shows a no-data toast
                        // instead.
                        if (mediaListItems.get(0).getPromoMediaArrayList().get(position).getEventDetail().size()>0) {
                            ((MainActivity) mContext).setLiveEventsDetailFragment((mediaListItems.get(0).getPromoMediaArrayList().get(position).getEventDetail().get(0).getEventId()));
                        } else {
                            Toast.makeText(mContext, R.string.no_data_available, Toast.LENGTH_SHORT).show();
                        }
                    }       /*if this promo item redirect to any webPage, that webpage will should be open using webview*/
                        else {
                        // On this branch the caption is used as the address to open; a null
                        // caption makes the tap do nothing.
                        if (mediaListItems.get(0).getPromoMediaArrayList().get(position).getCaption() != null) {
                            Intent intent = new Intent(mContext, WebBrowserActivity.class);
                            intent.putExtra("open_url", mediaListItems.get(0).getPromoMediaArrayList().get(position).getCaption());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        } else{
            view = inflater.inflate (R.layout.single_video_component_item, container, false);

            imgBackground=(ImageView) view.findViewById(R.id.imgCustomBackground);
            txtCustomCaption=(TextView)view.findViewById(R.id.txtCustomCaption);
            txtTitle=(TextView)view.findViewById(R.id.txtTitle);
            txtDescription=(TextView)view.findViewById(R.id.txtCustomDescription);
            final ImageView imgPlay=(ImageView)view.findViewById(R.id.imgPlay);
            // Video pages show the play icon but keep the text label hidden.
            imgPlay.setVisibility(View.VISIBLE);
            TextView txtPlay=(TextView)view.findViewById(R.id.txtPlay);
            txtPlay.setVisibility(View.GONE);

            if(mediaListItems.get(0).getPromoMediaArrayList().get(position).getTitle()!=null && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getTitle().equalsIgnoreCase("")
                    && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getTitle().equalsIgnoreCase("null")) {
                txtTitle.setText(mediaListItems.get(0).getPromoMediaArrayList().get(position).getTitle());
            }else{
                txtTitle.setText("");
            }

            if(mediaListItems.get(0).getPromoMediaArrayList().get(position).getDesc()!=null && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getDesc().equalsIgnoreCase("")
                    && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getDesc().equalsIgnoreCase("null")) {
                txtDescription.setText(mediaListItems.get(0).getPromoMediaArrayList().get(position).getDesc());
            }else{
                txtDescription.setText("");
            }

            // The caption is shown as text here, while the background tap handler below treats the
            // same caption as a web address.
            if(mediaListItems.get(0).getPromoMediaArrayList().get(position).getCaption()!=null && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getCaption().equalsIgnoreCase("")
                    && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getCaption().equalsIgnoreCase("null")) {
                txtCustomCaption.setText(mediaListItems.get(0).getPromoMediaArrayList().get(position).getCaption());
            }else{
                txtCustomCaption.setText("");
            }

            // The image URL must be non-null, non-empty and not the text null before Picasso is
            // asked to load it.
            if(mediaListItems.get(0).getPromoMediaArrayList().get(position).getImageUrl()!=null && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getImageUrl().equalsIgnoreCase("")
                    && !mediaListItems.get(0).getPromoMediaArrayList().get(position).getImageUrl().equalsIgnoreCase("null")) {
                Picasso.with(mContext)
                        .load(mediaListItems.get(0).getPromoMediaArrayList().get(position).getImageUrl())
                        .resize((int) imgWidth, (int)(imgWidth*0.0))
                        .placeholder(R.drawable.ic_placeholder_small)
                        .error(R.drawable.ic_placeholder_small_error).into(imgBackground);
            }else {
                imgBackground.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_placeholder, null));
            }

            // Captured as final locals, so the play handler uses the stream URL and description
            // read when the page was built.
            final String hlsUrl = mediaListItems.get(0).getPromoMediaArrayList().get(position).getUrl();

            final String desc = mediaListItems.get(0).getPromoMediaArrayList().get(position).getDesc();

            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Activity-log payload: every field is blank except the media URL and the
                    // fixed title Promo.
                    Map<String, String> profileData = new HashMap<>();
                    profileData.put("channelid", "");
                    profileData.put("showid", "");
                    profileData.put("episodeid", "");
                    profileData.put("airingdate", "");
                    profileData.put("mediaurl", hlsUrl);
                    profileData.put("mediaimage", "");
                    profileData.put("mediatitle", "Promo");
                    profileData.put("eventid", "");
                    profileData.put("mediaurldash", "");
                    profileData.put("episodeid", "");
                    profileData.put("description", "");
                    profileData.put("showname", "");
                    profileData.put("episodename", "");
                    profileData.put("eventname", "");

                    // The click is logged on every tap of the play icon, before either player is
                    // started.
                    NetworkAuthCalls.activityLogger(mContext, "CLICK_PROMO", profileData);

                    // A null id from Validator means the URL is not recognised as a YouTube link,
                    // so the URL itself goes to LiveTVPlayerActivity as intent data; otherwise
                    // only the extracted id goes to YoutubePlayerActivity.
                    if (Validator.getYoutubeVideoIdFromURL(hlsUrl) == null) {
                       /*just taking video url and sending into exovideo player class for playing video...*/
                        Intent intent = new Intent(mContext, LiveTVPlayerActivity.class);
                        // desc fills both show_description and callLetter, and the entry title
                        // becomes channel_show. activity_from is false and media_type is
                        // CLICK_PROMO, while the other extras are blank strings.
                        intent.setData(Uri.parse(hlsUrl)).putExtra("content_id", "")
                                .putExtra("episode_number", "")
                                .putExtra("channel_name", "")
                                .putExtra("show_description", desc)
                        .putExtra("duration", "")
                        .putExtra("callLetter", desc)
                                .putExtra("channel_show", mediaListItems.get(0).getPromoMediaArrayList().get(position).getTitle())
                                .putExtra("recommendation_shows", "")
                        .putExtra("activity_from", false)
                        .putExtra("media_type", "CLICK_PROMO")
                        .putExtra("provider", "");
                        // Sets an action string on the intent in addition to the explicit target
                        // class.
                        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                        mContext.startActivity(intent);
                    } else{
                        Intent intent = new Intent(mContext, YoutubePlayerActivity.class).putExtra("youtube_url", Validator.getYoutubeVideoIdFromURL(hlsUrl));
                        mContext.startActivity(intent);
                    }
                }
            });

            // Same routing as the image page's background tap, chosen by the entry's type.
            imgBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*if this promo item redirect to OD, setOnDemandSynopsisFragment will be passed*/
                    if(mediaListItems.get(0).getPromoMediaArrayList().get(position).getType().equals("TVSHOW")) {

                        ((MainActivity) mContext).setOnDemandSynopsisFragment(mediaListItems.get(0).getPromoMediaArrayList().get(position).getShowsDataList().get(0));

                    }       /*if this promo item redirect to LiveEvent, setLiveEventsDetailFragment will be passed and called from here...*/
                        else if(mediaListItems.get(0).getPromoMediaArrayList().get(position).getType().equalsIgnoreCase("EVENT")) {
                        if (mediaListItems.get(0).getPromoMediaArrayList().get(position).getEventDetail().size()>0) {
                            ((MainActivity) mContext).setLiveEventsDetailFragment((mediaListItems.get(0).getPromoMediaArrayList().get(position).getEventDetail().get(0).getEventId()));
                        } else {
                            Toast.makeText(mContext, R.string.no_data_available, Toast.LENGTH_SHORT).show();
                        }

                    }       /*if this promo item redirect to any webPage, that webpage will should be open using webview*/
                        else {
                        if (mediaListItems.get(0).getPromoMediaArrayList().get(position).getCaption() != null) {
                            Intent intent = new Intent(mContext, WebBrowserActivity.class);
                            intent.putExtra("open_url", mediaListItems.get(0).getPromoMediaArrayList().get(position).getCaption());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }

        // The page is attached here because ViewPager expects instantiateItem to add the view it
        // returns to the container.
        container.addView (view);
        // return the inflated page view
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added; the object passed back is that same
        // view.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page view itself serves as the key object, so an identity check is enough to match a
        // key to its view.
        return arg0 == arg1;
    }
}
