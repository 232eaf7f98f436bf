/*
 * Tests the TV guide inside MainActivity after signing in with a fresh account. The guide is
 * opened from the drawer's row 4, days are selected, and the shown rows are compared with the
 * schedule in the backend's store. The play button's effect depends on the account's products
 * ("premium" or "free"). Reminders are checked both in the backend's store and among the alarms
 * scheduled through AlarmManager. The helpers scroll a RecyclerView to a position and advance the
 * main looper's clock before taking its view holder, because holders exist only for rows that have
 * been laid out. Expected times are computed in UTC.
 */
package com.teltavex.fightsportsmax;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.fragment.GuideFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the TV guide, and setting and cancelling a programme reminder, from the start. */
public class GuideJobsTest extends AppTestCase {

    /** Tomorrow's 06:00 airing (Muay Thai Masters in the stand-in's schedule): always in the future. */
    private static final int TOMORROW = 1, ROW_0600 = 3;

    /**
     * Day 0 is shown on opening, so only the later days are selected. For each of the 7 days the
     * test checks the stored EPG's date, the rows, the now-playing marks and the header.
     */
    @Test
    public void guideShowsEachDaysAiringsWithTheLiveOneHighlighted() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        GuideFragment guide = openGuide(main);

        waitFor("CLICK_EPG logged", () -> logged(email, "CLICK_EPG"));
        RecyclerView days = guide.getView().findViewById(R.id.days_recycler_view);
        assertEquals(7, days.getAdapter().getItemCount());
        for (int d = 0; d < 7; d++) {
            if (d > 0) selectDay(guide, d);
            LocalDate date = LocalDate.now(ZoneOffset.UTC).plusDays(d);
            assertTrue("the guide of " + date, UserSession.getCurrentEPG(main).contains("\"Date\":\"" + date + "\""));
            assertEquals(expectedRows(date), shownRows(guide));

            // The live row index is the UTC hour divided by 2, which assumes twelve two-hour slots
            // a day. At 13:40 UTC it is row 6. The value -1 on other days matches no row.
            int live = d == 0 ? java.time.LocalTime.now(ZoneOffset.UTC).getHour() / 2 : -1;
            for (int i = 0; i < 12; i++) {
                View row = row(guide, i);
                assertEquals("now playing on row " + i + " of day " + d, i == live,
                        row.findViewById(R.id.now_playing_text).getVisibility() == View.VISIBLE);
            }
            if (d == 0) {
                assertTrue(row(guide, live).isSelected());
                // Compares the live row's series colour with another row's: row 1 when the live
                // row is row 0, otherwise row 0.
                assertNotEquals("the selected programme's texts stand out", seriesColour(row(guide, live)), seriesColour(row(guide, live == 0 ? 1 : 0)));
                // Expected rows read "hh:mm AM TITLE". split(" ", 3)[2] drops the time and the
                // AM/PM part, leaving the title: "07:30 PM SOME SHOW" gives "SOME SHOW".
                assertEquals(expectedRows(date).get(live).split(" ", 3)[2], text(guide.getView(), R.id.programme_series_name));
                // The play icon appears only on today's guide.
                assertEquals(View.VISIBLE, guide.getView().findViewById(R.id.play_icon_layout).getVisibility());
            } else {
                assertEquals(View.GONE, guide.getView().findViewById(R.id.play_icon_layout).getVisibility());
            }
        }
    }

    @Test
    public void playOnTheLiveAiringOpensTheLiveChannelWhenEntitled() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        GuideFragment guide = openGuide(main);
        // Clears earlier starts, so the next started intent can only come from the play click.
        shadowOf(main).clearNextStartedActivities();

        guide.getView().findViewById(R.id.img_play).performClick();

        Intent player = shadowOf(main).getNextStartedActivity();
        assertNotNull(player);
        assertEquals(LiveTVPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The live channel is played from a stream whose URL ends in the .mpd file checked here.
        assertTrue(player.getDataString(), player.getDataString().endsWith("/fight-sports-max.mpd"));
        assertEquals("PLAY_LIVE_CHANNEL", player.getStringExtra("media_type"));
        // The log entry reaches the backend asynchronously, so the test polls for it.
        waitFor("PLAY_LIVE_CHANNEL logged", () -> logged(email, "PLAY_LIVE_CHANNEL"));
    }

    @Test
    public void playOnTheLiveAiringWithoutTheChannelOffersTheUpgrade() {
        // A "free" account lacks the channel's entitlement.
        MainActivity main = signIn(newAccount("free"));
        GuideFragment guide = openGuide(main);
        shadowOf(main).clearNextStartedActivities();

        guide.getView().findViewById(R.id.img_play).performClick();

        // Instead of a player, an entitlement dialog appears; its positive button opens the
        // subscription settings.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = shownDialog();
        assertEquals(main.getString(R.string.str_entitlement_message), dialogMessage(dialog));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the subscription settings", () ->
                main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getSimpleName()) != null);
    }

    @Test
    public void reminderSetIsMarkedSurvivesAReloadAndIsAlarmedWithTheTitle() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        GuideFragment guide = openGuide(main);
        selectDay(guide, TOMORROW);
        // The expected alarm time is tomorrow at 06:00 UTC, in epoch milliseconds.
        long airing = airingMillis(TOMORROW, "06:00");

        row(guide, ROW_0600).findViewById(R.id.img_reminder).performClick();
        // The progress dialog shows while the request runs; waiting for any other dialog waits for
        // the server's reply.
        waitFor("the reminder confirmed", () -> shownDialog() != null && !(shownDialog() instanceof CustomProgressDialog));

        assertEquals(main.getString(R.string.str_reminder_set_success), dialogMessage(shownDialog()));
        assertEquals(1, reminders(email).size());
        assertTrue(marked(row(guide, ROW_0600)));
        // The alarm is matched by its exact trigger time.
        ScheduledAlarm alarm = alarmAt(main, airing);
        assertNotNull("an alarm at the airing time", alarm);
        // The alarm's pending intent carries the programme's title as the "programmeName" extra.
        assertEquals("Muay Thai Masters", shadowOf(alarm.operation).getSavedIntent().getStringExtra("programmeName"));

        dismissDialogs();
        // Popping the back stack leaves the guide; reopening it builds a new guide fragment and
        // loads again, so the mark cannot come from the old view.
        main.getSupportFragmentManager().popBackStackImmediate();
        guide = openGuide(main);
        selectDay(guide, TOMORROW);
        assertTrue("still marked after a reload", marked(row(guide, ROW_0600)));
        // The neighbouring row stays unmarked, so the mark does not spread to every row.
        assertFalse(marked(row(guide, ROW_0600 + 1)));
    }

    @Test
    public void cancellingAReminderLeavesNoAlarm() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        GuideFragment guide = openGuide(main);
        selectDay(guide, TOMORROW);
        long airing = airingMillis(TOMORROW, "06:00");
        row(guide, ROW_0600).findViewById(R.id.img_reminder).performClick();
        waitFor("the reminder set", () -> alarmAt(main, airing) != null && shownDialog() != null
                && !(shownDialog() instanceof CustomProgressDialog));
        dismissDialogs();

        // A second click on a marked row asks for confirmation before cancelling, instead of
        // setting another reminder.
        row(guide, ROW_0600).findViewById(R.id.img_reminder).performClick();
        Dialog confirm = shownDialog();
        assertEquals(main.getString(R.string.str_cancel_alaram_confirmation), dialogMessage(confirm));
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits specifically for the unset-success message, because the confirmation dialog itself
        // is also a non-progress dialog.
        waitFor("the cancel confirmed", () -> shownDialog() != null && !(shownDialog() instanceof CustomProgressDialog)
                && main.getString(R.string.str_reminder_unset_success).equals(dialogMessage(shownDialog())));
        // The alarm is removed after the reply, so the test polls for it.
        waitFor("no alarm left", () -> alarms(main).isEmpty());

        assertEquals(0, reminders(email).size());
        assertFalse(marked(row(guide, ROW_0600)));
    }

    @Test
    public void aProgrammeThatHasStartedTakesNoReminder() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        GuideFragment guide = openGuide(main);

        // Today's first airing has already begun, so its reminder must be refused.
        row(guide, 0).findViewById(R.id.img_reminder).performClick();
        // Advancing the clock lets posted work run, so the toast is shown before it is read.
        passTime(Duration.ofMillis(500));

        assertEquals(main.getString(R.string.cannot_set_reminder), ShadowToast.getTextOfLatestToast());
        assertEquals(0, reminders(email).size());
        assertTrue(alarms(main).isEmpty());
    }

    @Test
    public void aDayWithNoAiringsShowsTheEmptyText() {
        // The schedule array is emptied in place while holding the store's lock, and the deep copy
        // restores it in the finally block. Other tests therefore see the full schedule again even
        // if this one fails.
        JsonArray schedule = store().object("airings").getAsJsonArray("schedule");
        JsonArray saved = schedule.deepCopy();
        try {
            synchronized (store()) {
                while (schedule.size() > 0) schedule.remove(0);
            }
            MainActivity main = signIn(newAccount("premium"));
            GuideFragment guide = openGuide(main);

            TextView empty = guide.getView().findViewById(R.id.programmes_empty_txtview);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals(main.getString(R.string.guide_no_data), empty.getText().toString());
            assertEquals(View.GONE, guide.getView().findViewById(R.id.list_layout).getVisibility());
            // The empty text replaces the list, and the adapter holds no rows.
            assertEquals(0, ((RecyclerView) guide.getView().findViewById(R.id.programmes_recycler_view)).getAdapter().getItemCount());
        } finally {
            synchronized (store()) {
                schedule.addAll(saved);
            }
        }
    }

    // ---- helpers ----

    /** The drawer's Guide row (row 4), then the guide's first load. */
    private static GuideFragment openGuide(MainActivity main) {
        // Dismisses dialogs, then scrolls the drawer and advances the clock so that row 4 has a
        // view holder to click.
        dismissDialogs();
        RecyclerView drawer = main.findViewById(R.id.hamburger_recycler_view);
        drawer.scrollToPosition(4);
        passTime(Duration.ofMillis(100));
        drawer.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Waits for both the fragment and its view, since the helpers below look views up through
        // getView().
        waitFor("the guide", () -> main.getSupportFragmentManager().findFragmentByTag(GuideFragment.class.getSimpleName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(GuideFragment.class.getSimpleName()).getView() != null);
        GuideFragment guide = (GuideFragment) main.getSupportFragmentManager().findFragmentByTag(GuideFragment.class.getSimpleName());
        waitForLoad(guide);
        return guide;
    }

    private static void selectDay(GuideFragment guide, int d) {
        RecyclerView days = guide.getView().findViewById(R.id.days_recycler_view);
        days.scrollToPosition(d);
        passTime(Duration.ofMillis(100));
        // The day item reacts to clicks on its inner view with id main, so the click goes there.
        days.findViewHolderForAdapterPosition(d).itemView.findViewById(R.id.main).performClick();
        waitForLoad(guide);
    }

    private static void waitForLoad(GuideFragment guide) {
        View list = guide.getView().findViewById(R.id.list_layout);
        View empty = guide.getView().findViewById(R.id.programmes_empty_txtview);
        // A load is done when no progress dialog is showing and either the list or the empty text
        // is visible.
        waitFor("the guide's programmes", () -> !(shownDialog() instanceof CustomProgressDialog)
                && (list.getVisibility() == View.VISIBLE || empty.getVisibility() == View.VISIBLE));
    }

    private static View row(GuideFragment guide, int i) {
        RecyclerView list = guide.getView().findViewById(R.id.programmes_recycler_view);
        // Scrolling and advancing the clock lay the row out; without a layout,
        // findViewHolderForAdapterPosition would return null for off-screen rows.
        list.scrollToPosition(i);
        passTime(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Each row as "start-time series-name". */
    private static List<String> shownRows(GuideFragment guide) {
        List<String> rows = new ArrayList<>();
        int n = ((RecyclerView) guide.getView().findViewById(R.id.programmes_recycler_view)).getAdapter().getItemCount();
        for (int i = 0; i < n; i++) {
            View row = row(guide, i);
            rows.add(text(row, R.id.start_time) + " " + text(row, R.id.series_name));
        }
        return rows;
    }

    /** The stand-in's schedule for the date, as the rows show it (start in the device's zone). */
    private static List<String> expectedRows(LocalDate date) {
        List<String> rows = new ArrayList<>();
        JsonObject guide = store().object("airings");
        // The start is built as a UTC instant but formatted by SimpleDateFormat in the device's
        // default zone, as the rows show it. A slot starting at "06:00" gives "06:00 AM" on a
        // device set to UTC.
        SimpleDateFormat hhmm = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        for (JsonElement e : guide.getAsJsonArray("schedule")) {
            JsonObject slot = e.getAsJsonObject();
            String title = "";
            // The title is found by matching the slot's programme id. With no match it stays
            // empty; with several matches the last one wins.
            for (JsonElement p : guide.getAsJsonArray("programmes")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(slot.get("programme").getAsString()))
                    title = p.getAsJsonObject().get("title").getAsString();
            }
            // The slot's start, a local time such as "06:00", is placed on the given date in UTC.
            long start = date.atTime(LocalTime.parse(slot.get("start").getAsString())).toInstant(ZoneOffset.UTC).toEpochMilli();
            rows.add(hhmm.format(new Date(start)).toUpperCase() + " " + title.toUpperCase());
        }
        return rows;
    }

    /**
     * Uses the same UTC placement as expectedRows, so the result equals the trigger time of the
     * alarm the app sets.
     */
    private static long airingMillis(int day, String start) {
        return LocalDate.now(ZoneOffset.UTC).plusDays(day).atTime(LocalTime.parse(start)).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static boolean marked(View row) {
        ImageView icon = row.findViewById(R.id.img_reminder);
        // A row counts as marked when its icon was created from the active-reminder drawable.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_ico_add_to_reminder_active_y;
    }

    private static int seriesColour(View row) {
        return ((TextView) row.findViewById(R.id.series_name)).getCurrentTextColor();
    }

    static List<ScheduledAlarm> alarms(MainActivity main) {
        // Reads the alarms held by Robolectric's shadow of the AlarmManager.
        return shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private static ScheduledAlarm alarmAt(MainActivity main, long time) {
        for (ScheduledAlarm a : alarms(main)) {
            if (a.triggerAtTime == time) return a;
        }
        return null;
    }

    /** The consumer's reminders kept by the stand-in. */
    private static List<JsonObject> reminders(String email) {
        // The backend's reminders are matched by the account's consumer id in the trvs_cnsmr_id
        // field.
        String consumer = account(email).get("consumer_id").getAsString();
        List<JsonObject> out = new ArrayList<>();
        synchronized (store()) {
            for (JsonElement e : store().list("reminders")) {
                if (e.getAsJsonObject().get("trvs_cnsmr_id").getAsString().equals(consumer)) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static boolean logged(String email, String code) {
        // True as soon as the consumer has at least one entry with that code.
        return !logs(account(email).get("consumer_id").getAsString(), code).isEmpty();
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
