/*
 * Exercises the on-demand section under Robolectric: genre tabs, the genre-map cache file, View
 * All grids, the synopsis with its ratings, season tabs, episode play and entitlement gating, and
 * sharing. Tests sign in, open OnDemandMainFragment from the bottom navigation or the drawer, and
 * reach deeper screens by fragment tag through openGrid, openSynopsis and seasonsOf. Each of these
 * polls with waitFor until the fragment has a view. Row readers lay each RecyclerView out at
 * 1080x1920 so holders get bound. Changes to the shared store() lists are made under
 * synchronized(store()) and undone in finally. A static cache time is reset before each test.
 */
package com.teltavex.fightsportsmax;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.fragment.OnDemandMainFragment;
import com.teltavex.fightsportsmax.ui.fragment.OnDemandSynopsisBaseFragment;
import com.teltavex.fightsportsmax.ui.fragment.OnDemandSynopsisSeasonsFragment;
import com.teltavex.fightsportsmax.ui.fragment.OnDemandViewAllFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On-demand jobs, from sign-in, against the backend stand-in. */
public class OnDemandJobsTest extends AppTestCase {

    /**
     * The All tab's show titles in list order; openOnDemand and several waits compare whole lists
     * against it, so the order matters.
     */
    private static final List<String> ALL_SHOWS = Arrays.asList("Ring Kings", "Legends of the Ring", "Octagon Diaries",
            "Next Up", "Eight Limbs", "Fight Lab", "Martial Arts Masters");

    /** The genre-map cache time is a static of the fragment; the cache file belongs to each test's app. */
    @Before
    public void forgetGenreMapCacheTime() throws Exception {
        // Reflection is needed because the field is private, and setLong(null, ...) works because
        // it is static. Without this reset, a save time from an earlier test would still apply to
        // this test's fresh files directory.
        Field saved = OnDemandMainFragment.class.getDeclaredField("lastJsonSaveTime");
        saved.setAccessible(true);
        saved.setLong(null, 0);
    }

    // ---- browse by genre

    @Test
    public void bottomNavigationShowsGenreTabsAndShowsGroupedByGenre() {
        OnDemandMainFragment onDemand = openOnDemand(signIn(newAccount("premium")));

        // "All" comes first, followed by one tab per genre in the store.
        assertEquals(Arrays.asList("All", "Boxing", "MMA", "Kickboxing", "Wrestling"), tabTexts(onDemand));
        assertEquals(ALL_SHOWS, showTitles(onDemand));
        // Only rows whose title bar is visible count, as categoryTitles reads them;
        // "uncategorized" heads the All tab.
        assertEquals(Arrays.asList("uncategorized", "Boxing", "MMA", "Kickboxing"), categoryTitles(onDemand));

        selectTab(onDemand, "MMA");
        // Selecting a tab starts a new load, so the shows are polled; an immediate read could
        // still see the All list.
        waitFor("the MMA shows", () -> showTitles(onDemand).equals(Arrays.asList("Octagon Diaries", "Next Up")));
        assertEquals(Arrays.asList("Title Fights", "Prospects"), categoryTitles(onDemand));
    }

    @Test
    public void drawerOpensOnDemandWithTheGenreMapKeptInItsCacheFile() {
        MainActivity main = signIn(newAccount("premium"));
        RecyclerView drawer = main.findViewById(R.id.hamburger_recycler_view);
        // Drawer row 3 is the on-demand entry, as the fragment lookup on the next line shows.
        row(drawer, 3).performClick();
        OnDemandMainFragment first = onDemandFragment(main);
        waitFor("the shows", () -> showTitles(first).equals(ALL_SHOWS));
        // The first load writes genre_map.txt into this app's files directory.
        assertTrue(new File(main.getFilesDir(), "genre_map.txt").exists());

        // Within 25 minutes the tabs come from the cache file, not from the stand-in
        JsonElement wrestling;
        synchronized (store()) {
            // Removes the genre at index 3 under the store lock. If the second screen still shows
            // that tab, the tabs must have come from the cache file.
            wrestling = store().list("genres").remove(3);
        }
        try {
            // Going home and back builds a new fragment instance; the wait compares by identity
            // with the first one.
            main.findViewById(R.id.action_home).performClick();
            main.findViewById(R.id.action_on_demand).performClick();
            waitFor("a second on-demand screen", () -> onDemandFragment(main) != first);
            OnDemandMainFragment second = onDemandFragment(main);
            waitFor("the shows", () -> showTitles(second).equals(ALL_SHOWS));
            assertEquals(Arrays.asList("All", "Boxing", "MMA", "Kickboxing", "Wrestling"), tabTexts(second));
        } finally {
            synchronized (store()) {
                // add appends the genre at the end of the list, not back at index 3.
                store().list("genres").add(wrestling);
            }
        }
    }

    @Test
    public void anUnreadableGenreMapCacheIsDownloadedAgain() {
        MainActivity main = signIn(newAccount("premium"));
        OnDemandMainFragment first = openOnDemand(main);
        // The assert also proves the file existed; without it, the second screen has to fetch the
        // genres again.
        assertTrue(new File(main.getFilesDir(), "genre_map.txt").delete());

        main.findViewById(R.id.action_home).performClick();
        main.findViewById(R.id.action_on_demand).performClick();
        waitFor("a second on-demand screen", () -> onDemandFragment(main) != first);
        OnDemandMainFragment second = onDemandFragment(main);
        // The tabs are polled as well as the shows because the genres now arrive by download.
        waitFor("the genre tabs", () -> tabTexts(second).equals(Arrays.asList("All", "Boxing", "MMA", "Kickboxing", "Wrestling")));
        waitFor("the shows", () -> showTitles(second).equals(ALL_SHOWS));
    }

    @Test
    public void genreWithoutShowsShowsTheEmptyList() {
        OnDemandMainFragment onDemand = openOnDemand(signIn(newAccount("premium")));

        selectTab(onDemand, "Wrestling");
        RecyclerView list = onDemand.getView().findViewById(R.id.ondemand_shows_list);
        // Both lists end up empty, and a hidden progress bar shows the load finished rather than
        // stalled.
        waitFor("the empty list", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, ((ListView) onDemand.getView().findViewById(R.id.ondemand_categories_list)).getAdapter().getCount());
        assertEquals(View.GONE, onDemand.getView().findViewById(R.id.ondemand_progressbar).getVisibility());
    }

    // ---- view all

    @Test
    public void viewAllOfASecondaryGenreOpensTheGrid() {
        MainActivity main = signIn(newAccount("premium"));
        OnDemandMainFragment onDemand = openOnDemand(main);

        // On "All", a genre's View All selects that genre's tab
        categoryRow(onDemand, "Boxing").findViewById(R.id.on_demand_view_all).performClick();
        // After View All on the All tab, the Boxing tab's own groups replace the genre rows.
        waitFor("the Boxing groups", () -> categoryTitles(onDemand).equals(Arrays.asList("Heavyweight", "Classic Bouts")));
        assertEquals("Boxing", selectedTab(onDemand));

        // On the Boxing tab, View All of a group opens the grid instead of switching tabs.
        Fragment grid = openGrid(main, onDemand, "Classic Bouts");
        assertEquals("Classic Bouts", ((TextView) grid.getView().findViewById(R.id.ondemand_synopsis_heading_text)).getText().toString());
        GridView cells = grid.getView().findViewById(R.id.on_demand_view_all_grid);
        assertEquals(1, cells.getAdapter().getCount());
        // getView with a null convertView builds a fresh cell from the adapter, whose click
        // listeners still work.
        View cell = cells.getAdapter().getView(0, null, cells);
        assertEquals("Legends of the Ring", ((TextView) cell.findViewById(R.id.ondemand_show_grid_textView)).getText().toString());

        cell.findViewById(R.id.ondemand_show_grid_imageView).performClick();
        // Tapping the cell's image opens the synopsis for that show.
        OnDemandSynopsisBaseFragment synopsis = synopsisFragment(main);
        assertEquals("Legends of the Ring", text(synopsis, R.id.ondemand_synopsis_heading_text));
    }

    /** The system rebuilds the screen (a configuration change): the grid and the synopsis keep their content. */
    @Test
    public void gridAndSynopsisKeepTheirShowsWhenTheScreenIsRebuilt() {
        MainActivity main = signIn(newAccount("premium"));
        OnDemandMainFragment onDemand = openOnDemand(main);
        categoryRow(onDemand, "Boxing").findViewById(R.id.on_demand_view_all).performClick();
        waitFor("the Boxing groups", () -> categoryTitles(onDemand).equals(Arrays.asList("Heavyweight", "Classic Bouts")));
        Fragment grid = openGrid(main, onDemand, "Classic Bouts");
        GridView cells = grid.getView().findViewById(R.id.on_demand_view_all_grid);
        cells.getAdapter().getView(0, null, cells).findViewById(R.id.ondemand_show_grid_imageView).performClick();
        OnDemandSynopsisBaseFragment first = synopsisFragment(main);
        // The seasons list is a child fragment of the synopsis; the test waits until it is added
        // before marking it.
        waitFor("the seasons list", () -> !first.getChildFragmentManager().getFragments().isEmpty());
        // marks the list kept in the saved state, to tell it from the one the rebuilt synopsis adds
        first.getChildFragmentManager().getFragments().get(0).getArguments().putBoolean("kept", true);

        // recreate() rebuilds the activity from saved state; fragments are looked up again by tag
        // on the new instance.
        MainActivity again = lifecycle(main).recreate().get();
        Fragment gridAgain = again.getSupportFragmentManager().findFragmentByTag("OnDemandViewAllFragment");
        assertEquals("Classic Bouts", text(gridAgain, R.id.ondemand_synopsis_heading_text));
        assertEquals(1, ((GridView) gridAgain.getView().findViewById(R.id.on_demand_view_all_grid)).getAdapter().getCount());
        OnDemandSynopsisBaseFragment synopsis = synopsisFragment(again);
        assertEquals("Legends of the Ring", text(synopsis, R.id.ondemand_synopsis_heading_text));
        // the rating chain adds the seasons list again: it takes the place of the one kept
        waitFor("the new seasons list", () -> synopsis.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> !f.getArguments().getBoolean("kept") && f.getView() != null));
        // A single child shows the kept list was replaced, not joined, by the new one.
        assertEquals(1, synopsis.getChildFragmentManager().getFragments().size());
        // A plain-text share target must resolve, or no chooser is started for sharedText to read.
        installShareTarget(again);
        synopsis.getView().findViewById(R.id.share_layout).performClick();
        assertTrue(sharedText(again).startsWith("I am watching: Legends of the Ring\n"));
    }

    // ---- trailer and play from the list

    @Test
    public void listTrailerAndPlayStartThePlayerWithTheShowsUrls() {
        MainActivity main = signIn(newAccount("premium"));
        OnDemandMainFragment onDemand = openOnDemand(main);

        // Row 0 is "Ring Kings", the first of ALL_SHOWS.
        showRow(onDemand, 0).findViewById(R.id.textViewOnDemandPlayTrailer).performClick();
        Intent trailer = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveTVPlayerActivity.class.getName(), trailer.getComponent().getClassName());
        // The trailer address arrives as the Intent's data, and media_type marks it as a catch-up
        // show.
        assertEquals("http://127.0.0.1:18765/media/ring-kings-trailer.m3u8", trailer.getDataString());
        assertEquals("PLAY_CATCHUP_SHOW", trailer.getStringExtra("media_type"));
        assertEquals("Ring Kings", trailer.getStringExtra("channel_name"));

        // The play button starts the show's main address rather than the trailer.
        showRow(onDemand, 0).findViewById(R.id.imageViewPlayButton).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18765/media/ring-kings.m3u8", play.getDataString());
        assertEquals("PLAY_CATCHUP_SHOW", play.getStringExtra("media_type"));
    }

    // ---- synopsis and ratings

    @Test
    public void synopsisShowsTheAverageAndTheUsersRating() {
        MainActivity main = signIn(newAccount("premium"));
        // Seeds a 3.0 rating for this consumer on SH101 before the synopsis loads, so the star bar
        // can show it; the finally removes that same object.
        JsonObject mine = rating(UserSession.getConsumerId(main), "SH101", "3.0");
        try {
            OnDemandSynopsisBaseFragment synopsis = openSynopsis(main, 0);

            assertEquals("Ring Kings", text(synopsis, R.id.ondemand_synopsis_heading_text));
            // The average arrives after the heading, as "<average>/5", so it is polled.
            waitFor("the average", () -> text(synopsis, R.id.ondemand_synopsis_rating).equals("4.0/5"));
            RatingBar stars = synopsis.getView().findViewById(R.id.ondemand_star_rating);
            waitFor("the user's rating", () -> stars.getRating() == 3f);
        } finally {
            synchronized (store()) {
                store().list("ratings").remove(mine);
            }
        }
    }

    @Test
    public void ratingAShowIsStoredAndChangesTheAverage() {
        MainActivity main = signIn(newAccount("premium"));
        String consumer = UserSession.getConsumerId(main);
        try {
            // Position 2 in the All list is "Octagon Diaries".
            OnDemandSynopsisBaseFragment synopsis = openSynopsis(main, 2);
            assertEquals("Octagon Diaries", text(synopsis, R.id.ondemand_synopsis_heading_text));
            waitFor("the average", () -> text(synopsis, R.id.ondemand_synopsis_rating).equals("3.0/5"));
            waitFor("the seasons", () -> synopsis.getChildFragmentManager().getFragments().size() > 0);

            ((RatingBar) synopsis.getView().findViewById(R.id.ondemand_star_rating)).setRating(5f);
            // setRating fires the bar's listener, which stores the rating; the store is polled for
            // this consumer and show.
            waitFor("the stored rating", () -> storedRating(consumer, "SH103") != null);
            // The rating is kept as the string "5.0" in cnt_rating.
            assertEquals("5.0", storedRating(consumer, "SH103").get("cnt_rating").getAsString());

            synopsis.getView().findViewById(R.id.ondemand_synopsis_back_button).performClick();
            OnDemandSynopsisBaseFragment again = openSynopsis(main, 2);
            // Going back and reopening reloads the synopsis; with the new 5.0 stored, the average
            // moves from 3.0/5 to 4.0/5.
            waitFor("the new average", () -> text(again, R.id.ondemand_synopsis_rating).equals("4.0/5"));
            RatingBar stars = again.getView().findViewById(R.id.ondemand_star_rating);
            waitFor("the user's stars", () -> stars.getRating() == 5f);
        } finally {
            // The app created this record, so the finally finds it by consumer and show; it is
            // null if the rating was never stored.
            JsonObject mine = storedRating(consumer, "SH103");
            synchronized (store()) {
                if (mine != null) store().list("ratings").remove(mine);
            }
        }
    }

    // ---- seasons and episodes

    @Test
    public void seasonTabsListEpisodesNewestFirstMarkedByEntitlements() {
        // Position 0 is "Ring Kings".
        OnDemandSynopsisSeasonsFragment seasons = openSeasons(signIn(newAccount("premium")), 0);

        // Season 3 has no episodes: no tab. Names are cut to 10 characters.
        assertEquals(Arrays.asList("Season 1", "Championsh"), seasonTabTexts(seasons));
        // Episodes of the first tab, newest first.
        assertEquals(Arrays.asList("Southpaw Storm", "The Long Reign"), episodeTitles(seasons));
        // Neither episode of the first season shows a lock for this premium account.
        assertEquals(Arrays.asList(false, false), episodeLocks(seasons));

        ((TabLayout) seasons.getView().findViewById(R.id.ondemand_synopsis_seasons_tabs)).getTabAt(1).select();
        waitFor("the second season", () -> episodeTitles(seasons).equals(Arrays.asList("The Rematch", "Twelve Rounds")));
        // In the second season the first episode is locked and the second is not.
        assertEquals(Arrays.asList(true, false), episodeLocks(seasons));
    }

    // ---- play an episode

    @Test
    public void entitledEpisodePlaysWithTheSeasonAsRecommendations() {
        MainActivity main = signIn(newAccount("premium"));
        OnDemandSynopsisSeasonsFragment seasons = openSeasons(main, 0);

        // The first episode is entitled, so tapping its image starts the player directly.
        episodeRow(seasons, 0).findViewById(R.id.ondemand_synopsis_season_episode_image_parent).performClick();

        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveTVPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The data is the episode's dash address, and channel_name carries the episode name.
        assertEquals("http://127.0.0.1:18765/media/ep1002.mpd", play.getDataString());
        assertEquals("Southpaw Storm", play.getStringExtra("channel_name"));
        @SuppressWarnings("unchecked")
        List<EpisodeData> recommendations = (List<EpisodeData>) play.getSerializableExtra("recommendation_shows");
        List<String> names = new ArrayList<>();
        for (EpisodeData e : recommendations) names.add(e.getEpisodeCore().getEpisodeName());
        assertEquals(Arrays.asList("Southpaw Storm", "The Long Reign"), names);
        String consumer = UserSession.getConsumerId(main);
        // The play log reaches the store later, so the test polls for a PLAY_LIVE_SHOW entry
        // carrying this episode id.
        waitFor("the PLAY_LIVE_SHOW log", () -> logged(consumer, "PLAY_LIVE_SHOW", "BE1002"));
    }

    @Test
    public void lockedEpisodeOffersTheUpgradeOnThePlanTab() {
        MainActivity main = signIn(newAccount("premium"));
        OnDemandSynopsisSeasonsFragment seasons = openSeasons(main, 0);
        ((TabLayout) seasons.getView().findViewById(R.id.ondemand_synopsis_seasons_tabs)).getTabAt(1).select();
        waitFor("the second season", () -> episodeTitles(seasons).equals(Arrays.asList("The Rematch", "Twelve Rounds")));

        // Row 0 of the second season is the locked episode.
        episodeRow(seasons, 0).findViewById(R.id.ondemand_synopsis_season_episode_image_parent).performClick();

        // A locked episode shows the entitlement dialog; no activity is started, as the null
        // Intent checks.
        assertNotNull(shownDialog());
        assertTrue(visibleTexts(shownDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.str_entitlement_message)));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        ((AlertDialog) shownDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive button opens settings; the wait needs both the tagged fragment and its
        // view.
        waitFor("the settings", () -> main.getSupportFragmentManager().findFragmentByTag("SettingsFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("SettingsFragment").getView() != null);
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
        // The pager opens at index 1, the plan tab.
        assertEquals(1, ((ViewPager) settings.getView().findViewById(R.id.pager)).getCurrentItem());
    }

    /** The synopsis play button shows once the newest episode has a dash URL, and plays it. */
    @Test
    public void synopsisPlayButtonShowsAndPlaysTheNewestEpisode() {
        MainActivity main = signIn(newAccount("premium"));
        OnDemandSynopsisSeasonsFragment seasons = openSeasons(main, 0);
        // The synopsis is the seasons fragment's parent.
        OnDemandSynopsisBaseFragment synopsis = (OnDemandSynopsisBaseFragment) seasons.getParentFragment();
        View play = synopsis.getView().findViewById(R.id.imageViewPlayButton);

        // openSeasons already waited for episodes, so the button is visible at once.
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // It plays the same dash address as the newest episode, "Southpaw Storm".
        assertEquals("http://127.0.0.1:18765/media/ep1002.mpd", intent.getDataString());
    }

    // ---- share

    @Test
    public void shareAShowAndAnEpisodeOpensTheChooserWithItsText() {
        MainActivity main = signIn(newAccount("premium"));
        // The share target is installed before any share tap, so every share below yields a
        // chooser.
        installShareTarget(main);
        OnDemandMainFragment onDemand = openOnDemand(main);

        showRow(onDemand, 0).findViewById(R.id.textViewOnDemandShare).performClick();
        // The row share text is compared whole: title, a blank line, the description, then the
        // store link.
        assertEquals("I am watching Ring Kings\n\nHeavyweight title runs"
                + "\nOpen in App https://play.google.com/store/apps/details?id=com.teltavex.fightsportsmax", sharedText(main));

        // Tapping the row's icon opens the synopsis.
        showRow(onDemand, 0).findViewById(R.id.imageViewLiveEventIcon).performClick();
        OnDemandSynopsisBaseFragment synopsis = synopsisFragment(main);
        synopsis.getView().findViewById(R.id.share_layout).performClick();
        assertTrue(sharedText(main).startsWith("I am watching: Ring Kings\nHeavyweight title runs\n"));

        OnDemandSynopsisSeasonsFragment seasons = seasonsOf(synopsis);
        episodeRow(seasons, 0).findViewById(R.id.share_layout).performClick();
        assertTrue(sharedText(main).startsWith("I am watching Southpaw Storm\n"));
    }

    // ---- helpers

    private static OnDemandMainFragment openOnDemand(MainActivity main) {
        // The All tab is current on open, so the wait compares against ALL_SHOWS.
        main.findViewById(R.id.action_on_demand).performClick();
        OnDemandMainFragment onDemand = onDemandFragment(main);
        waitFor("the shows", () -> showTitles(onDemand).equals(ALL_SHOWS));
        return onDemand;
    }

    /** Taps View All of the category row with that title: the grid, once it shows. */
    private static Fragment openGrid(MainActivity main, OnDemandMainFragment onDemand, String title) {
        categoryRow(onDemand, title).findViewById(R.id.on_demand_view_all).performClick();
        // Two waits follow: one for the fragment to be added, then one for its view to exist.
        waitFor("the grid", () -> main.getSupportFragmentManager().findFragmentByTag("OnDemandViewAllFragment") != null);
        Fragment grid = main.getSupportFragmentManager().findFragmentByTag("OnDemandViewAllFragment");
        waitFor("the grid's view", () -> grid.getView() != null);
        return grid;
    }

    private static OnDemandMainFragment onDemandFragment(MainActivity main) {
        // Callers get a fragment whose view already exists.
        waitFor("the on-demand screen", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("OnDemandMainFragment");
            return f != null && f.getView() != null;
        });
        return (OnDemandMainFragment) main.getSupportFragmentManager().findFragmentByTag("OnDemandMainFragment");
    }

    /** Taps the image of the show at the list position: the synopsis. */
    private static OnDemandSynopsisBaseFragment openSynopsis(MainActivity main, int position) {
        OnDemandMainFragment onDemand = openOnDemand(main);
        // The show's icon, not its title, opens the synopsis.
        showRow(onDemand, position).findViewById(R.id.imageViewLiveEventIcon).performClick();
        return synopsisFragment(main);
    }

    private static OnDemandSynopsisBaseFragment synopsisFragment(MainActivity main) {
        waitFor("the synopsis", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("OnDemandSynopsisBaseFragment");
            return f != null && f.getView() != null;
        });
        return (OnDemandSynopsisBaseFragment) main.getSupportFragmentManager().findFragmentByTag("OnDemandSynopsisBaseFragment");
    }

    private static OnDemandSynopsisSeasonsFragment openSeasons(MainActivity main, int position) {
        // The synopsis is opened first; seasonsOf then waits for its child seasons fragment.
        return seasonsOf(openSynopsis(main, position));
    }

    private static OnDemandSynopsisSeasonsFragment seasonsOf(OnDemandSynopsisBaseFragment synopsis) {
        // The wait also requires episodes, so callers receive a fragment with loaded rows.
        waitFor("the seasons", () -> {
            Fragment f = synopsis.getChildFragmentManager().findFragmentByTag("OnDemandSynopsisSeasonsFragment");
            return f != null && f.getView() != null && !episodeTitles((OnDemandSynopsisSeasonsFragment) f).isEmpty();
        });
        return (OnDemandSynopsisSeasonsFragment) synopsis.getChildFragmentManager().findFragmentByTag("OnDemandSynopsisSeasonsFragment");
    }

    /**
     * The bound row at the adapter position, scrolled into view; null when a newer reply has
     * meanwhile given the list fewer rows.
     */
    private static View row(RecyclerView list, int position) {
        // Scrolls first; each poll then measures and lays the list out at a fixed 1080x1920 so the
        // holder at the position gets bound.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // The wait also ends when the list has shrunk past the position; the holder is then
            // null.
            return position >= list.getAdapter().getItemCount() || list.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null tells showTitles to stop reading.
        return holder == null ? null : holder.itemView;
    }

    private static View showRow(OnDemandMainFragment onDemand, int position) {
        return row(onDemand.getView().findViewById(R.id.ondemand_shows_list), position);
    }

    private static List<String> showTitles(OnDemandMainFragment onDemand) {
        RecyclerView list = onDemand.getView().findViewById(R.id.ondemand_shows_list);
        List<String> out = new ArrayList<>();
        // With no adapter yet, the result is empty, so waits comparing titles keep polling.
        if (list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Stops at the first row that no longer exists.
            if (row == null) break;
            out.add(((TextView) row.findViewById(R.id.textViewOnDemandTitle)).getText().toString());
        }
        return out;
    }

    /** The category rows of the list, each as the adapter builds it. */
    private static List<View> categoryRows(OnDemandMainFragment onDemand) {
        ListView list = onDemand.getView().findViewById(R.id.ondemand_categories_list);
        List<View> out = new ArrayList<>();
        if (list.getAdapter() == null) return out;
        // A null convertView builds each row fresh, off-screen rows included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getView(i, null, list));
        return out;
    }

    private static List<String> categoryTitles(OnDemandMainFragment onDemand) {
        List<String> out = new ArrayList<>();
        for (View row : categoryRows(onDemand)) {
            // Rows with a hidden title bar are left out.
            if (row.findViewById(R.id.ondemand_title_bar).getVisibility() == View.VISIBLE) {
                out.add(((TextView) row.findViewById(R.id.ondemand_show_category)).getText().toString());
            }
        }
        return out;
    }

    private static View categoryRow(OnDemandMainFragment onDemand, String title) {
        for (View row : categoryRows(onDemand)) {
            if (((TextView) row.findViewById(R.id.ondemand_show_category)).getText().toString().equals(title)) return row;
        }
        // Failing the test here names the missing title.
        throw new AssertionError("no category row " + title);
    }

    private static List<String> tabTexts(OnDemandMainFragment onDemand) {
        TabLayout tabs = onDemand.getView().findViewById(R.id.ondemand_tabs);
        List<String> out = new ArrayList<>();
        // String.valueOf turns a missing tab text into "null".
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    private static void selectTab(OnDemandMainFragment onDemand, String text) {
        TabLayout tabs = onDemand.getView().findViewById(R.id.ondemand_tabs);
        tabs.getTabAt(tabTexts(onDemand).indexOf(text)).select();
    }

    private static String selectedTab(OnDemandMainFragment onDemand) {
        TabLayout tabs = onDemand.getView().findViewById(R.id.ondemand_tabs);
        // Reads the text of whichever tab is currently selected.
        return String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static List<String> seasonTabTexts(OnDemandSynopsisSeasonsFragment seasons) {
        TabLayout tabs = seasons.getView().findViewById(R.id.ondemand_synopsis_seasons_tabs);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Season tabs use a custom view, so the text comes from its TextView, not from the
            // tab.
            out.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.ondemand_synopsis_suggestions_tab_season_count)).getText().toString());
        }
        return out;
    }

    private static View episodeRow(OnDemandSynopsisSeasonsFragment seasons, int position) {
        return row(seasons.getView().findViewById(R.id.ondemand_seasons_recycler_view), position);
    }

    private static List<String> episodeTitles(OnDemandSynopsisSeasonsFragment seasons) {
        RecyclerView list = seasons.getView().findViewById(R.id.ondemand_seasons_recycler_view);
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view through row before its title is read.
            out.add(((TextView) episodeRow(seasons, i).findViewById(R.id.ondemand_synopsis_season_episode_title)).getText().toString());
        }
        return out;
    }

    private static List<Boolean> episodeLocks(OnDemandSynopsisSeasonsFragment seasons) {
        RecyclerView list = seasons.getView().findViewById(R.id.ondemand_seasons_recycler_view);
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A lock counts only when its image is visible.
            out.add(episodeRow(seasons, i).findViewById(R.id.imageViewOnDemandLock).getVisibility() == View.VISIBLE);
        }
        return out;
    }

    /** A rating the stand-in holds for the consumer (test data). */
    private static JsonObject rating(String consumer, String showId, String stars) {
        JsonObject r = new JsonObject();
        // The id is "990" followed by nanoTime mod 100000; for example, a time ending in 123456
        // gives "99023456".
        r.addProperty("trvs_cnsmr_cnt_actvty_assoc_id", "990" + System.nanoTime() % 100000);
        r.addProperty("trvs_cnsmr_id", consumer);
        r.addProperty("bus_show_id", showId);
        r.addProperty("cnt_rating", stars);
        r.addProperty("actvty_name", "RATE");
        // Writes go under the store lock, like every store change in these tests.
        synchronized (store()) {
            store().list("ratings").add(r);
        }
        return r;
    }

    private static JsonObject storedRating(String consumer, String showId) {
        synchronized (store()) {
            for (JsonElement e : store().list("ratings")) {
                JsonObject r = e.getAsJsonObject();
                // Returns the first rating matching both the consumer and the show.
                if (r.get("trvs_cnsmr_id").getAsString().equals(consumer) && r.get("bus_show_id").getAsString().equals(showId)) return r;
            }
        }
        return null;
    }

    private static boolean logged(String consumer, String code, String episodeId) {
        for (JsonObject log : logs(consumer, code)) {
            // Only log entries that carry an "episodeid" field equal to the id count.
            if (log.has("episodeid") && episodeId.equals(log.get("episodeid").getAsString())) return true;
        }
        return false;
    }

    /** A device has some app that takes plain-text shares. */
    private static void installShareTarget(MainActivity main) {
        // Registers an activity with an ACTION_SEND filter (DEFAULT category, text/plain) in the
        // package manager, so a text share has a target.
        ComponentName app = new ComponentName("com.example.messages", "com.example.messages.ShareActivity");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType throws a checked exception, which is turned into a test failure.
            throw new AssertionError(e);
        }
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** The text of the share chooser that the app started last. */
    private static String sharedText(MainActivity main) {
        // getNextStartedActivity takes the Intent off the queue, so each call reads the next
        // share.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND Intent in EXTRA_INTENT; its text must not be
        // empty.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).isEmpty());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
