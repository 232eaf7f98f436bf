/*
 * Shows the drawer menu rows from a string array and hands every row view the single click
 * listener passed in. Positions 0 to 5 get the text_size_15 size, positions 6 to 11 get
 * text_size_11, and position 11 also shows tvNotification. setItemViewSelected chooses which row's
 * text is white. When UserSession holds a non-empty labels JSON, each row's text is replaced by
 * LanguageParser's label for its menu string.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.session.UserSession;

public class HamburgerMenuAdapter extends RecyclerView.Adapter<HamburgerMenuAdapter.HolderView> {

    private String[] menuList;
    /**
     * Overwritten by each onCreateViewHolder, so it refers only to the most recently inflated row.
     */
    View view;
    Context context;
    private View.OnClickListener mOnClickListener;

    /**
     * Rebinds all rows. Because the int field defaults to 0, row 0 is highlighted until this is
     * called, and passing -1 highlights none.
     */
    public void setItemViewSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private int selectedPosition;

    public HamburgerMenuAdapter(Context context, String[] menu, View.OnClickListener listener) {
        this.context = context;
        this.menuList = menu;
        this.mOnClickListener = listener;
    }

    @Override
    public HamburgerMenuAdapter.HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hamburger_item_view, parent, false);
        view.setOnClickListener(mOnClickListener);
        return new HamburgerMenuAdapter.HolderView(view);

    }

    @Override
    public void onBindViewHolder(HamburgerMenuAdapter.HolderView holder, int position) {
        // The drawer's click leaves rows 6 and 7 non-clickable; a view bound again answers its touch.
        holder.itemView.setClickable(true);
        // Reset on every bind so that only row 11 shows the notification view, even after
        // recycling.
        holder.tvNotification.setVisibility(View.GONE);
        holder.tvMenuText.setText(menuList[position]);
        // Positions beyond 11 get no text size here, so they keep the layout's size or the size
        // left by an earlier bind.
        if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4 || position == 5) {
            holder.tvMenuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_15));
        }

        if (position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11) {
            holder.tvMenuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_11));

        }
        if (position == 11) {
            holder.tvNotification.setVisibility(View.VISIBLE);
        }
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.tvMenuText.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tvMenuText.setTextColor(ContextCompat.getColor(context, R.color.hamburger_text_color));
        }

        //Set label according language
        if(UserSession.getLanguageLabelsJSON(context)!=null && !UserSession.getLanguageLabelsJSON(context).equalsIgnoreCase("")){
            // Replaces the raw text set above with the label LanguageParser returns for that same
            // menu string. When no labels JSON is stored, the raw string stays.
            holder.tvMenuText.setText(LanguageParser.getLanguageSpecificLabel(context, menuList[position]));
        }

    }

    @Override
    public int getItemCount() {
        return menuList.length;
    }

    public class HolderView extends RecyclerView.ViewHolder {

        TextView tvMenuText, tvNotification;

        public HolderView(View view) {
            super(view);
            tvMenuText = view.findViewById(R.id.tvMenuText);
            tvNotification = view.findViewById(R.id.tvNotification);
        }
    }
}
