/*
 * Runs the app's start-up: it checks for a connection, calls WS_INIT, stores the reply in
 * TemplateSession and keeps the reply's credentials in three fields, then sends the user on. The
 * calls run in a fixed chain: initServiceCall's callback, then saveTemplate, then getLanguageList
 * or openNextScreen. getLanguageList depends on both earlier steps, since it reads the credential
 * fields for its headers and the business id that saveTemplate stored. Every route ends in
 * openNextScreen, which times the hand-off against splashStartTime, and every failure ends in a
 * dialog whose OK button closes the splash.
 */
package com.teltavex.fightsportsmax.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen. Loads the template (business and platform ids, hooks, countries, time zones,
 * page URLs) with WS_INIT, then opens MainActivity for a signed-in user, or loads the language
 * list and opens LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";

    /**
     * When the splash was shown. The next screen opens no sooner than SPLASH_TIME_OUT after it.
     */
    private long splashStartTime;

    /**
     * Filled from the init reply's user_credentials before getLanguageList sends them as headers;
     * when the reply has no such object they keep their empty initial values and the headers go
     * out empty.
     */
    private String tempAuthToken = "", tempConsumerID = "", tempDeviceID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is locked either way: portrait when the portrait_only resource is true,
        // landscape otherwise.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_splash);

        // Taken after the layout is set, so the minimum display time counts from here;
        // uptimeMillis does not change when the wall clock is changed.
        splashStartTime = SystemClock.uptimeMillis();

        // Without a connection no request is made, and the dialog's OK closes the splash.
        if (DomainUtils.isNetworkConnected(SplashActivity.this)) {
            initServiceCall();
        } else {
            AppUtils.showAppCompactAlertDialog(SplashActivity.this, getString(R.string.str_internet_connection_error), okListener);
        }
    }

    /**
     * WS_INIT. The reply's data object fills TemplateSession; its user_credentials sign the
     * language list request.
     */
    private void initServiceCall() {
        String initURL = getString(R.string.WS_BASE_URL) + getString(R.string.WS_INIT);

        NetworkAPIFactory.getDefaultNetworkAQueryAPI().createAQueryConnection(SplashActivity.this, initURL, new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String response) {
                Log.d(TAG, "initServiceCall-response--> " + (response != null ? "received" : "NULL response"));
                try {
                    // A null response and a reply without a "data" object both end in the server
                    // error dialog below; text that is not JSON throws and reaches the catch
                    // block, which shows the same dialog.
                    JSONObject data = (response != null) ? new JSONObject(response).optJSONObject("data") : null;
                    if (data != null) {
                        // Must run before getLanguageList, which reads the business id from
                        // TemplateSession.
                        saveTemplate(data);

                        // Headers for the language list, as SettingsGeneralFragment reads them
                        JSONObject userCredentials = data.optJSONObject("user_credentials");
                        if (userCredentials != null) {
                            tempConsumerID = userCredentials.optString("consumerid");
                            tempAuthToken = userCredentials.optString("token");
                            tempDeviceID = userCredentials.optString("deviceid");
                        }

                        // Signed-in users go straight to MainActivity; the language list is
                        // fetched only on the way to login.
                        if (UserSession.isUserLoggedIn(SplashActivity.this)) {
                            openNextScreen(new Intent(SplashActivity.this, MainActivity.class));
                        } else {
                            getLanguageList();
                        }
                    } else {
                        AppUtils.showAppCompactAlertDialog(SplashActivity.this, getString(R.string.str_internal_server_error), okListener);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showAppCompactAlertDialog(SplashActivity.this, getString(R.string.str_internal_server_error), okListener);
                }
            }

            @Override
            public void onException(ErrorBundle bundle) {
                // Server down or timed out: the wrapper's connection or server error message
                AppUtils.showAppCompactAlertDialog(SplashActivity.this, bundle.getErrorMessage(), okListener);
            }
        }, null, 0);
    }

    /**
     * Stores the template. The three lists are kept as JSON objects holding the array under its
     * own key, the form InitParser reads.
     */
    private void saveTemplate(JSONObject data) throws JSONException {
        // optString gives an empty string for a missing key, so absent fields are stored as empty
        // strings, not null.
        TemplateSession.createTemplateSession(SplashActivity.this, data.optString(Constants.TEMPLATE_ID),
                data.optString(Constants.TEMPLATE_NAME), data.optString(Constants.TEMPLATE_DESC), data.optString(Constants.BUSINESS_ID));
        TemplateSession.setPlatformId(SplashActivity.this, data.optString(Constants.PLATFORM_ID));
        TemplateSession.setBaseVideoUrl(SplashActivity.this, data.optString(Constants.BASE_VDO_URL));

        TemplateSession.setRegistrationUrl(SplashActivity.this, data.optString(Constants.REGISTRATION_URL));
        TemplateSession.setTermConditionUrl(SplashActivity.this, data.optString(Constants.TERM_CONDITION_URL));
        TemplateSession.setPrivacyUrl(SplashActivity.this, data.optString(Constants.PRIVACY_POLICY_URL));
        TemplateSession.setForgotPasswordUrl(SplashActivity.this, data.optString(Constants.FORGOT_PASSWORD_URL));
        TemplateSession.setFaqUrl(SplashActivity.this, data.optString(Constants.FAQ_URL));
        TemplateSession.setFeedbackUrl(SplashActivity.this, data.optString(Constants.FEEDBACK_URL));

        // For example, an array [a, b] is stored as {"block_hook_collection":[a,b]}. When the key
        // is missing, optJSONArray returns null, put with a null value leaves the object empty,
        // and "{}" is stored. The same holds for the two lists below.
        TemplateSession.setBlockHookCollection(SplashActivity.this,
                new JSONObject().put("block_hook_collection", data.optJSONArray("block_hook_collection")).toString());
        TemplateSession.setGeographyList(SplashActivity.this,
                new JSONObject().put(Constants.GEOGRAPHY_LIST, data.optJSONArray(Constants.GEOGRAPHY_LIST)).toString());
        TemplateSession.setTimeZoneList(SplashActivity.this,
                new JSONObject().put("timezone_by_country", data.optJSONArray("timezone_by_country")).toString());
    }

    ///for getting the language list, with the same headers as SettingsGeneralFragment
    private void getLanguageList() {
        AjaxCallback<String> languageCallback = new AjaxCallback<String>() {
            @Override
            public void callback(String url, String response, AjaxStatus status) {
                Log.d(TAG, "getLanguageList-URL-->" + url);
                // Only a 200 status with a body counts as success; any other code, or no body,
                // shows the server error dialog.
                if (status.getCode() == 200 && response != null) {
                    // The list is saved on every success, whether or not the picker is offered.
                    UserSession.saveLanguageListJSON(SplashActivity.this, response);

                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    // The language picker is offered until a language has been chosen once
                    if (UserSession.getPreferredLanguage(SplashActivity.this) == null) {
                        intent.putExtra(Constants.LANGUAGE_LIST_INTENT_KEY, response);
                    }
                    openNextScreen(intent);
                } else {
                    AppUtils.showAppCompactAlertDialog(SplashActivity.this, getString(R.string.server_error_msg), okListener);
                }
            }
        };

        // The headers are attached to the callback before the request is sent and carry the
        // credentials taken from the init reply.
        languageCallback
                .header("X-API-TOKEN", tempAuthToken)
                .header("X-API-CONSUMER-ID", tempConsumerID)
                .header("X-API-DEVICE-ID", tempDeviceID)
                .header("X-API-CLIENT-ID", "YOUR_CLIENT_ID");

        // WS_LANGUAGE_LIST ends in "?", so the parameter is appended without a separator
        String languageListURL = getString(R.string.WS_BASE_URL) + getString(R.string.WS_LANGUAGE_LIST)
                + "businessunit=" + TemplateSession.getBusinessId(SplashActivity.this);

        AQuery aQuery = new AQuery(SplashActivity.this);
        aQuery.ajax(languageListURL, String.class, languageCallback);
    }

    /**
     * Opens the next screen once the splash has been shown for SPLASH_TIME_OUT, and closes the
     * splash.
     */
    private void openNextScreen(final Intent intent) {
        // Time still owed to the splash. With a timeout of 3000 ms and 1200 ms already spent
        // loading, the delay is 1800 ms; if loading took longer, the negative value is raised to 0
        // below and the screen opens at once.
        long remaining = Constants.SPLASH_TIME_OUT - (SystemClock.uptimeMillis() - splashStartTime);
        // A Handler made with no arguments posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the splash was closed during the delay, for example by the back button, the
                // next screen is not started.
                if (!isFinishing()) {
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so back from the next
                    // screen does not return here.
                    finish();
                }
            }
        }, Math.max(remaining, 0));
    }

    /**
     * Shared by every error dialog in this class: OK closes the splash and ends this launch.
     */
    private DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    };
}
