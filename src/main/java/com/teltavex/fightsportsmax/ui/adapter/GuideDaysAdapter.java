/*
 * Shows one tab per guide Day and keeps the selection as a flag on each Day object. Tapping a tab
 * while the network is connected marks that day as selected and every other day as not selected.
 * It then reports the tapped index to the DateSelectionListener and rebinds all tabs. When
 * offline, it shows an alert with the localized connection-error label and the selection stays as
 * it was. Binding reflects the flag through the selected state and the visibility of the baseline.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.interfaces.DateSelectionListener;
import com.teltavex.fightsportsmax.model.guide.Day;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.List;

public class GuideDaysAdapter extends RecyclerView.Adapter<GuideDaysAdapter.MyViewHolder> {
    /**
     * Held by reference, so the selected flags written on click are visible to whoever owns the
     * list.
     */
    private List<Day> daysList;
    private DateSelectionListener dateSelectionListener;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView day,date;
        public LinearLayout main;
        public View tab_baseline;

        public MyViewHolder(View view) {
            super(view);
            day = (TextView) view.findViewById(R.id.day);
            date = (TextView) view.findViewById(R.id.date);
            main = (LinearLayout) view.findViewById(R.id.main);
            tab_baseline = view.findViewById(R.id.tab_baseline);
            main.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (DomainUtils.isNetworkConnected(mContext)) {

                // Only an index equal to getAdapterPosition() is selected. If the position is
                // NO_POSITION (-1), no index matches, so every day is cleared and the listener is
                // not called.
                for (int i = 0; i < getItemCount(); i++) {
                    if (getAdapterPosition() == i) {
                        daysList.get(i).setIsSelected(true);
                        // The listener runs inside the loop, before later days are cleared and
                        // before the rebind. When index 1 of 5 is tapped, indices 2 to 4 still
                        // hold their old flags at the moment of the call.
                        dateSelectionListener.onDateSelected(i);
                    } else {
                        daysList.get(i).setIsSelected(false);
                    }
                }
                // Rebinds every tab so the previously selected one loses its highlight.
                notifyDataSetChanged();

            } else {
                AppUtils.showAppCompactAlertDialog(mContext, LanguageParser.getLanguageSpecificLabel(mContext, mContext.getString(R.string.str_internet_connection_error)));
            }

        }
    }
    public GuideDaysAdapter(Context context,List<Day> channelsList, DateSelectionListener tab) {
        this.daysList = channelsList;
        this.dateSelectionListener = tab;
        this.mContext=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guide_date_tab_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Day day = daysList.get(position);
        // toUpperCase() with no argument uses the device's default locale.
        holder.day.setText(day.getDayName().toUpperCase());
        holder.date.setText(day.getDate());
        holder.main.setSelected(day.isSelected());
        holder.day.setSelected(day.isSelected());
        holder.date.setSelected(day.isSelected());

        if (day.isSelected()) {
            holder.tab_baseline.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the baseline's space, so tab height stays the same
            // whether or not a tab is selected.
            holder.tab_baseline.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return daysList.size();
    }
}
