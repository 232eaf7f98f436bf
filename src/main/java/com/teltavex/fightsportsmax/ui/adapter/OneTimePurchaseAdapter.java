/*
 * Shows a list of one-time purchase records, one row per billing entry, with the pack title,
 * transaction number, payment date and amount. Each field is filled only when it is non-empty. The
 * labels are localized and put before the values, and an empty field clears its text so recycled
 * rows keep no old values. The list must be non-null, because getItemCount reads its size
 * directly.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.settings.SubscriptionBilling;
import com.teltavex.fightsportsmax.parser.LanguageParser;

import java.util.ArrayList;

public class OneTimePurchaseAdapter extends RecyclerView.Adapter<OneTimePurchaseAdapter.ViewHolder> {

    private Context context;
    private ArrayList<SubscriptionBilling> billingList;

    public OneTimePurchaseAdapter(Context context, ArrayList<SubscriptionBilling> billingList) {
        this.context = context;
        this.billingList = billingList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_time_purchase_list_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubscriptionBilling subscriptionBilling = billingList.get(position);
        if (!TextUtils.isEmpty(subscriptionBilling.getPackTitle())) {
            // The title is upper-cased with the default locale; a null or empty title clears the
            // view.
            holder.tvPackTitle.setText(subscriptionBilling.getPackTitle().toUpperCase());
        } else {
            holder.tvPackTitle.setText("");
        }

        if (!TextUtils.isEmpty(subscriptionBilling.getTransactionId())) {
            // Shows the localized label, a space, then the value, for example "<label> TX123" when
            // the ID is TX123.
            holder.tvTransactionId.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.transaction_no)) + " " + subscriptionBilling.getTransactionId());
        } else {
            holder.tvTransactionId.setText("");
        }

        if (!TextUtils.isEmpty(subscriptionBilling.getDate())) {
            // The date string is shown as stored, with no reformatting.
            holder.tvPaymentDate.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.payment_date)) + " " + subscriptionBilling.getDate());
        } else {
            holder.tvPaymentDate.setText("");
        }

        if (!TextUtils.isEmpty(subscriptionBilling.getAmount())) {

            // The amount is shown as given, with no currency formatting; "9.99" shows as "<label>
            // 9.99".
            holder.tvAmount.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.amount)) + " " + subscriptionBilling.getAmount());
        } else {
            holder.tvAmount.setText("");
        }


    }


    @Override
    public int getItemCount() {
        return billingList.size();
    }

    /**
     * The holder caches the row's text views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPackTitle;
        TextView tvPaymentType;
        TextView tvTransactionId;
        TextView tvPaymentDate;
        TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPackTitle = itemView.findViewById(R.id.tvPackName);
            tvTransactionId = itemView.findViewById(R.id.tvTransactionNo);
            tvPaymentDate = itemView.findViewById(R.id.tvPaymentDate);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            // The payment-type view is looked up here, but binding never sets its text.
            tvPaymentType = itemView.findViewById(R.id.tvPaymentType);


        }
    }
}
