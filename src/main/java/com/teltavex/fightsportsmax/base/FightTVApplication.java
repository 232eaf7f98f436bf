package com.teltavex.fightsportsmax.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.model.profile.ProfileDetails;
import com.teltavex.fightsportsmax.parser.ProfileParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application class. Keeps the application context for code that has none, tells the activities
 * whether the app came back from the background, and loads the signed-in user's profile.
 */
public class FightTVApplication extends Application {

    private static final String TAG = "FightTVApplication";

    /**
     * Longest pause between one activity pausing and the next one resuming that still counts as
     * moving inside the app. A longer gap means the app went to the background.
     */
    private static final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;

    private static Context context;

    private Handler activityTransitionHandler;
    private Runnable activityTransitionRunnable;

    /**
     * Set once no activity has resumed within MAX_ACTIVITY_TRANSITION_TIME_MS of a pause.
     * MainActivity.onResume reads it to log in again, then clears it through
     * stopActivityTransitionTimer.
     */
    public boolean wasInBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // The Facebook LoginButton on the login screen needs an initialised SDK. Its own content
        // provider does this on a device, so it is done here only when that has not happened.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }

        activityTransitionHandler = new Handler(Looper.getMainLooper());

        // Every activity pause starts the timer and every resume cancels it, so only a pause with
        // no activity following it marks the app as in the background.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only cancels the pending timer. wasInBackground is left for MainActivity.onResume
                // to read, which runs after this callback.
                cancelActivityTransitionTimer();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                startActivityTransitionTimer();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Marks the app as in the background when no activity resumes within
     * MAX_ACTIVITY_TRANSITION_TIME_MS.
     */
    public void startActivityTransitionTimer() {
        cancelActivityTransitionTimer();
        activityTransitionRunnable = new Runnable() {
            @Override
            public void run() {
                wasInBackground = true;
            }
        };
        activityTransitionHandler.postDelayed(activityTransitionRunnable, MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    /**
     * Cancels the timer and clears wasInBackground.
     */
    public void stopActivityTransitionTimer() {
        cancelActivityTransitionTimer();
        wasInBackground = false;
    }

    private void cancelActivityTransitionTimer() {
        if (activityTransitionRunnable != null) {
            activityTransitionHandler.removeCallbacks(activityTransitionRunnable);
            activityTransitionRunnable = null;
        }
    }

    /**
     * Fetches the signed-in consumer's profile and stores it in UserSession, where the settings
     * profile screen reads it.
     */
    public void getProfileDetails(final Context ctx) {
        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_PROFILE)
                + "businessunit=" + TemplateSession.getBusinessId(ctx)
                + "&consumerid=" + UserSession.getConsumerId(ctx);

        NetworkAPIFactory.getDefaultNetworkAQueryAPI().createAQueryConnection(ctx, url, new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String response) {
                if (response != null) {
                    try {
                        ProfileDetails profileDetails = ProfileParser.getProfileDetails(new JSONObject(response));
                        UserSession.saveProfileObj(ctx, profileDetails);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onException(ErrorBundle bundle) {
                Log.d(TAG, "getProfileDetails-> " + bundle.getErrorMessage());
            }
        }, null, 0);
    }
}
