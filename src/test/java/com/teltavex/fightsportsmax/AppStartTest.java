/*
 * Tests the app's start from SplashActivity. With the backend running, the start reaches
 * LoginActivity with the init reply's template values stored in the sessions. With the backend
 * stopped, the splash shows an error dialog, and OK finishes it without starting another activity.
 */
package com.teltavex.fightsportsmax;

import android.app.Dialog;

import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.ui.activity.LoginActivity;
import com.teltavex.fightsportsmax.ui.activity.SplashActivity;
import com.teltavex.fightsportsmax.parser.InitParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start, from the launcher through WS_INIT and the language list to the sign-in screen. */
public class AppStartTest extends AppTestCase {

    @Test
    public void startReachesSignInWithTemplateFilled() {
        LoginActivity login = startToLogin();

        // The expected ids and the registration page's base come from the data the local test
        // backend serves.
        assertEquals("1", TemplateSession.getBusinessId(login));
        assertEquals("2", TemplateSession.getPlatformId(login));
        assertEquals("EPG_CSI", InitParser.getHookId(login, "EPG_CSI"));
        assertTrue(TemplateSession.getRegistrationUrl(login).startsWith("http://127.0.0.1:18765/pages/"));
        assertNotNull(login.findViewById(R.id.editTextLoginEmail));
        assertNotNull(login.findViewById(R.id.editTextLoginPassword));
        assertTrue(login.findViewById(R.id.signin_button).isShown());
        // The language list handed over by the start opens the language choice
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("fragment_language"));

        // What the README's start command prints: the screen and its visible texts
        System.out.println("Screen: " + login.getClass().getSimpleName());
        // visibleTexts lists texts in view order and shows the hints of empty fields in brackets.
        System.out.println("Visible texts: " + visibleTexts(login.getWindow().getDecorView()));
    }

    @Test
    public void startWithTheBackendDownShowsTheConnectionError() {
        // Stopped inside the try so that the finally block restarts it and reassigns the static
        // field that store() reads. Later tests in the same JVM therefore see a running backend.
        BackendServer.stop();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor("the error dialog", () -> shownDialog() != null);

            String message = dialogMessage(shownDialog());
            // Either message is accepted, because whether the failed connection is reported as a
            // server error or as a time-out depends on how the connection fails.
            assertTrue(message, message.equals(splash.getString(R.string.server_error_msg))
                    || message.equals(splash.getString(R.string.connection_time_out_msg)));
            assertFalse(splash.isFinishing());
            // OK closes the start instead of opening the sign-in screen
            ((android.support.v7.app.AlertDialog) shownDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            waitFor("the start to close", splash::isFinishing);
            // No activity was started after OK, so the sign-in screen never opens.
            assertEquals(null, org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity());
        } finally {
            backend = BackendServer.start();
        }
    }
}
