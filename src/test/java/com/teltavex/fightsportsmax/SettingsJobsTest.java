/*
 * Drives the settings tabs of the main screen through Robolectric against the backend Store
 * reached through store() and account(). Each test signs in, opens the settings from a drawer row
 * with openSettings, acts on one tab's views, and then checks both the shown text and the JSON
 * records the Store holds. Clicks take effect only as time moves, so every check after a click
 * sits behind passTime or waitFor. Tests that remove a language from the shared Store put it back
 * in a finally block, because later tests expect exactly English and Español. The helpers at the
 * end read RecyclerView rows and fill the date and password dialogs.
 */
package com.teltavex.fightsportsmax;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.activity.WebBrowserActivity;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsBillingFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsBillingHistoryFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFAQsFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsGeneralFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsProfileFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsSubscriptionFragment;
import com.teltavex.fightsportsmax.ui.fragment.settings.SettingsSupportFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tabs, from the drawer and the upgrade offers, against the stand-in. */
public class SettingsJobsTest extends AppTestCase {

    /**
     * Adapter positions in the drawer's RecyclerView. openSettings scrolls to them before
     * clicking, because a row that was never laid out has no view holder to click.
     */
    private static final int DRAWER_SUPPORT = 6, DRAWER_SETTINGS = 8;

    @Test
    public void profileTabShowsTheProfileFetchedAtSignIn() {
        String email = newAccount("premium");
        // The names go on the account before signIn, so the profile fetched during sign-in carries
        // them. The tab is expected to show them joined by one space.
        account(email).addProperty("first_name", "Dana");
        account(email).addProperty("last_name", "Okoye");
        MainActivity main = signIn(email);
        SettingsFragment settings = openSettings(main, DRAWER_SETTINGS);

        // containsAll ignores order and any other texts, so the layout may add labels without
        // breaking this check.
        List<String> texts = visibleTexts(tab(settings, SettingsProfileFragment.class).getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Dana Okoye", email, "Active", "Change Password")));
        // Home stays in the container below: the settings cover it and take its touches
        assertEquals(PixelFormat.OPAQUE, settings.getView().getBackground().getOpacity());
        // A clickable root consumes the touches itself, so the home views still in the container
        // below never receive them.
        assertTrue(settings.getView().isClickable());
    }

    @Test
    public void passwordChangeRefusesAWrongOldPasswordAndTakesTheRightOne() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        SettingsFragment settings = openSettings(main, DRAWER_SETTINGS);
        // The label opens a DialogFragment. The 100 ms passTime lets the fragment transaction
        // commit before the lookup by its tag.
        tab(settings, SettingsProfileFragment.class).getView().findViewById(R.id.change_password_label).performClick();
        passTime(Duration.ofMillis(100));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_forgot_pwd");
        // The dialog gets the signed-in email through its arguments rather than asking for it.
        assertEquals(email, dialog.getArguments().getString("email"));
        View form = dialog.getView();

        // The first field takes the old password, and the other two both take the new one, so only
        // the old-password check can fail here.
        fillPasswordForm(form, "Wrong0ne!", "NewPass123");
        waitFor("the refusal", () -> "The old password is not correct".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isAdded());
        // After the refusal the Store still holds the SHA-256 hex of the original PASSWORD, which
        // shows nothing was written.
        assertEquals(Store.sha256Hex(PASSWORD), account(email).get("password_sha256").getAsString());

        // The same form view is reused: the dialog stayed open after the refusal, so the corrected
        // attempt goes through the same fields.
        fillPasswordForm(form, PASSWORD, "NewPass123");
        waitFor("the change", () -> "Your password has been changed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Store.sha256Hex("NewPass123"), account(email).get("password_sha256").getAsString());
        // The session keeps the hash of the new password, not the plain text, matching what the
        // Store now holds.
        assertEquals(Store.sha256Hex("NewPass123"), UserSession.getPassword(main));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void planTabShowsPriceDescriptionAndNextChargeDate() {
        MainActivity main = signIn(newAccount("premium"));
        SettingsFragment settings = openSettings(main, DRAWER_SETTINGS);
        View plan = tab(settings, SettingsSubscriptionFragment.class).getView();

        // The plan loads asynchronously. "USD 9/Month" reads as currency code, amount and period,
        // and the later assertions need that row present.
        waitFor("the plan", () -> visibleTexts(plan).contains("USD 9/Month"));
        String shown = String.join("|", visibleTexts(plan));
        assertTrue(shown, shown.contains("Live channel, live events and every on-demand episode"));
        // Active plan: the next charge date is the product's start date (2026-01-01) plus 1440 minutes
        assertTrue(shown, shown.contains("charged on:\n02 January, 2026"));
        // An active paid plan hides the upgrade button. The free-plan test below relies on the
        // same button being visible.
        assertEquals(View.GONE, plan.findViewById(R.id.buttonSubscriptionUpgrade).getVisibility());
    }

    @Test
    public void planChangeEndsInTheUnpaidAnswer() {
        String email = newAccount("free");
        MainActivity main = signIn(email);
        SettingsFragment settings = openSettings(main, DRAWER_SETTINGS);
        View plan = tab(settings, SettingsSubscriptionFragment.class).getView();
        waitFor("the free plan", () -> visibleTexts(plan).contains("USD 0/Month"));

        // On the free plan the upgrade button is shown, and it opens the offer dialog that carries
        // the paid price.
        plan.findViewById(R.id.buttonSubscriptionUpgrade).performClick();
        passTime(Duration.ofMillis(100));
        View offer = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_upgrade_subscription_dialog")).getView();
        assertTrue(visibleTexts(offer).contains("USD 9/Month"));
        // Submitting reaches billing without any payment being made, so the answer is the unpaid
        // message and the plan stays as it was.
        offer.findViewById(R.id.buttonUnsubscribeDialogSubmit).performClick();

        waitFor("the billing answer", () -> shownDialog() instanceof AlertDialog);
        assertEquals("No payment was made, so your plan has not been changed.", dialogMessage(shownDialog()));
        // The account's product list is still the single "free" entry, serialized by Gson as a
        // JSON array.
        assertEquals("[\"free\"]", account(email).get("subscription_products").toString());
    }

    @Test
    public void cancelGoesThroughTheOfferAndTheReasonsToTheBilling() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        SettingsFragment settings = openSettings(main, DRAWER_SETTINGS);
        View plan = tab(settings, SettingsSubscriptionFragment.class).getView();
        waitFor("the plan", () -> visibleTexts(plan).contains("USD 9/Month"));

        // The cancel link opens the same offer dialog tag as upgrading, but here it offers the
        // free plan as the cheaper alternative.
        plan.findViewById(R.id.unsub_text).performClick();
        passTime(Duration.ofMillis(100));
        View offer = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_upgrade_subscription_dialog")).getView();
        assertTrue(visibleTexts(offer).contains("USD 0/Month"));
        // Declining the offer leads on to the reasons dialog. The test waits for its tag and then
        // gives it 100 ms to inflate its view.
        offer.findViewById(R.id.textViewUnsubscribeDialogNoThanks).performClick();
        waitFor("the reasons", () -> main.getSupportFragmentManager().findFragmentByTag("fragment_subscription_dialog") != null);
        passTime(Duration.ofMillis(100));
        View reasons = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_subscription_dialog")).getView();
        RecyclerView list = reasons.findViewById(R.id.recyclerUnsubscribeReasons);
        // rowTexts takes the first visible text of each row, so this is the reason labels in
        // adapter order.
        assertEquals(Arrays.asList("Too expensive", "Not enough content", "Streaming problems", "Other"), rowTexts(list));

        // Checks the first reason only. The record below shows which reason id that row maps to.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbUnsubscriptionReason).performClick();
        reasons.findViewById(R.id.btnUnsubscribe).performClick();
        waitFor("the cancellation", () -> ShadowToast.showedToast("Your subscription has been cancelled."));
        // Cancelling empties the product list entirely, rather than switching the account to the
        // free product.
        assertEquals("[]", account(email).get("subscription_products").toString());
        JsonArray cancellations = store().list("cancellations");
        // The newest cancellation is taken as the last element of the Store's list.
        JsonObject last = cancellations.get(cancellations.size() - 1).getAsJsonObject();
        assertEquals("CP1", last.get("core_product_id").getAsString());
        assertEquals("101", last.get("cancel_reason_id").getAsString());

        // Nothing is held any more: billing declines a second cancellation
        reasons.findViewById(R.id.btnUnsubscribe).performClick();
        waitFor("the refusal", () -> ShadowToast.showedToast("There is no active subscription to cancel."));
    }

    @Test
    public void billingInfoOpensTheBillingPageWithTheSessionIds() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        // The core consumer id is read from the session right after sign-in. Both URLs below must
        // carry it.
        String ccid = UserSession.getCoreConsumerId(main);
        SettingsFragment settings = openSettings(main, DRAWER_SETTINGS);

        WebView page = tab(settings, SettingsBillingFragment.class).getView().findViewById(R.id.webView);
        String embedded = shadowOf(page).getLastLoadedUrl();
        // The billing tab embeds a WebView whose loaded URL carries the auth token, the consumer
        // id and a fixed tail of parameters.
        assertTrue(embedded, embedded.startsWith("https://billing.example/csi/settings.html?authToken="));
        // The id is matched with an "&" on each side, so an id that merely starts with the same
        // digits would not pass.
        assertTrue(embedded, embedded.contains("&consumerId=" + ccid + "&") && embedded.endsWith("&busId=1&isExternal=T"));

        // Clicking the third tab of the strip does not show an embedded page; it starts
        // WebBrowserActivity with an open_url extra.
        clickTab(settings, 2);
        WebBrowserActivity browser = next(main, WebBrowserActivity.class);
        String url = browser.getIntent().getStringExtra("open_url");
        // The WS_SETTING string is followed directly by "authToken=", and the token is the one the
        // session holds.
        assertTrue(url, url.startsWith(main.getString(R.string.WS_SETTING) + "authToken=" + UserSession.getAuthToken(main) + "&"));
        assertTrue(url, url.contains("&consumerId=" + ccid + "&"));
        // The browser activity loads exactly the URL it was handed, with nothing appended.
        assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.webViewBrowser)).getLastLoadedUrl());
    }

    @Test
    public void billingHistoryListsThePaymentsOfTheRangeAndThePurchases() {
        String email = newAccount("premium");
        String consumer = account(email).get("consumer_id").getAsString();
        // The records are added under the Store's lock, which the other helpers also take when
        // they read or change the Store.
        synchronized (store()) {
            // Two payments fall inside the chosen range, and one lies just before it and one just
            // after it, so both range edges are tested.
            store().list("payments").add(payment(consumer, "P-IN-1", "2026-03-01", "9"));
            store().list("payments").add(payment(consumer, "P-IN-2", "2026-03-31", "9"));
            store().list("payments").add(payment(consumer, "P-BEFORE", "2026-02-28", "7"));
            store().list("payments").add(payment(consumer, "P-AFTER", "2026-04-01", "8"));
            // Purchases use their own field names, separate from payments, and this record carries
            // no title or price of its own.
            JsonObject purchase = new JsonObject();
            purchase.addProperty("consumerid", consumer);
            purchase.addProperty("trvs_core_content_id", "EV501");
            purchase.addProperty("trvs_core_purchase_id", "PUR-77");
            purchase.addProperty("date_purchase", "2026-03-15 20:00:00");
            purchase.addProperty("trvs_content_type", "EVENTS");
            store().list("purchases").add(purchase);
        }
        MainActivity main = signIn(email);
        SettingsFragment settings = openSettings(main, DRAWER_SETTINGS);
        View history = tab(settings, SettingsBillingHistoryFragment.class).getView();

        // Like DatePicker, pickDate takes a zero-based month, so month index 2 appears as "03" in
        // the field.
        pickDate(history.findViewById(R.id.edtFromDate), 2026, 2, 1);
        pickDate(history.findViewById(R.id.edtToDate), 2026, 2, 31);
        assertEquals("2026-03-01", ((TextView) history.findViewById(R.id.edtFromDate)).getText().toString());
        // Go fetches the payments and the one-time purchases at the same time, each into its own
        // RecyclerView.
        history.findViewById(R.id.btnGo).performClick();

        RecyclerView payments = history.findViewById(R.id.rvSubBillingList);
        RecyclerView purchases = history.findViewById(R.id.rvOTPList);
        waitFor("both lists", () -> payments.getAdapter() != null && purchases.getAdapter() != null);
        // Having an adapter is not enough. The extra time lets the rows be laid out, so
        // visibleTexts can find them.
        passTime(Duration.ofMillis(100));
        String paid = String.join("|", visibleTexts(payments));
        // An amount is shown as the amount followed by the currency code, as in "9 USD".
        assertTrue(paid, paid.contains("P-IN-1") && paid.contains("P-IN-2") && paid.contains("9 USD"));
        // Payments dated outside the range must not appear, which shows the range is applied at
        // both ends.
        assertFalse(paid, paid.contains("P-BEFORE") || paid.contains("P-AFTER"));
        // The later payment comes first in the joined text, so the list is sorted newest first.
        assertTrue(paid, paid.indexOf("P-IN-2") < paid.indexOf("P-IN-1"));   // newest first
        String bought = String.join("|", visibleTexts(purchases));
        // The title and the 9.99 price come from the content matching the purchase's content id,
        // since the purchase record holds neither. The title is shown upper-cased after the
        // content type.
        assertTrue(bought, bought.contains("EVENTS - TITLE FIGHT NIGHT: REYES VS OKAFOR") && bought.contains("9.99 USD")
                && bought.contains("PUR-77") && bought.contains("2026-03-15"));
    }

    @Test
    public void choosingAnotherLanguageRelabelsTheScreens() {
        MainActivity main = signIn(newAccount("premium"));
        SettingsFragment settings = openSettings(main, DRAWER_SETTINGS);
        RecyclerView languages = languageList(settings);

        // Position 1 is Español, as languageList has just checked.
        languageRow(languages, 1).performClick();
        TextView logout = main.findViewById(R.id.tvLogout);
        // The drawer's logout label changing shows that the whole screen was relabelled, not just
        // the settings tab.
        waitFor("the relabelling", () -> "Cerrar sesión".equals(logout.getText().toString()));
        assertEquals("es", UserSession.getPreferredLanguage(main).getLanguage_code());
        // The clickable tab views sit inside the first child of settings_tabs, the same strip that
        // clickTab uses.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) settings.getView().findViewById(R.id.settings_tabs)).getChildAt(0);
        assertTrue(visibleTexts(tabs).toString(), visibleTexts(tabs).contains("Perfil"));
    }

    /** A change the server refuses (it withdrew the language meanwhile) goes back to English, with a message. */
    @Test
    public void aRefusedLanguageChangeKeepsTheLanguageBefore() {
        MainActivity main = signIn(newAccount("premium"));
        RecyclerView languages = languageList(openSettings(main, DRAWER_SETTINGS));
        // Spanish is removed from the Store after the list already shows it, so the server refuses
        // the choice the app sends.
        JsonElement spanish = store().list("languages").remove(1);
        try {
            languageRow(languages, 1).performClick();
            waitFor("the refusal", () -> main.getString(R.string.error_in_setting_language).equals(ShadowToast.getTextOfLatestToast()));
            // The refusal returns the selection to English. The short wait lets the list redraw
            // its rows before their selected state is read.
            passTime(Duration.ofMillis(50));
            assertTrue(languageRow(languages, 0).isSelected());
            assertFalse(languageRow(languages, 1).isSelected());
            assertEquals("en", UserSession.getPreferredLanguage(main).getLanguage_code());
        } finally {
            // add appends to the end. Spanish was the last of the two entries, so the original
            // order comes back.
            store().list("languages").add(spanish);
        }
    }

    /** The chosen language has left the list: none shows chosen, and English can be chosen again. */
    @Test
    public void aLanguageGoneFromTheListCanBeReplaced() {
        MainActivity main = signIn(newAccount("premium"));
        RecyclerView languages = languageList(openSettings(main, DRAWER_SETTINGS));
        languageRow(languages, 1).performClick();
        waitFor("Spanish", () -> "Cerrar sesión".equals(((TextView) main.findViewById(R.id.tvLogout)).getText().toString()));
        // Spanish leaves the Store only after it has been chosen and saved. The session still
        // holds a language the list no longer offers.
        JsonElement spanish = store().list("languages").remove(1);
        try {
            // Opening the settings again rebuilds the general tab, so the list is fetched afresh
            // and has one row.
            RecyclerView left = tab(openSettings(main, DRAWER_SETTINGS), SettingsGeneralFragment.class).getView().findViewById(R.id.recyclerview_language);
            waitFor("the shorter list", () -> rowTexts(left).equals(Arrays.asList("English")));
            // No row matches the saved language code, so the one remaining row is not marked as
            // chosen.
            assertFalse(languageRow(left, 0).isSelected());
            languageRow(left, 0).performClick();
            waitFor("English", () -> "en".equals(UserSession.getPreferredLanguage(main).getLanguage_code()));
        } finally {
            store().list("languages").add(spanish);
        }
    }

    /** The system rebuilds the screen while the settings show: a language chosen then relabels the new screen. */
    @Test
    public void aLanguageChosenAfterTheScreenIsRebuiltRelabelsIt() {
        MainActivity main = signIn(newAccount("premium"));
        openSettings(main, DRAWER_SETTINGS);
        // recreate() returns a new activity instance. The settings fragment is then found in that
        // instance's fragment manager under its simple-class-name tag.
        MainActivity again = lifecycle(main).recreate().get();
        SettingsFragment settings = (SettingsFragment) again.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getSimpleName());
        RecyclerView languages = languageList(settings);

        languageRow(languages, 1).performClick();
        // The label is read from the rebuilt activity. Checking the old instance would not show
        // whether the new screen gets relabelled.
        waitFor("the relabelling", () -> "Cerrar sesión".equals(((TextView) again.findViewById(R.id.tvLogout)).getText().toString()));
    }

    @Test
    public void supportSendsTheMessageToTheBackend() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        // The support drawer row opens the same SettingsFragment. The support tab is then found by
        // its class.
        SettingsFragment settings = openSettings(main, DRAWER_SUPPORT);
        View support = tab(settings, SettingsSupportFragment.class).getView();

        ((TextView) support.findViewById(R.id.edt_message)).setText("The replay of last night stops after a minute.");
        support.findViewById(R.id.btn_send_msg).performClick();

        waitFor("the answer", () -> shownDialog() instanceof AlertDialog);
        assertEquals("Thank you for your message. Our support team will get back to you soon.", dialogMessage(shownDialog()));
        // The feedback list can hold entries from other tests. The match is on the sender email,
        // and a later match replaces an earlier one.
        JsonObject received = null;
        for (JsonElement e : store().list("feedback")) {
            if (email.equals(e.getAsJsonObject().get("senderemail").getAsString())) received = e.getAsJsonObject();
        }
        assertNotNull(received);
        assertEquals("The replay of last night stops after a minute.", received.get("messagetext").getAsString());
        // The first name and phone were never typed, so they reached the feedback from the
        // account's own data.
        assertEquals("Alex", received.get("senderfirstname").getAsString());
        assertEquals("+1 555 0101", received.get("senderphone").getAsString());
    }

    @Test
    public void faqsFilterByTheTypedText() {
        View faqs = faqsTab(signIn(newAccount("premium")));
        RecyclerView list = faqs.findViewById(R.id.recycler_view_faqs);

        ((TextView) faqs.findViewById(R.id.edt_search_faqs)).setText("CANCEL");
        passTime(Duration.ofMillis(100));
        // Two rows match, and both show the same question text.
        assertEquals(Arrays.asList("How do I cancel my subscription?", "How do I cancel my subscription?"), rowTexts(list));

        ((TextView) faqs.findViewById(R.id.edt_search_faqs)).setText("refund");
        passTime(Duration.ofMillis(100));
        // When nothing matches, the list is hidden and the empty message quotes the query exactly
        // as it was typed.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("No results found for 'refund'", ((TextView) faqs.findViewById(R.id.txt_no_data)).getText().toString());
    }

    @Test
    public void faqAnswerOpenedBeforeASearchDoesNotOpenTheNextQuestionInItsPlace() {
        View faqs = faqsTab(signIn(newAccount("premium")));
        RecyclerView list = faqs.findViewById(R.id.recycler_view_faqs);
        passTime(Duration.ofMillis(100));
        // Tapping the question expands the answer of row 0. Its marker turns to "-".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_question).performClick();
        assertTrue(visibleTexts(list.findViewHolderForAdapterPosition(0).itemView).contains("-"));

        ((TextView) faqs.findViewById(R.id.edt_search_faqs)).setText("plan");
        passTime(Duration.ofMillis(100));
        // After filtering, position 0 holds a different question, shown collapsed with "+". The
        // open state stays with the earlier question and is not carried over to the position.
        assertEquals(Arrays.asList("How do I change my plan?", "+"), visibleTexts(list.findViewHolderForAdapterPosition(0).itemView));
    }

    @Test
    public void historyAndSupportFormsRefuseBadInputWithoutAsking() {
        String email = newAccount("premium");
        MainActivity main = signIn(email);
        SettingsFragment settings = openSettings(main, DRAWER_SETTINGS);

        View history = tab(settings, SettingsBillingHistoryFragment.class).getView();
        // The "from" date is later than the "to" date, which makes the range invalid.
        pickDate(history.findViewById(R.id.edtFromDate), 2026, 2, 31);
        pickDate(history.findViewById(R.id.edtToDate), 2026, 2, 1);
        history.findViewById(R.id.btnGo).performClick();
        assertEquals("Please select valid date range", ShadowToast.getTextOfLatestToast());
        // The refusal clears the "from" field, and the flipper that would show results stays GONE,
        // so nothing was fetched.
        assertEquals("", ((TextView) history.findViewById(R.id.edtFromDate)).getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.subBillingViewFlipper).getVisibility());

        View support = tab(settings, SettingsSupportFragment.class).getView();
        ((TextView) support.findViewById(R.id.edt_email)).setText("not-an-address");
        ((TextView) support.findViewById(R.id.edt_message)).setText("Hello");
        support.findViewById(R.id.btn_send_msg).performClick();
        passTime(Duration.ofMillis(100));
        assertEquals("Invalid email address", dialogMessage(shownDialog()));
        // No stored feedback contains the bad address, which confirms the form sent nothing.
        for (JsonElement e : store().list("feedback")) {
            assertFalse(e.toString().contains("not-an-address"));
        }
    }

    // ---- helpers ----

    /** Opens the drawer row (the user scrolls the drawer to it) once the sign-in's profile fetch has landed. */
    private static SettingsFragment openSettings(MainActivity main, int drawerRow) {
        // The settings screens read the profile from the session, so they are opened only after
        // the sign-in's profile fetch has stored it.
        waitFor("the profile", () -> UserSession.getProfileObj(main) != null);
        // Closes any dialog still up from sign-in, so the drawer row can take the click.
        dismissDialogs();
        RecyclerView drawer = main.findViewById(R.id.hamburger_recycler_view);
        // Scrolling first makes the row exist: findViewHolderForAdapterPosition returns null for a
        // row that is not laid out.
        drawer.scrollToPosition(drawerRow);
        passTime(Duration.ofMillis(100));
        drawer.findViewHolderForAdapterPosition(drawerRow).itemView.performClick();
        // The longer wait lets the fragment transaction commit before the fragment is looked up by
        // its simple-class-name tag.
        passTime(Duration.ofMillis(500));
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getSimpleName());
        assertNotNull(settings);
        return settings;
    }

    /** The FAQ tab's view, once its list holds the seven rows (one per answer). */
    private static View faqsTab(MainActivity main) {
        View faqs = tab(openSettings(main, DRAWER_SETTINGS), SettingsFAQsFragment.class).getView();
        RecyclerView list = faqs.findViewById(R.id.recycler_view_faqs);
        // The test waits for the full count of seven rows, since an adapter that is set but still
        // partly filled would break the filter tests.
        waitFor("the FAQs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        return faqs;
    }

    /** The general tab's language list, once it shows English and Español. */
    private static RecyclerView languageList(SettingsFragment settings) {
        RecyclerView languages = tab(settings, SettingsGeneralFragment.class).getView().findViewById(R.id.recyclerview_language);
        // Waits for exactly these two rows in this order, so the position-based taps in the
        // language tests hit the intended language.
        waitFor("the language list", () -> rowTexts(languages).equals(Arrays.asList("English", "Español")));
        return languages;
    }

    /** The part of the language row at the position that takes the tap and shows the choice. */
    private static View languageRow(RecyclerView languages, int position) {
        // The tap goes to the row's child with id main, not to the item view itself.
        return languages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.main);
    }

    private static void clickTab(SettingsFragment settings, int index) {
        // The tab views are children of the first child of settings_tabs. The index counts from 0.
        ViewGroup strip = (ViewGroup) ((ViewGroup) settings.getView().findViewById(R.id.settings_tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
        passTime(Duration.ofMillis(100));
    }

    /**
     * The old password goes into the field with id editTextChangePasswordOTP, and the new one into
     * both the password and confirmation fields.
     */
    private static void fillPasswordForm(View form, String old, String fresh) {
        ((TextView) form.findViewById(R.id.editTextChangePasswordOTP)).setText(old);
        ((TextView) form.findViewById(R.id.editTextChangePasswordPass)).setText(fresh);
        ((TextView) form.findViewById(R.id.editTextChangePasswordCpass)).setText(fresh);
        form.findViewById(R.id.buttonChangePasswordSubmit).performClick();
    }

    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        // Clicking a date field shows the DatePickerDialog, which shownDialog then returns.
        DatePickerDialog picker = (DatePickerDialog) shownDialog();
        // updateDate uses a zero-based month. Confirming with the positive button writes the date
        // into the field.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        passTime(Duration.ofMillis(10));
    }

    /**
     * Builds a payment record with the field names the payments list uses. Only the id, date and
     * amount vary between records.
     */
    private static JsonObject payment(String consumer, String id, String date, String amount) {
        JsonObject p = new JsonObject();
        p.addProperty("consumerId", consumer);
        p.addProperty("paymentId", id);
        p.addProperty("productName", "Premium");
        p.addProperty("paymentDate", date);
        p.addProperty("paymentInstrument", "VISA 4242");
        p.addProperty("paymentAmount", amount);
        p.addProperty("currencyCode", "USD");
        return p;
    }

    /** The first visible text of each row, laid out row by row. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // With no adapter there are no rows, so an empty list is returned rather than failing.
        if (list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view and given time to bind. Rows that are not bound or
            // have no visible text are skipped, so the result can be shorter than the item count.
            list.scrollToPosition(i);
            passTime(Duration.ofMillis(10));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && !visibleTexts(row.itemView).isEmpty()) out.add(visibleTexts(row.itemView).get(0));
        }
        return out;
    }
}
