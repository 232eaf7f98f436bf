/*
 * Binds search results to thumbnail tiles with a series title and an episode title. The
 * constructor computes one tile size from screen width: five tiles across, or three on
 * portrait-only devices, at a 16:9 ratio. onBindViewHolder applies that size to every thumbnail.
 * The type code decides whether the play icon shows and is passed back with each click, so one
 * listener can serve several of these adapters and tell which group a tap came from.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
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
import com.teltavex.fightsportsmax.model.search.SearchResult;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchRelevantResultsAdapter extends RecyclerView.Adapter<SearchRelevantResultsAdapter.MyViewHolder> {

    private List<SearchResult> mList = new ArrayList<>();
    private Context mContext;
    private SearchListener mListener;
    /**
     * Computed once in the constructor, so a change in screen width only takes effect in a newly
     * built adapter.
     */
    private double imageWidth;
    private double imageHeight;
    private int adapterType;

    public SearchRelevantResultsAdapter(Context context, List<SearchResult> list, SearchListener listener, int type) {

        mList = list;
        mContext = context;
        mListener = listener;
        adapterType = type;

        // Kept as a double so the width division below keeps its fraction until the final cast.
        double count = 5;

        if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
            count = 3;
        }

        int screenWidth = MainActivity.getScreenWidth(mContext);

        // For example, a 1080 px portrait-only screen gives 1080 / 3 = 360 wide and 360 * 9 / 16 =
        // 202.5 tall, cast to 360 x 202 at bind. Otherwise the tile is 216 x 121 (121.5
        // truncated).
        imageWidth = screenWidth / count;
        imageHeight = imageWidth * 9 / 16;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img_thumbnail, play;
        TextView txt_series, txt_episode;
        private LinearLayout main;

        MyViewHolder(View itemView) {

            super(itemView);

            img_thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            txt_series = (TextView) itemView.findViewById(R.id.txt_series);
            txt_episode = (TextView) itemView.findViewById(R.id.txt_episode);
            main = (LinearLayout) itemView.findViewById(R.id.main);
            play = (ImageView) itemView.findViewById(R.id.play);

            main.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (mListener != null) {
                // Passes the adapter's type along with the position, so the receiver knows which
                // list the position indexes.
                mListener.onRelevantItemClicked(getAdapterPosition(), adapterType);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_relevant_item, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final SearchResult result = mList.get(position);

        // A new params object is set on every bind, so each recycled holder gets the same tile
        // size.
        holder.img_thumbnail.setLayoutParams(new FrameLayout.LayoutParams((int) imageWidth, (int) imageHeight));

        // Starts empty so a result without an image object takes the placeholder branch. A null
        // URL from getImageUrl would throw on trim inside the try, which also ends in the
        // placeholder.
        String logo = "";

        if (result.getImage() != null) {
            logo = result.getImage().getImageUrl();
        }

        try {

            if (logo.trim().isEmpty() || logo.equalsIgnoreCase("null")) {

                holder.img_thumbnail.setImageResource(R.drawable.ic_placeholder_small);

            } else {

                Picasso.with(mContext)
                        .load(logo)
                        .placeholder(R.drawable.ic_placeholder_small)
                        .error(R.drawable.ic_placeholder_small_error)
                        .into(holder.img_thumbnail);

            }

        } catch (Exception e) {

            holder.img_thumbnail.setImageResource(R.drawable.ic_placeholder_small);

        }

        holder.txt_episode.setText("");
        holder.txt_series.setText("");

        // Types 0 and 3 show no play icon
        if (adapterType != 0 && adapterType != 3) {
            holder.play.setVisibility(View.VISIBLE);
        } else {
            holder.play.setVisibility(View.GONE);
        }

        // The series title is upper-cased, while the episode title is shown as given.
        holder.txt_series.setText(result.getSeriesTitle().toUpperCase());
        holder.txt_episode.setText(result.getTitle());

    }

    @Override
    public int getItemCount() {

        return mList.size();

    }

}
