/*
 * Checks the search screen end to end with Robolectric. Each test signs in a new premium account
 * and opens search through openSearch(). It then submits a term with go(), which returns only
 * after the four result lists have stopped loading and no dialog is showing. Results are read back
 * as the visible texts of each row through rowTexts() and row(); row() scrolls first, because
 * RecyclerView only hands out view holders for positions that are laid out. Clicks on rows then
 * check what follows: the player start and its log entry, upgrade and country dialogs, event
 * detail, news links and the guide popup. One test edits an episode held in the shared store and
 * undoes the edit in a finally block.
 */
package com.teltavex.fightsportsmax;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavex.fightsportsmax.model.search.SearchSuggest;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.fragment.LiveEventDetailFragment;
import com.teltavex.fightsportsmax.ui.fragment.SearchFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsGeneralFragment;
import com.teltavex.fightsportsmax.widget.DelayAutoCompleteTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from MainActivity's search icon, against the stand-in's search services. */
public class SearchJobsTest extends AppTestCase {

    @Test
    public void typingSuggestsTitlesAndGoFillsTheFourResultRows() {
        MainActivity main = signIn(newAccount("premium"));
        View search = openSearch(main);

        DelayAutoCompleteTextView field = search.findViewById(R.id.edt_search);
        field.setText("cag");
        // Passes enough time for the delayed autocomplete field to request suggestions before the
        // adapter is polled.
        passTime(Duration.ofMillis(800));
        waitFor("suggestions", () -> field.getAdapter().getCount() > 0);
        // Suggestions are compared by their SearchSuggest term, in adapter order.
        assertEquals(Arrays.asList("Cage Champions", "Cage Warriors Classic"), terms(field.getAdapter()));

        go(search, "cage");
        // rowTexts flattens every row's visible texts in order, so these two strings make up the
        // one row of the relevant list.
        assertEquals(Arrays.asList("OCTAGON DIARIES", "Cage Champions"), rowTexts(search, R.id.relevant_recycler_view));
        assertEquals(Arrays.asList("NORTH DOME", "Cage Warriors Classic"), rowTexts(search, R.id.event_recycler_view));
        assertEquals(Arrays.asList("MMA UNCAGED", "Cage Warriors Week"), rowTexts(search, R.id.fightsports_tv_recycler_view));
        // Four strings here are two news rows of two texts each.
        assertEquals(Arrays.asList("MMA", "MMA LIGHTWEIGHT CONTENDER CALLS FOR A REMATCH",
                "MMA", "CAGE CHAMPIONSHIP RETURNS WITH A FIVE-FIGHT CARD"), rowTexts(search, R.id.news_recycler_view));
        assertEquals(View.GONE, search.findViewById(R.id.no_result_txt).getVisibility());
    }

    @Test
    public void aTermTheDataDoesNotHoldShowsNoResults() {
        MainActivity main = signIn(newAccount("premium"));
        View search = openSearch(main);

        go(search, "zzz");
        waitFor("the empty state", () -> search.findViewById(R.id.no_result_txt).getVisibility() == View.VISIBLE);
        assertEquals("No results found", ((TextView) search.findViewById(R.id.no_result_txt)).getText().toString());
        // The result lists are hidden along with the empty message being shown.
        assertEquals(View.GONE, search.findViewById(R.id.list_layout).getVisibility());
    }

    @Test
    public void anEntitledEpisodePlaysAndThePlayIsLogged() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        View search = openSearch(main);

        go(search, "heavyweight");
        assertEquals(Arrays.asList("RING KINGS", "The Long Reign", "RING KINGS", "Southpaw Storm"),
                rowTexts(search, R.id.relevant_recycler_view));
        // Position 1 is the second relevant row, the episode titled "The Long Reign".
        row(search, R.id.relevant_recycler_view, 1).findViewById(R.id.main).performClick();

        Intent play = waitForStart(main);
        assertEquals(LiveTVPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The data string is passed as the failure message, so a mismatch shows the address that
        // was actually played.
        assertTrue(play.getDataString(), play.getDataString().endsWith("ep1002.mpd"));
        assertEquals("EP1002", play.getStringExtra("episode_number"));
        assertEquals("PLAY_LIVE_SHOW", play.getStringExtra("media_type"));
        String consumer = account(email).get("consumer_id").getAsString();
        waitFor("the PLAY_LIVE_SHOW log", () -> lastLog(consumer, "PLAY_LIVE_SHOW") != null);
        // The logged episodeid is BE1002 while the started intent carries EP1002, so the check
        // ties both ids to the same click.
        assertEquals("BE1002", lastLog(consumer, "PLAY_LIVE_SHOW").get("episodeid").getAsString());
    }

    @Test
    public void aLockedEpisodeOffersTheUpgradeAndOneNotOfferedInTheCountrySaysSo() {
        MainActivity main = signIn(newAccount("premium"));
        View search = openSearch(main);

        // BE2001 is not among the premium product's episodes
        go(search, "rematch");
        // The first relevant row for "rematch" is the episode outside the premium product.
        row(search, R.id.relevant_recycler_view, 0).findViewById(R.id.main).performClick();
        AlertDialog upgrade = waitForDialog("Your subscription does not include this content. Please upgrade your subscription.");
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button of the upgrade dialog must lead to the settings fragment.
        waitFor("the subscription settings", () -> fragment(main, SettingsFragment.class) != null);

        // Leaves the settings screen before searching again.
        main.getSupportFragmentManager().popBackStack();
        JsonObject episode = episode("EP1002");
        JsonArray elsewhere = new JsonArray();
        elsewhere.add("GB");
        // Limits EP1002 to the single country code GB; the test expects the account's country to
        // fall outside that list.
        episode.add("countries", elsewhere);
        try {
            search = openSearch(main);
            go(search, "southpaw");
            row(search, R.id.relevant_recycler_view, 0).findViewById(R.id.main).performClick();
            waitForDialog("This content is not available for your country");
            // Null means no activity was started, so the player never opened for the blocked
            // episode.
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        } finally {
            // Runs even when an assertion fails, so later tests see the episode without a
            // countries list.
            episode.remove("countries");
        }
    }

    @Test
    public void anEventHitOpensItsDetailAndANewsHitOpensItsLink() {
        MainActivity main = signIn(newAccount("premium"));
        View search = openSearch(main);

        go(search, "cage");
        // Position 1 is the second news row, whose click must start an ACTION_VIEW intent for that
        // article's link.
        row(search, R.id.news_recycler_view, 1).findViewById(R.id.main).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.newsfeed.example/2026/12/cage-championship-card/", link.getDataString());

        row(search, R.id.event_recycler_view, 0).findViewById(R.id.main).performClick();
        waitFor("the event detail", () -> fragment(main, LiveEventDetailFragment.class) != null);
        assertEquals("EV504", fragment(main, LiveEventDetailFragment.class).getArguments().getString("eventId"));
        // The detail counts as loaded only once no dialog is showing and its visible texts include
        // the event title.
        waitFor("the event's details", () -> shownDialog() == null
                && visibleTexts(fragment(main, LiveEventDetailFragment.class).getView()).toString().contains("Cage Warriors Classic"));
    }

    @Test
    public void clearEmptiesEveryRowAndShowsThePromptAgain() {
        MainActivity main = signIn(newAccount("premium"));
        View search = openSearch(main);

        go(search, "cage");
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.event_recycler_view)).getAdapter().getItemCount());
        search.findViewById(R.id.txt_clear_search).performClick();
        // After clear, the event list that held one row is empty and the prompt text replaces the
        // lists.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.event_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_result_txt).getVisibility());
        assertEquals("Search for shows, events and news", ((TextView) search.findViewById(R.id.no_result_txt)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.list_layout).getVisibility());
    }

    /** Settings opened from the upgrade offer take a language change like those opened from the drawer. */
    @Test
    public void aLanguageChosenInTheSettingsTheUpgradeOpenedRelabelsTheScreens() {
        MainActivity main = signIn(newAccount("premium"));
        View search = openSearch(main);
        go(search, "rematch");
        row(search, R.id.relevant_recycler_view, 0).findViewById(R.id.main).performClick();
        waitForDialog("Your subscription does not include this content. Please upgrade your subscription.")
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the subscription settings", () -> fragment(main, SettingsFragment.class) != null);
        // Lets pending work run before the general tab of the settings is read.
        passTime(Duration.ofMillis(100));

        View general = tab(fragment(main, SettingsFragment.class), SettingsGeneralFragment.class).getView();
        RecyclerView languages = general.findViewById(R.id.recyclerview_language);
        waitFor("the language list", () -> languages.getAdapter() != null && languages.getAdapter().getItemCount() == 2);
        languages.scrollToPosition(1);
        // Scrolling and then passing time lets position 1 be laid out, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        passTime(Duration.ofMillis(10));
        languages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main).performClick();
        // The logout label switching to its Spanish text shows that the language choice relabelled
        // the main screen.
        waitFor("the relabelling", () -> "Cerrar sesión".equals(((TextView) main.findViewById(R.id.tvLogout)).getText().toString()));
    }

    @Test
    public void aGuideHitShowsItsAiringTimesGroupedByProgramme() {
        MainActivity main = signIn(newAccount("premium"));
        View search = openSearch(main);

        go(search, "classics");
        assertEquals(Arrays.asList("FIGHT NIGHT CLASSICS", "Heavyweight Legends"), rowTexts(search, R.id.fightsports_tv_recycler_view));
        row(search, R.id.fightsports_tv_recycler_view, 0).findViewById(R.id.main).performClick();

        // The guide hit opens a popup rather than a fragment, so it is read from the application
        // shadow's latest popup window.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("Heavyweight Legends", ((TextView) content.findViewById(R.id.prog_name)).getText().toString());
        RecyclerView times = content.findViewById(R.id.recycler_airing_time);
        // the week's airings of the one programme, grouped into one row
        assertTrue(times.getAdapter().getItemCount() > 1);
        // Lets the airing-time rows lay out before position 0 is read.
        passTime(Duration.ofMillis(100));
        String first = ((TextView) times.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_airing_time)).getText().toString();
        // The expected form is two-digit day, three-character month, four-digit year, then
        // hours:minutes with AM or PM.
        assertTrue(first, first.matches("\\d\\d \\w{3} \\d{4} \\d\\d:\\d\\d (AM|PM)"));

        times.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main).performClick();
        // The toast joins the programme name and the clicked time with " - ".
        assertEquals("Heavyweight Legends - " + first, ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private static View openSearch(MainActivity main) {
        // Dialogs still open after sign-in are closed first, so the search icon can be clicked.
        dismissDialogs();
        main.findViewById(R.id.imgSearch).performClick();
        // The fragment must be both present and resumed before its view is used.
        waitFor("the search screen", () -> fragment(main, SearchFragment.class) != null
                && fragment(main, SearchFragment.class).isResumed());
        passTime(Duration.ofMillis(100));
        return fragment(main, SearchFragment.class).getView();
    }

    /** Types the term and presses Go; returns when the four searches have answered. */
    private static void go(View search, String term) {
        ((TextView) search.findViewById(R.id.edt_search)).setText(term);
        search.findViewById(R.id.txt_search_go).performClick();
        waitFor("the four searches", () -> {
            // A visible progress bar means that search has not answered yet.
            for (int id : new int[]{R.id.progress_bar_relevant, R.id.progress_bar_event, R.id.progress_bar_fightsports, R.id.progress_bar_news}) {
                if (search.findViewById(id).getVisibility() == View.VISIBLE) return false;
            }
            // A dialog still showing also holds the wait, so callers that expect one use
            // waitForDialog afterwards.
            return shownDialog() == null;
        });
        // Gives the filled lists time to bind their rows before they are read.
        passTime(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // The lookup relies on the fragment having been added with its class's simple name as tag;
        // another class under that tag would fail when the result is assigned.
        return (T) main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static View row(View search, int listId, int position) {
        RecyclerView list = search.findViewById(listId);
        list.scrollToPosition(position);
        waitFor("row " + position, () -> {
            // Time is passed on every poll so the scroll can lay the row out.
            passTime(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rowTexts(View search, int listId) {
        RecyclerView list = search.findViewById(listId);
        List<String> out = new ArrayList<>();
        // Returns an empty list when the adapter has no items.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.addAll(visibleTexts(row(search, listId, i)));
        return out;
    }

    private static List<String> terms(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        // Every item is cast to SearchSuggest, so the adapter must hold only suggestions.
        for (int i = 0; i < adapter.getCount(); i++) out.add(((SearchSuggest) adapter.getItem(i)).getTerm());
        return out;
    }

    private static Intent waitForStart(MainActivity main) {
        waitFor("an activity to start", () -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static AlertDialog waitForDialog(String message) {
        // message.equals is false when dialogMessage returns null, so the wait goes on until the
        // exact text shows.
        waitFor("\"" + message + "\"", () -> message.equals(dialogMessage(shownDialog())));
        return (AlertDialog) shownDialog();
    }

    /** The consumer's newest log entry with the code, or null. */
    private static JsonObject lastLog(String consumerId, String code) {
        List<JsonObject> entries = logs(consumerId, code);
        // The newest entry is taken to be the last one that logs() returns; an empty list gives
        // null, which waitFor treats as not yet logged.
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    private static JsonObject episode(String episodeId) {
        for (JsonElement e : store().list("episodes")) {
            // A linear scan by episodeId that returns the first match.
            if (e.getAsJsonObject().get("episodeId").getAsString().equals(episodeId)) return e.getAsJsonObject();
        }
        // A missing id fails the test with that id, rather than returning null for the caller to
        // mutate.
        throw new AssertionError("no episode " + episodeId);
    }
}
