/*
 * Robolectric tests that drive the app from its start through the main screen: the left and right
 * drawers, bottom navigation, the options menu, search and back, the live channel and its player,
 * the network receiver, the web pages and the chat app. Most tests sign in a newly created account
 * and act as a user would, then check the fragment shown, the activity started or the player's
 * state. Data that arrives asynchronously (channels, guide, news, tweets, play logs) is polled
 * with waitFor before the test acts on it. The helpers at the end open the drawer and run its
 * slide, scroll rows into view, send touches, find the top fragment in the container and register
 * a fake chat package.
 */
package com.teltavex.fightsportsmax;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.session.ServiceSession;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.LoginActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;
import com.teltavex.fightsportsmax.ui.fragment.GuideFragment;
import com.teltavex.fightsportsmax.ui.fragment.HomeFragment;
import com.teltavex.fightsportsmax.ui.fragment.LiveEventsFragment;
import com.teltavex.fightsportsmax.ui.fragment.NewsFeedFragment;
import com.teltavex.fightsportsmax.ui.fragment.OnDemandMainFragment;
import com.teltavex.fightsportsmax.ui.fragment.SearchFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen (drawers, bottom navigation, search toggle, back), the live channel,
 * the player, the web pages and the chat app, each from the app's start.
 */
@Config(qualifiers = "w360dp-h800dp")
public class MainScreenJobsTest extends AppTestCase {

    private static final String CHANNEL_URL = "http://127.0.0.1:18765/media/fight-sports-max.mpd";

    @Test
    public void drawerRowsOpenTheirScreens() {
        // Each pair is a drawer position and the fragment class it must show; Home comes last so
        // the loop ends on the Home screen.
        MainActivity main = signIn(newAccount("premium"));
        Object[][] rows = {
                {2, LiveEventsFragment.class}, {3, OnDemandMainFragment.class}, {4, GuideFragment.class},
                {5, NewsFeedFragment.class}, {6, SettingsFragment.class}, {8, SettingsFragment.class},
                {0, HomeFragment.class}};
        for (Object[] row : rows) {
            drawerRow(main, (Integer) row[0]).performClick();
            Fragment shown = topFragment(main);
            assertEquals("row " + row[0], row[1], shown.getClass());
            // Rows 6 and 8 both show SettingsFragment and differ only by the tab they open: 5 for
            // row 6, 0 for row 8.
            if ((Integer) row[0] == 6) assertEquals(5, shown.getArguments().getInt(SettingsFragment.DEFAULT_TAB));
            if ((Integer) row[0] == 8) assertEquals(0, shown.getArguments().getInt(SettingsFragment.DEFAULT_TAB));
        }
        assertEquals(9, drawerList(main).getAdapter().getItemCount());
        // the selected row (Home) is painted white and the others grey: the drawer is dark behind them
        drawerRow(main, 0);
        assertTextsReadable(main.findViewById(R.id.navigation_view));
    }

    /** Support and Chat App make their rows non-clickable when tapped: each row the drawer shows again answers a touch. */
    @Test
    public void drawerRowsAnswerTouchesAfterSupportAndChatApp() {
        MainActivity main = signIn(newAccount("premium"));
        // The chat row is tapped twice: if the first tap left the row non-clickable, the second
        // touch would start nothing and getNextStartedActivity would return null.
        for (int i = 0; i < 2; i++) {
            touchRow(drawerRow(main, 7));
            assertEquals("market://details?id=com.csi.fightsportschat", shadowOf(main).getNextStartedActivity().getDataString());
        }
        // Support's click binds the rows again, each view maybe to another row
        touchRow(drawerRow(main, 6));
        assertEquals(SettingsFragment.class, topFragment(main).getClass());
        // Support has navigated to settings, so the drawer is opened again before every row is
        // checked.
        drawerRow(main, 0);
        // rowAt scrolls each of the nine rows into view, so rows below the fold are bound before
        // their clickability is read.
        for (int i = 0; i < 9; i++) assertTrue("row " + i, rowAt(drawerList(main), i).isClickable());
    }

    /** The toolbar's options menu lists only what onOptionsItemSelected handles (the screens are in the bottom navigation). */
    @Test
    public void optionsMenuListsOnlyHandledItems() {
        MainActivity main = signIn(newAccount("premium"));
        // A fresh MenuBuilder takes the inflated options menu, so every item it lists can be fed
        // back to onOptionsItemSelected.
        Menu menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Each item must return true, meaning the activity handles it.
            assertTrue(String.valueOf(menu.getItem(i).getTitle()), main.onOptionsItemSelected(menu.getItem(i)));
        }
        assertEquals(5, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu().size());
    }

    @Test
    public void bottomNavigationOpensItsScreens() {
        MainActivity main = signIn(newAccount("premium"));
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // entries[i] pairs with screens[i]; in this code the settings entry shows
        // NewsFeedFragment, and Home comes last.
        int[][] entries = {{R.id.action_on_demand}, {R.id.action_live_events}, {R.id.action_settings}, {R.id.action_home}};
        Class<?>[] screens = {OnDemandMainFragment.class, LiveEventsFragment.class, NewsFeedFragment.class, HomeFragment.class};
        for (int i = 0; i < entries.length; i++) {
            nav.setSelectedItemId(entries[i][0]);
            assertEquals(screens[i], topFragment(main).getClass());
        }
        // The guide entry plays the live channel
        nav.setSelectedItemId(R.id.action_gudie);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveTVPlayerActivity.class.getName(), player.getComponent().getClassName());
    }

    /** The channels are stored at start; the live channel plays the first channel's DASH URL. */
    @Test
    public void liveChannelPlaysTheSubscribedChannel() throws Exception {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        // The channel list is stored after sign-in, so the test waits until it is present before
        // reading it.
        waitFor("the live channels", () -> ServiceSession.getLinearChannelResponse(main) != null);
        // The stored response is a JSON string; the first element of its data array is the channel
        // the live row plays.
        JSONObject first = new JSONObject(ServiceSession.getLinearChannelResponse(main)).getJSONArray("data").getJSONObject(0);
        assertEquals("BC101", first.getString("busChannelId"));

        // Drawer row 1 is the live channel.
        drawerRow(main, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveTVPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.google.android.exoplayer.demo.action.VIEW", intent.getAction());
        assertEquals(CHANNEL_URL, intent.getDataString());
        assertEquals("PLAY_LIVE_CHANNEL", intent.getStringExtra("media_type"));
        // The play log is written asynchronously and looked up by the account's consumer_id, so it
        // is polled before its mediaurl is compared.
        waitFor("the PLAY_LIVE_CHANNEL log", () -> loggedPlay(account(email).get("consumer_id").getAsString()) != null);
        assertEquals(CHANNEL_URL, loggedPlay(account(email).get("consumer_id").getAsString()).get("mediaurl").getAsString());
    }

    @Test
    public void liveChannelWithoutTheChannelShowsTheEntitlementDialog() {
        // A free account lacks the channel, so the live button must show the entitlement dialog
        // instead of starting the player.
        MainActivity main = signIn(newAccount("free"));
        waitFor("the live channels", () -> ServiceSession.getLinearChannelResponse(main) != null);
        // Clears dialogs shown at start so shownDialog returns the dialog opened by the click.
        dismissDialogs();

        main.findViewById(R.id.imgLiveEvents).performClick();

        Dialog dialog = shownDialog();
        assertNotNull(dialog);
        assertEquals(main.getString(R.string.str_entitlement_message),
                dialogMessage(dialog));
        // A null next activity shows the player was never started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The player is prepared with the channel's URL; a tap shows the controls, a double tap goes full screen. */
    @Test
    public void playerPlaysTheChannelAndItsControlsRespond() {
        LiveTVPlayerActivity player = openLiveChannel();
        PlayerView view = player.findViewById(R.id.customPlayerView);
        Player exo = view.getPlayer();
        assertEquals(CHANNEL_URL, exo.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(exo.getPlayWhenReady());
        // The controls are hidden until the first tap.
        assertFalse(view.isControllerVisible());

        tap(view, 0);
        assertTrue(view.isControllerVisible());
        assertEquals(View.VISIBLE, player.findViewById(R.id.imgPlayerInfo).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.layoutPlayerController).getVisibility());

        // Half a second passes so the earlier single tap does not pair with the first tap of the
        // double tap.
        passTime(Duration.ofMillis(500));
        doubleTap(view);
        // The fullscreen flag is one bit in the window's flags, so it is masked out and compared
        // with zero.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
    }

    /** For the live channel the info popup lists the guide's next programmes. */
    @Test
    public void playerInfoPopupListsTheNextProgrammes() {
        LiveTVPlayerActivity player = openLiveChannel();
        RecyclerView list = player.findViewById(R.id.recyclerViewPlayerInfo);
        // The next programmes come from the guide asynchronously; the popup is opened only once
        // its list has items.
        waitFor("the next programmes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // The tap shows the controls, which hold the info button.
        tap(player.findViewById(R.id.customPlayerView), 0);
        player.findViewById(R.id.imgPlayerInfo).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.popupLayout).getVisibility());
        // The popup needs a layout pass before visibleTexts can read its rows.
        passTime(Duration.ofMillis(100));
        List<String> texts = visibleTexts(list);
        assertTrue(texts.toString(), texts.contains(player.getString(R.string.str_up_coming)));
        assertTextsReadable(list);
    }

    /** A recommended show in the info popup starts its stream in the same player. */
    @Test
    public void recommendedItemStartsItsStream() {
        MainActivity main = signIn(newAccount("premium"));
        RecyclerView rows = main.findViewById(R.id.listShows);
        // A one-element array lets the lambda below store the view it finds, since a lambda can
        // only capture effectively final locals.
        View[] unlocked = {null};
        waitFor("a playable home item", () -> (unlocked[0] = unlockedHomeItem(rows)) != null);
        unlocked[0].findViewById(R.id.home_live_show_imageView).performClick();
        LiveTVPlayerActivity player = next(main, LiveTVPlayerActivity.class);
        Player exo = ((PlayerView) player.findViewById(R.id.customPlayerView)).getPlayer();
        // The first stream's URI is kept so the loop can tell when another stream has started.
        String first = exo.getCurrentMediaItem().playbackProperties.uri.toString();

        tap(player.findViewById(R.id.customPlayerView), 0);
        player.findViewById(R.id.imgPlayerInfo).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.popupLayout).getVisibility());
        RecyclerView popup = player.findViewById(R.id.recyclerViewPlayerInfo);
        passTime(Duration.ofMillis(200));
        int other = 0;
        // Tries the popup items in order until the intent's data changes or the items run out; for
        // example, if item 0 is the show now playing, its click restarts the same stream and
        // closes the popup, so the next pass reopens it and tries item 1.
        while (player.getIntent().getData().toString().equals(first) && other < popup.getAdapter().getItemCount()) {
            // the item now playing restarts the same stream and closes the popup: open it again
            if (!popup.isShown()) player.findViewById(R.id.imgPlayerInfo).performClick();
            // Scrolling binds a view holder for the position, without which
            // findViewHolderForAdapterPosition returns null.
            popup.scrollToPosition(other);
            passTime(Duration.ofMillis(100));
            // other is incremented after its use, so the next pass tries the following item.
            popup.findViewHolderForAdapterPosition(other++).itemView.findViewById(R.id.imageViewPlayerInfoIcon).performClick();
        }

        String next = player.getIntent().getDataString();
        assertFalse(next.equals(first));
        // The player has switched to the new stream, not only the intent.
        assertEquals(next, exo.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(View.GONE, player.findViewById(R.id.popupLayout).getVisibility());
    }

    /** NetworkChangeReceiver: once a network is usable again the player prepares its failed stream again. */
    @Test
    public void playerRetriesItsStreamWhenTheNetworkReturns() {
        LiveTVPlayerActivity player = openLiveChannel();
        Player exo = ((PlayerView) player.findViewById(R.id.customPlayerView)).getPlayer();
        // Each poll advances 100 ms so the player's loading can run until it reports an error.
        waitFor("the stream to fail", () -> {
            passTime(Duration.ofMillis(100));
            return exo.getPlayerError() != null;
        });
        // A one-element array lets the listener below record that the player was prepared again.
        boolean[] preparedAgain = {false};
        exo.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // After an error the player sits idle; reaching buffering again shows it was
                // prepared anew.
                if (state == Player.STATE_BUFFERING) preparedAgain[0] = true;
            }
        });

        // The connectivity broadcast is what the receiver answers; the shadow connectivity state
        // is left as it is.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the stream to be prepared again", () -> preparedAgain[0]);
        assertEquals(CHANNEL_URL, exo.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    /** NetworkChangeReceiver on a device without a mobile radio (a Wi-Fi-only tablet) whose Wi-Fi goes off: no crash, no notice. */
    @Test
    public void networkChangeWithoutAMobileRadioSendsNoNoticeWhenWifiIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile network info stands for a device with no mobile radio.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Wi-Fi is reported present but disconnected, so no network is usable.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Gives the receiver time to run; if it threw, the test would fail here.
        passTime(Duration.ofMillis(100));
        // Every broadcast the app sent is checked, and none may carry the network notice action.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertFalse(Constants.NETWORK_BROADCAST.equals(sent.getAction()));
        }
    }

    /** The right drawer lists the news feed and the tweets; a news row opens its page (news_feed_url). */
    @Test
    public void rightDrawerShowsNewsAndTweetsAndOpensANewsPage() {
        MainActivity main = signIn(newAccount("premium"));
        RecyclerView news = main.findViewById(R.id.newsFeed_recycler_view);
        ListView tweets = main.findViewById(R.id.listViewTwitter);
        // The news rows and the tweets load separately, so each list is awaited on its own.
        waitFor("the news rows", () -> news.getAdapter() != null && news.getAdapter().getItemCount() > 0);
        waitFor("the tweets", () -> tweets.getAdapter() != null && tweets.getAdapter().getCount() > 0);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.END);
        // Lets the drawer finish opening before a row is clicked.
        passTime(Duration.ofMillis(500));

        // The first news row is the one opened.
        RecyclerView.ViewHolder row = news.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.imgNewsFeedProfile).performClick();
        WebBrowserActivity browser = next(main, WebBrowserActivity.class);
        // The shadow WebView records the last URL the browser loaded.
        String url = shadowOf((WebView) browser.findViewById(R.id.webViewBrowser)).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.startsWith("http"));
        // The page loaded must be the one passed in the news_feed_url extra.
        assertEquals(browser.getIntent().getStringExtra("news_feed_url"), url);
    }

    /** A template page named by urlTerm (privacy policy, from the sign-in screen) is shown in the web view. */
    @Test
    public void webBrowserShowsTheTemplatePage() {
        LoginActivity login = startToLogin();
        // Clears dialogs shown at start so the privacy link can be clicked.
        dismissDialogs();
        login.findViewById(R.id.txtLoginPrivacy).performClick();
        WebBrowserActivity browser = next(login, WebBrowserActivity.class);
        // The privacy link loads the URL TemplateSession stores.
        assertEquals(TemplateSession.getPrivacyUrl(login),
                shadowOf((WebView) browser.findViewById(R.id.webViewBrowser)).getLastLoadedUrl());
    }

    /** Search toggles the search and close icons; back pops the screen and selects Home; back twice leaves. */
    @Test
    public void searchToggleAndBackNavigation() {
        MainActivity main = signIn(newAccount("premium"));
        dismissDialogs();
        main.findViewById(R.id.imgSearch).performClick();
        passTime(Duration.ofMillis(200));
        assertEquals(SearchFragment.class, topFragment(main).getClass());

        // Closing search must swap the close icon back for the search icon and leave nothing on
        // the back stack.
        main.findViewById(R.id.img_search_menu_close).performClick();
        passTime(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgSearch).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_search_menu_close).getVisibility());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // Opening another screen from the bottom navigation gives back something to undo.
        nav.setSelectedItemId(R.id.action_on_demand);
        passTime(Duration.ofMillis(200));
        // Back on a screen other than Home returns to Home and checks its entry.
        main.onBackPressed();
        passTime(Duration.ofMillis(200));
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(nav.getMenu().findItem(R.id.action_home).isChecked());

        // On Home the first back only shows the exit notice and keeps the activity; the second
        // back finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back_again_for_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The chat row starts the chat app when it is installed, else its store page. */
    @Test
    public void chatRowOpensTheChatAppOrItsStorePage() {
        MainActivity main = signIn(newAccount("premium"));
        // With the chat app not installed, the row opens its store page through a view intent.
        drawerRow(main, 7).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.csi.fightsportschat", store.getDataString());

        // Once the package and its launcher activity are registered, the call button starts the
        // app itself.
        installChatApp(main);
        main.findViewById(R.id.imgCall).performClick();
        Intent launch = shadowOf(main).getNextStartedActivity();
        assertEquals("com.csi.fightsportschat", launch.getComponent().getPackageName());
    }

    // ---- helpers

    private LiveTVPlayerActivity openLiveChannel() {
        // Uses a premium account, which holds the channel, and waits for the channel list so the
        // live button starts the player instead of the entitlement dialog.
        MainActivity main = signIn(newAccount("premium"));
        waitFor("the live channels", () -> ServiceSession.getLinearChannelResponse(main) != null);
        main.findViewById(R.id.imgLiveEvents).performClick();
        return next(main, LiveTVPlayerActivity.class);
    }

    private static RecyclerView drawerList(MainActivity main) {
        return main.findViewById(R.id.hamburger_recycler_view);
    }

    /**
     * Opens the left drawer and returns the bound view of the row at position, scrolled into view.
     */
    private static View drawerRow(MainActivity main, int position) {
        RecyclerView list = drawerList(main);
        // The menu button opens the left drawer, once a slide under way has ended
        settleDrawer(main);
        shadowOf(main).clickMenuItem(android.R.id.home);
        // Settling again lets the opening slide finish before the rows are read.
        settleDrawer(main);
        return rowAt(list, position);
    }

    private static View rowAt(RecyclerView list, int position) {
        // the rows below the drawer's fold are scrolled to
        list.scrollToPosition(position);
        passTime(Duration.ofMillis(100));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A null view holder means the row was not laid out, and the test fails naming the row.
        assertNotNull("drawer row " + position, row);
        return row.itemView;
    }

    /** Runs the drawer's slide to its end, as the screen's frames do (the host draws none). */
    private static void settleDrawer(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Ten steps of 50 ms give the slide 500 ms; computeScroll advances it by one step each
        // time.
        for (int i = 0; i < 10; i++) {
            passTime(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    /** A finger's tap on a drawer row: only a clickable row takes it as a click. */
    private static void touchRow(View row) {
        // Real touch events go through dispatchTouchEvent, so a row that is no longer clickable
        // takes no click; performClick would bypass that.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The UP event comes 50 ms after DOWN at the same point inside the row, which the view
        // reads as a tap.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        passTime(Duration.ofMillis(100));
    }

    /**
     * Returns the fragment that holds the container after pending transactions have run; the test
     * fails if there is none.
     */
    private static Fragment topFragment(MainActivity main) {
        passTime(Duration.ofMillis(200));
        // Runs queued fragment transactions so the list below reflects the last navigation.
        main.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        Fragment top = null;
        // Later fragments in the list overwrite earlier ones, so the last fragment in the
        // container that is not being removed wins.
        for (Fragment f : fragments) {
            if (f != null && f.getId() == R.id.container && !f.isRemoving()) top = f;
        }
        assertNotNull(top);
        return top;
    }

    /**
     * Returns the first on-screen home item whose lock icon is gone and which has a show image, or
     * null while the list has no adapter or no such item.
     */
    private static View unlockedHomeItem(RecyclerView rows) {
        if (rows.getAdapter() == null) return null;
        // Only attached children are scanned, so items off screen are never found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            RecyclerView items = findRecycler(row);
            if (items == null) continue;
            for (int j = 0; j < items.getChildCount(); j++) {
                View item = items.getChildAt(j);
                View lock = item.findViewById(R.id.home_lock_imageView);
                // Both views must exist: an item without the lock view or the show image is
                // skipped.
                if (lock != null && lock.getVisibility() == View.GONE && item.findViewById(R.id.home_live_show_imageView) != null) return item;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, else the first one
     * found among its children in order, else null.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Waits the given milliseconds, taps at the current clock time, then lets 20 ms pass so the
     * tap's effects can run.
     */
    private static void tap(View view, long after) {
        passTime(Duration.ofMillis(after));
        touch(view, SystemClock.uptimeMillis());
        passTime(Duration.ofMillis(20));
    }

    /** Two taps 100 ms apart, with no looper run between them (a run could let the first tap time out). */
    private static void doubleTap(View view) {
        // The first UP is at t + 20 and the second DOWN at t + 120, which makes the gap between
        // the taps 100 ms.
        long t = SystemClock.uptimeMillis();
        touch(view, t);
        touch(view, t + 120);
        passTime(Duration.ofMillis(20));
    }

    /**
     * A tap straight to the player view's touch listener: which child view lies under a touch
     * changes with the player's own state, which arrives from its thread at any time.
     */
    private static void touch(View view, long t) {
        // Calling the listener directly delivers both events to it whatever child view lies under
        // the point.
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The UP comes 20 ms after DOWN at the same point (10, 10), which reads as a tap.
        listener.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Returns the first PLAY_LIVE_CHANNEL log for the consumer, or null while there is none, so
     * waitFor can poll it.
     */
    private static JsonObject loggedPlay(String consumerId) {
        List<JsonObject> plays = logs(consumerId, "PLAY_LIVE_CHANNEL");
        return plays.isEmpty() ? null : plays.get(0);
    }

    /**
     * Registers a package with one activity and a launcher resolve entry, so a launch intent for
     * the package resolves to that activity.
     */
    private static void installChatApp(MainActivity main) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.csi.fightsportschat";
        android.content.pm.ActivityInfo activity = new android.content.pm.ActivityInfo();
        activity.packageName = info.packageName;
        activity.name = info.packageName + ".MainActivity";
        // The activity and the package share one ApplicationInfo, so both report the same package.
        activity.applicationInfo = new android.content.pm.ApplicationInfo();
        activity.applicationInfo.packageName = info.packageName;
        info.applicationInfo = activity.applicationInfo;
        info.activities = new android.content.pm.ActivityInfo[]{activity};
        shadowOf(main.getPackageManager()).installPackage(info);
        // The launcher intent is limited to the package, matching the query a launch for that
        // package makes.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(info.packageName);
        android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
        resolve.activityInfo = activity;
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(launcher, resolve);
    }
}
