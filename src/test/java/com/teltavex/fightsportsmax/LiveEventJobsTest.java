/*
 * Drives the live-event screens of a signed-in account: the Upcoming and Replay lists, the event
 * detail with its news and related videos, playing, buying, and reminders with their alarms and
 * notifications. Purchases are written straight into the shared JSON store. Results are read back
 * from that store (purchases, reminders, logs) and from Robolectric's shadows of started
 * activities, toasts, popups, alarms and notifications. eventList and detailView wait until an
 * adapter is set and no dialog shows, then lay the view out at a fixed, very tall size so that
 * every row has a view holder. row and the tests read those holders directly, so they must be
 * called only after one of these helpers.
 */
package com.teltavex.fightsportsmax;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.fragment.LiveEventDetailFragment;
import com.teltavex.fightsportsmax.ui.fragment.LiveEventsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live-event jobs, from the start, signed in, against the backend stand-in. The seed
 * events: EV501 live now (for sale), EV502 upcoming (for sale), EV503 upcoming (free), EV504
 * replay (for sale), EV505 replay (not for sale). Purchases are recorded by test code only.
 */
public class LiveEventJobsTest extends AppTestCase {

    /** Bottom navigation → Upcoming and Replay tabs with their marks; refreshed after five minutes. */
    @Test
    public void browseUpcomingAndReplayWithTheirMarks() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        // The bottom navigation's live-events item opens the Upcoming tab.
        main.findViewById(R.id.action_live_events).performClick();
        // null accepts any adapter, since no list has been shown yet.
        RecyclerView list = eventList(main, null);

        assertEquals(Arrays.asList("Title Fight Night: Reyes vs Okafor", "Kickboxing Grand Prix Final", "Open Mat Showcase"), titles(list));
        // The seed order on Upcoming is EV501 (live), EV502 (for sale) and EV503 (free), at
        // positions 0, 1 and 2.
        View live = row(list, 0), forSale = row(list, 1), free = row(list, 2);
        // The live event shows both the live mark and the lock, because it is for sale and not
        // bought.
        assertTrue(shown(live, R.id.textViewLiveEventLive) && shown(live, R.id.imageViewLiveEventLock));
        assertEquals("Buy Now", text(live, R.id.textViewLiveEventBuyNow));
        assertTrue(!shown(forSale, R.id.textViewLiveEventLive) && shown(forSale, R.id.imageViewLiveEventLock));
        assertEquals("Buy Now", text(forSale, R.id.textViewLiveEventBuyNow));
        // A free event has no lock, and its buy text reads "Included".
        assertFalse(shown(free, R.id.imageViewLiveEventLock));
        assertEquals("Included", text(free, R.id.textViewLiveEventBuyNow));

        // The TabLayout's first child is the strip that holds the tab views; child 1 of that strip
        // is Replay.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment(main, LiveEventsFragment.class).getView().findViewById(R.id.tabLayoutLiveEvents)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        list = eventList(main, null);
        assertEquals(Arrays.asList("Cage Warriors Classic", "Muay Thai Masters"), titles(list));
        // Replays are locked when not bought, and they never get a reminder icon.
        assertTrue(shown(row(list, 0), R.id.imageViewLiveEventLock) && !shown(row(list, 0), R.id.imageViewLiveEventAlarm));

        // Five minutes on, the list is fetched again and shows what changed meanwhile
        purchase(email, "EV502");
        // The current adapter is kept, so that eventList waits for a new one from the refetch.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Five minutes of simulated time triggers the refetch; the purchase recorded just before
        // it shows up in the new list.
        passTime(Duration.ofMinutes(5));
        list = eventList(main, before);
        assertEquals("Kickboxing Grand Prix Final", titles(list).get(1));
        // EV502 is now bought, so its lock is gone.
        assertFalse(shown(row(list, 1), R.id.imageViewLiveEventLock));
    }

    /** "More Info" → the event by its id, its purchase state, news and related videos by its terms. */
    @Test
    public void detailShowsTheEventWithNewsAndRelatedVideos() {
        MainActivity main = signIn(newAccount("premium"));
        // Row 0 is EV501, the live event, which this account has not bought.
        View detail = openDetail(main, 0);

        assertEquals("Title Fight Night: Reyes vs Okafor", text(detail, R.id.textViewLiveEventDetailTitle));
        // The purchase button shows because the event is not bought.
        assertEquals("Purchase Event", text(detail, R.id.buttonLiveEventDetailPurchase));
        assertTrue(shown(detail, R.id.buttonLiveEventDetailPurchase));
        // WS_SEARCH_NEWS_LIVE_EVENT with "heavyweight title", WS_GET_SEARCH with "heavyweight"
        List<String> news = visibleTexts(detail.findViewById(R.id.recyclerViewLiveEventDetailNews));
        // News is searched by the event's terms, so a title that matches "heavyweight title" is
        // shown and an unrelated one is not.
        assertTrue(news.toString(), news.contains("HEAVYWEIGHT TITLE FIGHT SET FOR THE SPRING"));
        assertFalse(news.toString(), news.contains("MMA LIGHTWEIGHT CONTENDER CALLS FOR A REMATCH"));
        List<String> related = visibleTexts(detail.findViewById(R.id.recyclerViewLiveEventDetailRelatedVideos));
        assertTrue(related.toString(), related.containsAll(Arrays.asList("The Long Reign", "Southpaw Storm")));
        // Related videos come from the "heavyweight" search, so a kickboxing episode is left out.
        assertFalse(related.toString(), related.contains("Stadium Nights"));
        // the news titles are painted white: the screen is dark behind them
        assertTextsReadable(detail);
    }

    /** From a notification: the event reminder's alarm notifies; its tap opens the event's detail. */
    @Test
    public void reminderNotificationOpensTheEventDetail() {
        MainActivity main = signIn(newAccount("premium"));
        main.findViewById(R.id.action_live_events).performClick();
        // Row 1 is EV502, an upcoming event, so it has a reminder icon.
        row(eventList(main, null), 1).findViewById(R.id.imageViewLiveEventAlarm).performClick();
        waitFor("the reminder set", () -> main.getString(R.string.str_reminder_set_success).equals(dialogMessage(shownDialog())));
        // The dialog is closed first, because eventList and detailView wait while any dialog is
        // showing.
        dismissDialogs();

        assertNotificationOpensTheEvent(main, "Kickboxing Grand Prix Final");
    }

    /** A purchased event plays live, its preview and its replay; each play is logged. */
    @Test
    public void purchasedEventsPlayLiveReplayAndPreview() {
        String email = newAccount("premium");
        // Both purchases are recorded before sign-in, so the first load already sees them.
        purchase(email, "EV501");
        purchase(email, "EV504");
        MainActivity main = signIn(email);
        main.findViewById(R.id.action_live_events).performClick();
        RecyclerView list = eventList(main, null);
        View live = row(list, 0);
        assertFalse(shown(live, R.id.imageViewLiveEventLock));

        // The play button streams the live feed and the watch-now text plays the trailer, each
        // with its own media type.
        live.findViewById(R.id.imageViewPlayButton).performClick();
        assertPlayer(main, "title-fight-night-live.mpd", "PLAY_LIVE_EVENT");
        live.findViewById(R.id.textViewLiveEventWatchNow).performClick();
        assertPlayer(main, "title-fight-night-trailer.mpd", "PLAY_LIVE_EVENT_TRAILER");
        // Both log entries are matched by code and by eventid EV501.
        waitFor("both plays logged", () -> logged(email, "PLAY_LIVE_EVENT", "EV501") && logged(email, "PLAY_LIVE_EVENT_TRAILER", "EV501"));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment(main, LiveEventsFragment.class).getView().findViewById(R.id.tabLayoutLiveEvents)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // On Replay, row 0 is EV504, which this account has bought.
        row(eventList(main, null), 0).findViewById(R.id.imageViewPlayButton).performClick();
        assertPlayer(main, "cage-warriors-classic-replay.mpd", "PLAY_LIVE_EVENT");
    }

    /** A purchased event whose product allows no free streams offers the upgrade instead. */
    @Test
    public void withoutFreeStreamsThePlayOffersTheUpgrade() {
        String email = newAccount("free");
        // The event is bought, but a free account's product allows no free streams, so playing
        // still asks for the upgrade.
        purchase(email, "EV501");
        MainActivity main = signIn(email);
        main.findViewById(R.id.action_live_events).performClick();
        row(eventList(main, null), 0).findViewById(R.id.imageViewPlayButton).performClick();

        assertEquals(main.getString(R.string.str_entitlement_message), dialogMessage(shownDialog()));
        // Nothing was started: the dialog replaces the player.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A purchased event that has not started yet does not play (nothing is started). */
    @Test
    public void purchasedUpcomingEventDoesNotPlayBeforeItStarts() {
        String email = newAccount("premium");
        // EV502 is bought, so its lock is gone, but it has not started yet.
        purchase(email, "EV502");
        MainActivity main = signIn(email);
        main.findViewById(R.id.action_live_events).performClick();
        View upcoming = row(eventList(main, null), 1);
        assertFalse(shown(upcoming, R.id.imageViewLiveEventLock));

        upcoming.findViewById(R.id.imageViewPlayButton).performClick();
        // One second lets any background work finish before the test checks that no player started
        // and nothing was logged.
        passTime(Duration.ofSeconds(1));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(logged(email, "PLAY_LIVE_EVENT", "EV502"));
    }

    /** BUY NOW → popup → password → WS_PUT_ONETIME_MEDIA_PURCHASE; the stand-in answers unpaid. */
    @Test
    public void buyNowEndsInTheStandInsUnpaidAnswer() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        main.findViewById(R.id.action_live_events).performClick();
        RecyclerView list = eventList(main, null);
        // Row 1 is EV502, which costs 4.99.
        row(list, 1).findViewById(R.id.textViewLiveEventBuyNow).performClick();

        PopupWindow popup = popup();
        View v = popup.getContentView();
        assertEquals("4.99", text(v, R.id.textViewPopupSubscribePrice));
        // The first submit shows the password step; the final submit sends the purchase only after
        // the password is filled in.
        v.findViewById(R.id.buttonPopupSubscribeSubmit).performClick();
        ((TextView) v.findViewById(R.id.editTextPopupSubscribePassword)).setText(PASSWORD);
        v.findViewById(R.id.buttonPopupSubscribeFinalSubmit).performClick();

        // The popup closes once the purchase answer arrives.
        waitFor("the purchase answer", () -> !popup.isShowing());
        // The toast shows the server's refusal text unchanged.
        assertEquals("Payment could not be completed: no payment method on file", ShadowToast.getTextOfLatestToast());
        assertTrue(purchases(email).isEmpty());
        // Nothing was recorded, so the row stays locked.
        assertTrue(shown(row(list, 1), R.id.imageViewLiveEventLock));
    }

    /** A wrong password at the detail's Purchase is refused by the app; nothing is sent. */
    @Test
    public void wrongPasswordAtPurchaseIsRefused() {
        MainActivity main = signIn(newAccount("premium"));
        View detail = openDetail(main, 0);
        detail.findViewById(R.id.buttonLiveEventDetailPurchase).performClick();

        PopupWindow popup = popup();
        View v = popup.getContentView();
        v.findViewById(R.id.buttonPopupSubscribeSubmit).performClick();
        ((TextView) v.findViewById(R.id.editTextPopupSubscribePassword)).setText("not-" + PASSWORD);
        v.findViewById(R.id.buttonPopupSubscribeFinalSubmit).performClick();
        passTime(Duration.ofSeconds(1));

        // Only the mismatch toast appears, the popup stays open for another try, and no dialog is
        // shown.
        assertEquals(main.getString(R.string.hint_password_not_matched), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        assertNull(shownDialog());
    }

    /** Drawer → set a reminder (alarm at the event's start), shown reminded on reload, then cancelled; in the list and the detail, a cancel leaves no alarm. */
    @Test
    public void reminderIsSetShownOnReloadThenCancelled() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        RecyclerView drawer = main.findViewById(R.id.hamburger_recycler_view);
        // The drawer must be laid out before its holders exist; position 2 opens the live-event
        // list in this test.
        layOut(drawer);
        drawer.findViewHolderForAdapterPosition(2).itemView.performClick();
        RecyclerView list = eventList(main, null);
        row(list, 1).findViewById(R.id.imageViewLiveEventAlarm).performClick();

        waitFor("the reminder set", () -> main.getString(R.string.str_reminder_set_success).equals(dialogMessage(shownDialog())));
        assertEquals(1, reminders(email).size());
        // The alarm is set to go off at the event's start, read from the store in epoch
        // milliseconds, not at once.
        assertEquals(eventStart("EV502"), latestAlarm(main).triggerAtTime);
        dismissDialogs();

        main.findViewById(R.id.action_live_events).performClick();
        // The old adapter is passed, so the helper waits for the reloaded list instead of the
        // stale one.
        list = eventList(main, list.getAdapter());
        ImageView alarm = row(list, 1).findViewById(R.id.imageViewLiveEventAlarm);
        // After the reload, the icon shows the active drawable because the reminder is stored.
        assertEquals(R.drawable.ic_ico_add_to_reminder_active_y, shadowOf(alarm.getDrawable()).getCreatedFromResId());

        // A second tap on a set reminder asks for confirmation before it cancels.
        alarm.performClick();
        assertEquals(main.getString(R.string.str_cancel_alaram_confirmation), dialogMessage(shownDialog()));
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the reminder cancelled", () -> main.getString(R.string.str_reminder_unset_success).equals(dialogMessage(shownDialog())));
        assertTrue(reminders(email).isEmpty());
        // Cancelling removes both the stored reminder and the scheduled alarm.
        waitFor("no alarm left", () -> GuideJobsTest.alarms(main).isEmpty());
        dismissDialogs();

        // The list is laid out again after the dialogs, so that row 1's holder can be read.
        layOut(list);
        // The same event's detail screen has its own reminder control; it sets and then cancels
        // the reminder the same way.
        row(list, 1).findViewById(R.id.imageViewLiveEventInfoDetail).performClick();
        View reminder = detailView(main).findViewById(R.id.textViewLiveEventDetailReminder);
        reminder.performClick();
        waitFor("the reminder set", () -> main.getString(R.string.str_reminder_set_success).equals(dialogMessage(shownDialog())));
        dismissDialogs();
        // The second tap on the detail's control asks for cancellation, and it is confirmed at
        // once.
        reminder.performClick();
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("no alarm left after the detail's cancel", () -> reminders(email).isEmpty() && GuideJobsTest.alarms(main).isEmpty());
    }

    /** From the detail screen: the event's alarm is set for its start, not at once; its notification opens the event. */
    @Test
    public void detailReminderAlarmsAtTheEventsStart() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        // Row 1 is EV502, upcoming, so its detail screen offers a reminder.
        View detail = openDetail(main, 1);
        detail.findViewById(R.id.textViewLiveEventDetailReminder).performClick();

        waitFor("the reminder set", () -> main.getString(R.string.str_reminder_set_success).equals(dialogMessage(shownDialog())));
        assertEquals(1, reminders(email).size());
        assertEquals(eventStart("EV502"), latestAlarm(main).triggerAtTime);
        dismissDialogs();
        // The alarm set from the detail screen notifies too, and its tap leads back to the event.
        assertNotificationOpensTheEvent(main, "Kickboxing Grand Prix Final");
    }

    /** A related video plays when the episode is entitled; another offers the upgrade. */
    @Test
    public void relatedVideoPlaysWhenEntitledElseOffersUpgrade() {
        MainActivity main = signIn(newAccount("premium"));
        View detail = openDetail(main, 1);
        RecyclerView related = detail.findViewById(R.id.recyclerViewLiveEventDetailRelatedVideos);
        // The detail shows its first related video, Stadium Nights, in the match-date text.
        assertEquals("Stadium Nights", text(detail, R.id.textViewLiveEventDetailRelatedMatchDate));

        detail.findViewById(R.id.imageViewLiveEventDetailRelatedImage).performClick();
        // Stadium Nights is entitled for this account and plays as a show episode.
        assertPlayer(main, "/media/ep1006.mpd", "PLAY_LIVE_SHOW");

        // The related list needs a layout before position 1's holder exists; choosing it swaps the
        // featured video.
        layOut(related);
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("The Clinch", text(detail, R.id.textViewLiveEventDetailRelatedMatchDate));
        detail.findViewById(R.id.imageViewLiveEventDetailRelatedImage).performClick();
        // The Clinch is not entitled, so playing it offers the upgrade instead of starting the
        // player.
        waitFor("the upgrade offer", () -> main.getString(R.string.str_entitlement_message).equals(dialogMessage(shownDialog())));
    }

    /** The row's info icon opens the event's promo page, served with its text; a news item opens its link. */
    @Test
    public void promoPageAndNewsLinkOpen() throws IOException {
        MainActivity main = signIn(newAccount("premium"));
        main.findViewById(R.id.action_live_events).performClick();
        RecyclerView list = eventList(main, null);
        row(list, 0).findViewById(R.id.imageViewLiveEventInfo).performClick();
        // The in-app browser receives the event's promo page URL.
        String url = AccountJobsTest.shownPage(main);
        assertTrue(url, url.endsWith("/media/pages/title-fight-night.html"));
        // The page is fetched straight from the local server, to check that it is served and has
        // the event's text.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("The heavyweight title on the line as Reyes defends against Okafor"));

        row(list, 0).findViewById(R.id.imageViewLiveEventInfoDetail).performClick();
        View detail = detailView(main);
        RecyclerView news = detail.findViewById(R.id.recyclerViewLiveEventDetailNews);
        layOut(news);
        // The first news item starts ACTION_VIEW with its article link, outside the app's own
        // browser.
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.newsfeed.example/2026/12/heavyweight-title-fight-set/", link.getDataString());
    }

    // ---- helpers

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Fragments are tagged with their simple class name; a missing one gives null, since
        // cast(null) is null.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** The live-event list once its request chain has ended (a new adapter when one was shown before). */
    private static RecyclerView eventList(MainActivity main, RecyclerView.Adapter<?> before) {
        // The wait ends only when the list fragment has a view, a new adapter is set, and no
        // dialog is showing.
        waitFor("the live events", () -> {
            LiveEventsFragment f = fragment(main, LiveEventsFragment.class);
            if (f == null || f.getView() == null) return false;
            RecyclerView list = f.getView().findViewById(R.id.recyclerViewLiveEvents);
            return list.getAdapter() != null && list.getAdapter() != before && shownDialog() == null;
        });
        RecyclerView list = fragment(main, LiveEventsFragment.class).getView().findViewById(R.id.recyclerViewLiveEvents);
        // Lays the list out so that every row's holder can be read at once.
        layOut(list);
        return list;
    }

    private static View openDetail(MainActivity main, int row) {
        main.findViewById(R.id.action_live_events).performClick();
        // Row index as in the seed order of the Upcoming tab; the info-detail icon opens the
        // detail fragment.
        row(eventList(main, null), row).findViewById(R.id.imageViewLiveEventInfoDetail).performClick();
        return detailView(main);
    }

    /** The detail screen once the event, its news and its related videos are shown. */
    private static View detailView(MainActivity main) {
        // The related-videos adapter is set last, so once it is set, the event and its news are in
        // place too.
        waitFor("the event detail", () -> {
            LiveEventDetailFragment f = fragment(main, LiveEventDetailFragment.class);
            if (f == null || f.getView() == null) return false;
            RecyclerView related = f.getView().findViewById(R.id.recyclerViewLiveEventDetailRelatedVideos);
            return related.getAdapter() != null && shownDialog() == null;
        });
        View detail = fragment(main, LiveEventDetailFragment.class).getView();
        // Laid out so that the nested lists bind their holders.
        layOut(detail);
        return detail;
    }

    private static void layOut(View v) {
        // 1080 px wide and 20000 px tall, exactly, so that every row of a short list gets bound
        // without scrolling.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException if the position has not been laid out, so layOut must run
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // One title per adapter item, in list order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), R.id.textViewLiveEventTitle));
        return out;
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // The application's latest popup window; the buy flow shows its steps in it.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(p);
        assertTrue(p.isShowing());
        return p;
    }

    private static void assertPlayer(MainActivity main, String urlEnd, String mediaType) {
        // Peeks first so that the wait does not use up the intent; the next line then takes it.
        waitFor("the player", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveTVPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Only the end of the URI is compared, so the tests stay independent of the media host.
        assertTrue(player.getDataString(), player.getDataString().endsWith(urlEnd));
        assertEquals(mediaType, player.getStringExtra("media_type"));
    }

    /** The latest alarm goes off: its notification names the event, and its tap opens that event's detail. */
    private static void assertNotificationOpensTheEvent(MainActivity main, String title) {
        // Fires the latest alarm by hand, as if its time had come.
        shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).fireAlarm(latestAlarm(main));
        // Running the main looper lets the alarm's receiver post its notification.
        shadowOf(Looper.getMainLooper()).idle();
        // The reminder notification is posted with id 1.
        Notification n = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(title, shadowOf(n).getContentText().toString());
        // The last saved intent of the tap's PendingIntent is the one that opens the app.
        Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
        // A fresh MainActivity built from that intent has to show the event's detail by itself.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap[tap.length - 1]).setup().get();
        assertEquals(title, text(detailView(opened), R.id.textViewLiveEventDetailTitle));
    }

    private static ShadowAlarmManager.ScheduledAlarm latestAlarm(MainActivity main) {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertFalse(alarms.isEmpty());
        ShadowAlarmManager.ScheduledAlarm latest = alarms.get(0);
        // Picks the greatest trigger time; on a tie, the earliest alarm in the list wins.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms) if (a.triggerAtTime > latest.triggerAtTime) latest = a;
        return latest;
    }

    // ---- the stand-in's store (test code)

    private static String consumerId(String email) {
        // Store rows refer to the account by its consumer_id.
        return account(email).get("consumer_id").getAsString();
    }

    /** Records a one-time purchase of the event for the account, as only test code may. */
    private static void purchase(String email, String eventId) {
        JsonObject p = new JsonObject();
        p.addProperty("consumerid", consumerId(email));
        p.addProperty("trvs_core_content_id", eventId);
        // System.nanoTime makes each purchase id unique, even for repeat purchases of the same
        // event.
        p.addProperty("trvs_core_purchase_id", "P-" + eventId + "-" + System.nanoTime());
        p.addProperty("date_purchase", "2026-01-01 10:00:00");
        // The content type marks the purchase as a one-time event purchase.
        p.addProperty("trvs_content_type", "EVENTS");
        // Other edits to the store take the same lock.
        synchronized (store()) {
            store().list("purchases").add(p);
        }
    }

    private static List<JsonObject> purchases(String email) {
        return rowsOf("purchases", "consumerid", consumerId(email));
    }

    private static List<JsonObject> reminders(String email) {
        return rowsOf("reminders", "trvs_cnsmr_id", consumerId(email));
    }

    /**
     * Returns every row of the named list whose key equals the value; rows without that key are
     * skipped, and values are compared as strings.
     */
    private static List<JsonObject> rowsOf(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store()) {
            for (JsonElement e : store().list(list)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(key) && o.get(key).getAsString().equals(value)) out.add(o);
            }
        }
        return out;
    }

    private static boolean logged(String email, String code, String eventId) {
        for (JsonObject log : logs(consumerId(email), code)) {
            // Log entries without an eventid, such as episode plays, never match.
            if (log.has("eventid") && eventId.equals(log.get("eventid").getAsString())) return true;
        }
        return false;
    }

    private static long eventStart(String eventId) {
        synchronized (store()) {
            for (JsonElement e : store().list("live_events")) {
                JsonObject o = e.getAsJsonObject();
                // eventDate is parsed as an ISO instant and turned into epoch milliseconds, the
                // unit of the alarm's trigger time.
                if (o.get("eventId").getAsString().equals(eventId)) return Instant.parse(o.get("eventDate").getAsString()).toEpochMilli();
            }
        }
        // An unknown id fails the test instead of returning a value.
        throw new AssertionError("no event " + eventId);
    }
}
