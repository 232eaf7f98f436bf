package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.settings.SubscriptionSaleableProductModel;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.List;

/**
 * Lists the saleable subscription products and highlights the selected ones. A tap on a row
 * reports only its adapter position, so the listener has to find the product itself.
 */
public class SubscriptionPackagesAdapter extends RecyclerView.Adapter<SubscriptionPackagesAdapter.ViewHolder> {

    private List<SubscriptionSaleableProductModel> saleableProductModelList;
    /**
     * This must not be null, because every row click calls it without a check.
     */
    private GuideProgrammesGridAdapter.OnItemSelectedListener mOnClickListener;
    private Context context;

    public SubscriptionPackagesAdapter(Context context, List<SubscriptionSaleableProductModel> movieItems, GuideProgrammesGridAdapter.OnItemSelectedListener listener) {
        this.saleableProductModelList = movieItems;
        this.context = context;
        mOnClickListener = listener;
    }

    /**
     * This only swaps the list reference. Callers must call notifyDataSetChanged() afterwards or
     * the rows keep showing the old data.
     */
    public void refreshList(List<SubscriptionSaleableProductModel> movieItems) {
        this.saleableProductModelList = movieItems;
    }

    @Override
    public SubscriptionPackagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View subscriptionListItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subscription_list_item, parent, false);
        // Return a new holder instance
        SubscriptionPackagesAdapter.ViewHolder viewHolder = new SubscriptionPackagesAdapter.ViewHolder(subscriptionListItem);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(SubscriptionPackagesAdapter.ViewHolder holder, int position) {
        // Get the data model based on position
        SubscriptionSaleableProductModel subscription = saleableProductModelList.get(position);

        // Set item views based on your views and data model
        holder.sub_plan_name.setText(subscription.getAvailableProductName());
        // Builds the price line as currency, space, price, slash, localised month label. With
        // currency "USD", price "4.99" and label "month" it shows "USD 4.99/month".
        holder.sub_plan_price.setText(subscription.getProductCurrencyByCountry() + " " + subscription.getProductPriceByCountry()+"/"+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.month)));
        holder.sub_plan_date.setText(AppUtils.convertDate(subscription.getProductStartDate(), "yyyy-mm-dd",  "yyyy-mm-dd"));
        holder.sub_plan_status.setText(subscription.getSubscriptionStatus());

        // Both branches set every styled property. A recycled holder keeps the look of its
        // previous row, so dropping any line here would leave stale colours or icons.
        if(subscription.isSelected()){
            holder.imageViewSubscriptionCheck.setVisibility(View.VISIBLE);
            holder.imageViewSubscriptionCircle.setVisibility(View.VISIBLE);
            holder.layoutSubscriptionHeading.setBackground(context.getResources().getDrawable(R.drawable.subscription_rectangle_price_selected));
            holder.sub_plan_name.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            holder.sub_plan_price.setTextColor(context.getResources().getColor(R.color.white));
            holder.sub_plan_date.setTextColor(context.getResources().getColor(R.color.white));
            holder.sub_plan_status.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.imageViewSubscriptionCheck.setVisibility(View.GONE);
            holder.imageViewSubscriptionCircle.setVisibility(View.GONE);
            holder.layoutSubscriptionHeading.setBackground(context.getResources().getDrawable(R.drawable.subscription_rectangle_price_unselected));
            holder.sub_plan_name.setTextColor(context.getResources().getColor(R.color.grey_light));
            holder.sub_plan_price.setTextColor(context.getResources().getColor(R.color.subscription_unselection));
            holder.sub_plan_date.setTextColor(context.getResources().getColor(R.color.subscription_unselection));
            holder.sub_plan_status.setTextColor(context.getResources().getColor(R.color.subscription_unselection));
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, including after refreshList().
        return saleableProductModelList.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        TextView sub_plan_name, sub_plan_price, sub_plan_date, sub_plan_status;
        RelativeLayout layoutMain;
        LinearLayout layoutSubscriptionHeading;
        ImageView imageViewSubscriptionCircle, imageViewSubscriptionCheck;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);
            // Row-level views are looked up once here so that binding does no view searches.
            layoutMain = (RelativeLayout) itemView.findViewById(R.id.layoutMain);
            sub_plan_name = (TextView) itemView.findViewById(R.id.sub_plan_name);
            sub_plan_price = (TextView) itemView.findViewById(R.id.sub_plan_price);
            sub_plan_date = (TextView) itemView.findViewById(R.id.sub_plan_date);
            sub_plan_date = (TextView) itemView.findViewById(R.id.sub_plan_date);
            sub_plan_status = (TextView) itemView.findViewById(R.id.sub_plan_status);
            layoutSubscriptionHeading =(LinearLayout) itemView.findViewById(R.id.layoutSubscriptionHeading);
            imageViewSubscriptionCircle =(ImageView) itemView.findViewById(R.id.imageViewSubscriptionCircle);
            imageViewSubscriptionCheck =(ImageView) itemView.findViewById(R.id.imageViewSubscriptionCheck);

            // The whole row is the click target. While an item is being removed,
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1), and that value is passed
            // to the listener unchanged.
            layoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickListener.onItemSelected(getAdapterPosition());
                }
            });
        }
    }
}
