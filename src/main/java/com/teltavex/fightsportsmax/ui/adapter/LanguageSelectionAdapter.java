/*
 * Lists languages as upper-case names, each with a tick that is visible only for selected entries.
 * A tap on a row clears the selected flag of every entry in the shared list and then sets it on
 * the tapped one, so after a tap exactly one entry is selected. All rows are then rebound so the
 * ticks follow the new selection.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.language.Language;

import java.util.List;

public class LanguageSelectionAdapter extends RecyclerView.Adapter<LanguageSelectionAdapter.MyViewHolder>{

    /**
     * Public and shared with the caller, which can read the chosen language from the same Language
     * objects.
     */
    public List<Language> languageList;
    public Context context;

    public LanguageSelectionAdapter(List<Language> languageList,Context context) {
        this.languageList = languageList;
        this.context=context;
    }

    @NonNull
    @Override
    public LanguageSelectionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_list_item,parent, false);
        return new LanguageSelectionAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageSelectionAdapter.MyViewHolder holder, int position) {
        final Language m = languageList.get(position);
        // toUpperCase uses the default locale; a null name throws NullPointerException.
        holder.language_name.setText(m.getLanguage_name().toUpperCase());


        // Both branches set the visibility, so a reused holder never keeps a stale tick.
        if (m.isSelected()) {
            holder.language_tick_icon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.language_tick_icon.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView language_name;
        public ImageView language_tick_icon;
        public LinearLayout main;

        public MyViewHolder(View view) {
            super(view);
            language_name = (TextView) view.findViewById(R.id.language_name);
            language_tick_icon=(ImageView)view.findViewById(R.id.language_tick_icon);
            main=(LinearLayout)view.findViewById(R.id.main);



            // Only the row's main layout listens for clicks; taps on views outside it are not
            // handled here.
            main.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {


            // getItemCount is the adapter's, so every language in the list is cleared, not only
            // the rows on screen.
            for (int i=0;i<getItemCount();i++)
            {
                languageList.get(i).setSelected(false);

            }

            languageList.get(getAdapterPosition()).setSelected(true);
            // A full refresh is needed because the old tick may be on any row.
            LanguageSelectionAdapter.this.notifyDataSetChanged();

        }
    }
}
