/*
 * Binds a list of ShowsData to compact rows that show each show's name and image.
 * onCreateViewHolder inflates a row, and its holder caches the two views. onBindViewHolder fills
 * them and makes the whole row clickable, passing the show to
 * MainActivity.onDemandViewAllGridItemClick, so the context must be a MainActivity.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowsData;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;

import java.util.List;

class OnDemandShowsRecyclerAdapter extends RecyclerView.Adapter<OnDemandShowsRecyclerAdapter.SimpleViewHolder> {

    private Context context;
    /**
     * Overwritten by each newly inflated row, which onCreateViewHolder then wraps in a holder.
     */
    private View view;
    private List<ShowsData> showsDataList;

    OnDemandShowsRecyclerAdapter(Context context, List<ShowsData> showsDataList) {
        this.context = context;
        this.showsDataList = showsDataList;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.on_demand_recyclerview_item, parent, false);

        return new OnDemandShowsRecyclerAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OnDemandShowsRecyclerAdapter.SimpleViewHolder holder, final int position) {
        holder.showTitle.setText(showsDataList.get(position).getCoreDetails().getShowName());

        // A null image URL loads nothing. A blank one loads the placeholder drawable. Any other
        // value is fetched with the placeholder shown meanwhile and the error drawable shown on
        // failure.
        if(holder.showImage!=null && showsDataList.get(position).getCoreDetails().getImg16x9Md()!=null){
            if(showsDataList.get(position).getCoreDetails().getImg16x9Md().trim().length()==0){
                Picasso.with(context)
                        .load(R.drawable.ic_placeholder)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder_error)
                        .into(holder.showImage);
            }else {
                Picasso.with(context)
                        .load(showsDataList.get(position).getCoreDetails().getImg16x9Md())
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder_error)
                        .into(holder.showImage);
            }
        }

        // The listener uses the position from this bind to pick which show is passed to
        // MainActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)context).onDemandViewAllGridItemClick(showsDataList.get(position));
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only recycled for the same index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return (showsDataList == null || showsDataList.size() == 0) ? 0 : showsDataList.size();
    }

    /**
     * Caches the image and title views, looked up once per inflated row.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {

        private final ImageView showImage;
        private final TextView showTitle;

        private SimpleViewHolder(View itemView) {
            super(itemView);
            showImage = (ImageView) itemView.findViewById(R.id.ondemand_show_imageView);
            showTitle = (TextView) itemView.findViewById(R.id.ondemand_show_textView);
        }

    }
}
