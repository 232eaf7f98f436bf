/*
 * Binds RSS news items to rows of the shared news-feed layout. Each row shows the first category
 * as a type label when that category has text and sizes the picture on portrait-only builds. It
 * then loads the image with Picasso, strips markup from the description and sets the title. The
 * picture and the info icon both open the item's link in WebBrowserActivity. The list is read by
 * reference on every call.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.model.rss.RssMainModel;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.List;

public class NewsFeedAdapter extends RecyclerView.Adapter<NewsFeedAdapter.HolderView> {
    Context context;
    /**
     * Not copied; the caller's later changes appear only after the adapter is notified.
     */
    private List<RssMainModel> rssFeedList;

    public NewsFeedAdapter(Context context, List<RssMainModel> rssFeedList) {
        this.context = context;
        this.rssFeedList = rssFeedList;
    }

    @NonNull
    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsfeed_list_row, parent, false);
        return new HolderView(view);
    }


    @Override
    public void onBindViewHolder(@NonNull HolderView holder, @SuppressLint("RecyclerView") final int position) {

        // Only the first category is used; an empty list, null content or empty content all hide
        // the label, so a reused holder never keeps an old label.
        if (rssFeedList.get(position).getCategory().size() > 0) {
            if (rssFeedList.get(position).getCategory().get(0).getContent() != null && rssFeedList.get(position).getCategory().get(0).getContent().length() > 0) {
                holder.tvNewsFeedType.setVisibility(View.VISIBLE);
                // Length is checked before trimming, so content made only of spaces leaves the
                // label visible but blank, while "  Boxing " shows as "Boxing".
                holder.tvNewsFeedType.setText(rssFeedList.get(position).getCategory().get(0).getContent().trim());
            } else {
                holder.tvNewsFeedType.setVisibility(View.GONE);
            }

        } else {
            holder.tvNewsFeedType.setVisibility(View.GONE);
        }
        // Applies only on portrait-only builds; on other builds the image keeps the size from the
        // layout.
        if (context.getResources().getBoolean(R.bool.portrait_only)) {
            int screenWidth = MainActivity.getScreenWidth(context);
            ViewGroup.LayoutParams params = holder.imgNewsFeedProfile.getLayoutParams();
            double margin = AppUtils.dpToPx(context, 20);
            // 16:9 image height across the screen width
            params.height = (int) ((screenWidth - margin) * Constants.HEIGHT_ADJUSTMENT);
            // Width fills the parent, and requestLayout makes the new height take effect.
            holder.imgNewsFeedProfile.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.imgNewsFeedProfile.requestLayout();
        }
        // A null URL starts no load and leaves the view's current drawable in place.
        if (rssFeedList.get(position).getImageUrl() != null) {
            Picasso.with(context).load(rssFeedList.get(position).getImageUrl()).placeholder(R.drawable.ic_placeholder_small).error(R.drawable.ic_placeholder_small_error).into(holder.imgNewsFeedProfile);
        }

        // Newlines are kept. First each `<...>` closed on its line is removed, then a `<` left
        // open through a line break. The first remaining `>` and the text before it on its line
        // become a space. `&nbsp;` and `&amp;` are dropped, not decoded. "<b>Fight</b> night"
        // becomes "Fight night".
        String descBeforeStripe = rssFeedList.get(position).getDescription()
                .replaceAll("<(.*?)\\>", "").replaceAll("<(.*?)\\\n", "")
                .replaceFirst("(.*?)\\>", " ").replaceAll("&nbsp;", "").replaceAll("&amp;", "");
        // A null description would already have thrown NullPointerException in the chain above;
        // unlike InstagramFeedAdapter, line breaks stay, so two-line text keeps both lines.
        holder.tvNewsFeedDescription.setText(descBeforeStripe);
        // Null and empty titles clear the text so no earlier title remains on a reused row; the
        // title's case is left as it is.
        if (rssFeedList.get(position).getTitle() != null && !rssFeedList.get(position).getTitle().equalsIgnoreCase("") ) {
        holder.tvNewsFeedTitle.setText(rssFeedList.get(position).getTitle());
        } else {
            holder.tvNewsFeedTitle.setText("");
        }
        // The picture and the info icon launch the same intent, using the position captured when
        // the row was bound.
        holder.imgNewsFeedProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = rssFeedList.get(position).getLink();
                Intent intent1 = new Intent(context, WebBrowserActivity.class);
                // urlTerm holds the name of the extra under which the link is stored.
                intent1.putExtra("urlTerm", "news_feed_url");
                intent1.putExtra("news_feed_url", url);
                context.startActivity(intent1);
            }
        });
        holder.imageViewLiveEventInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = rssFeedList.get(position).getLink();
                Intent intent1 = new Intent(context, WebBrowserActivity.class);
                intent1.putExtra("urlTerm", "news_feed_url");
                intent1.putExtra("news_feed_url", url);
                context.startActivity(intent1);
            }
        });
    }


    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return rssFeedList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is reused only for the same position.
        return position;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class HolderView extends RecyclerView.ViewHolder {
        ImageView imgNewsFeedProfile, imageViewLiveEventInfo;
        TextView tvNewsFeedType, tvNewsFeedTitle, tvNewsFeedDescription;

        HolderView(View itemView) {
            super(itemView);
            imgNewsFeedProfile = (ImageView) itemView.findViewById(R.id.imgNewsFeedProfile);
            tvNewsFeedType = (TextView) itemView.findViewById(R.id.tvNewsFeedType);
            tvNewsFeedDescription = (TextView) itemView.findViewById(R.id.tvNewsFeedDescription);
            imageViewLiveEventInfo = (ImageView) itemView.findViewById(R.id.imageViewLiveEventInfo);
            tvNewsFeedTitle = (TextView) itemView.findViewById(R.id.tvNewsFeedTitle);
        }
    }
}
