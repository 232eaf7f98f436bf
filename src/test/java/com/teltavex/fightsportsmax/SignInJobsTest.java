/*
 * Drives sign-in from LoginActivity through Robolectric against the backend Store. It covers email
 * and password sign-in, Facebook answers, the device-limit dialog, the admin's country dialog, the
 * country taken from location, silent re-login after the background, and language choice. Tests
 * type into the login form through enter, wait with waitFor, and then read the result from
 * UserSession, the next started activity, the shown dialog or the sent broadcasts. Tests that
 * change shared Store records, such as products, sessions or languages, undo the change in a
 * finally block. Package-private static helpers at the end build the Facebook answers, sessions
 * and lifecycle steps.
 */
package com.teltavex.fightsportsmax;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.model.others.FacebookLoginModel;
import com.teltavex.fightsportsmax.services.GoogleAddressService;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LoginActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in from the start. */
public class SignInJobsTest extends AppTestCase {

    /** A paid account signs in, its ids and profile are kept, and the main screen opens. */
    @Test
    public void emailSignInOpensMainWithProfileAndLogsTheLogin() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);

        JsonObject account = account(email);
        assertEquals(account.get("consumer_id").getAsString(), UserSession.getConsumerId(main));
        assertEquals(account.get("core_consumer_id").getAsString(), UserSession.getCoreConsumerId(main));
        assertTrue(UserSession.isUserLoggedIn(main));
        assertEquals(email, UserSession.getEmail(main));
        // The profile arrives after the main screen opens, so it is waited for, unlike the ids
        // that sign-in stores directly.
        waitFor("the profile", () -> UserSession.getProfileObj(main) != null);
        assertEquals(email, UserSession.getProfileObj(main).getCnsmrEmail());
        // Exactly one USER_LOGIN log exists for this consumer, so signing in wrote it once.
        assertEquals(1, logs(account.get("consumer_id").getAsString(), "USER_LOGIN").size());
    }

    /** Sign-in error paths: field errors, wrong password, unpaid account. */
    @Test
    public void signInRejectsBadFieldsWrongPasswordAndUnpaidAccount() {
        LoginActivity login = startToLogin();
        // Closes the dialog that the start opens, so the form can take the typed text and the
        // clicks.
        dismissDialogs();
        EditText email = login.findViewById(R.id.editTextLoginEmail);
        EditText password = login.findViewById(R.id.editTextLoginPassword);

        // A malformed email is caught on the field itself, as an error set on the EditText, before
        // any request is made.
        enter(login, "not-an-email", PASSWORD);
        assertEquals(login.getString(R.string.str_enter_email), String.valueOf(email.getError()));

        // Three characters fail the length rule. The next attempt is long enough but has no digit,
        // so it fails the other password rule.
        enter(login, "user@example.com", "Pw1");
        assertEquals(login.getString(R.string.str_password_length), String.valueOf(password.getError()));

        enter(login, "user@example.com", "OnlyLetters");
        assertEquals(login.getString(R.string.str_password_validation), String.valueOf(password.getError()));

        // A known address with the wrong password reaches the backend and comes back as a dialog
        // whose message starts with the invalid-credentials text.
        enter(login, "user@example.com", "WrongPass1");
        waitFor("the invalid-credentials dialog", () -> dialogMessage().startsWith("Invalid email or password"));
        dismissDialogs();

        // An address with no account gets the invalid-credentials string resource as its whole
        // message.
        enter(login, "nobody@example.com", PASSWORD);
        waitFor("the invalid-credentials dialog", () -> login.getString(R.string.str_error_invalid_credentials).equals(dialogMessage()));
        dismissDialogs();

        // The right password for an account with no paid product stops at the subscription check,
        // and no activity is started.
        enter(login, "user@example.com", PASSWORD);
        waitFor("the subscription_error dialog", () -> login.getString(R.string.subscription_error).equals(dialogMessage()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }


    /**
     * What the app does once Facebook answers. Facebook's servers are not here, so the test
     * keeps the token's ids as onSuccess does and hands the Graph answer to the app's callback.
     */
    @Test
    public void facebookAnswerSignsInWithTheFacebookEmail() throws Exception {
        String email = newAccount("premium");
        LoginActivity login = startToLogin();
        dismissDialogs();
        // The answer carries the account's own email, so the app's email sign-in path runs with
        // it.
        facebookAnswers(login, email);

        MainActivity main = next(login, MainActivity.class);
        assertEquals(email, UserSession.getEmail(main));
        assertEquals(account(email).get("consumer_id").getAsString(), UserSession.getConsumerId(main));
        // The Facebook user id set in facebookAnswers is saved on the account.
        assertEquals("fb-user-1", account(email).get("facebook_id").getAsString());
    }

    /** From the launcher's sign-in screen, the Facebook button opens Facebook's login activity. */
    @Test
    public void facebookButtonStartsFacebookLogin() {
        LoginActivity login = startToLogin();
        dismissDialogs();
        // Only the started intent is checked. Facebook's activity itself is never run here.
        login.findViewById(R.id.fb_sdk_login_button).performClick();

        Intent facebook = shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
    }

    /** An address the backend does not know opens the registration page. */
    @Test
    public void facebookAnswerForUnknownEmailOpensRegistration() throws Exception {
        LoginActivity login = startToLogin();
        dismissDialogs();
        facebookAnswers(login, "stranger@example.com");

        // The unknown address starts WebBrowserActivity with a registration term instead of
        // signing in.
        Intent page = waitForStarted(login);
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("registration_url", page.getStringExtra("urlTerm"));
        assertEquals(login.getString(R.string.user_not_registered), dialogMessage());
    }

    /** A Graph answer without an email (permission declined) asks for it and sends nothing. */
    @Test
    public void facebookAnswerWithoutEmailAsksForTheEmailPermission() throws Exception {
        LoginActivity login = startToLogin();
        dismissDialogs();
        facebookAnswers(login, null);

        // The permission dialog is up right after the callback, with no waiting.
        assertEquals(login.getString(R.string.facebook_email_permission), dialogMessage());
        // After all pending app work has run, the same dialog is still shown and no activity has
        // started, so no sign-in was sent.
        finishAppWork();
        assertEquals(login.getString(R.string.facebook_email_permission), dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** At its session limit the account lists its devices; logging one out retries the sign-in. */
    @Test
    public void fullDeviceListLetsOneDeviceBeLoggedOutAndRetries() {
        try {
            LoginActivity login = startToLogin();
            dismissDialogs();
            // This account already has a session open on each allowed device, so sign-in lists the
            // devices instead of opening a session.
            enter(login, "full@example.com", PASSWORD);
            waitFor("the devices dialog", () -> login.getSupportFragmentManager().findFragmentByTag("fragment_active_sessions") != null);
            DialogFragment devices = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("fragment_active_sessions");
            RecyclerView rows = devices.getDialog().findViewById(R.id.recyclerViewRegisteredDevices);
            waitFor("the device rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
            // Measuring and laying out the list creates the view holders for the rows, which the
            // dialog's own layout pass does not provide here.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            assertTrue(visibleTexts(rows).containsAll(Arrays.asList("Living room tablet", "Jordan's phone")));

            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonRegisteredDeviceLogout).performClick();
            ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("the log-in-again question", () -> rows.getAdapter().getItemCount() == 1 && shownDialog() instanceof AlertDialog);
            // Ending the device marks its session inactive in the Store.
            assertFalse(session("90001").get("active").getAsBoolean());

            ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The retry gets a session; the account is unpaid, so it ends at the subscription check
            waitFor("the subscription_error dialog", () -> login.getString(R.string.subscription_error).equals(dialogMessage()));
            // The retry opened exactly one active session for this consumer under this device's
            // name.
            assertEquals(1, activeSessionsOn("10004", DomainUtils.getDeviceName()));
        } finally {
            synchronized (store()) {
                for (JsonElement e : store().list("sessions")) {
                    JsonObject s = e.getAsJsonObject();
                    // The sessions whose ids start with 9000 are made active again, and every
                    // other session of this consumer, such as the one the retry created, is made
                    // inactive.
                    if (s.get("consumer_id").getAsString().equals("10004")) s.addProperty("active", s.get("session_id").getAsString().startsWith("9000"));
                }
            }
        }
    }

    /** An admin chooses the country; it is saved, the app signs in again and opens the main screen. */
    @Test
    public void adminChoosesCountryThenReachesMain() {
        afterTheAdminSavesACountry(login -> {
            waitFor("the re-login broadcast", () -> authBroadcast() != null);
            assertTrue(authBroadcast().getBooleanExtra("authStatus", false));
            MainActivity main = next(login, MainActivity.class);
            // Row 2, the third row, was chosen in the dialog. Its id and name are now in the
            // session.
            assertEquals("3", UserSession.getGeoLocation(main));
            assertEquals("Canada", UserSession.getCountryName(main));
            assertTrue(UserSession.isAdmin(main));
        });
    }

    /** The sign-in screen goes away in the seconds after an admin saves a country: nothing more opens. */
    @Test
    public void leavingRightAfterSavingACountryOpensNothingMore() {
        afterTheAdminSavesACountry(login -> {
            // The sign-in screen is destroyed right after the save.
            lifecycle(login).pause().stop().destroy();
            // Six seconds covers the time in which the re-login would otherwise open the main
            // screen.
            passTime(Duration.ofSeconds(6));
            assertNull(shadowOf(login).getNextStartedActivity());
        });
    }

    /**
     * The admin (holding the premium product meanwhile) signs in, picks the third of the five
     * countries in the country dialog and saves it; then the steps run.
     */
    private static void afterTheAdminSavesACountry(Consumer<LoginActivity> steps) {
        JsonObject admin = account("admin@example.com");
        synchronized (store()) {
            // Adding the premium product lets the admin pass the subscription check. The finally
            // block removes it again; JsonPrimitive compares by value.
            admin.getAsJsonArray("subscription_products").add("premium");
        }
        try {
            LoginActivity login = startToLogin();
            dismissDialogs();
            enter(login, "admin@example.com", "Adm1nPass!");
            waitFor("the country dialog", () -> login.getSupportFragmentManager().findFragmentByTag("fragment_country") != null);
            DialogFragment countries = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("fragment_country");
            RecyclerView rows = countries.getDialog().findViewById(R.id.language_recycler_view);
            // Lays out the country list so that the view holder for position 2 exists to be
            // clicked.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            assertEquals(5, rows.getAdapter().getItemCount());
            rows.findViewHolderForAdapterPosition(2).itemView.performClick();
            countries.getDialog().findViewById(R.id.language_window_save).performClick();
            steps.accept(login);
        } finally {
            synchronized (store()) {
                admin.getAsJsonArray("subscription_products").remove(new JsonPrimitive("premium"));
            }
        }
    }

    /** With a location fix, the country comes from the device's geocoder, matched against the template's list. */
    @Test
    @Config(shadows = SignInJobsTest.LondonGeocoder.class)
    public void countryComesFromTheLocationFix() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions and an enabled GPS provider with a last known fix let the app
        // read a location at start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        LoginActivity login = startToLogin();
        assertEquals("1", UserSession.getGeoLocation(login));   // the host's locale, en-US, at first
        // The start hands the fix to GoogleAddressService. Robolectric does not run started
        // services, so the test builds it and runs handleIntent itself.
        Intent geocode = shadowOf(app).getNextStartedService();
        assertEquals(GoogleAddressService.class.getName(), geocode.getComponent().getClassName());
        Robolectric.buildIntentService(GoogleAddressService.class, geocode).create().handleIntent();

        // LondonGeocoder answers with country code GB. The geo id then changes from "1" to "2".
        waitFor("the located country", () -> "GB".equals(UserSession.getCountryCode(login)));
        assertEquals("2", UserSession.getGeoLocation(login));
        assertEquals("United Kingdom", UserSession.getCountryName(login));
    }

    /** Back from the background, the main screen signs in again silently on the same session. */
    @Test
    public void returningFromBackgroundSignsInAgainSilently() {
        String email = newAccount("premium");
        ActivityController<MainActivity> main = signInKeepingController(email);
        String session = UserSession.getPlatformSessionId(main.get());
        // No re-login has run yet, so no broadcast exists before the background step.
        assertNull(authBroadcast());

        background(main);
        waitFor("the re-login broadcast", () -> authBroadcast() != null);
        assertTrue(authBroadcast().getBooleanExtra("authStatus", false));
        // The silent sign-in keeps the same platform session id, and that session is still active
        // in the Store.
        assertEquals(session, UserSession.getPlatformSessionId(main.get()));
        assertTrue(session(session).get("active").getAsBoolean());
    }

    /** A session ended elsewhere makes the silent sign-in report failure. */
    @Test
    public void silentSignInReportsASessionEndedElsewhere() {
        String email = newAccount("premium");
        ActivityController<MainActivity> main = signInKeepingController(email);
        synchronized (store()) {
            // Ending the session in the Store stands for a logout on another device, so the next
            // silent sign-in fails.
            session(UserSession.getPlatformSessionId(main.get())).addProperty("active", false);
        }

        background(main);
        waitFor("the re-login broadcast", () -> authBroadcast() != null);
        assertFalse(authBroadcast().getBooleanExtra("authStatus", true));
        // The failure reason in the broadcast is the subscription_error string.
        assertEquals(main.get().getString(R.string.subscription_error), authBroadcast().getStringExtra("session_failure_reason"));
    }

    /** Español picked before sign-in translates the screen, and is kept over the account's English. */
    @Test
    public void languagePickedBeforeSignInIsKeptOverTheAccountLanguage() {
        String email = newAccount("premium");
        LoginActivity login = startToLogin();
        // Row 1 of the language dialog is Español, and saving it translates the form's labels.
        pickLanguage(login, 1);
        waitFor("translated labels", () -> "Iniciar sesión".equals(((TextView) login.findViewById(R.id.signin_button)).getText().toString()));
        assertEquals("es", UserSession.getPreferredLanguage(login).getLanguage_code());

        enter(login, email, PASSWORD);
        // The account's language differs from the local choice, so the app asks which one to keep.
        // Its message names English.
        waitFor("the language question", () -> dialogMessage().contains("English"));
        AlertDialog question = (AlertDialog) shownDialog();
        // The negative button is labelled with the local choice. Pressing it keeps Español and
        // saves it on the account.
        assertEquals("Español", question.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        MainActivity main = next(login, MainActivity.class);
        assertEquals("es", account(email).get("preferred_language").getAsString());
        assertEquals("Cerrar sesión", ((TextView) main.findViewById(R.id.tvLogout)).getText().toString());
    }

    /** The account's Spanish is chosen over the local English; its labels are loaded. */
    @Test
    public void accountLanguageChosenAtSignInLoadsItsLabels() {
        JsonObject spanish = account("spanish@example.com");
        synchronized (store()) {
            spanish.getAsJsonArray("subscription_products").add("premium");
        }
        try {
            LoginActivity login = startToLogin();
            pickLanguage(login, 0);
            waitFor("English chosen", () -> UserSession.getPreferredLanguage(login) != null);

            enter(login, "spanish@example.com", PASSWORD);
            // The mismatch message takes the account's language first and the local choice second.
            waitFor("the language question", () -> dialogMessage().equals(login.getString(R.string.language_mismatch_msg, "Español", "English")));
            ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            MainActivity main = next(login, MainActivity.class);
            assertEquals("es", UserSession.getPreferredLanguage(main).getLanguage_code());
            assertEquals("Cerrar sesión", ((TextView) main.findViewById(R.id.tvLogout)).getText().toString());
        } finally {
            synchronized (store()) {
                spanish.getAsJsonArray("subscription_products").remove(new JsonPrimitive("premium"));
            }
        }
    }

    /** A language the backend has no labels for keeps the English texts, also when the app starts again. */
    @Test
    public void languageWithoutLabelsKeepsTheEnglishTexts() {
        JsonObject french = new JsonObject();
        french.addProperty("language_id", "3");
        french.addProperty("language_name", "Français");
        french.addProperty("language_description", "French");
        french.addProperty("language_code", "fr");
        french.addProperty("rsrc_bundle_path", "labels_fr.json");
        // The new language points at a labels bundle the backend has none of.
        french.addProperty("bus_id", "1");
        synchronized (store()) {
            store().list("languages").add(french);
        }
        try {
            LoginActivity login = startToLogin();
            // French was appended after English and Español, so it is row 2.
            pickLanguage(login, 2);
            waitFor("French chosen", () -> UserSession.getPreferredLanguage(login) != null);
            assertEquals("fr", UserSession.getPreferredLanguage(login).getLanguage_code());

            // A new LoginActivity started with French saved still shows English texts.
            LoginActivity again = startToLogin();
            assertEquals("Sign In", ((TextView) again.findViewById(R.id.signin_button)).getText().toString());
        } finally {
            synchronized (store()) {
                // remove matches by equals, and this is the same object that was added above.
                store().list("languages").remove(french);
            }
        }
    }

    // ---- helpers ----



    /** The device's geocoder here: it places the fix in the United Kingdom. */
    @Implements(Geocoder.class)
    public static class LondonGeocoder {
        /**
         * Robolectric shadow for Geocoder. It ignores the coordinates and the limit and always
         * returns one address in the United Kingdom.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.UK);
            address.setCountryCode("GB");
            address.setCountryName("United Kingdom");
            return Collections.singletonList(address);
        }
    }

    /** Picks a row of the language dialog that the start opened, and saves. */
    static void pickLanguage(LoginActivity login, int row) {
        DialogFragment languages = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("fragment_language");
        RecyclerView rows = languages.getDialog().findViewById(R.id.language_recycler_view);
        // Lays out the dialog's list so that the requested row has a view holder to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.main).performClick();
        languages.getDialog().findViewById(R.id.language_window_save).performClick();
    }

    static ActivityController<MainActivity> signInKeepingController(String email) {
        LoginActivity login = startToLogin();
        dismissDialogs();
        enter(login, email, PASSWORD);
        // The intent that LoginActivity started is used to build MainActivity, so the test keeps
        // the controller and can drive its lifecycle.
        Intent intent = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The app goes to the background for a while and comes back. */
    static void background(ActivityController<MainActivity> main) {
        // Pausing, stopping, waiting five seconds, then restarting and resuming triggers the
        // silent re-login that the tests wait for.
        main.pause().stop();
        passTime(Duration.ofSeconds(5));
        main.restart().resume();
    }

    /**
     * Facebook answers: the token's ids are kept as onSuccess does, and the Graph "me" answer (without
     * "email" when email is null) goes to the app's Graph callback, the anonymous LoginActivity$4$1.
     */
    static void facebookAnswers(LoginActivity login, String email) throws Exception {
        // The Facebook model the activity holds is reached by reflection and given the app id and
        // user id, as a successful token would.
        Field field = LoginActivity.class.getDeclaredField("facebookLoginModel");
        field.setAccessible(true);
        FacebookLoginModel model = (FacebookLoginModel) field.get(login);
        model.setFbAppID(login.getString(R.string.facebook_app_id));
        model.setFbUserID("fb-user-1");
        // The activity's nested login callback and its Graph callback are built by reflection,
        // along with a GraphResponse, whose constructor is not public.
        Constructor<?> onLogin = Class.forName(LoginActivity.class.getName() + "$4").getDeclaredConstructor(LoginActivity.class);
        Constructor<?> onGraph = Class.forName(LoginActivity.class.getName() + "$4$1").getDeclaredConstructor(onLogin.getDeclaringClass());
        Constructor<GraphResponse> response = GraphResponse.class.getDeclaredConstructor(GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
        for (Constructor<?> c : Arrays.asList(onLogin, onGraph, response)) c.setAccessible(true);
        // With org.json, put with a null value removes the key, so a null email gives an answer
        // with no "email" field.
        JSONObject me = new JSONObject().put("id", "fb-user-1").put("name", "Facebook User").put("email", email);
        GraphRequest.GraphJSONObjectCallback callback = (GraphRequest.GraphJSONObjectCallback) onGraph.newInstance(onLogin.newInstance(login));
        callback.onCompleted(me, response.newInstance(null, null, me.toString(), me));
    }

    static Intent waitForStarted(Activity from) {
        // peekNextStartedActivity does not consume the intent, so the get after it still returns
        // the same intent.
        waitFor("an activity to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The newest broadcast of the silent re-login, or null. */
    static Intent authBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Broadcasts are searched from the end, so the newest one whose action starts with the
        // app's broadcast prefix is returned.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).getAction() != null && sent.get(i).getAction().startsWith("com.teltavex.fightsportsmax.app.android.action.broadcast")) return sent.get(i);
        }
        return null;
    }

    static JsonObject session(String id) {
        for (JsonElement e : store().list("sessions")) {
            if (e.getAsJsonObject().get("session_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        // A missing id fails the test at once, rather than returning null.
        throw new AssertionError("no session " + id);
    }

    static int activeSessionsOn(String consumerId, String deviceName) {
        int n = 0;
        // Counted under the Store's lock, because the app's sign-in work changes the same
        // sessions.
        synchronized (store()) {
            for (JsonElement e : store().list("sessions")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("active").getAsBoolean() && s.get("consumer_id").getAsString().equals(consumerId)
                        && s.get("device_name").getAsString().equals(deviceName)) n++;
            }
        }
        return n;
    }

    static void enter(LoginActivity login, String email, String password) {
        ((TextView) login.findViewById(R.id.editTextLoginEmail)).setText(email);
        ((TextView) login.findViewById(R.id.editTextLoginPassword)).setText(password);
        // The click only starts the sign-in. Callers wait for its result.
        login.findViewById(R.id.signin_button).performClick();
    }

    /** The message of the dialog showing now, or "". */
    static String dialogMessage() {
        String message = dialogMessage(shownDialog());
        // A missing dialog or message becomes "", so callers can call startsWith or contains
        // without a null check.
        return message == null ? "" : message;
    }

}
