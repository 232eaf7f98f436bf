/*
 * Lists the available languages as a single-choice list whose rows are drawn as one rounded group,
 * and tells a listener which language the user picked. Selection lives in the Language objects
 * themselves. A tap marks the tapped item selected and every other item unselected, calls the
 * listener, and then rebinds every row so backgrounds, text state and dividers match. The list is
 * held by reference, so the caller sees the changed selected flags.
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
import com.teltavex.fightsportsmax.model.language.Language;

import java.util.List;

public class ChangeLanguageAdapter extends RecyclerView.Adapter<ChangeLanguageAdapter.HolderView>{

    Context context;

    /**
     * Language items shown in order; their selected flags are read on bind and rewritten on each
     * tap.
     */
    private List<Language> changeLanguageModels;

    private ChangeLanguageAdapter.OnItemSelectedListener mListener;


    public ChangeLanguageAdapter(Context context, List<Language> models, ChangeLanguageAdapter.OnItemSelectedListener listener) {

        this.context = context;

        changeLanguageModels = models;

        mListener = listener;

    }

    @Override
    public ChangeLanguageAdapter.HolderView onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_new_language_item, parent, false);

        return new ChangeLanguageAdapter.HolderView(itemView);

    }

    @Override
    public void onBindViewHolder(ChangeLanguageAdapter.HolderView holder, int position) {

        // Picks the row background by its place in the group: top, middle or bottom. With a single
        // language, position 0 is also the last row, so the top background is replaced by the
        // all-corners one.
        if (position == 0) {
            holder.main.setBackgroundResource(R.drawable.language_bg_selector_top);
            if (position == getItemCount() - 1) {
                holder.main.setBackgroundResource(R.drawable.language_bg_selector_all_corners);
            }
        } else if (position == getItemCount() - 1) {
            holder.main.setBackgroundResource(R.drawable.language_bg_selector_bottom);
        } else {
            holder.main.setBackgroundResource(R.drawable.language_bg_selector);
        }


        holder.txt_language_item.setText(changeLanguageModels.get(position).getLanguage_name());
        // Setting selected on both the row and its text lets selector drawables and colour state
        // lists mark the chosen language.
        holder.main.setSelected(changeLanguageModels.get(position).isSelected());

        holder.txt_language_item.setSelected(changeLanguageModels.get(position).isSelected());

        // Hides the divider only on the last row. Visibility is set both ways because holders are
        // reused, and a recycled last-row holder would otherwise keep its divider hidden.
        if(position==getItemCount()-1){
            holder.item_border.setVisibility(View.INVISIBLE);
        }else{
            holder.item_border.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {

            return changeLanguageModels.size();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txt_language_item;
         View item_border;

        LinearLayout main;

        private HolderView(View view){

            super(view);

            item_border = view.findViewById(R.id.item_border);


            txt_language_item =  view.findViewById(R.id.txt_language_item);
            main = view.findViewById(R.id.main);

            main.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.main:
                    // Walks every item so exactly one ends up selected; the listener is called
                    // once, for the tapped item, before the list is redrawn.
                    for (int i = 0; i < changeLanguageModels.size(); i++) {

                        if (getAdapterPosition() == i) {
                            changeLanguageModels.get(i).setSelected(true);
                            mListener.onItemSelected(changeLanguageModels.get(i));
                        } else {
                            changeLanguageModels.get(i).setSelected(false);
                        }
                    }
                    // Rebinds all rows because the previously selected row, wherever it is, also
                    // has to lose its selected state.
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    }

    public interface OnItemSelectedListener{
        void onItemSelected(Language language);
    }
}
