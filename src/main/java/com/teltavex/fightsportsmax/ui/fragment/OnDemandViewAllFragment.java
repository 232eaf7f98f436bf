/*
 * Shows one genre's shows in a grid under a heading, with a back button that leaves the screen.
 * The two-argument newInstance stores the genre and a copy of the show list in the arguments.
 * onCreateView reads them back, sets the heading and binds a grid adapter to the list. onAttach
 * requires the host context to implement OnDemandViewAllGridListener and keeps it.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowsData;
import com.teltavex.fightsportsmax.ui.adapter.OnDemandViewAllGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnDemandViewAllFragment extends BaseFragment {

    private List<ShowsData> showsDataList;

    /**
     * The host context, cast in onAttach; it is only assigned here.
     */
    private OnDemandViewAllGridListener mOnDemandViewAllGridListener;

    private GridView mViewAllShowsGrid;
    private RelativeLayout backButtonRelativeLayout;
    private String secondaryGenre;
    private TextView headingTextView;

    /**
     * With this empty Bundle, onCreateView reads a null show list and a null genre.
     */
    public static OnDemandViewAllFragment newInstance() {
        OnDemandViewAllFragment onDemandViewAllFragment = new OnDemandViewAllFragment();
        Bundle args = new Bundle();
        onDemandViewAllFragment.setArguments(args);
        return onDemandViewAllFragment;
    }

    /**
     * The genre and the show list go in the arguments Bundle, so a fragment the system recreates
     * still holds them.
     */
    public static OnDemandViewAllFragment newInstance(String secondaryGenre, List<ShowsData> showsDataList) {
        OnDemandViewAllFragment onDemandViewAllFragment = new OnDemandViewAllFragment();
        Bundle args = new Bundle();
        // Wrapping the list in an ArrayList gives putSerializable a Serializable value whatever
        // List type was passed; the ShowsData items must also be serializable when the Bundle is
        // saved.
        args.putSerializable("showsDataList", new ArrayList<>(showsDataList));
        args.putString("secondaryGenre", secondaryGenre);
        onDemandViewAllFragment.setArguments(args);
        return onDemandViewAllFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_demand_view_all, container, false);
        getViews(view);
        // An unchecked cast back to the List that newInstance stored under "showsDataList".
        showsDataList = (List<ShowsData>) getArguments().getSerializable("showsDataList");
        secondaryGenre = getArguments().getString("secondaryGenre");

        headingTextView.setText(secondaryGenre);
        mViewAllShowsGrid.setAdapter(new OnDemandViewAllGridAdapter(getActivity(), showsDataList));
        return view;
    }

    private void getViews(View container) {
        mViewAllShowsGrid = (GridView) container.findViewById(R.id.on_demand_view_all_grid);
        backButtonRelativeLayout = (RelativeLayout) container.findViewById(R.id.back_button_relative_layout);
        headingTextView = (TextView) container.findViewById(R.id.ondemand_synopsis_heading_text);

        // The back button pops the fragment back stack at once, returning to whatever was shown
        // before this fragment was added.
        backButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener makes attach fail with a
            // ClassCastException carrying the context's name.
            mOnDemandViewAllGridListener = (OnDemandViewAllGridListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnDemandViewAllListener");
        }
    }

    /**
     * Callback for a host that wants to know which show was picked in the grid.
     */
    public interface OnDemandViewAllGridListener {
        void onDemandViewAllGridItemClick(ShowsData showsData);
    }
}
