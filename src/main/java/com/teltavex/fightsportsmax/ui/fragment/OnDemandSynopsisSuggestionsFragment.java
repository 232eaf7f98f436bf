/*
 * Inflates the synopsis-suggestions layout and caches its RecyclerView; no data is loaded, and the
 * list gets no layout manager or adapter.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavex.fightsportsmax.R;

public class OnDemandSynopsisSuggestionsFragment extends BaseFragment {

    private RecyclerView mOndemandSuggestionsRecycler;

    /**
     * Creates the fragment with an empty arguments Bundle; onCreateView reads nothing from it.
     */
    public static OnDemandSynopsisSuggestionsFragment newInstance() {
        OnDemandSynopsisSuggestionsFragment onDemandSynopsisSuggestionsFragment = new OnDemandSynopsisSuggestionsFragment();
        Bundle args = new Bundle();
        onDemandSynopsisSuggestionsFragment.setArguments(args);
        return onDemandSynopsisSuggestionsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_demand_synopsis_suggestions, container, false);
        getViews(view);
        return view;
    }

    /**
     * Only the view lookup happens here; the recycler gets no adapter.
     */
    private void getViews(View container) {
        mOndemandSuggestionsRecycler = (RecyclerView) container.findViewById(R.id.ondemand_suggestions_recycler_view);
    }
}
