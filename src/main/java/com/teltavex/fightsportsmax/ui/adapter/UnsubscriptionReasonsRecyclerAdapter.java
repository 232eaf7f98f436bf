/*
 * Shows each unsubscription reason as a check box and, through clicks, keeps a single reason
 * checked at a time. onBindViewHolder fills a box from its model and attaches a click handler. The
 * handler reads the row position from the box's tag and unchecks the previously clicked box
 * through the shared lastChecked and lastCheckedPos fields. It then updates the models' selected
 * flags and hands the clicked model to SettingsSubscriptionDialogFragment.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.others.UnsubscriptionReasonsModel;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsSubscriptionDialogFragment;

import java.util.ArrayList;

public class UnsubscriptionReasonsRecyclerAdapter extends RecyclerView.Adapter<UnsubscriptionReasonsRecyclerAdapter.SimpleViewHolder> {

    /**
     * The last checked box and its position belong to this adapter instance and live only as
     * long as it does.
     */
    private CheckBox lastChecked = null;
    /**
     * Read only while lastChecked is non-null, so the starting value of 0 never clears a model on
     * the first click.
     */
    private int lastCheckedPos = 0;
    private Context context;
    private ArrayList<UnsubscriptionReasonsModel> reasonsModelList;
    /**
     * Set to the row just inflated in onCreateViewHolder, and SimpleViewHolder's constructor finds
     * its check box through this field, so inflation must come right before constructing the
     * holder.
     */
    private View view;

    public UnsubscriptionReasonsRecyclerAdapter(Context context, ArrayList<UnsubscriptionReasonsModel> reasonsModelList) {
        this.context = context;
        this.reasonsModelList = reasonsModelList;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_unsubscription_reasons_layout, parent, false);
        SimpleViewHolder simpleViewHolder = new SimpleViewHolder(view);
        return simpleViewHolder;
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        final UnsubscriptionReasonsModel unsubscriptionReasonsModel = reasonsModelList.get(position);
        holder.checkBox.setText(reasonsModelList.get(position).getReasonText());
        holder.checkBox.setChecked(reasonsModelList.get(position).isSelected());
        // The click handler reads the row position back from this tag.
        holder.checkBox.setTag(new Integer(position));

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                int clickedPos = ((Integer) cb.getTag()).intValue();

                // Example: with reason 2 checked, clicking reason 5 unchecks box 2, clears model 2
                // and records box 5 at position 5; clicking box 5 again only clears lastChecked
                // and model 5.
                if (cb.isChecked()) {
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                        reasonsModelList.get(lastCheckedPos).setSelected(false);
                    }

                    lastChecked = cb;
                    lastCheckedPos = clickedPos;
                } else
                    lastChecked = null;

                reasonsModelList.get(clickedPos).setSelected(cb.isChecked());
                // The fragment receives the clicked model whether it was just checked or
                // unchecked, so its selected flag tells which.
                SettingsSubscriptionDialogFragment.setUnsubscriptionReasonsModel(reasonsModelList.get(clickedPos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasonsModelList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only recycles a
     * holder into the position it was built for.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox checkBox;
        View itemView;

        private SimpleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            checkBox = (CheckBox) view.findViewById(R.id.cbUnsubscriptionReason);

        }

        /**
         * This listener goes on the whole row, while the adapter's handler sits on the check box
         * alone.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }
    }
}
