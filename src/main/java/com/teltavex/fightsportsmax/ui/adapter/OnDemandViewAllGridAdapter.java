/*
 * Feeds a GridView with one cell per show, each showing the show's name and its medium image. Each
 * call to getView reuses the recycled cell if there is one and binds it fresh. A tap on the image
 * passes that show to MainActivity, so the context must be that activity. The list must be
 * non-null, because getCount reads its size directly.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowsData;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;

import java.util.List;

public class OnDemandViewAllGridAdapter extends BaseAdapter {
    private final List<ShowsData> showsDataList;
    private Context mContext;

    public OnDemandViewAllGridAdapter(Context mContext, List<ShowsData> showsDataList) {
        this.mContext = mContext;
        this.showsDataList = showsDataList;
    }

    @Override
    public int getCount() {
        return showsDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return showsDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same ID of zero.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        LayoutInflater layoutInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new holder is made on each call and never stored on the view, so it only groups the
        // lookups for this bind.
        ViewHolder viewHolder = new ViewHolder();

        if (convertView == null) {
            // The cell is inflated without a parent, so its root layout params are not applied.
            gridView = layoutInflater.inflate(R.layout.on_demand_viewall_gridview_item, null);
        } else {
            gridView = convertView;
        }
        // Bind every time so recycled views show the item at this position
        viewHolder.onDemandGridTextView = gridView.findViewById(R.id.ondemand_show_grid_textView);
        viewHolder.onDemandGridImageView = gridView.findViewById(R.id.ondemand_show_grid_imageView);
        viewHolder.onDemandGridTextView.setText(showsDataList.get(position).getCoreDetails().getShowName());
        // A blank image URL loads the small placeholder; a null URL throws here.
        if (showsDataList.get(position).getCoreDetails().getImg16x9Md().trim().length() == 0) {
            Log.d("Ondemandd:", "Loading Placeholder as Image URL is Empty");
            Picasso.with(mContext).load(R.drawable.ic_placeholder_small).placeholder(R.drawable.ic_placeholder_small).error(R.drawable.ic_placeholder_small_error).into(viewHolder.onDemandGridImageView);
        } else {
            Picasso.with(mContext).load(showsDataList.get(position).getCoreDetails().getImg16x9Md()).placeholder(R.drawable.ic_placeholder_small).error(R.drawable.ic_placeholder_small_error).into(viewHolder.onDemandGridImageView);
        }
        // The listener captures this position and is replaced on each bind, so a recycled cell
        // reports its current show.
        viewHolder.onDemandGridImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).onDemandViewAllGridItemClick(showsDataList.get(position));
            }
        });
        return gridView;
    }

    public class ViewHolder {
        TextView onDemandGridTextView;
        ImageView onDemandGridImageView;
    }
}
