/*
 * Shows country names in upper case as a single-choice list, where a tick icon marks the selected
 * country. Selection is stored in the GeographyModel objects. A tap clears every flag, sets the
 * tapped one and rebinds all rows. The caller can then read the choice back from the same list it
 * passed in.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.others.GeographyModel;

import java.util.List;

public class CountrySelectionAdapter extends RecyclerView.Adapter<CountrySelectionAdapter.MyViewHolder> {

    private List<GeographyModel> geographyModelList;
    public Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView language_name;
        ImageView language_tick_icon;
        public LinearLayout main;

        MyViewHolder(View view){
            super(view);

            language_name = view.findViewById(R.id.language_name);
            language_tick_icon = view.findViewById(R.id.language_tick_icon);
            main = view.findViewById(R.id.main);
            main.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // Clears every flag first, so only the tapped country stays selected after the next
            // line.
            for(int i=0; i<getItemCount(); i++){
                geographyModelList.get(i).setSelected(false);
            }
            geographyModelList.get(getAdapterPosition()).setSelected(true);

            // A full refresh is needed because the old tick may be on any row, not just the tapped
            // one.
            notifyDataSetChanged();

        }
    }


    public CountrySelectionAdapter(List<GeographyModel> models, Context context) {

        this.geographyModelList = models;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_list_item, parent, false);

        return new CountrySelectionAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        GeographyModel model = geographyModelList.get(position);
        holder.language_name.setText(model.getCountry_name().toUpperCase());
        // The tick is set to GONE explicitly rather than left alone, so a reused holder never
        // keeps a tick from another country.
        if (model.isSelected()){
            holder.language_tick_icon.setVisibility(View.VISIBLE);
        }else{
            holder.language_tick_icon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return geographyModelList.size();
    }
}
