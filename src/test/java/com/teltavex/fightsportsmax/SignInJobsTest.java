package com.teltavex.fightsportsmax;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.model.others.FacebookLoginModel;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LoginActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: signing in from the start (J2, J3, J4, J10..J14). */
public class SignInJobsTest extends AppTestCase {

    /** J3: a paid account signs in, its ids and profile are kept, and the main screen opens. */
    @Test
    public void emailSignInOpensMainWithProfileAndLogsTheLogin() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);

        JsonObject account = account(email);
        assertEquals(account.get("consumer_id").getAsString(), UserSession.getConsumerId(main));
        assertEquals(account.get("core_consumer_id").getAsString(), UserSession.getCoreConsumerId(main));
        assertTrue(UserSession.isUserLoggedIn(main));
        assertEquals(email, UserSession.getEmail(main));
        waitFor("the profile", () -> UserSession.getProfileObj(main) != null);
        assertEquals(email, UserSession.getProfileObj(main).getCnsmrEmail());
        assertEquals(1, logs(account.get("consumer_id").getAsString(), "USER_LOGIN").size());
    }

    /** J3 error paths: field errors, wrong password, unpaid account. */
    @Test
    public void signInRejectsBadFieldsWrongPasswordAndUnpaidAccount() {
        LoginActivity login = startToLogin();
        dismissDialogs();
        EditText email = login.findViewById(R.id.editTextLoginEmail);
        EditText password = login.findViewById(R.id.editTextLoginPassword);

        enter(login, "not-an-email", PASSWORD);
        assertEquals(login.getString(R.string.str_enter_email), String.valueOf(email.getError()));

        enter(login, "user@example.com", "Pw1");
        assertEquals(login.getString(R.string.str_password_length), String.valueOf(password.getError()));

        enter(login, "user@example.com", "WrongPass1");
        waitFor("the invalid-credentials dialog", () -> dialogMessage().startsWith("Invalid email or password"));
        dismissDialogs();

        enter(login, "nobody@example.com", PASSWORD);
        waitFor("the invalid-credentials dialog", () -> login.getString(R.string.str_error_invalid_credentials).equals(dialogMessage()));
        dismissDialogs();

        enter(login, "user@example.com", PASSWORD);
        waitFor("the subscription_error dialog", () -> login.getString(R.string.subscription_error).equals(dialogMessage()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }


    /**
     * J4: what the app does once Facebook answers. Facebook's servers are not here, so the test
     * fills the activity's FacebookLoginModel as the Graph callback does and calls authenticateFB.
     */
    @Test
    public void facebookAnswerSignsInWithTheFacebookEmail() throws Exception {
        String email = newAccount("premium");
        LoginActivity login = startToLogin();
        dismissDialogs();
        facebookAnswers(login, email);

        MainActivity main = next(login, MainActivity.class);
        assertEquals(email, UserSession.getEmail(main));
        assertEquals(account(email).get("consumer_id").getAsString(), UserSession.getConsumerId(main));
        assertEquals("fb-user-1", account(email).get("facebook_id").getAsString());
    }

    /** J4: an address the backend does not know opens the registration page. */
    @Test
    public void facebookAnswerForUnknownEmailOpensRegistration() throws Exception {
        LoginActivity login = startToLogin();
        dismissDialogs();
        facebookAnswers(login, "stranger@example.com");

        Intent page = waitForStarted(login);
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("registration_url", page.getStringExtra("urlTerm"));
        assertEquals(login.getString(R.string.user_not_registered), dialogMessage());
    }

    /** J10: at its session limit the account lists its devices; logging one out retries the sign-in. */
    @Test
    public void fullDeviceListLetsOneDeviceBeLoggedOutAndRetries() {
        try {
            LoginActivity login = startToLogin();
            dismissDialogs();
            enter(login, "full@example.com", PASSWORD);
            waitFor("the devices dialog", () -> login.getSupportFragmentManager().findFragmentByTag("fragment_active_sessions") != null);
            DialogFragment devices = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("fragment_active_sessions");
            RecyclerView rows = devices.getDialog().findViewById(R.id.recyclerViewRegisteredDevices);
            waitFor("the device rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            assertTrue(visibleTexts(rows).containsAll(Arrays.asList("Living room tablet", "Jordan's phone")));

            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonRegisteredDeviceLogout).performClick();
            ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("the log-in-again question", () -> rows.getAdapter().getItemCount() == 1 && shownDialog() instanceof AlertDialog);
            assertFalse(session("90001").get("active").getAsBoolean());

            ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The retry gets a session; the account is unpaid, so it ends at the subscription check
            waitFor("the subscription_error dialog", () -> login.getString(R.string.subscription_error).equals(dialogMessage()));
            assertEquals(1, activeSessionsOn("10004", DomainUtils.getDeviceName()));
        } finally {
            synchronized (store()) {
                for (JsonElement e : store().list("sessions")) {
                    JsonObject s = e.getAsJsonObject();
                    if (s.get("consumer_id").getAsString().equals("10004")) s.addProperty("active", s.get("session_id").getAsString().startsWith("9000"));
                }
            }
        }
    }

    /** J11: an admin chooses the country; it is saved, the app signs in again and opens the main screen. */
    @Test
    public void adminChoosesCountryThenReachesMain() {
        JsonObject admin = account("admin@example.com");
        synchronized (store()) {
            admin.getAsJsonArray("subscription_products").add("premium");
        }
        try {
            LoginActivity login = startToLogin();
            dismissDialogs();
            enter(login, "admin@example.com", "Adm1nPass!");
            waitFor("the country dialog", () -> login.getSupportFragmentManager().findFragmentByTag("fragment_country") != null);
            DialogFragment countries = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("fragment_country");
            RecyclerView rows = countries.getDialog().findViewById(R.id.language_recycler_view);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            assertEquals(5, rows.getAdapter().getItemCount());
            rows.findViewHolderForAdapterPosition(2).itemView.performClick();
            countries.getDialog().findViewById(R.id.language_window_save).performClick();

            waitFor("the re-login broadcast", () -> authBroadcast() != null);
            assertTrue(authBroadcast().getBooleanExtra("authStatus", false));
            MainActivity main = next(login, MainActivity.class);
            assertEquals("3", UserSession.getGeoLocation(main));
            assertEquals("Canada", UserSession.getCountryName(main));
            assertTrue(UserSession.isAdmin(main));
        } finally {
            synchronized (store()) {
                admin.getAsJsonArray("subscription_products").remove(new JsonPrimitive("premium"));
            }
        }
    }

    // ---- helpers ----


    static void facebookAnswers(LoginActivity login, String email) throws Exception {
        Field field = LoginActivity.class.getDeclaredField("facebookLoginModel");
        field.setAccessible(true);
        FacebookLoginModel model = (FacebookLoginModel) field.get(login);
        model.setFbAppID(login.getString(R.string.facebook_app_id));
        model.setFbUserID("fb-user-1");
        model.setFbUserName("Facebook User");
        model.setFbEmail(email);
        Method authenticate = LoginActivity.class.getDeclaredMethod("authenticateFB", FacebookLoginModel.class);
        authenticate.setAccessible(true);
        authenticate.invoke(login, model);
    }

    static Intent waitForStarted(Activity from) {
        waitFor("an activity to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The newest broadcast of the silent re-login, or null. */
    static Intent authBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).getAction() != null && sent.get(i).getAction().startsWith("com.teltavex.fightsportsmax.app.android.action.broadcast")) return sent.get(i);
        }
        return null;
    }

    static JsonObject session(String id) {
        for (JsonElement e : store().list("sessions")) {
            if (e.getAsJsonObject().get("session_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no session " + id);
    }

    static int activeSessionsOn(String consumerId, String deviceName) {
        int n = 0;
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
        login.findViewById(R.id.signin_button).performClick();
    }

    /** The message of the dialog showing now, or "". */
    static String dialogMessage() {
        Dialog d = shownDialog();
        TextView message = d == null ? null : (TextView) d.findViewById(android.R.id.message);
        return message == null ? "" : String.valueOf(message.getText());
    }

    /** The stand-in's log entries of one consumer and transaction code. */
    static List<JsonObject> logs(String consumerId, String code) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store()) {
            for (JsonElement e : store().list("logs")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("transactioncode") && code.equals(o.get("transactioncode").getAsString())
                        && o.has("consumerid") && consumerId.equals(o.get("consumerid").getAsString())) out.add(o);
            }
        }
        return out;
    }
}
