/*
 * Shows search results from the TV guide as a grid of thumbnails with episode title, series title
 * and airing time, and reports taps through SearchListener. The constructor fixes one thumbnail
 * size for every row from the screen width. onBindViewHolder applies that size and fills the row
 * from the EPG item, falling back to placeholders when media or image data is missing.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.interfaces.SearchListener;
import com.teltavex.fightsportsmax.model.search.EPG;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFightSportsTVResultsAdapter extends RecyclerView.Adapter<SearchFightSportsTVResultsAdapter.MyViewHolder> {
    private Context mContext;
    private List<EPG> mList = new ArrayList<>();
    private SearchListener mListener;
    /**
     * Pixel size of every thumbnail, computed once in the constructor.
     */
    private double imageWidth, imageHeight;
    private Bitmap placeholder;

    public SearchFightSportsTVResultsAdapter(Context context, List<EPG> mList, SearchListener mListener) {
        this.mList = mList;
        this.mContext = context;


        this.mListener = mListener;
        // Five columns by default, three when portrait_only is true; the height keeps a 16:9
        // ratio. Example: a screen 1080 px wide with portrait_only set gives 360 x 202.5, cast to
        // 360 x 202 in onBindViewHolder.
        double columns = 5.0f;
        if (context.getResources().getBoolean(R.bool.portrait_only)) {
            columns = 3;
        }
        imageWidth = MainActivity.getScreenWidth(mContext) / columns;
        imageHeight = imageWidth * 9 / 16;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_fightsportstv_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        EPG item = mList.get(position);
        holder.img_thumbnail.setLayoutParams(new FrameLayout.LayoutParams((int) imageWidth, (int) imageHeight));

        // Starts empty, so missing media or image data takes the placeholder branch below. An
        // image whose URL is null makes trim throw, and the catch also falls back to the
        // placeholder.
        String image_url = "";
        if (item.getMedia() != null && item.getMedia().getImage() != null)
            image_url = item.getMedia().getImage().getImageUrl();
        try {
            if (image_url.trim().isEmpty() || image_url.equalsIgnoreCase("null")) {
                holder.img_thumbnail.setImageResource(R.drawable.ic_placeholder_small);
            } else {
                Picasso.with(mContext).load(image_url).placeholder(R.drawable.ic_placeholder_small).error(R.drawable.ic_placeholder_small_error).into(holder.img_thumbnail);
            }
        } catch (Exception e) {
            holder.img_thumbnail.setImageResource(R.drawable.ic_placeholder_small);
        }

        // Cleared first so a recycled row shows no stale text when media or program is missing.
        holder.txt_episode.setText("");
        holder.txt_series.setText("");
        if (item.getMedia() != null) {
            holder.txt_episode.setText(item.getMedia().getTitle());
            if (item.getMedia().getProgram() != null) {
                holder.txt_series.setText(item.getMedia().getProgram().getTitle().toUpperCase());
            }
        }

        // A single airing shows its time formatted as dd MMM yyyy hh:mm a. Zero or several airings
        // hide the text but keep its space (INVISIBLE) and show the clock icon instead.
        if (item.getAiringTimeArray().size() == 1) {
            holder.txt_airing_time.setVisibility(View.VISIBLE);
            holder.img_clock.setVisibility(View.GONE);
            holder.txt_airing_time.setText(AppUtils.changeTimeFormatTZ(item.getAiringTimeArray().get(0),null, "dd MMM yyyy hh:mm a"));
        } else {
            holder.txt_airing_time.setVisibility(View.INVISIBLE);
            holder.img_clock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView img_thumbnail;
        ImageView img_clock;
        TextView txt_series, txt_episode, txt_airing_time;
        public LinearLayout main;

        MyViewHolder(View view) {
            super(view);
            img_thumbnail = (ImageView) view.findViewById(R.id.img_thumbnail);
            img_clock = (ImageView) view.findViewById(R.id.img_clock);
            txt_series = (TextView) view.findViewById(R.id.txt_series);
            txt_episode = (TextView) view.findViewById(R.id.txt_episode);
            txt_airing_time = (TextView) view.findViewById(R.id.txt_airing_time);

            main = (LinearLayout) view.findViewById(R.id.main);
            main.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onFightSportsTVItemClicked(getAdapterPosition(), v);
        }
    }
}
