/*
 * Builds one list row per category of on-demand shows, and each row holds a title bar and a
 * horizontal RecyclerView filled by OnDemandShowsRecyclerAdapter with that category's shows. The
 * category names are copied from the map's keys once, in the constructor, and each position maps
 * to a key and then to that key's show list. The view-all text and arrow call back into the owning
 * OnDemandMainFragment. On the all tab they select the tab named after the category; otherwise
 * they ask the fragment to fetch a grid for the primary genre and the category's secondary genre.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowsData;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.ui.fragment.OnDemandMainFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OnDemandALLCategoriesListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Filled once from the map's key set in the constructor, in the map's iteration order; keys
     * added to the map later do not add rows.
     */
    private List<String> showsMapKeys = new ArrayList<>();
    private Map<String, List<ShowsData>> allCategoriesShowsMap;
    private OnDemandMainFragment callingOnDemandMainFragment;
    private boolean isALLTab;
    /**
     * Passed unchanged to fetchShowsForGrid when the adapter is not on the all tab.
     */
    private String primaryGenreID;

    public OnDemandALLCategoriesListAdapter(Context context, Map<String, List<ShowsData>> allCategoriesShowsMap, final OnDemandMainFragment callingOnDemandMainFragment, boolean isALLTab, String primaryGenreID) {
        this.context = context;
        this.callingOnDemandMainFragment = callingOnDemandMainFragment;
        this.allCategoriesShowsMap = allCategoriesShowsMap;
        this.isALLTab = isALLTab;
        this.primaryGenreID = primaryGenreID;

        for (String key : allCategoriesShowsMap.keySet()
        ) {
            showsMapKeys.add(key);
        }

        Log.d("ondemandd", "keys size " + showsMapKeys.size());

    }

    @Override
    public int getCount() {
        // Both branches return the key count, and an empty map gives zero rows.
        if (showsMapKeys.size() != 0) {
            return showsMapKeys.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        // Returns the key name, or the Integer 0 when the key is null, so callers cannot assume a
        // String.
        if (showsMapKeys.get(position) != null) {
            return showsMapKeys.get(position);
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Groups the view lookups for a single getView call; it is not kept as a tag on the row.
     */
    public class ViewHolder {

        TextView categoryTitle;
        TextView viewAll;
        ImageView viewAllArrow;
        RecyclerView ondemandCategoryRecycler;
        RelativeLayout titleBar;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder = new ViewHolder();


        // A new row is inflated with a null root on every call, and convertView is ignored.
        View viewAllCategory = mInflater.inflate(R.layout.on_demand_parent_list_row_item, null);
        holder.categoryTitle = (TextView) viewAllCategory.findViewById(R.id.ondemand_show_category);
        holder.viewAll = (TextView) viewAllCategory.findViewById(R.id.on_demand_view_all);
        holder.viewAllArrow = (ImageView) viewAllCategory.findViewById(R.id.ondemand_viewall_arrow);
        holder.ondemandCategoryRecycler = (RecyclerView) viewAllCategory.findViewById(R.id.ondemand_category_recycler);
        holder.titleBar = (RelativeLayout) viewAllCategory.findViewById(R.id.ondemand_title_bar);
        // The View_All string goes through LanguageParser before it is shown.
        holder.viewAll.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.View_All)));
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.ondemandCategoryRecycler.setLayoutManager(layoutManager);
        // The title bar is hidden for a null key or for the literal text "null" in any letter
        // case, and such a row shows only its shows.
        if (showsMapKeys.get(position) != null && !showsMapKeys.get(position).equalsIgnoreCase("null")) {
            holder.titleBar.setVisibility(View.VISIBLE);
            holder.categoryTitle.setText(showsMapKeys.get(position));
            Log.d("ondemandd", "title is NOT null");
        } else {
            Log.d("ondemandd", "title is null");
            holder.titleBar.setVisibility(View.GONE);

        }


        // Each call builds a new shows adapter for the category; a null key looks up the map's
        // null entry.
        OnDemandShowsRecyclerAdapter adapter = new OnDemandShowsRecyclerAdapter(context, allCategoriesShowsMap.get(showsMapKeys.get(position)));
        holder.ondemandCategoryRecycler.setAdapter(adapter);


        // isALLTab is fixed at construction and decides which action both the text and the arrow
        // take.
        if (isALLTab) {
            holder.viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The category name doubles as the tab label, so it must match a tab's text
                    // for the selection to find it.
                    callingOnDemandMainFragment.selectTabByLabel(showsMapKeys.get(position));
                }
            });
            holder.viewAllArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    callingOnDemandMainFragment.selectTabByLabel(showsMapKeys.get(position));
                }
            });
        } else {
            holder.viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The secondary genre comes from the first show in the category, so a tap on
                    // an empty category throws IndexOutOfBoundsException.
                    callingOnDemandMainFragment.fetchShowsForGrid(primaryGenreID, allCategoriesShowsMap.get(showsMapKeys.get(position)).get(0).getCoreDetails().getShowSecondaryGenre());
                }
            });
            holder.viewAllArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    callingOnDemandMainFragment.fetchShowsForGrid(primaryGenreID, allCategoriesShowsMap.get(showsMapKeys.get(position)).get(0).getCoreDetails().getShowSecondaryGenre());
                }
            });
        }


        return viewAllCategory;
    }
}
