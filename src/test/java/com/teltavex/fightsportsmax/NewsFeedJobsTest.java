/*
 * Drives the news feed screen under Robolectric. Each test signs in a new premium account, opens
 * the feed from the bottom navigation through openNewsFeed, waits for an adapter to fill, and
 * reads rows back through row, rowTitles and items. The first tab fills recyclerViewNewsFeed. The
 * second tab shows listViewTwitter and hides the recycler. The third tab swaps the recycler's
 * adapter for an InstagramFeedAdapter. Taps are checked by the Intent the activity started next,
 * and the unreachable-feed test edits the shared store() and undoes that in finally.
 */
package com.teltavex.fightsportsmax;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;
import com.teltavex.fightsportsmax.ui.adapter.InstagramFeedAdapter;
import com.teltavex.fightsportsmax.ui.fragment.NewsFeedFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news feed's three tabs (bottom navigation), loaded from the outside feeds that the
 * stand-in serves on this machine (hosts file and trust store set in the surefire argLine).
 */
public class NewsFeedJobsTest extends AppTestCase {

    @Test
    public void newsTabListsTheRssItemsAndATapOpensTheItemsPage() {
        MainActivity main = signIn(newAccount("premium"));
        RecyclerView list = openNewsFeed(main).findViewById(R.id.recyclerViewNewsFeed);
        // Polls until an adapter is set and holds rows; reading titles before that would return an
        // empty list and fail the comparison.
        waitFor("news rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertEquals(Arrays.asList("Heavyweight title fight set for the spring", "MMA lightweight contender calls for a rematch",
                "Kickboxing grand prix bracket announced", "Muay Thai star wins stadium title",
                "Rankings update after a busy fight weekend"), rowTitles(list));
        // The type label of the first row comes from the feed item itself, not from the tab.
        assertEquals("Boxing", ((TextView) row(list, 0).findViewById(R.id.tvNewsFeedType)).getText().toString());

        // Tapping the profile image of the second row is what opens the page; the activity's next
        // started Intent is read right after.
        row(list, 1).findViewById(R.id.imgNewsFeedProfile).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The "urlTerm" extra names which extra carries the address, here "news_feed_url", read on
        // the next line.
        assertEquals("news_feed_url", page.getStringExtra("urlTerm"));
        assertEquals("http://www.newsfeed.example/2026/12/mma-rematch/", page.getStringExtra("news_feed_url"));
    }

    @Test
    public void twitterTabListsTheScreenNamesTweetsAsDoesTheRightDrawer() {
        MainActivity main = signIn(newAccount("premium"));
        View root = openNewsFeed(main);
        // Index 1 is the second tab.
        clickTab(root, 1);
        ListView tweets = root.findViewById(R.id.listViewTwitter);
        waitFor("tweets", () -> tweets.getAdapter() != null && tweets.getAdapter().getCount() > 0);

        assertEquals(View.VISIBLE, tweets.getVisibility());
        // Switching to the second tab hides the recycler rather than emptying it.
        assertEquals(View.GONE, root.findViewById(R.id.recyclerViewNewsFeed).getVisibility());
        assertEquals(Arrays.asList("Fight week is here: weigh-ins Friday, main event Saturday night.",
                "Training camp update: the heavyweight contender is on weight and ready.",
                "The kickboxing grand prix bracket is out. Who takes the belt?",
                "Throwback Thursday: the knockout of the year."), items(tweets.getAdapter()));

        // MainActivity's right drawer lists the other screen name's timeline
        ListView drawerTweets = main.findViewById(R.id.navigation_view_newstweets).findViewById(R.id.listViewTwitter);
        // The drawer's list shares the id listViewTwitter with the tab's list, so it is looked up
        // under navigation_view_newstweets to get the right one.
        waitFor("drawer tweets", () -> drawerTweets.getAdapter().getCount() > 0);
        assertEquals(5, drawerTweets.getAdapter().getCount());
        assertEquals("LIVE NOW on Fight Sports: Fight Night Classics.", drawerTweets.getAdapter().getItem(0));
    }

    @Test
    public void instagramTabListsThePostsAndATapOpensThePost() {
        MainActivity main = signIn(newAccount("premium"));
        View root = openNewsFeed(main);
        RecyclerView list = root.findViewById(R.id.recyclerViewNewsFeed);
        // Both the first and third tabs fill the same recyclerViewNewsFeed, so the third-tab wait
        // tells the swap apart by adapter type rather than by row count.
        waitFor("news rows", () -> list.getAdapter() != null);
        clickTab(root, 2);
        waitFor("instagram rows", () -> list.getAdapter() instanceof InstagramFeedAdapter);

        assertEquals(Arrays.asList("Fight week is here", "Behind the scenes at training camp",
                "Grand prix bracket reveal", "Throwback knockout"), rowTitles(list));

        // Position 2 is the third post; its imageViewLiveEventInfo view is the tap target.
        row(list, 2).findViewById(R.id.imageViewLiveEventInfo).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.stagram.com/p/1003", page.getStringExtra("news_feed_url"));
    }

    @Test
    public void aFeedThatCannotBeReachedShowsTheConnectionError() {
        MainActivity main = signIn(newAccount("premium"));
        // Adding "/feed/" to feedsDown makes that feed path fail; the finally removes it again so
        // the shared store serves the feed to later tests.
        store().feedsDown.add("/feed/");
        try {
            View root = openNewsFeed(main);
            String expected = main.getString(R.string.connection_time_out_msg);
            // Waits for a shown dialog whose message equals connection_time_out_msg; the null
            // check comes first because no dialog may be up yet.
            waitFor("the error", () -> shownDialog() != null && expected.equals(dialogMessage(shownDialog())));
            // A failed load leaves the news recycler without any adapter.
            assertNull(((RecyclerView) root.findViewById(R.id.recyclerViewNewsFeed)).getAdapter());
        } finally {
            store().feedsDown.remove("/feed/");
        }
    }

    private static View openNewsFeed(MainActivity main) {
        // Open dialogs are dismissed first so the navigation click reaches the activity.
        dismissDialogs();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // The action_settings item is the one that opens NewsFeedFragment, as the wait below
        // confirms.
        nav.findViewById(R.id.action_settings).performClick();
        // Returns only once the fragment is added and its view exists, so callers can look up
        // child views at once.
        waitFor("news feed", () -> newsFeed(main) != null && newsFeed(main).getView() != null);
        return newsFeed(main).getView();
    }

    private static Fragment newsFeed(MainActivity main) {
        // The fragment is found by its class's simple name used as the tag.
        return main.getSupportFragmentManager().findFragmentByTag(NewsFeedFragment.class.getSimpleName());
    }

    private static void clickTab(View root, int index) {
        // The first child of a TabLayout is its strip of tab views; clicking the child at the
        // index selects that tab as a user tap would.
        TabLayout tabs = root.findViewById(R.id.tabLayoutNewsFeed);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    /** The row at the position as the list lays it out. */
    private static View row(RecyclerView list, int position) {
        // Scrolls first, then polls, moving the clock 20 ms per poll so a layout pass runs and
        // binds the holder at the position.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> {
            passTime(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rowTitles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each row is scrolled into view through row, so rows below the first screen are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.tvNewsFeedTitle)).getText().toString());
        }
        return out;
    }

    private static List<String> items(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        // String.valueOf accepts any item type, and turns a null item into "null".
        for (int i = 0; i < adapter.getCount(); i++) out.add(String.valueOf(adapter.getItem(i)));
        return out;
    }
}
