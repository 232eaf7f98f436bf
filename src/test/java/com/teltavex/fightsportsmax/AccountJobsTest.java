/*
 * Tests account flows around the sign-in screen against the test backend. Each test starts at the
 * launcher through startToLogin, clicks views, then checks what followed: the activity started and
 * the URL it loaded, toasts, and the backend's store of OTPs, log entries and sessions. Replies
 * arrive on other threads, so the tests poll with waitFor, which runs the main looper between
 * checks. The helpers at the bottom read the shared store while holding its lock, and follow
 * started activities by building them as the system would.
 */
package com.teltavex.fightsportsmax;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LoginActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;
import com.teltavex.fightsportsmax.ui.fragment.ChangePasswordDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.teltavex.fightsportsmax.SignInJobsTest.dialogMessage;
import static com.teltavex.fightsportsmax.SignInJobsTest.enter;
import static com.teltavex.fightsportsmax.SignInJobsTest.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs around the sign-in screen, logging out and activity logging. */
public class AccountJobsTest extends AppTestCase {

    /** Sign Up opens the template's registration page. */
    @Test
    public void signUpOpensTheRegistrationPage() {
        LoginActivity login = startToLogin();
        // Dismisses any dialog the start left showing, so the click reaches the screen below.
        dismissDialogs();
        login.findViewById(R.id.buttonChangePasswordSubmit).performClick();

        assertEquals(TemplateSession.getRegistrationUrl(login), shownPage(login));
    }

    /** Terms and privacy open their pages, and each view is logged with the stand-in. */
    @Test
    public void termsAndPrivacyOpenTheirPagesAndAreLogged() {
        LoginActivity login = startToLogin();
        dismissDialogs();
        // Counts are taken before the clicks because the store is shared with other tests. If 2
        // VIEW_TERMS entries already exist, the check waits for 3.
        int terms = logged("VIEW_TERMS");
        int privacy = logged("VIEW_PRIVACY_POLICY");

        login.findViewById(R.id.txtLoginTerms).performClick();
        assertEquals(TemplateSession.getTermConditionUrl(login), shownPage(login));
        login.findViewById(R.id.txtLoginPrivacy).performClick();
        assertEquals(TemplateSession.getPrivacyUrl(login), shownPage(login));

        // The log entries are sent over the network, so the test polls until each count has gone
        // up by exactly one.
        waitFor("the two log entries", () -> logged("VIEW_TERMS") == terms + 1 && logged("VIEW_PRIVACY_POLICY") == privacy + 1);
    }

    /** An OTP is mailed (the stand-in's log), a wrong one is refused, the right one sets the password. */
    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() {
        String email = newAccount("premium");
        LoginActivity login = startToLogin();
        dismissDialogs();
        login.findViewById(R.id.forgot_pwd).performClick();
        // The forgot-password form is a dialog fragment, so its fields are reached through its
        // Dialog.
        DialogFragment forgot = shownFragment(login, "fragment_forgot_pwd");
        ((TextView) forgot.getDialog().findViewById(R.id.editTextForgotPasswordChangePassword)).setText(email);
        forgot.getDialog().findViewById(R.id.buttonForgotPasswordSubmit).performClick();

        // The change-password dialog opens only after the server has answered the request for a
        // code.
        waitFor("the change-password dialog", () -> changePasswordDialog(login) != null);
        DialogFragment change = changePasswordDialog(login);
        assertEquals("A verification code has been sent to " + email, ShadowToast.getTextOfLatestToast());
        // The real code is read from the backend's store, as the user would read it from the mail.
        String otp = otpFor(email);

        // Picks a code that surely differs from the real one: "111111" when the mailed code is
        // "000000", otherwise "000000".
        submitNewPassword(change, otp.equals("000000") ? "111111" : "000000", "N3wPassw0rd");
        waitFor("the server's refusal", () -> "The verification code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the dialog stays open, so the user can try again.
        assertTrue(change.getDialog().isShowing());

        submitNewPassword(change, otp, "N3wPassw0rd");
        waitFor("the server's confirmation", () -> "Your password has been changed".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the dialog to close", () -> changePasswordDialog(login) == null);

        // Signing in with the new password and reaching MainActivity proves the change took effect
        // on the server.
        enter(login, email, "N3wPassw0rd");
        next(login, MainActivity.class);
    }

    /** Logging out from the drawer's Logout ends the session and returns to sign-in, keeping the language. */
    @Test
    public void logoutEndsTheSessionAndReturnsToSignIn() {
        String email = newAccount("premium");
        LoginActivity start = startToLogin();
        // The language picked here must survive the logout; it is checked below as code "en".
        SignInJobsTest.pickLanguage(start, 0);
        enter(start, email, PASSWORD);
        MainActivity main = next(start, MainActivity.class);
        // Both ids are read before logging out, because afterwards the consumer id is null
        // (asserted below).
        String consumer = UserSession.getConsumerId(main);
        String session = UserSession.getPlatformSessionId(main);
        dismissDialogs();

        // Logout first asks for confirmation; the positive button confirms it.
        main.findViewById(R.id.tvLogout).performClick();
        ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(UserSession.isUserLoggedIn(login));
        assertNull(UserSession.getConsumerId(login));
        assertEquals("en", UserSession.getPreferredLanguage(login).getLanguage_code());
        // The server is told of the logout asynchronously, so the test polls until the session
        // record's "active" flag is false.
        waitFor("the session to end", () -> !SignInJobsTest.session(session).get("active").getAsBoolean());
        assertEquals(1, SignInJobsTest.logs(consumer, "USER_LOGOUT").size());
    }

    // ---- helpers ----

    /** Follows the started WebBrowserActivity and returns the URL its web view loaded. */
    static String shownPage(Activity from) {
        // Builds the WebBrowserActivity from the started intent and reads the URL its web view
        // last loaded through Robolectric's shadow.
        Intent intent = waitForStarted(from);
        assertEquals(WebBrowserActivity.class.getName(), intent.getComponent().getClassName());
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webViewBrowser)).getLastLoadedUrl();
    }

    static DialogFragment shownFragment(LoginActivity login, String tag) {
        // Running the main looper first lets pending fragment transactions commit before the
        // lookup by tag; a missing fragment fails with the tag as the message.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }

    static DialogFragment changePasswordDialog(LoginActivity login) {
        // The fragment is found by type rather than by tag. The isAdded check skips one that has
        // been removed, so the method returns null once the dialog has closed, which the waits
        // above rely on.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangePasswordDialogFragment && f.isAdded()) return (DialogFragment) f;
        }
        return null;
    }

    /**
     * Fills the password and its confirmation with the same value, so only the OTP decides whether
     * the server accepts.
     */
    static void submitNewPassword(DialogFragment change, String otp, String password) {
        ((TextView) change.getDialog().findViewById(R.id.editTextChangePasswordOTP)).setText(otp);
        ((TextView) change.getDialog().findViewById(R.id.editTextChangePasswordPass)).setText(password);
        ((TextView) change.getDialog().findViewById(R.id.editTextChangePasswordCpass)).setText(password);
        change.getDialog().findViewById(R.id.buttonChangePasswordSubmit).performClick();
    }

    /** The newest OTP the stand-in mailed to the address. */
    static String otpFor(String email) {
        // Each match overwrites the last, so the final matching entry in the list wins. Emails are
        // compared ignoring case.
        String otp = null;
        synchronized (store()) {
            for (JsonElement e : store().list("otps")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("email").getAsString().equalsIgnoreCase(email)) otp = o.get("otp").getAsString();
            }
        }
        assertNotNull("no OTP for " + email, otp);
        return otp;
    }

    /**
     * Counts entries of that transaction code across all consumers. Entries without a transaction
     * code are skipped.
     */
    static int logged(String code) {
        int n = 0;
        synchronized (store()) {
            for (JsonElement e : store().list("logs")) {
                JsonElement c = e.getAsJsonObject().get("transactioncode");
                if (c != null && code.equals(c.getAsString())) n++;
            }
        }
        return n;
    }
}
