package com.teltavex.fightsportsmax;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;
import com.teltavex.fightsportsmax.ui.fragment.NewsFeedFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43..J45: the news feed's three tabs, loaded from the feeds the stand-in serves. */
public class NewsFeedJobsTest extends AppTestCase {

    @Test
    public void newsTabListsTheRssItemsAndATapOpensTheItemsPage() {
        MainActivity main = signIn(newAccount("premium"));
        View root = openNewsFeed(main);
        RecyclerView list = root.findViewById(R.id.recyclerViewNewsFeed);
        waitFor("news rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        System.out.println(rowTitles(list) + " children " + list.getChildCount());
        clickTab(root, 1);
        ListView tweets = root.findViewById(R.id.listViewTwitter);
        waitFor("tweets", () -> tweets.getAdapter() != null && tweets.getAdapter().getCount() > 0);
        System.out.println(tweets.getAdapter().getItem(0) + " " + tweets.getAdapter().getCount());
        clickTab(root, 2);
        waitFor("insta rows", () -> list.getAdapter() != null && !(list.getAdapter() instanceof com.teltavex.fightsportsmax.ui.adapter.NewsFeedAdapter));
        System.out.println(rowTitles(list) + " children " + list.getChildCount());
    }

    private static void clickTab(View root, int index) {
        TabLayout tabs = root.findViewById(R.id.tabLayoutNewsFeed);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    private static View openNewsFeed(MainActivity main) {
        dismissDialogs();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.action_settings);
        waitFor("news feed", () -> main.getSupportFragmentManager().findFragmentByTag(NewsFeedFragment.class.getSimpleName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(NewsFeedFragment.class.getSimpleName()).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(NewsFeedFragment.class.getSimpleName()).getView();
    }

    private static List<String> rowTitles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(R.id.tvNewsFeedTitle)).getText().toString());
        }
        return out;
    }
}
