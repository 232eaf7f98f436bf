/*
 * Shows each airing time of one EPG entry as a row of formatted date text and reports row taps.
 * The constructor reads the time strings from the EPG, and binding formats each one for display. A
 * tap sends the same EPG and the tapped row's adapter position to the SearchListener, so the
 * listener can look up the chosen time itself.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.interfaces.SearchListener;
import com.teltavex.fightsportsmax.model.search.EPG;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.List;

public class AiringTimesAdapter extends RecyclerView.Adapter<AiringTimesAdapter.HolderView> {

    /**
     * Raw airing time strings, read from the EPG once at construction; both the row count and each
     * row's text come from this list.
     */
    private List<String> mList;

    private SearchListener mListener;

    private EPG mEPG;

    public AiringTimesAdapter(SearchListener listener, EPG epg) {

        mList = epg.getAiringTimeArray();

        this.mListener = listener;

        mEPG = epg;

    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.airing_time_item, parent, false);

        return new HolderView(itemView);
    }

    @Override
    public void onBindViewHolder(HolderView viewHolder, int position) {

        // Reformats the stored string as day, short month name, year, then 12-hour time with an
        // AM/PM marker; a null result leaves the row blank instead of setting null text.
        String airingTime = AppUtils.changeTimeFormatTZ(mList.get(position), null, "dd MMM yyyy hh:mm a");

        viewHolder.txt_airing_time.setText(airingTime == null ? "" : airingTime);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_airing_time;

        LinearLayout main;

        private HolderView(View view) {
            super(view);

            txt_airing_time = (TextView) view.findViewById(R.id.txt_airing_time);
            main = (LinearLayout) view.findViewById(R.id.main);
            // Only the root LinearLayout listens, so a tap anywhere on the row reaches onClick.
            main.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main:
                    // getAdapterPosition is read at click time, so the tap maps to the row's
                    // current index rather than the index it had when it was bound.
                    mListener.onAiringTimeClicked(mEPG, getAdapterPosition());
                    break;
            }
        }
    }
}
