package com.teltavex.fightsportsmax;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LoginActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    // ---- helpers ----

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
