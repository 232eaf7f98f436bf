/*
 * Binds news search results into RecyclerView rows, each showing a thumbnail, category, title and
 * publish date. The constructor stores the caller's list, a context, an optional listener and a
 * type code. onBindViewHolder checks the type on every bind to choose between two row styles. Type
 * 1 shows the date instead of the category and uses white title text, and on portrait-only devices
 * it also sizes the thumbnail from screen width. A tap on a row's container reports the adapter
 * position, and the listener must resolve it against the same list.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.interfaces.SearchListener;
import com.teltavex.fightsportsmax.model.search.News;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsAdapter extends RecyclerView.Adapter<SearchNewsAdapter.MyViewHolder> {

    /**
     * Holds the caller's own list, since the constructor assigns the reference. getItemCount and
     * onBindViewHolder both read it, so the two stay consistent as long as the caller notifies
     * after changing it.
     */
    private List<News> mList = new ArrayList<>();
    private Context mContext;
    private SearchListener mListener;
    /**
     * Picks the row style in onBindViewHolder: 1 gives the date-style row and any other value the
     * category-style row.
     */
    private int adapterType;
    private Bitmap placeholder;

    public SearchNewsAdapter(List<News> list, Context context, SearchListener listener, int type) {

        mList = list;
        mContext = context;
        mListener = listener;
        adapterType = type;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout main;
        public ImageView img_thumbnail;
        TextView txt_category, txt_title, txt_date_time;

        MyViewHolder(View itemView) {

            super(itemView);

            main = (LinearLayout) itemView.findViewById(R.id.main);
            img_thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            txt_category = (TextView) itemView.findViewById(R.id.txt_category);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_date_time = (TextView) itemView.findViewById(R.id.txt_date_time);

            // Only the container is clickable. The position is read at tap time, so it can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed or moved.
            main.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // With no listener, taps do nothing.
            if (mListener != null) {
                mListener.onNewsItemClicked(getAdapterPosition());
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_news_item, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final News item = mList.get(position);

        // An empty category uses INVISIBLE so the row keeps its space. The text is also cleared
        // because a recycled holder still holds the previous row's text.
        if (item.getCategory() != null && !item.getCategory().isEmpty()) {
            holder.txt_category.setVisibility(View.VISIBLE);
            holder.txt_category.setText(item.getCategory());
        } else {
            holder.txt_category.setVisibility(View.INVISIBLE);
            holder.txt_category.setText("");
        }

        // This block runs after the category block and overrides its visibility. Type 1 always
        // ends with the category GONE, and other types always end with it VISIBLE, even when the
        // category was empty.
        if (adapterType == 1) {

            holder.txt_category.setVisibility(View.GONE);
            holder.txt_date_time.setVisibility(View.VISIBLE);
            holder.txt_title.setTextColor(mContext.getResources().getColor(R.color.white));

            if (mContext.getResources().getBoolean(R.bool.portrait_only)) {

                // The width is a fixed fraction of the screen. For example, a 1080 px screen gives
                // 1080 / 2.6 = 415.38, which is cast down to 415 px.
                int width = MainActivity.getScreenWidth(mContext);
                ViewGroup.LayoutParams params = holder.img_thumbnail.getLayoutParams();
                params.width = (int) (width / 2.6);
                // The existing params object was changed in place, so requestLayout is needed for
                // the new width to be measured.
                holder.img_thumbnail.requestLayout();
            }

        } else {

            holder.txt_category.setVisibility(View.VISIBLE);
            holder.txt_date_time.setVisibility(View.GONE);

        }

        try {

            // Null, blank and the literal text "null" all count as no image and get the
            // placeholder without a network load.
            if (item.getImg_url() != null && !item.getImg_url().trim().isEmpty() && !item.getImg_url().equalsIgnoreCase("null")) {

                // Picasso shows the small placeholder while loading and switches to the error
                // drawable if the load fails.
                Picasso.with(mContext)
                        .load(item.getImg_url())
                        .placeholder(R.drawable.ic_placeholder_small)
                        .error(R.drawable.ic_placeholder_small_error)
                        .into(holder.img_thumbnail);

            } else {

                holder.img_thumbnail.setImageResource(R.drawable.ic_placeholder_small);

            }

        } catch (Exception e) {

            // Any exception while building the request also falls back to the placeholder, so
            // binding of the row still completes.
            holder.img_thumbnail.setImageResource(R.drawable.ic_placeholder_small);

        }

        if (item.getTitle() != null && !item.getTitle().isEmpty()) {

            holder.txt_title.setVisibility(View.VISIBLE);
            // Titles are always shown upper-cased.
            holder.txt_title.setText(item.getTitle().toUpperCase());

        } else {

            holder.txt_title.setVisibility(View.INVISIBLE);

        }

        // Converts the pub date from "yyyy-MM-dd HH:mm:ss" to "MMM dd yyyy" (month abbreviation,
        // day, year) and upper-cases it. This runs for every row, even when the date view is GONE.
        holder.txt_date_time.setText(AppUtils.changeTimeFormatTZ(item.getPubDate(), "yyyy-MM-dd HH:mm:ss", "MMM dd yyyy").toUpperCase());

    }


    @Override
    public int getItemCount() {

        return mList.size();

    }

}
