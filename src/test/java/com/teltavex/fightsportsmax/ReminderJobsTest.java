/*
 * Drives the app through Robolectric to check reminder alarms end to end. Each test stores
 * reminders for a fresh account with remind(), signs in, and then waits until the shadow
 * AlarmManager holds the expected alarms. fire() triggers an alarm and returns the notification
 * that gets posted, and tap() rebuilds MainActivity from that notification's content intent, so
 * together they replay what a user sees when a reminder goes off. Alarm state is read fresh
 * through alarms() at every step, because the app replaces and cancels alarms between steps. The
 * boot test empties the alarm list itself and then runs the captured service by hand.
 */
package com.teltavex.fightsportsmax;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.teltavex.fightsportsmax.services.ReminderStartService;
import com.teltavex.fightsportsmax.session.ServiceSession;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.fragment.LiveEventDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminder alarms and their notification, re-arming after a reboot, and their cancelling. */
public class ReminderJobsTest extends AppTestCase {

    /**
     * One hour in milliseconds (3,600,000), the unit for the offsets passed to remind().
     */
    private static final long HOUR = 3600_000L;

    /** Type 0: the reminders loaded at start arm an alarm; it posts the notification, whose tap plays the live channel. */
    @Test
    public void showReminderNotificationOpensTheLiveChannel() {
        String email = newAccount("premium");
        // The time returned here is the exact value the armed alarm must carry, so it is compared
        // with triggerAtTime below.
        long at = remind(email, "ST101-A1", 2 * HOUR);
        MainActivity main = signIn(email);
        // The test does not go on until ServiceSession holds the linear channel response, which
        // the later playback check depends on.
        waitFor("the channels", () -> ServiceSession.getLinearChannelResponse(main) != null);
        waitFor("the reminder alarm", () -> alarms().getScheduledAlarms().size() == 1);
        assertEquals(at, alarms().getScheduledAlarms().get(0).triggerAtTime);

        // The single scheduled alarm is fired, and the first notification posted after it is what
        // the checks below read.
        Notification notification = fire(alarms().getScheduledAlarms().get(0));
        assertEquals("channel-01", notification.getChannelId());
        assertEquals(main.getString(R.string.reminder_notification_txt),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap must start the player for the reminded channel, so the next started activity's
        // class and data address are checked.
        MainActivity tapped = tap(notification);
        Intent play = nextStarted(tapped);
        assertEquals(LiveTVPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/media/fight-sports-max.mpd", play.getDataString());
    }

    /** Type 1: the live events screen re-arms the reminders as event alarms; the tap opens that event. */
    @Test
    public void eventReminderNotificationOpensTheEvent() {
        String email = newAccount("premium");
        remind(email, "EV502", 48 * HOUR);
        MainActivity main = signIn(email);
        waitFor("the reminder alarm", () -> alarms().getScheduledAlarms().size() == 1);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_live_events);
        waitFor("the event alarm", () -> alarms().getScheduledAlarms().size() == 1
                && shadowOf(alarms().getScheduledAlarms().get(0).operation).getSavedIntent().getIntExtra("notification_type", 0) == 1);

        MainActivity tapped = tap(fire(alarms().getScheduledAlarms().get(0)));
        // The detail fragment is looked up by its class's simple name as tag, and it is polled
        // because it appears only after the tapped activity handles the extras.
        waitFor("the event detail", () -> tapped.getSupportFragmentManager().findFragmentByTag(LiveEventDetailFragment.class.getSimpleName()) != null);
        Fragment detail = tapped.getSupportFragmentManager().findFragmentByTag(LiveEventDetailFragment.class.getSimpleName());
        assertEquals("EV502", detail.getArguments().getString("eventId"));
    }

    /** After a reboot the stored future reminder is armed again, the past one is not. */
    @Test
    public void bootReArmsStoredFutureReminders() {
        String email = newAccount("premium");
        long future = remind(email, "ST101-A2", 3 * HOUR);
        // A reminder three hours in the past is stored alongside the future one, so neither
        // sign-in nor boot should arm it.
        remind(email, "ST101-A3", -3 * HOUR);
        signIn(email);
        // Exactly one alarm after sign-in shows the past reminder was skipped from the start.
        waitFor("the reminder alarm", () -> alarms().getScheduledAlarms().size() == 1);

        // The device forgets its alarms when it restarts
        while (alarms().getNextScheduledAlarm() != null) { }
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Gives the boot broadcast time to be handled before the service it starts is read.
        passTime(java.time.Duration.ofMillis(100));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ReminderStartService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test builds the service from the
        // captured intent and runs onCreate and onStartCommand (flags 0, start id 1) itself.
        Robolectric.buildService(ReminderStartService.class, started).create().startCommand(0, 1);

        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms().getScheduledAlarms();
        assertEquals(1, armed.size());
        // Only the future reminder comes back, at the same whole-second time remind() returned.
        assertEquals(future, armed.get(0).triggerAtTime);
    }

    /** Logging out cancels every reminder alarm, the newest too. */
    @Test
    public void logoutCancelsEveryReminderAlarm() {
        String email = newAccount("premium");
        remind(email, "ST101-A4", 2 * HOUR);
        remind(email, "ST101-A5", 4 * HOUR);
        MainActivity main = signIn(email);
        waitFor("the reminder alarms", () -> alarms().getScheduledAlarms().size() == 2);
        // Clears dialogs left from sign-in, so the dialog read after the logout click is the
        // confirmation.
        dismissDialogs();

        main.findViewById(R.id.tvLogout).performClick();
        ((AlertDialog) shownDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        passTime(java.time.Duration.ofMillis(100));
        // Both alarms are gone, including the later four-hour one.
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    // ---- helpers

    /** A reminder kept by the stand-in for the account, as the reminder endpoint stores one; returns its time. */
    private static long remind(String email, String contentId, long fromNow) {
        // Truncated to whole seconds because the stored date string has no milliseconds; for
        // example, 1,700,000,123,456 ms becomes 1,700,000,123,000 ms, which keeps the returned
        // value equal to the alarm time.
        long at = (System.currentTimeMillis() + fromNow) / 1000 * 1000;
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The date is written in UTC so the stored string does not depend on the JVM's default
        // zone.
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject rem = new JsonObject();
        // Each reminder gets a fresh id from the store.
        rem.addProperty("trvs_cnsmr_cnt_actvty_assoc_id", store().nextId());
        rem.addProperty("actvty_name", "REMIND");
        rem.addProperty("actvty_desc", "Reminder");
        rem.addProperty("bus_show_id", contentId);
        rem.addProperty("trvs_cnsmr_id", account(email).get("consumer_id").getAsString());
        rem.addProperty("reminder_date", utc.format(new Date(at)));
        // The add holds the store's monitor, so it is serialized with any other code locking the
        // same object.
        synchronized (store()) {
            store().list("reminders").add(rem);
        }
        return at;
    }

    private static ShadowAlarmManager alarms() {
        // Looked up anew on each call, so every check sees the current shadow state.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm goes off: AlarmReceiver posts the reminder notification. */
    private static Notification fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms().fireAlarm(alarm);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The alarm is handled asynchronously, so the test polls until at least one notification
        // exists and then returns the first.
        waitFor("the notification", () -> shadowOf(nm).getAllNotifications().size() > 0);
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /** The user taps the notification: MainActivity starts with its extras. */
    private static MainActivity tap(Notification notification) {
        // The last saved intent is taken, which is the only one when the PendingIntent wraps a
        // single activity.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Intent intent = intents[intents.length - 1];
        // A missing extra reads as false, so this fails unless the intent marks itself with
        // "noitifiCation" set true.
        assertTrue(intent.getBooleanExtra("noitifiCation", false));
        // setup() takes the new activity through create, start and resume, as a launch from the
        // notification would.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Intent nextStarted(MainActivity from) {
        // Polls with peek so the started intent is not consumed until it is ready to be returned.
        waitFor("an activity to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
