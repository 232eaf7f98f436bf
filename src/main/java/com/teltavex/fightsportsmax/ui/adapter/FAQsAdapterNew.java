/*
 * Shows FAQs as rows whose answer text opens and closes when the question row is tapped. Open
 * answers are tracked by FAQ object in a set rather than by position. onBindViewHolder reads that
 * set to choose the answer visibility and the +/- sign, and the holder's click handler writes to
 * it before calling the listener. filterList swaps in a new list and search text and rebinds every
 * row, and both the question and the answer are passed through AppUtils.setFilterText with that
 * search text.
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
import com.teltavex.fightsportsmax.model.faqs.FAQ;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description: This is an simple adapter class used to show the FAQs Information.
 *
 */

public class FAQsAdapterNew extends RecyclerView.Adapter<FAQsAdapterNew.HolderView> {

    private OnItemClickedListener mListener;
    /**
     * Starts empty, is passed to setFilterText on every bind, and is replaced only by filterList.
     */
    private String searchedText = "";
    private Context mContext;
    private List<FAQ> mList;
    /**
     * Holds the FAQs whose answers are open. Because this is a HashSet, it matches through FAQ's
     * equals and hashCode, so the open state follows an item when filterList reorders or shortens
     * the list. Entries for FAQs that have been filtered out stay in the set and apply again when
     * those FAQs come back.
     */
    private final Set<FAQ> mExpandedFaqs = new HashSet<>();

    /**
     * constructor of FAQsAdapterNew
     *
     * @param faqList,  List of FAQ information
     * @param mContext, context
     */

    public FAQsAdapterNew(List<FAQ> faqList, Context mContext, OnItemClickedListener listener) {
        this.mList = faqList;
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_new_faqs_item, parent, false);
        return new HolderView(itemView);
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        AppUtils.setFilterText(holder.txt_question, mList.get(position).getQuestion(), searchedText, -1);
        AppUtils.setFilterText(holder.txt_answer, mList.get(position).getAnswer(), searchedText, -1);

        // The answer visibility and sign follow the expanded state recorded for this FAQ.
        if (!mExpandedFaqs.contains(mList.get(position))) {
            holder.txt_answer.setVisibility(View.GONE);
            holder.txt_plus_minus.setText("+");
        } else {
            holder.txt_answer.setVisibility(View.VISIBLE);
            holder.txt_plus_minus.setText("-");
        }

        // Only the last row hides its bottom border: with 4 items, position 3 hides it and
        // positions 0 to 2 show it. Both branches are needed because holders are rebound.
        if (position == getItemCount() - 1) {
            holder.faq_list_border.setVisibility(View.GONE);
        } else {
            holder.faq_list_border.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returning the position gives each row its own view type. Holders are pooled by type, so a
     * holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Stores the given list by reference, not as a copy, and leaves mExpandedFaqs as it is.
     */
    public void filterList(String searchText, List<FAQ> list) {
        this.searchedText = searchText;
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Each callback receives getAdapterPosition() after the view has already changed. That value
     * is RecyclerView.NO_POSITION when the holder has no current position.
     */
    public interface OnItemClickedListener {
        void onAnswerShown(int position);

        void onAnswerHide(int position);
    }

    class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout_question;
        TextView txt_question, txt_answer, txt_plus_minus;
        View faq_list_border;

        private HolderView(View item) {
            super(item);
            layout_question = item.findViewById(R.id.layout_question);
            txt_question = item.findViewById(R.id.txt_question);
            txt_answer = item.findViewById(R.id.txt_answer);
            txt_plus_minus = item.findViewById(R.id.txt_plus_minus);
            faq_list_border = item.findViewById(R.id.faq_list_border);

            // Only the question row takes clicks, and each click toggles the answer.
            layout_question.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_question:
                    int pos = getAdapterPosition();
                    // The toggle direction comes from the answer view's current visibility, not
                    // from the set. onBindViewHolder keeps the two in step.
                    if (txt_answer.getVisibility() == View.GONE) {
                        txt_plus_minus.setText("-");
                        txt_answer.setVisibility(View.VISIBLE);
                        // getAdapterPosition() can be NO_POSITION while the adapter is updating.
                        // In that case the set is left untouched, but the view still toggles.
                        if (pos != RecyclerView.NO_POSITION) {
                            mExpandedFaqs.add(mList.get(pos));
                        }
                        mListener.onAnswerShown(getAdapterPosition());
                    } else {
                        txt_plus_minus.setText("+");
                        txt_answer.setVisibility(View.GONE);
                        if (pos != RecyclerView.NO_POSITION) {
                            mExpandedFaqs.remove(mList.get(pos));
                        }
                        mListener.onAnswerHide(getAdapterPosition());
                    }
                    break;
            }
        }
    }

}
