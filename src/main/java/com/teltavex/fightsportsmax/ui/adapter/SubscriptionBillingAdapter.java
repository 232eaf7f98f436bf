/*
 * Lists billing history entries, one row per SubscriptionBilling. Every field except the pack
 * title is shown as a localized label, a space, then the raw value. An empty field clears its
 * view's text but keeps the view visible, so rows keep the same shape. The labels come from string
 * resources passed through LanguageParser, just as the settings tab titles are.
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

public class SubscriptionBillingAdapter extends RecyclerView.Adapter<SubscriptionBillingAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is used directly; the adapter never copies it. getItemCount reads its size
     * and onBindViewHolder reads it by position.
     */
    private ArrayList<SubscriptionBilling> billingList;

    public SubscriptionBillingAdapter(Context context, ArrayList<SubscriptionBilling> billingList) {
        this.context = context;
        this.billingList = billingList;
    }

    @Override
    public SubscriptionBillingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.billing_history_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SubscriptionBillingAdapter.ViewHolder holder, int position) {
        final SubscriptionBilling billing = billingList.get(position);

        // TextUtils.isEmpty covers both null and "", so either one leads to the blank branch.
        if (!TextUtils.isEmpty(billing.getPackTitle())) {
            holder.tvPackTitle.setText(billing.getPackTitle().toUpperCase());
        } else {
            // Cleared because a recycled holder would otherwise still show the previous row's pack
            // title.
            holder.tvPackTitle.setText("");
        }

        if (!TextUtils.isEmpty(billing.getTransactionId())) {
            // The label and value are joined by one space. For example, label L and id 42 give "L
            // 42".
            holder.tvTransactionId.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.transaction_no))+ " " + billing.getTransactionId());
        } else {
            holder.tvTransactionId.setText("");
        }
        if (!TextUtils.isEmpty(billing.getDate())) {
            holder.tvPaymentDate.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.payment_date))+ " " + billing.getDate());
        } else {
            holder.tvPaymentDate.setText("");
        }
        if (!TextUtils.isEmpty(billing.getPaymentType())) {
            holder.tvPaymentType.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.payment_type))+ " " + billing.getPaymentType());
        } else {
            holder.tvPaymentType.setText("");
        }
        if (!TextUtils.isEmpty(billing.getAmount())) {
            holder.tvAmount.setText(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.amount)) + " " + billing.getAmount());
        } else {
            holder.tvAmount.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return billingList.size();
    }


    /**
     * Caches the five text views once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPackTitle, tvTransactionId, tvPaymentDate, tvAmount, tvPaymentType;

        public ViewHolder(View view) {
            super(view);

            // Some layout ids differ from the field names: tvPackName fills tvPackTitle, and
            // tvTransactionNo fills tvTransactionId.
            tvPackTitle = (TextView) view.findViewById(R.id.tvPackName);
            tvTransactionId = (TextView) view.findViewById(R.id.tvTransactionNo);
            tvPaymentDate = (TextView) view.findViewById(R.id.tvPaymentDate);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            tvPaymentType = (TextView) view.findViewById(R.id.tvPaymentType);

        }
    }

}
