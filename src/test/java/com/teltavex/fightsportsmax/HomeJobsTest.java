/*
 * Drives the home screen of a signed-in account from end to end: the promo carousel, the episode
 * rows, the two original-show rows and the recently watched row. Each test checks what a tap
 * starts or adds, and what the server's logger records. Tests that need other data edit the shared
 * JSON store in place and put the removed element back in a finally block, so that later tests see
 * the seeded data again. homeLoaded has to run first, because the other helpers assume the home
 * fragment's view exists. headers, row and items scroll the list and pass time before they read
 * view holders, because a holder exists only for a position that has been laid out.
 */
package com.teltavex.fightsportsmax;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;
import com.teltavex.fightsportsmax.ui.activity.YoutubePlayerActivity;
import com.teltavex.fightsportsmax.ui.fragment.HomeFragment;
import com.teltavex.fightsportsmax.ui.fragment.LiveEventDetailFragment;
import com.teltavex.fightsportsmax.ui.fragment.OnDemandSynopsisBaseFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's promo carousel and rows, signed in on the stand-in. */
public class HomeJobsTest extends AppTestCase {

    /**
     * Base of every media URL served on the loopback port; expected player URIs and the logged
     * media URLs in recordPlays are built from it.
     */
    private static final String MEDIA = "http://127.0.0.1:18765/media/";
    /**
     * Format of the transaction_date in the log entries that recordPlays writes: whole seconds and
     * no zone, with the time taken in UTC.
     */
    private static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- promo carousel

    @Test
    public void promoCarouselAdvancesByItselfAndOpensShowEventAndPage() {
        MainActivity main = signIn(newAccount("premium"));
        ViewPager pager = homeLoaded(main).getView().findViewById(R.id.promotion_Viewpager);
        // The five promos at positions 0 to 4 are a show, an event, a page, a YouTube video and a
        // DASH video; the tests below rely on that order.
        assertEquals(5, pager.getAdapter().getCount());
        // No swipe happens here, so a current item past 0 shows that the carousel moved on by
        // itself.
        waitFor("the carousel to move on", () -> pager.getCurrentItem() > 0);

        // A tap on the background of a show promo adds the synopsis fragment for that show.
        promoPage(pager, 0, "Ring Kings").findViewById(R.id.imgCustomBackground).performClick();
        OnDemandSynopsisBaseFragment synopsis = added(main, OnDemandSynopsisBaseFragment.class);
        assertTrue(visibleTexts(synopsis.getView()).contains("Ring Kings"));

        promoPage(pager, 1, "Kickboxing Grand Prix Final").findViewById(R.id.imgCustomBackground).performClick();
        // An event promo passes only its id, as the "eventId" argument of the detail fragment.
        assertEquals("EV502", added(main, LiveEventDetailFragment.class).getArguments().getString("eventId"));

        promoPage(pager, 2, "Fight Week").findViewById(R.id.imgCustomBackground).performClick();
        // A page promo starts the in-app browser, with the promo's link in "open_url".
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://promo.example/fight-week", page.getStringExtra("open_url"));
    }

    @Test
    public void promoVideoLogsTheClickThenOpensYoutubeOrThePlayer() {
        // The email is kept so that plays() can look up this account's log entries later.
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        ViewPager pager = homeLoaded(main).getView().findViewById(R.id.promotion_Viewpager);

        // For a YouTube promo, the intent carries only the video id, while the logger records the
        // full watch URL built from that id.
        promoPage(pager, 3, "Fight Week Trailer").findViewById(R.id.imgPlay).performClick();
        Intent youtube = shadowOf(main).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("Xq2fT9bLm4A", youtube.getStringExtra("youtube_url"));
        // The click is logged in the background, so the test waits before it reads the log.
        waitFor("the click logged", () -> plays(email, "CLICK_PROMO").size() == 1);
        assertEquals("https://www.youtube.com/watch?v=Xq2fT9bLm4A", plays(email, "CLICK_PROMO").get(0).get("mediaurl").getAsString());

        promoPage(pager, 4, "Title Fight Preview").findViewById(R.id.imgPlay).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveTVPlayerActivity.class.getName(), player.getComponent().getClassName());
        // A non-YouTube video goes to the player with its DASH URI as the intent data and
        // CLICK_PROMO as its media type.
        assertEquals(MEDIA + "promo-title-fight-preview.mpd", player.getDataString());
        assertEquals("CLICK_PROMO", player.getStringExtra("media_type"));

        // Log entries accumulate for the account, so this second click makes the count two.
        waitFor("the second click logged", () -> plays(email, "CLICK_PROMO").size() == 2);
    }

    /** A video promo has no show or event: a tap beside its play button opens its caption, as any other type does. */
    @Test
    public void promoVideoTapBesidePlayOpensItsCaption() {
        MainActivity main = signIn(newAccount("premium"));
        ViewPager pager = homeLoaded(main).getView().findViewById(R.id.promotion_Viewpager);

        // The tap lands on the background, not on imgPlay, so the caption text "Preview" is passed
        // as the page to open.
        promoPage(pager, 4, "Title Fight Preview").findViewById(R.id.imgCustomBackground).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Preview", page.getStringExtra("open_url"));
    }

    /** A promo video without associated images keeps its page, and the promo with it. */
    @Test
    public void promoVideoWithoutAssociatedImagesKeepsItsPage() {
        // The second video of the first promos entry is the one shown at position 4 in these
        // tests.
        JsonObject video = store().list("promos").get(0).getAsJsonObject().getAsJsonArray("videos").get(1).getAsJsonObject();
        // The removed element is kept so that the finally block can put it back.
        JsonElement images = video.remove("associatedImages");
        // An empty array, not a missing key: the carousel must still build with a video that has
        // no images.
        video.add("associatedImages", new JsonArray());
        try {
            MainActivity main = signIn(newAccount("premium"));
            ViewPager pager = homeLoaded(main).getView().findViewById(R.id.promotion_Viewpager);
            // The adapter is still set and all five pages remain, so the video was not dropped.
            assertNotNull(pager.getAdapter());
            assertEquals(5, pager.getAdapter().getCount());
            promoPage(pager, 4, "Title Fight Preview").findViewById(R.id.imgPlay).performClick();
            assertEquals(MEDIA + "promo-title-fight-preview.mpd", shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            // Restores the shared seed for later tests; JsonObject keeps insertion order, so the
            // key now sits last in the object.
            video.add("associatedImages", images);
        }
    }

    // ---- episode rows

    @Test
    public void homeShowsEveryRowWithItsLabelAndLocksAsEntitled() {
        HomeFragment home = homeLoaded(signIn(newAccount("premium")));

        // The empty string is the second original-shows row, whose header is hidden; headers()
        // returns "" for a header that is not visible.
        assertEquals(Arrays.asList("Most Popular", "FightSportsMax Original Shows", "", "Recently Added",
                "Popular in Boxing", "Popular in MMA", "Popular in Kickboxing", "Popular in Martial Arts"), headers(home));
        // The catalog's rows also name BE2999, an episode without details: it is skipped.
        assertEquals(Arrays.asList("Ring Kings / The Long Reign", "Ring Kings / The Rematch [locked]",
                "Legends of the Ring / Fight of the Century", "Octagon Diaries / Weight Cut [locked]",
                "Octagon Diaries / Cage Champions"), items(row(home, "Most Popular")));
        // Lock marks follow the premium account's entitlement, so the same episode can be locked
        // in one row and in another, such as The Rematch.
        assertEquals(Arrays.asList("Next Up / First Contract [locked]", "Ring Kings / Twelve Rounds",
                "Ring Kings / The Rematch [locked]", "Octagon Diaries / Cage Champions"), items(row(home, "Recently Added")));
        assertEquals(Arrays.asList("Eight Limbs / Stadium Nights", "Eight Limbs / The Clinch [locked]"),
                items(row(home, "Popular in Kickboxing")));
    }

    @Test
    public void entitledEpisodePlaysAndIsLogged() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        HomeFragment home = homeLoaded(main);

        // The first item of Most Popular is BE1001, as the extras below show.
        item(row(home, "Most Popular"), 0).findViewById(R.id.home_live_show_imageView).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveTVPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(MEDIA + "ep1001.mpd", player.getDataString());
        assertEquals("BE1001", player.getStringExtra("episode_number"));
        // The media type in the intent depends on the row: Most Popular sends PLAY_LIVE_SHOW.
        assertEquals("PLAY_LIVE_SHOW", player.getStringExtra("media_type"));
        waitFor("the play logged", () -> plays(email, "PLAY_LIVE_SHOW").size() == 1);
        assertEquals("BE1001", plays(email, "PLAY_LIVE_SHOW").get(0).get("episodeid").getAsString());

        item(row(home, "Popular in MMA"), 0).findViewById(R.id.home_live_show_imageView).performClick();
        player = shadowOf(main).getNextStartedActivity();
        assertEquals(MEDIA + "ep1005.mpd", player.getDataString());
        // From Popular in MMA the intent carries a different media type, yet the next wait still
        // counts PLAY_LIVE_SHOW entries, so the logger code stays the same.
        assertEquals("LOGGER_PLAY_EPISODE_RECENTLY", player.getStringExtra("media_type"));
        waitFor("the second play logged", () -> plays(email, "PLAY_LIVE_SHOW").size() == 2);
    }

    @Test
    public void lockedEpisodeOffersTheUpgradeOnThePlanTab() {
        MainActivity main = signIn(newAccount("premium"));
        HomeFragment home = homeLoaded(main);

        // Item 1 of Popular in Boxing is locked for this account, so no activity starts and a
        // dialog is shown instead.
        item(row(home, "Popular in Boxing"), 1).findViewById(R.id.home_live_show_imageView).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        AlertDialog offer = (AlertDialog) shownDialog();
        assertEquals(main.getString(R.string.str_entitlement_message),
                dialogMessage(offer));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button adds the settings fragment with DEFAULT_TAB set to 1, the plan tab
        // in this test's terms.
        assertEquals(1, added(main, SettingsFragment.class).getArguments().getInt(SettingsFragment.DEFAULT_TAB));
    }

    // ---- original shows

    @Test
    public void originalShowsSplitInTwoRowsAndOpenTheSynopsis() {
        MainActivity main = signIn(newAccount("premium"));
        HomeFragment home = homeLoaded(main);
        RecyclerView first = row(home, "FightSportsMax Original Shows");
        // The second row of original shows is found by its empty header, because its header is
        // hidden.
        RecyclerView second = row(home, "");
        assertEquals(3, first.getAdapter().getItemCount());
        assertEquals(3, second.getAdapter().getItemCount());

        // The first item of the second row is the show Next Up; a show opens its synopsis instead
        // of playing.
        item(second, 0).findViewById(R.id.home_live_show_imageView).performClick();
        OnDemandSynopsisBaseFragment synopsis = added(main, OnDemandSynopsisBaseFragment.class);
        assertTrue(visibleTexts(synopsis.getView()).contains("Next Up"));
    }

    /** An original show without a display sequence leaves both rows in place, in the catalog's order. */
    @Test
    public void originalShowWithoutDisplaySequenceKeepsBothRows() {
        // The third entry in the shows list loses its displaySequence, and the finally block
        // restores it.
        JsonObject show = store().list("shows").get(2).getAsJsonObject();
        JsonElement sequence = show.remove("displaySequence");
        try {
            MainActivity main = signIn(newAccount("premium"));
            HomeFragment home = homeLoaded(main);
            // Both rows keep three items each, so the show without a sequence is neither dropped
            // nor moved to another row.
            assertEquals(3, row(home, "FightSportsMax Original Shows").getAdapter().getItemCount());
            assertEquals(3, row(home, "").getAdapter().getItemCount());
        } finally {
            show.add("displaySequence", sequence);
        }
    }

    // ---- recently watched

    @Test
    public void recentlyWatchedListsPlaysNewestFirstAndResumesWhereLeft() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        HomeFragment home = homeLoaded(main);
        // Item 0 (The Long Reign) is played first and item 2 (Fight of the Century) second; each
        // play is awaited, so the log order is certain.
        item(row(home, "Most Popular"), 0).findViewById(R.id.home_live_show_imageView).performClick();
        waitFor("the first play logged", () -> plays(email, "PLAY_LIVE_SHOW").size() == 1);
        item(row(home, "Most Popular"), 2).findViewById(R.id.home_live_show_imageView).performClick();
        waitFor("the second play logged", () -> plays(email, "PLAY_LIVE_SHOW").size() == 2);
        // Playback is the device's part: the first play is logged as watched for 754 s.
        plays(email, "PLAY_LIVE_SHOW").get(0).addProperty("durationseconds", "754");
        // Drops the two player intents already started, so that the next getNextStartedActivity
        // returns the resumed play.
        shadowOf(main).clearNextStartedActivities();

        // Tapping the logo reloads the home screen, which now asks for the recently watched plays.
        main.findViewById(R.id.imgLogo).performClick();
        home = homeLoaded(main);
        // Recently Watched comes at index 3, straight after the two original-show rows.
        assertEquals("Recently Watched", headers(home).get(3));
        RecyclerView watched = row(home, "Recently Watched");
        // Newest first: the second play (Fight of the Century) comes before the first one.
        assertEquals(Arrays.asList("Legends of the Ring / Fight of the Century", "Ring Kings / The Long Reign"), items(watched));

        item(watched, 1).findViewById(R.id.home_live_show_imageView).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(MEDIA + "ep1001.mpd", player.getDataString());
        // The 754 seconds written into the log come back in milliseconds: 754 × 1000 = "754000".
        assertEquals("754000", player.getStringExtra("duration"));
        assertEquals("PLAY_LIVE_SHOW", player.getStringExtra("media_type"));
    }

    /** One entry per episode (its latest play), newest first, at most ten. */
    @Test
    public void recentlyWatchedKeepsTheLatestPlayOfEachEpisodeAndAtMostTen() {
        String email = newAccount("premium");
        // Thirteen plays one minute apart, so the last one is the newest; BE1001 appears both
        // eighth and last.
        recordPlays(email, Arrays.asList("BE1003", "BE1004", "BE1005", "BE1006", "BE2001", "BE2002", "BE2003",
                "BE1001", "BE2004", "BE2005", "BE1002", "BE2006", "BE1001"));

        HomeFragment home = homeLoaded(signIn(email));
        // Read newest first: BE1001, BE2006, BE1002 and BE2005 to BE2001, then the older BE1001 is
        // skipped as a repeat, then BE1006 and BE1005 make ten entries, and BE1004 and BE1003 fall
        // off. The headings are the ids because recordPlays uses the id as mediatitle.
        assertEquals(Arrays.asList("BE1001", "BE2006 [locked]", "BE1002", "BE2005 [locked]", "BE2004 [locked]",
                "BE2003 [locked]", "BE2002 [locked]", "BE2001 [locked]", "BE1006", "BE1005"),
                items(row(home, "Recently Watched")));
    }

    // ---- error path: a row without a label (items without details: BE2999 in the rows above)

    @Test
    public void rowWithoutLabelIsLeftOut() {
        // home_rows is keyed by row code; only the boxing row loses its label.
        JsonObject boxing = store().object("home_rows").getAsJsonObject("CSI_POPULAR_EPISODE_BOXING");
        JsonElement label = boxing.remove("label");
        try {
            HomeFragment home = homeLoaded(signIn(newAccount("premium")));
            // Popular in Boxing is missing, and the other rows keep their order.
            assertEquals(Arrays.asList("Most Popular", "FightSportsMax Original Shows", "", "Recently Added",
                    "Popular in MMA", "Popular in Kickboxing", "Popular in Martial Arts"), headers(home));
        } finally {
            boxing.add("label", label);
        }
    }

    /** Replies the server fails to give (the promos, the boxing row): the other rows still come, none twice. */
    @Test
    public void rowsTheServerFailsToGiveAreLeftOutAndNoneRepeats() {
        // Two failures at once: a null element appended to the promos, and the boxing row without
        // its episodes.
        JsonArray promos = store().list("promos");
        JsonObject boxing = store().object("home_rows").getAsJsonObject("CSI_POPULAR_EPISODE_BOXING");
        JsonElement episodes = boxing.remove("episodes");
        promos.add(JsonNull.INSTANCE);
        try {
            HomeFragment home = homeLoaded(signIn(newAccount("premium")));
            // The boxing row is left out and no row appears twice.
            assertEquals(Arrays.asList("Most Popular", "FightSportsMax Original Shows", "", "Recently Added",
                    "Popular in MMA", "Popular in Kickboxing", "Popular in Martial Arts"), headers(home));
        } finally {
            // The null was added last, so removing the last index drops exactly that element.
            promos.remove(promos.size() - 1);
            boxing.add("episodes", episodes);
        }
    }

    // ---- helpers

    /** The home fragment once its chain of requests has ended (martial arts is its last row). */
    private static HomeFragment homeLoaded(MainActivity main) {
        // Fragments are added with a tag; a missing one here means the home screen has not been
        // added yet.
        waitFor("the home screen", () -> main.getSupportFragmentManager().findFragmentByTag("HomeFragment") != null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // The martial arts row comes last in the chain of requests, so once its header shows,
        // every earlier row has arrived.
        waitFor("the home rows", () -> home.getView() != null && headers(home).contains("Popular in Martial Arts"));
        return home;
    }

    private static RecyclerView rows(HomeFragment home) {
        // The outer list: one item per row, and each row holds its own horizontal item list.
        return home.getView().findViewById(R.id.listShows);
    }

    /** The row headers in order ("" where a row shows none). */
    private static List<String> headers(HomeFragment home) {
        // 50 ms lets pending posts and layout run before any holder is read.
        passTime(Duration.ofMillis(50));
        RecyclerView rows = rows(home);
        List<String> out = new ArrayList<>();
        // Before data arrives the adapter can be null, and the loop then yields an empty list.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            TextView header = rowView(rows, i).findViewById(R.id.textViewHomeHeader);
            // A hidden header gives "", which is how row(home, "") finds the second original-shows
            // row.
            out.add(header.getVisibility() == View.VISIBLE ? header.getText().toString() : "");
        }
        return out;
    }

    private static View rowView(RecyclerView rows, int position) {
        // Scrolling first makes the list bind that position; without it, off-screen holders are
        // null and the assertion below fails.
        rows.scrollToPosition(position);
        passTime(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The item list of the row with that header. */
    private static RecyclerView row(HomeFragment home, String header) {
        // indexOf takes the first match, so a repeated header would always resolve to the upper
        // row.
        int position = headers(home).indexOf(header);
        assertTrue("no row " + header, position >= 0);
        // Each outer row view holds the horizontal RecyclerView of its items.
        return rowView(rows(home), position).findViewById(R.id.recyclerViewHomeShows);
    }

    private static View item(RecyclerView row, int position) {
        // Items in a row are reached the same way as rows: scroll, pass time, take the holder.
        return rowView(row, position);
    }

    /** Each item as "heading / subtext", marked when its lock shows. */
    private static List<String> items(RecyclerView row) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            View item = item(row, i);
            List<String> texts = new ArrayList<>();
            // Only visible, non-empty texts are kept, e.g. "Ring Kings / The Long Reign"; an item
            // with one text yields just that text.
            for (int id : new int[]{R.id.tvHeading, R.id.tvSubText}) {
                TextView t = item.findViewById(id);
                if (t.getVisibility() == View.VISIBLE && t.getText().length() > 0) texts.add(t.getText().toString());
            }
            // " [locked]" is appended only while the lock icon is visible.
            boolean locked = item.findViewById(R.id.home_lock_imageView).getVisibility() == View.VISIBLE;
            out.add(String.join(" / ", texts) + (locked ? " [locked]" : ""));
        }
        return out;
    }

    /** Shows the carousel page and returns its view, checked by its title. */
    private static View promoPage(ViewPager pager, int position, String title) {
        // false turns smooth scrolling off, so the page is current at once.
        pager.setCurrentItem(position, false);
        passTime(Duration.ofMillis(50));
        // A ViewPager's children are the cached pages around the current one and are not in
        // adapter order, so the page is matched by its title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.txtTitle)).getText().toString())) return page;
        }
        throw new AssertionError("no promo page " + title);
    }

    private static <T extends Fragment> T added(MainActivity main, Class<T> type) {
        // Fragments are tagged with their simple class name, and that tag is what this waits for.
        waitFor(type.getSimpleName() + " added", () -> main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** What the stand-in's logger recorded for the account with that code, oldest first. */
    private static List<JsonObject> plays(String email, String code) {
        // Log entries are keyed by the account's consumer_id, not by its email.
        return logs(account(email).get("consumer_id").getAsString(), code);
    }

    /** Earlier episode plays of the account, as the logger records them, one a minute up to now. */
    private static void recordPlays(String email, List<String> busEpisodeIds) {
        String consumer = account(email).get("consumer_id").getAsString();
        // Starts as many minutes back as there are ids; each entry adds one minute before it is
        // formatted, so thirteen ids are stamped from 12 minutes ago up to now.
        LocalDateTime at = LocalDateTime.now(ZoneOffset.UTC).minusMinutes(busEpisodeIds.size());
        // Takes the store's lock for the whole batch, so the entries go in together and in order.
        synchronized (store()) {
            for (String id : busEpisodeIds) {
                JsonObject log = new JsonObject();
                log.addProperty("consumerid", consumer);
                log.addProperty("businessunit", "1");
                log.addProperty("transactioncode", "PLAY_LIVE_SHOW");
                log.addProperty("episodeid", id);
                log.addProperty("mediatitle", id);
                log.addProperty("mediaurldash", MEDIA + id.toLowerCase() + ".mpd");
                log.addProperty("mediaimage", MEDIA + "images/" + id.toLowerCase() + "_16x9_md.jpg");
                // The assignment inside the call moves the time forward before each entry is
                // stamped.
                log.addProperty("transaction_date", PLAIN.format(at = at.plusMinutes(1)));
                // Each entry gets a fresh activity id from the store.
                log.addProperty("trvs_cnsmr_activity_id", store().nextId());
                store().list("logs").add(log);
            }
        }
    }
}
