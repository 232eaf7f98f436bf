package com.teltavex.fightsportsmax;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.callback.AbstractAjaxCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teltavex.fightsportsmax.session.ServiceSession;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LoginActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.SplashActivity;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host (Robolectric) against the backend stand-in, started once per JVM.
 * Flows start at the launcher, as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String PASSWORD = "Passw0rd!";
    private static final AtomicInteger accounts = new AtomicInteger();

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
    }

    /** The app keeps its preferences and a few flags in statics: each test starts without them. */
    @Before
    public void resetAppStatics() throws Exception {
        for (Class<?> session : new Class<?>[]{UserSession.class, TemplateSession.class, ServiceSession.class}) {
            for (Field f : session.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                        && f.getType().getName().startsWith("android.content.SharedPreferences")) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        AppUtils.countryCode = "";
        AppUtils.countryIsInServerList = true;
        AppUtils.locationDeniedByUser = false;
        AppUtils.locationGotFromGPS = false;
    }

    /**
     * Lets the test's own requests finish and their replies run in it: a late reply would
     * otherwise be handled in the next test and store its session data there. A popup window
     * left showing would be laid out again after its test's app is gone.
     */
    @After
    public void finishAppWork() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (AbstractAjaxCallback.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    protected static Store store() {
        return backend.store();
    }

    /**
     * A new account in the stand-in, made by test code: a copy of the first seeded account
     * with its own email and ids, holding the given subscription products (none: unpaid).
     */
    protected static String newAccount(String... productKeys) {
        int n = accounts.incrementAndGet();
        String email = "tester" + n + "-" + System.nanoTime() + "@example.com";
        synchronized (store()) {
            JsonArray all = store().list("accounts");
            JsonObject account = all.get(0).getAsJsonObject().deepCopy();
            account.addProperty("email", email);
            account.addProperty("consumer_id", "7" + n + System.nanoTime() % 100000);
            account.addProperty("core_consumer_id", "8" + n + System.nanoTime() % 100000);
            account.addProperty("password_sha256", Store.sha256Hex(PASSWORD));
            account.addProperty("max_sessions", 5);
            JsonArray products = new JsonArray();
            for (String key : productKeys) products.add(key);
            account.add("subscription_products", products);
            all.add(account);
        }
        return email;
    }

    protected static JsonObject account(String email) {
        for (com.google.gson.JsonElement e : store().list("accounts")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) return e.getAsJsonObject();
        }
        throw new AssertionError("no account " + email);
    }

    /** The stand-in's log entries of one consumer and transaction code, oldest first. */
    protected static List<JsonObject> logs(String consumerId, String code) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store()) {
            for (com.google.gson.JsonElement e : store().list("logs")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("transactioncode") && code.equals(o.get("transactioncode").getAsString())
                        && o.has("consumerid") && consumerId.equals(o.get("consumerid").getAsString())) out.add(o);
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The settings screen's page of the given type. */
    protected static <T extends Fragment> T tab(SettingsFragment settings, Class<T> type) {
        for (Fragment f : settings.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Lets the main looper's clock run on, so that delayed posts (the splash time-out) run. */
    protected static void passTime(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Waits for the activity to start another and creates that one as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName() + " to start", () -> {
            passTime(Duration.ofMillis(200));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** What runs the activity's lifecycle as the system does: it rebuilds or destroys the activity. */
    protected static <T extends Activity> ActivityController<T> lifecycle(T activity) {
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /** The app's start: the launcher up to the sign-in screen. */
    protected static LoginActivity startToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return next(splash, LoginActivity.class);
    }

    /** Signs in from the start with the email and password, up to the main screen. */
    protected static MainActivity signIn(String email) {
        LoginActivity login = startToLogin();
        dismissDialogs();
        ((TextView) login.findViewById(R.id.editTextLoginEmail)).setText(email);
        ((TextView) login.findViewById(R.id.editTextLoginPassword)).setText(PASSWORD);
        login.findViewById(R.id.signin_button).performClick();
        return next(login, MainActivity.class);
    }

    /** The newest dialog that is showing, or null. */
    protected static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** A dialog's message text, or null when there is no dialog or it has no message. */
    protected static String dialogMessage(Dialog dialog) {
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static void dismissDialogs() {
        Dialog d;
        while ((d = shownDialog()) != null) d.dismiss();
    }

    /**
     * Fails unless each visible text under the view stands out from the colours drawn behind it
     * (its own and its parents' colour backgrounds, the nearest on top) by a contrast ratio of 3.
     */
    protected static void assertTextsReadable(View root) {
        if (root.getVisibility() != View.VISIBLE) return;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) assertTextsReadable(((ViewGroup) root).getChildAt(i));
        }
        if (!(root instanceof TextView) || ((TextView) root).getText().length() == 0) return;
        List<Integer> layers = new ArrayList<>();
        for (Object v = root; v instanceof View; v = ((View) v).getParent()) {
            Drawable d = ((View) v).getBackground();
            if (d != null && d.getCurrent() instanceof ColorDrawable) {
                layers.add(((ColorDrawable) d.getCurrent()).getColor());
                if (Color.alpha(layers.get(layers.size() - 1)) == 255) break;
            }
        }
        int behind = Color.WHITE;
        for (int i = layers.size() - 1; i >= 0; i--) behind = over(layers.get(i), behind);
        int front = over(((TextView) root).getCurrentTextColor(), behind);
        double a = luminance(front) + 0.05, b = luminance(behind) + 0.05;
        assertTrue("\"" + ((TextView) root).getText() + "\" in #" + Integer.toHexString(front) + " on #" + Integer.toHexString(behind),
                Math.max(a, b) / Math.min(a, b) >= 3);
    }

    private static int over(int top, int below) {
        float a = Color.alpha(top) / 255f;
        return Color.rgb(Math.round(Color.red(top) * a + Color.red(below) * (1 - a)),
                Math.round(Color.green(top) * a + Color.green(below) * (1 - a)),
                Math.round(Color.blue(top) * a + Color.blue(below) * (1 - a)));
    }

    private static double luminance(int color) {
        double l = 0;
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** The visible texts under a view, in order. */
    protected static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (h != null && h.length() > 0) out.add("[" + h + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
