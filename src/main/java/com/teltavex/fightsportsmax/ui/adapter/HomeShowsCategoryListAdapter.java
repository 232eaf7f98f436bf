/*
 * Shows the home screen's sections, each with a header, an empty-state message and a nested
 * RecyclerView with a horizontal LinearLayoutManager. Every bind builds a new layout manager,
 * animator and HomeLiveEventsRecyclerAdapter for the section's list type. When the section's list
 * is non-empty it attaches that adapter wrapped in an AlphaInAnimationAdapter, and otherwise it
 * shows the empty message. Header line and caps settings captured when the holder is created are
 * restored on each bind, undoing the changes one type makes. refreshAdapter swaps the data without
 * notifying, so the caller must trigger the refresh.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.model.others.HomeScreenListModel;

import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

public class HomeShowsCategoryListAdapter extends RecyclerView.Adapter<HomeShowsCategoryListAdapter.HolderView> {
    Context context;
    /**
     * Held by reference. Only refreshAdapter replaces it.
     */
    private List<HomeScreenListModel> homeShowsList;

    public HomeShowsCategoryListAdapter(Context mcontext, List<HomeScreenListModel> eventList) {
        this.context = mcontext;
        this.homeShowsList = eventList;
    }

    /**
     * Makes no notify call, so nothing on screen changes until the caller notifies the adapter.
     */
    public void refreshAdapter(List<HomeScreenListModel> refreshedList){
        this.homeShowsList=refreshedList;
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homeshows_category_row_item, parent, false);
        return new HolderView(itemView);
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {

        holder.txtHomeHeader.setText(homeShowsList.get(position).getHeader());
        // Built from the header text: "Live" gives "No Live available".
        holder.textViewHomeNoEvent.setText("No " + homeShowsList.get(position).getHeader() + " available");
        holder.txtHomeHeader.setVisibility(View.VISIBLE);
        // Restores the values captured in the holder's constructor. setLines(1) changes min and
        // max lines, and setAllCaps sets the transformation method, so restoring these three
        // undoes the HOME_FIGHT_ORIGINAL_SHOWS branch below.
        holder.txtHomeHeader.setMinLines(holder.headerMinLines);
        holder.txtHomeHeader.setMaxLines(holder.headerMaxLines);
        holder.txtHomeHeader.setTransformationMethod(holder.headerTransformation);

        holder.recylcerViewHomeShows.setHasFixedSize(true);

        holder.recylcerViewHomeShows.setItemAnimator(new FadeInAnimator());

        LinearLayoutManager linearlayout=new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        holder.recylcerViewHomeShows.setLayoutManager(linearlayout);

        HomeLiveEventsRecyclerAdapter adapter = null;
        // Types 0, 2, 3, 4 and 5 are handled alike, and the type code is passed on to the nested
        // adapter. Any other type sets no adapter and leaves the list and empty-state visibility as they were.
        if (homeShowsList.get(position).getListType() == Constants.HOME_LIVE_EVENTS) {
            adapter = new HomeLiveEventsRecyclerAdapter(context, homeShowsList.get(position).getListObject(), Constants.HOME_LIVE_EVENTS, homeShowsList.get(position).getHeader());
            // getListObject() must return a List for this cast. An empty list still creates the
            // adapter but leaves it unattached and shows the empty message instead.
            if (((List) homeShowsList.get(position).getListObject()).size() > 0) {
                AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                holder.recylcerViewHomeShows.setAdapter(alphaInAnimationAdapter);
                holder.textViewHomeNoEvent.setVisibility(View.GONE);
                holder.recylcerViewHomeShows.setVisibility(View.VISIBLE);
            } else {
                holder.textViewHomeNoEvent.setVisibility(View.VISIBLE);
                holder.recylcerViewHomeShows.setVisibility(View.GONE);

            }
        } else if (homeShowsList.get(position).getListType() == Constants.HOME_RECENTLY_WATCHED) {
            adapter = new HomeLiveEventsRecyclerAdapter(context, homeShowsList.get(position).getListObject(), Constants.HOME_RECENTLY_WATCHED, homeShowsList.get(position).getHeader());
            if (((List) homeShowsList.get(position).getListObject()).size() > 0) {
                AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                holder.recylcerViewHomeShows.setAdapter(alphaInAnimationAdapter);
                holder.textViewHomeNoEvent.setVisibility(View.GONE);
                holder.recylcerViewHomeShows.setVisibility(View.VISIBLE);
            } else {
                holder.textViewHomeNoEvent.setVisibility(View.VISIBLE);
                holder.recylcerViewHomeShows.setVisibility(View.GONE);

            }
        } else if (homeShowsList.get(position).getListType() == Constants.HOME_MOST_POPULAR) {
            adapter = new HomeLiveEventsRecyclerAdapter(context, homeShowsList.get(position).getListObject(), Constants.HOME_MOST_POPULAR, homeShowsList.get(position).getHeader());
            if (((List) homeShowsList.get(position).getListObject()).size() > 0) {
                AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                holder.recylcerViewHomeShows.setAdapter(alphaInAnimationAdapter);
                holder.textViewHomeNoEvent.setVisibility(View.GONE);
                holder.recylcerViewHomeShows.setVisibility(View.VISIBLE);
            } else {
                holder.textViewHomeNoEvent.setVisibility(View.VISIBLE);
                holder.recylcerViewHomeShows.setVisibility(View.GONE);

            }
        } else if (homeShowsList.get(position).getListType() == Constants.HOME_FIGHT_ORIGINAL_SHOWS) {
            // Only type 0 hides an empty header; every bind first makes it VISIBLE again.
            if (homeShowsList.get(position).getHeader().equalsIgnoreCase("")) {
                holder.txtHomeHeader.setVisibility(View.GONE);
            }
            adapter = new HomeLiveEventsRecyclerAdapter(context, homeShowsList.get(position).getListObject(), Constants.HOME_FIGHT_ORIGINAL_SHOWS, homeShowsList.get(position).getHeader());

            if (((List) homeShowsList.get(position).getListObject()).size() > 0) {
                AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                holder.recylcerViewHomeShows.setAdapter(alphaInAnimationAdapter);
                holder.textViewHomeNoEvent.setVisibility(View.GONE);
                holder.recylcerViewHomeShows.setVisibility(View.VISIBLE);
            } else {
                holder.textViewHomeNoEvent.setVisibility(View.VISIBLE);
                holder.recylcerViewHomeShows.setVisibility(View.GONE);

            }

            // Applied after the restore above, so only this type's header is forced to one line
            // without caps.
            holder.txtHomeHeader.setLines(1);
            holder.txtHomeHeader.setAllCaps(false);

        } else if (homeShowsList.get(position).getListType() == Constants.HOME_RECENTLY_ADDED_EPISODE) {
            adapter = new HomeLiveEventsRecyclerAdapter(context, homeShowsList.get(position).getListObject(), Constants.HOME_RECENTLY_ADDED_EPISODE, homeShowsList.get(position).getHeader());
            if (((List) homeShowsList.get(position).getListObject()).size() > 0) {
                AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                holder.recylcerViewHomeShows.setAdapter(alphaInAnimationAdapter);
                holder.textViewHomeNoEvent.setVisibility(View.GONE);
                holder.recylcerViewHomeShows.setVisibility(View.VISIBLE);
            } else {
                holder.textViewHomeNoEvent.setVisibility(View.VISIBLE);
                holder.recylcerViewHomeShows.setVisibility(View.GONE);

            }
        }
        // A non-null adapter means one of the five types matched. Clearing the nested pool drops
        // cached child views from earlier binds before the new adapter is notified. For an empty
        // list, the notified adapter is not attached to any view.
        if (holder.recylcerViewHomeShows != null && adapter!=null) {
            //Since we are updating the adapter itself, we need to notify this change.
            holder.recylcerViewHomeShows.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return homeShowsList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so row 3 has id 3 and an id changes when rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. Holders are pooled per type, so a section's holder
        // is only reused for that same position.
        return position;
    }

    class HolderView extends RecyclerView.ViewHolder {

        private HolderView(View item) {
            super(item);
            txtHomeHeader = (TextView) item.findViewById(R.id.textViewHomeHeader);
            textViewHomeNoEvent = (TextView) item.findViewById(R.id.textViewHomeNoEvent);
            recylcerViewHomeShows = (RecyclerView) item.findViewById(R.id.recyclerViewHomeShows);
            // Captured before any bind changes the header, so these hold the values from the
            // layout.
            headerMinLines = txtHomeHeader.getMinLines();
            headerMaxLines = txtHomeHeader.getMaxLines();
            headerTransformation = txtHomeHeader.getTransformationMethod();

        }


        TextView txtHomeHeader;
        TextView textViewHomeNoEvent;
        RecyclerView recylcerViewHomeShows;
        int headerMinLines;
        int headerMaxLines;
        TransformationMethod headerTransformation;
    }
}
