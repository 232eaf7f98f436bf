/*
 * Runs the sign-in screen. It checks the email and password, or fetches a Facebook identity
 * through the Graph API, and posts it to the authenticate web service. It then parses the reply
 * into UserSession and opens MainActivity. Email login is only attempted once a geolocation is
 * stored, and that geolocation comes from a location chain that onResume starts: permission
 * prompt, location-settings prompt, last-known fix and live updates, then AddressResultReceiver
 * turning the country code into saved country data. After login, a server language that differs
 * from the local one opens a choice dialog, and either answer ends in getLanguageLabelsFromServer,
 * whose relabelling then redirects. Boolean flags stop the location prompts from reappearing while
 * one is pending, and all network calls reuse one progressDialog field.
 */
package com.teltavex.fightsportsmax.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.base.FightTVApplication;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.model.language.Language;
import com.teltavex.fightsportsmax.model.others.FacebookLoginModel;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.fragment.ChangePasswordDialogFragment;
import com.teltavex.fightsportsmax.ui.fragment.CountrySelectionDialogFragment;
import com.teltavex.fightsportsmax.ui.fragment.ForgotPasswordDialogFragment;
import com.teltavex.fightsportsmax.ui.fragment.LanguageSelectionDialogFragment;
import com.teltavex.fightsportsmax.ui.fragment.RegisteredDevicesDialogFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.utils.Validator;
import com.teltavex.fightsportsmax.widget.CustomButton;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the forgot-password and language-selection listener interfaces so those dialog
 * fragments can call back into onSendVerificationCodeClicked and onSaveLanguageClick.
 */
public class LoginActivity extends FragmentActivity implements ForgotPasswordDialogFragment.OnSendVerificationCodeListener,
        LanguageSelectionDialogFragment.SelectLanguageListener {

    private static final String TAG = "LoginActivity";
    /**
     * Window in milliseconds within which a second back press exits; see onBackPressed.
     */
    private static final int TIME_DELAY = 2000;
    /**
     * Static, so the time of the last back press outlives this instance; it starts at 0, so the
     * first press only shows the hint.
     */
    private static long back_pressed;


    private EditText editTextEmail;
    private EditText editTextPassword;
    private Button btnSignUp;
    private Button btnSignIn;
    private CustomButton btnFbLogin;
    private CustomButton btnGoogleLogin;
    /**
     * The field initialiser captures this activity, so context is the activity itself, not the
     * application context.
     */
    private Context context = LoginActivity.this;
    /**
     * Facebook SDK callback registry; onActivityResult forwards results here, which is what lets
     * the LoginButton callback fire.
     */
    private CallbackManager callbackManager;

    /**
     * SDK login button that the custom btnFbLogin forwards its clicks to.
     */
    private LoginButton loginButton;
    /**
     * Filled in stages: app and user id when the SDK reports success, then name and email when the
     * Graph request completes.
     */
    private FacebookLoginModel facebookLoginModel;

    private TextView loginTitle;
    private TextView sign_in_with_email;
    private TextView forgotPassword;
    private TextView txtLoginTerms;
    private TextView txtLoginPrivacy;

    private FragmentManager manager;
    /**
     * Languages passed in through the launching intent; the same list is handed to the language
     * dialog as its argument.
     */
    private ArrayList<Language> languageList = new ArrayList<>();
    /**
     * Shared spinner: each network call puts a newly shown dialog here, and each callback
     * dismisses whichever instance the field holds at that moment.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Kept so that a finished label download can dismiss the picker after the language is applied.
     */
    private LanguageSelectionDialogFragment languageSelectionDialog;
    /**
     * Language matching the server's preferred code when that code differs from the local
     * preference; onContinueListener downloads its labels.
     */
    private Language serverLang;


    /**
     * Set while a mismatch between the server language and the local language is being resolved;
     * changeTheLabelsAccToLanguage clears it and redirects, so relabelling after login leaves this
     * screen.
     */
    private boolean languageMismatch = false;

    /**
     * Receives the country lookup result from AppUtils.getDeviceGeography.
     */
    private AddressResultReceiver addressReceiver;


    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int LOCATION_PERMISSION_REQUEST_CODE = 200;
    /**
     * Set by checkLocationON and getLocationFromGPS; stopLocationListener sets it back to null.
     */
    private LocationManager locationManager;
    /**
     * Set from the is_admin flag of the login reply; admins get the country picker instead of
     * going straight to MainActivity.
     */
    private boolean isAdmin = false;
    private BroadcastReceiver receiver;
    /**
     * Guard so repeated onResume calls do not stack the location-settings dialog; either of that
     * dialog's buttons resets it.
     */
    private boolean locationDialogShown = false;
    /**
     * Guard for the permission explanation dialog; it is reset only when a permission result with
     * at least one grant entry arrives.
     */
    private boolean locationPermissionDialogShown = false;


    /**
     * Wires all views and listeners and sets up Facebook login. It relabels the screen if a label
     * set is stored, and finally opens the language picker if the launching intent carried a
     * language list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait_only resource flag selects a locked orientation either way, so it can vary
        // by resource qualifier.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_login);
        // With a null Handler, onReceiveResult runs on whatever thread the sender delivers from.
        addressReceiver = new AddressResultReceiver(null);

        // Starts a quick country lookup only when the static AppUtils country code is null or
        // empty.
        if (AppUtils.countryCode == null || AppUtils.countryCode.isEmpty()) {
            AppUtils.getInstantCountryDetails(this);
        }

        manager = getSupportFragmentManager();
        loginTitle = (TextView) findViewById(R.id.textViewChangePasswordTitleDescription);
        sign_in_with_email = (TextView) findViewById(R.id.sign_in_with_email);
        txtLoginTerms = (TextView) findViewById(R.id.txtLoginTerms);
        txtLoginPrivacy = (TextView) findViewById(R.id.txtLoginPrivacy);
        editTextEmail = (EditText) findViewById(R.id.editTextLoginEmail);
        editTextPassword = (EditText) findViewById(R.id.editTextLoginPassword);

        progressDialog = new CustomProgressDialog(LoginActivity.this);
        btnSignUp = (Button) findViewById(R.id.buttonChangePasswordSubmit);
        btnSignIn = (Button) findViewById(R.id.signin_button);
        btnFbLogin = (CustomButton) findViewById(R.id.fb_login_button);
        btnGoogleLogin = (CustomButton) findViewById(R.id.google_login_button);

        // Opens the Facebook flow through the SDK button.
        btnFbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the SDK LoginButton so the styled button drives the SDK's own login
                // flow and registered callback.
                loginButton.performClick();
            }
        });
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure: email format, then
                // password length, then password rules, so only one field shows an error at a
                // time.
                if (!Validator.isValidEmailAddress(editTextEmail.getText().toString())) {
                    editTextEmail.setError(LanguageParser.getLanguageSpecificLabel(context, getString(R.string.str_enter_email)));
                } else if (!Validator.isValidPasswordLength(editTextPassword.getText().toString())) {
                    editTextPassword.setError(LanguageParser.getLanguageSpecificLabel(context, getString(R.string.str_password_length)));
                } else if (!Validator.isValidPassword(editTextPassword.getText().toString())) {
                    editTextPassword.setError(LanguageParser.getLanguageSpecificLabel(context, getString(R.string.str_password_validation)));
                } else {
                    // A stored geolocation is required before authenticating; without one, the
                    // message depends on whether the country lookup found the country in the
                    // server list.
                    if (UserSession.getGeoLocation(context) == null) {
                        if (!AppUtils.countryIsInServerList) {
                            AppUtils.showAppCompactAlertDialog(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.str_data_not_available_for_country)));
                        } else {
                            AppUtils.showAppCompactAlertDialog(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.str_unable_to_detect_location)));
                        }

                    } else {
                        // Connectivity is checked last, just before the request, so an offline
                        // device gets a dialog instead of a failed call.
                        if (DomainUtils.isNetworkConnected(LoginActivity.this)) {
                            authenticateServiceCall();
                        } else {
                            AppUtils.showAppCompactAlertDialog(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(context, getString(R.string.str_internet_connection_error)));
                        }
                    }
                }
            }
        });

        // Opens registration in WebBrowserActivity with the enter/exit animation.
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //First, prepare the intent
                Intent i = new Intent(LoginActivity.this, WebBrowserActivity.class);

                //Second, provide the URL and title via the intent
                i.putExtra("urlTerm", "registration_url");


                //Third, start the activity
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        //Facebook Login
        facebookLoginModel = new FacebookLoginModel();
        // Must exist before registerCallback and is kept for forwarding in onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        loginButton = (LoginButton) findViewById(R.id.fb_sdk_login_button);
        //Get Facebook gradient drawable
        loginButton.setBackgroundResource(R.drawable.facebook_login);
        // Requests the email permission; if the user does not grant it, the Graph reply lacks an
        // email and the flow stops at the permission message below.
        loginButton.setReadPermissions("email");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("Login Facebook", "Response->" + loginResult.getAccessToken().getUserId());

                GraphRequest request;
                // The app and user ids come from the access token; name and email arrive only in
                // the Graph callback.
                facebookLoginModel.setFbAppID(loginResult.getAccessToken().getApplicationId());
                facebookLoginModel.setFbUserID(loginResult.getAccessToken().getUserId());
                request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {

                                // A Graph error is only logged: the user sees nothing and no
                                // authentication request is sent.
                                if (response.getError() != null) {
                                    Log.e("FB Response Error :", response.getError().toString());
                                } else {
                                    Log.d("FaceBook Response :", String.valueOf(object));
                                    facebookLoginModel.setFbUserName(object.optString("name"));
                                    facebookLoginModel.setFbEmail(object.optString("email"));
                                    // optString returns an empty string for a missing key, so a
                                    // reply without email shows the permission message instead of
                                    // calling authenticateFB.
                                    if (!object.optString("email").isEmpty()) {
                                        authenticateFB(facebookLoginModel);
                                    } else {
                                        AppUtils.showAppCompactAlertDialog(context, getString(R.string.facebook_email_permission));
                                    }
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Comma-separated Graph fields; the callback reads only name and email.
                parameters.putString("fields", "id,name,email,gender, birthday");
                request.setParameters(parameters);

                // Asynchronous; onCompleted runs when the Graph response arrives.
                request.executeAsync();
            }

            // Cancel and error both have empty bodies, so the screen simply stays as it was.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });

        forgotPassword = (TextView) findViewById(R.id.forgot_pwd);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: if a forgot-password dialog is already attached it is removed; otherwise
                // a new one is shown under the same tag.
                Fragment prev = manager.findFragmentByTag("fragment_forgot_pwd");
                if (prev != null) {
                    manager.beginTransaction().remove(prev).commit();
                } else {
                    new ForgotPasswordDialogFragment().show(manager, "fragment_forgot_pwd");
                }
            }
        });

        // Relabels only when a downloaded label set is stored; with null or empty JSON the
        // layout's default strings remain.
        if (UserSession.getLanguageLabelsJSON(this) != null && !UserSession.getLanguageLabelsJSON(this).equalsIgnoreCase("")) {
            changeTheLabelsAccToLanguage();
        }

        txtLoginPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Activity log payload: every media field is sent blank, and only the event name,
                // here VIEW_PRIVACY_POLICY, carries information.
                Map<String, String> logParams = new HashMap<>();

                logParams.put("channelid", "");
                logParams.put("showid", "");
                logParams.put("episodeid", "");
                logParams.put("airingdate", "");
                logParams.put("mediaurl", "");
                logParams.put("mediaimage", "");
                logParams.put("mediatitle", "");
                logParams.put("eventid", "");
                logParams.put("mediaurldash", "");
                logParams.put("episodeid", "");
                logParams.put("description", "");
                logParams.put("showname","");
                logParams.put("episodename","");
                logParams.put("eventname","");

                NetworkAuthCalls.activityLogger(LoginActivity.this,"VIEW_PRIVACY_POLICY",logParams);


                //First, prepare the intent
                Intent i = new Intent(LoginActivity.this, WebBrowserActivity.class);

                //Second, provide the URL and title via the intent
                i.putExtra("urlTerm", "privacypolicy_url");

                //Third, start the activity
                startActivity(i);
            }
        });

        //Set Terms and Conditions
        txtLoginTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same blank payload as the privacy-policy handler, tagged VIEW_TERMS.
                Map<String, String> logParams = new HashMap<>();

                logParams.put("channelid", "");
                logParams.put("showid", "");
                logParams.put("episodeid", "");
                logParams.put("airingdate", "");
                logParams.put("mediaurl", "");
                logParams.put("mediaimage", "");
                logParams.put("mediatitle", "");
                logParams.put("eventid", "");
                logParams.put("mediaurldash", "");
                logParams.put("episodeid", "");
                logParams.put("description", "");
                logParams.put("showname","");
                logParams.put("episodename","");
                logParams.put("eventname","");

                NetworkAuthCalls.activityLogger(LoginActivity.this,"VIEW_TERMS",logParams);

                //First, prepare the intent
                Intent i = new Intent(LoginActivity.this, WebBrowserActivity.class);

                //Second, provide the URL and title via the intent
                i.putExtra("urlTerm", "termsandconditions_url");

                //Third, start the activity
                startActivity(i);
            }
        });

        // Runs last, after labels and listeners are in place, so the language dialog opens over a
        // fully wired screen.
        getLanguageListPassed();
    }

    /**
     * First step of the location chain, called from onResume. Nothing happens once the static
     * locationDeniedByUser flag is set. Where runtime permissions apply and some are still
     * missing, an explanation dialog appears, and its button requests them; otherwise the chain
     * moves straight to checkLocationON.
     */
    private void checkForLocationPermissions() {
        if (!AppUtils.locationDeniedByUser) {
            if (AppUtils.allowRuntimePermissions()) {
                List<String> permissionsAsked = AppUtils.checkForPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                // A non-empty list is treated as permissions still to be requested.
                if (permissionsAsked.size() > 0) {
                    // Shown once until a permission result comes back, so repeated resumes do not
                    // stack dialogs.
                    if (!locationPermissionDialogShown) {
                        locationPermissionDialogShown = true;
                        AppUtils.showAppCompactAlertDialog(this, getString(R.string.str_location_permission_required, getString(R.string.app_name)), getString(R.string.ok_txt), locationPermissionAskListener, null, null);
                    }
                } else {
                    checkLocationON();
                }
            } else {
                checkLocationON();
            }

        }
    }

    /**
     * Second step: with network available, it asks the user to enable location if the GPS provider
     * is off; otherwise it starts getLocationFromGPS. Only GPS is tested here, so a device with
     * only network location enabled still sees the prompt.
     */
    private void checkLocationON() {
        if (!AppUtils.locationDeniedByUser) {
            // Without network the chain stops with the connection-error dialog.
            if (DomainUtils.isNetworkConnected(this)) {
                locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (!locationDialogShown) {
                        locationDialogShown = true;
                        AppUtils.showAppCompactAlertDialog(this, LanguageParser.getLanguageSpecificLabel(this, getString(R.string.str_location_needs_to_be_activated)),
                                LanguageParser.getLanguageSpecificLabel(this, getString(R.string.str_yes)), locationONListener,
                                LanguageParser.getLanguageSpecificLabel(this, getString(R.string.str_no)), locationONcancelListener);
                    }
                } else {
                    if (DomainUtils.isNetworkConnected(this)) {
                        getLocationFromGPS();
                    }

                }
            } else {
                AppUtils.showAppCompactAlertDialog(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(context, getString(R.string.str_internet_connection_error)));
            }
        }
    }

    /**
     * Requests whichever location permissions the checker still lists and returns true; it returns
     * false when none are pending, so the caller can continue directly. The answer arrives later
     * in onRequestPermissionsResult.
     */
    private boolean askedPermission() {
        List<String> permissionsAsked = AppUtils.checkForPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        if (permissionsAsked.size() > 0) {
            // Copies the list into the String array that the request call takes.
            String[] temp = new String[permissionsAsked.size()];
            for (int i = 0; i < permissionsAsked.size(); i++) {
                temp[i] = permissionsAsked.get(i);
            }
            AppUtils.requestPermission(this, temp, LOCATION_PERMISSION_REQUEST_CODE);
            return true;
        }
        return false;
    }

    /**
     * OK button of the permission explanation: it requests the permissions, or, if none are
     * pending, goes on to the location-settings check.
     */
    private DialogInterface.OnClickListener locationPermissionAskListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (!askedPermission()) {
                checkLocationON();
            }

        }
    };
    /**
     * Yes opens the system location settings; when the user returns, onResume restarts the chain
     * from the permission check.
     */
    private DialogInterface.OnClickListener locationONListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            LoginActivity.this.startActivity(intent);
            // Cleared so the prompt can appear again if location is still off when the user
            // returns.
            locationDialogShown = false;
            dialog.dismiss();
        }
    };


    /**
     * No only closes the prompt; resetting the flag means the next onResume asks again.
     */
    private DialogInterface.OnClickListener locationONcancelListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            locationDialogShown = false;
            dialog.dismiss();
        }
    };

    /**
     * Tries the GPS provider, then the network provider; an enabled provider reports its last
     * known fix and registers for updates. If neither provider is enabled, the lookup still runs,
     * with a null location.
     */
    private void getLocationFromGPS() {
        // Uses the application context for the manager, replacing the one set in checkLocationON.
        locationManager = (LocationManager) this.getApplicationContext().getSystemService(LOCATION_SERVICE);
        if (!getLocation(LocationManager.GPS_PROVIDER)) {
            if (!getLocation(LocationManager.NETWORK_PROVIDER)) {
                // Neither provider is enabled, so the country lookup is started with a null
                // location.
                AppUtils.getDeviceGeography(this, addressReceiver, null);
            }
        }


    }

    /**
     * Returns true whenever the provider is enabled, whether or not a fix or updates were
     * obtained. The last known fix, possibly null, goes to the lookup at once; then updates are
     * requested.
     */
    private boolean getLocation(String provider) {

        if (locationManager.isProviderEnabled(provider)) {
            Location location = null;
            // getLastKnownLocation and requestLocationUpdates throw SecurityException without
            // location permission; each is caught separately, so one failing does not skip the
            // other.
            try {
                location = locationManager.getLastKnownLocation(provider);
                AppUtils.getDeviceGeography(this, addressReceiver, location);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            try {
                // Zero minimum time and distance deliver every update; the listener removes itself
                // after the first non-null fix.
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Removes the listener and sets the manager to null, so a second call, such as from onPause
     * after the listener already stopped, does nothing.
     */
    private void stopLocationListener(LocationListener locationListener) {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    /**
     * Any provider's fix sets the static locationGotFromGPS flag; onResume combines that flag with
     * the cached country code to decide whether to rerun the chain.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                AppUtils.locationGotFromGPS = true;
                AppUtils.getDeviceGeography(LoginActivity.this, addressReceiver, location);
                // One fix is enough, so updates stop immediately.
                stopLocationListener(this);
            } else Log.d("onLocationChanged", "location is null");
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Parses the language list that the launching activity passed as a string extra and shows the
     * picker when the list is non-empty; without the extra, no picker appears.
     */
    private void getLanguageListPassed() {
        String languageString = getIntent().getStringExtra("language_list_intent");
        if (languageString != null) {
            // addAll appends; onCreate calls this once per instance, so the list starts empty.
            this.languageList.addAll(LanguageParser.getLanguageList(languageString));
            if (this.languageList.size() != 0) {
                showLanguageListOnUI();
            }
        }
    }

    /**
     * Toggle: an existing language dialog is removed rather than shown a second time.
     */
    private void showLanguageListOnUI() {
        Fragment prev = manager.findFragmentByTag("fragment_language");
        if (prev != null) {
            manager.beginTransaction().remove(prev).commit();
        } else {
            languageSelectionDialog = new LanguageSelectionDialogFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("language-list", languageList);
            languageSelectionDialog.setArguments(args);
            languageSelectionDialog.show(manager, "fragment_language");
        }
    }

    /**
     * Country picker for admins, reached after a successful login when there is no language
     * mismatch.
     */
    private void showCountryListOnUI() {
        Fragment prev = manager.findFragmentByTag("fragment_country");
        if (prev != null) {
            manager.beginTransaction().remove(prev).commit();
        } else {
            CountrySelectionDialogFragment countryFrgment = new CountrySelectionDialogFragment();
            countryFrgment.show(manager, "fragment_country");
        }
    }

    /**
     * Registers a receiver for the authentication broadcast and its error variant, then redirects
     * to MainActivity straight away. A success broadcast with authStatus true finishes this
     * activity; authStatus false shows a server error, and the error action shows a server error
     * whose OK button finishes the activity.
     */
    private void setAuthenticateReceiver() {
        try {
            receiver = new BroadcastReceiver() {


                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any broadcast closes the spinner before the outcome is handled.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (intent.getAction().equals("com.teltavex.fightsportsmax.app.android.action.broadcast")) {
                        boolean isFromFB = intent.getBooleanExtra("authStatus", false);
                        if (isFromFB) {
                            finish();
                        } else {
                            LoginParser.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_internal_server_error)));
                        }
                    } else if (intent.getAction().equals("com.teltavex.fightsportsmax.app.android.action.broadcast.error")) {
                        AppUtils.showAppCompactAlertDialog(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_internal_server_error)), LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.ok_txt)), okListener, null, null);

                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.teltavex.fightsportsmax.app.android.action.broadcast");
            filter.addAction("com.teltavex.fightsportsmax.app.android.action.broadcast.error");
            // Unregistered in onStop.
            registerReceiver(receiver, filter);
            redirectToMainActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the Facebook identity to the same authenticate endpoint as email login, in FACEBOOK
     * mode and without a password, and passes the reply to parseFBAuthenticationJson.
     */
    private void authenticateFB(FacebookLoginModel facebookLoginModelData) {
        // Replaces the shared progressDialog; both callbacks below dismiss it.
        progressDialog = CustomProgressDialog.show(LoginActivity.this,
                LanguageParser.getLanguageSpecificLabel(context, getString(R.string.loading)), true, false);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("businessunit", TemplateSession.getBusinessId(this));
        params.put("applicationid", facebookLoginModelData.getFbAppID());
        // geolocation is sent as the literal "0"; the stored geolocation is not included.
        params.put("geolocation", "0");
        params.put("email", facebookLoginModelData.getFbEmail());
        params.put("facebookidentifier", facebookLoginModelData.getFbUserID());

        params.put("basicauthenticate", "N");
        params.put("platformid", TemplateSession.getPlatformId(this));
        params.put("authenticationmode", "FACEBOOK");
        params.put("deviceName", DomainUtils.getDeviceName());
        params.put("devicemodel", DomainUtils.getDeviceModel());
        params.put("devicetimezone", AppUtils.getDeviceTimeZone());
        params.put("trivusconsumerplatformsessionid", "");
        NetworkAPIFactory.getDefaultNetworkAQueryAPI().createAQueryConnection(
                LoginActivity.this, getString(R.string.WS_BASE_URL) + getString(R.string.WS_AUTHENTICATE),
                new NetworkCallback() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onPostExecute(String response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The response carries auth tokens, so only its arrival is logged
                        Log.d(TAG, "Response-authenticateFB-> received");
                        parseFBAuthenticationJson(response);
                    }

                    @Override
                    public void onException(ErrorBundle bundle) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Failures appear as a short toast with the network layer's message.
                        Toast.makeText(context, "" + bundle.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "getErrorMessage-authenticateFB->" + bundle.getErrorMessage());
                    }
                }, params, 0
        );

    }

    /**
     * Email login: hashes the password with AppUtils.encryptPasswordSHA256, posts the credentials
     * and device details to the authenticate endpoint, and parses the reply with
     * parseAuthenticationJson. It then logs USER_LOGIN whatever the outcome of the parse.
     */
    public void authenticateServiceCall() {

        progressDialog = CustomProgressDialog.show(LoginActivity.this,
                LanguageParser.getLanguageSpecificLabel(context, getString(R.string.loading)), true, false);
        // Only the hash is sent; on success the same hash is stored in UserSession.
        String password = AppUtils.encryptPasswordSHA256(editTextPassword.getText().toString());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("businessunit", TemplateSession.getBusinessId(this));
        params.put("applicationid", "appleatnapp001");
        params.put("geolocation", "0");
        params.put("email", editTextEmail.getText().toString());
        params.put("basicauthenticate", "N");
        params.put("password", password);
        params.put("platformid", TemplateSession.getPlatformId(this));
        params.put("authenticationmode", "TELTAVEX");
        params.put("supressdetailsflag", "N");
        params.put("deviceName", DomainUtils.getDeviceName());
        params.put("devicemodel", DomainUtils.getDeviceModel());
        params.put("devicetimezone", AppUtils.getDeviceTimeZone());
        params.put("trivusconsumerplatformsessionid", "");
        NetworkAPIFactory.getDefaultNetworkAQueryAPI().createAQueryConnection(
                LoginActivity.this, getString(R.string.WS_BASE_URL) + getString(R.string.WS_AUTHENTICATE),
                new NetworkCallback() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onPostExecute(String response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The response carries auth tokens, so only its arrival is logged
                        Log.d(TAG, "Response--> received");
                        // Parsing runs first and may already start MainActivity and finish this
                        // activity; the log call still runs afterwards.
                        parseAuthenticationJson(response);
                        Map<String, String> logParams = new HashMap<>();

                        logParams.put("channelid", "");
                        logParams.put("showid", "");
                        logParams.put("episodeid", "");
                        logParams.put("airingdate", "");
                        logParams.put("mediaurl", "");
                        logParams.put("mediaimage", "");
                        logParams.put("mediatitle", "");
                        logParams.put("eventid", "");
                        logParams.put("mediaurldash", "");
                        logParams.put("episodeid", "");
                        logParams.put("description", "");
                        logParams.put("showname","");
                        logParams.put("episodename","");
                        logParams.put("eventname","");

                        NetworkAuthCalls.activityLogger(LoginActivity.this,"USER_LOGIN",logParams);
                    }

                    @Override
                    public void onException(ErrorBundle bundle) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Unlike the Facebook path, failures show a dialog instead of a toast.
                        AppUtils.showAppCompactAlertDialog(LoginActivity.this, bundle.getErrorMessage());
                    }
                }, params, 0
        );
    }

    /**
     * Reads the data object of the Facebook auth reply. Both authentication_status and
     * session_status must be SUCCESS, and at least one subscription product must exist, before the
     * session is stored. It then resolves a language mismatch or goes to the country picker
     * (admins) or MainActivity. A failed authentication without an attempts message sends the user
     * to registration.
     */
    private void parseFBAuthenticationJson(String response) {
        try {
            // A reply without a data object is ignored without a message; malformed JSON reaches
            // the catch below.
            JSONObject jsonObject = new JSONObject(response).optJSONObject("data");
            if (jsonObject != null) {
                if (jsonObject.optString("authentication_status").equalsIgnoreCase("SUCCESS")) {
                    // When session_status is not SUCCESS, this branch ends without any message.
                    if (jsonObject.optString("session_status").equalsIgnoreCase("SUCCESS")) {
                        // Parses the reply again to read the array; if subscription_products is
                        // missing, the exception reaches the catch and the server-error dialog
                        // appears.
                        if (new JSONObject(response).optJSONObject("data").optJSONArray("subscription_products").length() > 0) {

                            UserSession.setApplicationVersion(this.context, "1.0");
                            UserSession.setEmail(this.context, facebookLoginModel.getFbEmail());
                            UserSession.setPassword(this.context, AppUtils.encryptPasswordSHA256(editTextPassword.getText().toString()));

                            LoginParser.parseLoginDetails(context, response);
                            // Profile details are fetched only if the session holds a consumer id
                            // after the login details are stored.
                            if (UserSession.getConsumerId(this) != null) {
                                FightTVApplication fightTVApplication = (FightTVApplication) getApplicationContext();
                                fightTVApplication.getProfileDetails(this);
                            }

                            // Here the admin flag is read only after the session and subscription
                            // checks pass; the email path reads it earlier.
                            if (jsonObject.optString("is_admin").equalsIgnoreCase("Y")) {
                                this.isAdmin = true;
                                UserSession.setAdmin(this, this.isAdmin);
                            }

                            String serverLanguageCode = LoginParser.getPrefLanguageFromServer(context, response);

                            String currentLang = null;
                            if (UserSession.getPreferredLanguage(context) != null) {
                                currentLang = UserSession.getPreferredLanguage(context).getLanguage_code();
                            }

                            // A mismatch needs both codes non-null and different, ignoring case.
                            // For example, server "fr" and local "en" open the choice dialog,
                            // while a missing local preference skips straight to the admin or
                            // redirect branch.
                            if (serverLanguageCode != null && currentLang != null && !serverLanguageCode.equalsIgnoreCase(currentLang)) {
                                languageMismatch = true;
                                // Looks the server code up in the stored language list; an unknown
                                // code leaves serverLang null.
                                serverLang = LanguageParser.getLanguageFromCode(UserSession.getLanguageListJSON(this), serverLanguageCode);
                                String newLanguageString = "";
                                if (serverLang != null) {
                                    newLanguageString = serverLang.getLanguage_name();
                                }
                                // An empty name means the server language is not in the local
                                // list, so the local choice is pushed to the server without asking
                                // the user.
                                if (newLanguageString.equals("")) {
                                    setPrefLanguageOnServer(UserSession.getPreferredLanguage(this));
                                } else {
                                    String currentLangString = UserSession.getPreferredLanguage(this).getLanguage_name();
                                    // The dialog's buttons carry the two language names: the
                                    // server one continues with that language, and the current one
                                    // keeps the local language.
                                    AppUtils.showAppCompactAlertDialog(LoginActivity.this, getString(R.string.language_mismatch_msg, newLanguageString, currentLangString), newLanguageString, onContinueListener, currentLangString, onCancelListener);
                                }
                            } else {
                                if (this.isAdmin) {
                                    showCountryListOnUI();
                                } else {
                                    redirectToMainActivity();
                                }
                            }
                        } else {
                            // Authenticated but with no subscription products: only a message
                            // appears and the user stays here.
                            AppUtils.showAppCompactAlertDialog(LoginActivity.this, getString(R.string.subscription_error));
                        }
                    }
                } else {
                    // A server-provided attempts message comes first; otherwise the user is
                    // treated as unregistered, and the registration page opens on top of the
                    // alert.
                    if (jsonObject.has("login_attempts_message")) {
                        AppUtils.showAppCompactAlertDialog(context, jsonObject.optString("login_attempts_message"));
                    } else {
                        AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context,getString(R.string.user_not_registered)));
                        Intent i = new Intent(LoginActivity.this, WebBrowserActivity.class);
                        i.putExtra("urlTerm", "registration_url");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showAppCompactAlertDialog(context, getString(R.string.str_internal_server_error));
        }
    }

    /**
     * Email-login counterpart of parseFBAuthenticationJson. On authentication SUCCESS it first
     * stores the consumer ids, auth headers and admin flag, even if the session is then refused. A
     * refused session opens the registered-devices dialog; otherwise the subscription, language
     * and redirect steps match the Facebook path.
     */
    private void parseAuthenticationJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response).optJSONObject("data");
            if (jsonObject != null) {
                if (jsonObject.optString("authentication_status").equalsIgnoreCase("SUCCESS")) {
                    UserSession.setConsumerId(context, jsonObject.optString("teltavex_consumerid"));
                    UserSession.setCoreConsumerId(context, jsonObject.optString("teltavex_core_consumerid"));
                    // Stored before session_status is checked, so these values stay set even when
                    // the session is refused.
                    UserSession.setAuthHeaderInfo(context, jsonObject.optString("auth_client_id"), jsonObject.optString("auth_token"), jsonObject.optString("clientid_header"), jsonObject.optString("authtoken_header"));

                    if (jsonObject.optString("is_admin").equalsIgnoreCase("Y")) {
                        this.isAdmin = true;
                        UserSession.setAdmin(this, true);
                    }
                    if (jsonObject.optString("session_status").equalsIgnoreCase("SUCCESS")) {
                        // A missing subscription_products array throws, and the catch below shows
                        // the server-error dialog.
                        if (new JSONObject(response).optJSONObject("data").optJSONArray("subscription_products").length() > 0) {
                            UserSession.setApplicationVersion(this.context, "1.0");
                            UserSession.setEmail(this.context, editTextEmail.getText().toString());
                            UserSession.setPassword(this.context, AppUtils.encryptPasswordSHA256(editTextPassword.getText().toString()));

                            LoginParser.parseLoginDetails(context, response);
                            if (UserSession.getConsumerId(this) != null) {
                                FightTVApplication fightTVApplication = (FightTVApplication) getApplicationContext();
                                fightTVApplication.getProfileDetails(this);
                            }

                            String serverLanguageCode = LoginParser.getPrefLanguageFromServer(context, response);

                            String currentLang = null;
                            if (UserSession.getPreferredLanguage(context) != null) {
                                currentLang = UserSession.getPreferredLanguage(context).getLanguage_code();
                            }

                            // Same mismatch rule as the Facebook path: both codes are present and
                            // differ, ignoring case.
                            if (serverLanguageCode != null && currentLang != null && !serverLanguageCode.equalsIgnoreCase(currentLang)) {
                                languageMismatch = true;
                                serverLang = LanguageParser.getLanguageFromCode(UserSession.getLanguageListJSON(this), serverLanguageCode);
                                String newLanguageString = "";
                                if (serverLang != null) {
                                    newLanguageString = serverLang.getLanguage_name();
                                }
                                if (newLanguageString.equals("")) {
                                    setPrefLanguageOnServer(UserSession.getPreferredLanguage(this));
                                } else {
                                    String currentLangString = UserSession.getPreferredLanguage(this).getLanguage_name();
                                    AppUtils.showAppCompactAlertDialog(LoginActivity.this, getString(R.string.language_mismatch_msg, newLanguageString, currentLangString), newLanguageString, onContinueListener, currentLangString, onCancelListener);
                                }
                            } else {
                                if (this.isAdmin) {
                                    showCountryListOnUI();
                                } else {
                                    redirectToMainActivity();
                                }
                            }
                        } else {
                            AppUtils.showAppCompactAlertDialog(LoginActivity.this, getString(R.string.subscription_error));
                        }
                    } else {
                        // Session not granted: let the user manage the registered devices
                        callActiveSessionsFragment();
                    }
                } else {
                    if (jsonObject.has("login_attempts_message")) {
                        AppUtils.showAppCompactAlertDialog(context, jsonObject.optString("login_attempts_message"));
                    } else {
                        // Generic invalid-credentials message when the server gives no attempts
                        // message.
                        AppUtils.showAppCompactAlertDialog(context, getString(R.string.str_error_invalid_credentials));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showAppCompactAlertDialog(context, getString(R.string.str_internal_server_error));
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP plus finish removes this screen from the back stack; FromBack is
     * passed to MainActivity as an extra.
     */
    private void redirectToMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FromBack", true);
        startActivity(intent);
        finish();
    }

    /**
     * Replaces every visible label with its translation from LanguageParser. If a login mismatch
     * was being resolved, relabelling is the last step, and the flag is cleared before the
     * redirect; an ordinary label change therefore stays on this screen.
     */
    private void changeTheLabelsAccToLanguage() {
        loginTitle.setText(AppUtils.toTitleCase(LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.sing_in_your_fight_sport_acc))));
        btnFbLogin.setText(LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.Sign_in_with_Facebook)));
        btnGoogleLogin.setText(LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.Sign_in_with_Google)));
        sign_in_with_email.setText(LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.Sign_in_with_Email)));
        btnSignIn.setText(LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.Sign_In)));
        forgotPassword.setText(LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.Forgot_Password)));
        btnSignUp.setText(LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.Sign_Up)));
        txtLoginPrivacy.setText(LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.Privacy_Policy)));
        txtLoginTerms.setText(LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.Terms_Of_Use)));
        editTextEmail.setHint(LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.email_hint)));
        editTextPassword.setHint(LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.password_hint)));
        if (languageMismatch) {
            languageMismatch = false;
            redirectToMainActivity();
        }

    }


    /**
     * Builds the label URL from the language code and resource path. The default English code
     * needs no download: the preference is saved, stored labels are cleared and the screen is
     * relabelled at once. For other languages, the reply is saved as the label JSON only if it has
     * a data object; then the picker is dismissed and the labels refreshed.
     */
    private void getLanguageLabelsFromServer(final Language language) {
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        StringBuilder builder = new StringBuilder(getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_LANGUAGE_LABELS))
                .append("langcode=").append(language.getLanguage_code())
                .append("&langresfile=").append(language.getRsrc_bundle_path());
        if (language.getLanguage_code().equalsIgnoreCase(getString(R.string.default_english_ISO_code))) {
            UserSession.setPreferredLanguage(LoginActivity.this, language);
            // Clears stored labels, so the check in onCreate finds none and the layout's default
            // strings stay.
            UserSession.saveLanguageLabelsJSON(LoginActivity.this, null);
            // The picker may never have been created, for instance when this runs from the
            // mismatch dialog, so dismiss is wrapped in a catch.
            try {
                languageSelectionDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            changeTheLabelsAccToLanguage();
            return;
        }

        networkAQueryAPIInterface.createAQueryConnection(
                LoginActivity.this, builder.toString()
                , new NetworkCallback() {
                    @Override
                    public void onPreExecute() {
                        // This call creates its spinner in onPreExecute, unlike the login calls.
                        progressDialog = CustomProgressDialog.show(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.please_wait)), true, false);
                    }

                    @Override
                    public void onPostExecute(String response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        try {
                            // getJSONObject throws JSONException when data is absent; the catch
                            // below only logs it, and the preference stays unchanged.
                            if (response != null && new JSONObject(response).getJSONObject("data") != null) {

                                // The preference and the label JSON are saved together, only for a
                                // reply that has a data object.
                                UserSession.setPreferredLanguage(LoginActivity.this, language);
                                UserSession.saveLanguageLabelsJSON(LoginActivity.this, response);

                                try {
                                    languageSelectionDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                changeTheLabelsAccToLanguage();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(ErrorBundle error) {
                        // Errors are only logged and close the spinner; the current language
                        // stays.
                        Log.d("Error", error.getErrorMessage());
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }, null, 0
        );
    }


    /**
     * Posts the consumer's preferred language code to the server and saves the returned
     * authorization headers. When the reply carries the exact success status and message, it
     * downloads that language's labels, and that download relabels the screen and, during a
     * mismatch, redirects.
     */
    private void setPrefLanguageOnServer(final Language preferredLanguage) {
        Map<String, Object> params = new HashMap<>();
        params.put("consumerid", UserSession.getConsumerId(LoginActivity.this));
        // A null language code is sent as an empty string.
        params.put("preferredlanguage", (preferredLanguage.getLanguage_code() != null) ? preferredLanguage.getLanguage_code() : "");
        params.put("businessunitid", TemplateSession.getBusinessId(this));

        NetworkAPIFactory.getDefaultNetworkAQueryAPI().createAQueryConnection(
                LoginActivity.this, getString(R.string.WS_BASE_URL) + getString(R.string.WS_CHANGE_CONSUMER_PREF_LANGUAGE)
                , new NetworkCallback() {
                    @Override
                    public void onPreExecute() {
                        // Closes any spinner already showing, such as the one onCancelListener
                        // opens just before this call, then opens its own.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        progressDialog = CustomProgressDialog.show(LoginActivity.this, getString(R.string.please_wait), true, false);
                    }

                    @Override
                    public void onPostExecute(String response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The response carries authorization headers, so only its arrival is logged
                        Log.d("setPrefLanguageOnServer", "Response--> received");
                        if (response != null) {
                            try {
                                JSONObject responseObject = new JSONObject(response);
                                /*
                                    Saving authented headers
                                 */
                                LoginParser.parseAuthenticationInfo(LoginActivity.this, responseObject.optJSONObject("authorization_headers"));
                                // getJSONObject and getString throw on missing keys, which ends in
                                // the error toast below.
                                JSONObject dataObject = responseObject.getJSONObject("data");
                                String status = dataObject.getString("Status");
                                String message = dataObject.getString("message");
                                // Requires Status "true" and that exact message, both compared
                                // ignoring case; any other combination does nothing further and
                                // leaves the user on this screen.
                                if (status.equalsIgnoreCase("true") && message.equalsIgnoreCase("Updation successful")) {
                                    if (DomainUtils.isNetworkConnected(LoginActivity.this)) {
                                        getLanguageLabelsFromServer(preferredLanguage);
                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        AppUtils.showAppCompactAlertDialog(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(context, getString(R.string.str_internet_connection_error)));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(context, getString(R.string.error_in_setting_language)), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(context, getString(R.string.error_in_setting_language)), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(ErrorBundle error) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }, params, 0
        );
    }


    /**
     * OK on the server-error dialog raised by the broadcast receiver closes this activity.
     */
    private DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            finish();
        }
    };
    /**
     * Continue adopts the server's language by downloading its labels; the mismatch flag set
     * earlier makes the relabel redirect to MainActivity.
     */
    private DialogInterface.OnClickListener onContinueListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (DomainUtils.isNetworkConnected(LoginActivity.this)) {
                getLanguageLabelsFromServer(serverLang);
            } else {
                AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, getString(R.string.str_internet_connection_error)));
            }
        }
    };

    /**
     * Keep-current pushes the local preference to the server; on success, the same language's
     * labels are reloaded and the relabel redirects.
     */
    private DialogInterface.OnClickListener onCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (DomainUtils.isNetworkConnected(LoginActivity.this)) {
                //Set Current Preferred Language To Server.
                progressDialog = CustomProgressDialog.show(LoginActivity.this, getString(R.string.please_wait), true, false);
                setPrefLanguageOnServer(UserSession.getPreferredLanguage(LoginActivity.this));
            } else {
                AppUtils.showAppCompactAlertDialog(context, LanguageParser.getLanguageSpecificLabel(context, getString(R.string.str_internet_connection_error)));
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook SDK needs this forwarding; without it the LoginButton callback never runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the forgot-password dialog with the change-password dialog under the same tag, so
     * the forgot-password toggle in onCreate finds it. The received value is passed on under the
     * "email" argument key.
     */
    @Override
    public void onSendVerificationCodeClicked(String toPhoneNumber) {

        Fragment prev = manager.findFragmentByTag("fragment_forgot_pwd");
        if (prev != null) {
            manager.beginTransaction().remove(prev).commit();
        }
        ChangePasswordDialogFragment changeFragment = new ChangePasswordDialogFragment();
        Bundle args = new Bundle();
        args.putString("email", toPhoneNumber);
        changeFragment.setArguments(args);
        changeFragment.show(manager, "fragment_forgot_pwd");
    }


    /**
     * Called by the language picker; when offline it shows an error and leaves the picker open.
     */
    @Override
    public void onSaveLanguageClick(Language language) {
        if (DomainUtils.isNetworkConnected(LoginActivity.this)) {
            getLanguageLabelsFromServer(language);
        } else {
            AppUtils.showAppCompactAlertDialog(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(context, getString(R.string.str_internet_connection_error)));
        }
    }


    /**
     * Handles the country lookup result. It first stores the country code and name derived from
     * the raw code and stops with a toast if that code is empty. It then normalises the code to an
     * ISO code and stores the geolocation id, code and name from it. The geolocation saved here is
     * what the sign-in button requires.
     */
    private class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }


        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Results with any other code are ignored.
            if (resultCode == Constants.ADDRESS_RESULT_CODE) {
                AppUtils.countryCode = resultData.getString("country_code");
                UserSession.saveCountryCode(context, InitParser.getCountryISOCode(LoginActivity.this, AppUtils.countryCode));
                UserSession.saveCountryName(context, InitParser.getCountryName(LoginActivity.this, AppUtils.countryCode));
                if (AppUtils.countryCode == null || AppUtils.countryCode.isEmpty()) {

                    Toast.makeText(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.str_unable_to_detect_location)), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Overwrites the static code with its normalised ISO form; an empty result marks
                // the country as missing from the server list, which changes the message the
                // sign-in button shows.
                AppUtils.countryCode = InitParser.getCountryISOCode(LoginActivity.this, AppUtils.countryCode);
                UserSession.saveGeoLocation(context, InitParser.getCountryId(LoginActivity.this, AppUtils.countryCode));
                UserSession.saveCountryCode(context, InitParser.getCountryISOCode(LoginActivity.this, AppUtils.countryCode));
                UserSession.saveCountryName(context, InitParser.getCountryName(LoginActivity.this, AppUtils.countryCode));
                if (AppUtils.countryCode.isEmpty()) {
                    AppUtils.countryIsInServerList = false;
                }
                // Only messages follow here; no lookup is retried.
                if (DomainUtils.isNetworkConnected(LoginActivity.this)) {
                    if (AppUtils.countryCode == null || AppUtils.countryCode.isEmpty()) {
                        if (!AppUtils.countryIsInServerList) {
                            Log.d(TAG, "Data not available for your country");
                        } else {
                            Toast.makeText(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(LoginActivity.this, getString(R.string.str_unable_to_detect_location)), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    AppUtils.showAppCompactAlertDialog(LoginActivity.this, LanguageParser.getLanguageSpecificLabel(context, getString(R.string.str_internet_connection_error)));
                }

            }
        }
    }

    /**
     * Only the first entry of grantResults decides the outcome. A denial sets the static
     * locationDeniedByUser flag, which stops the location chain on every later resume while it
     * holds. An empty result array leaves the dialog guard set.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    locationPermissionDialogShown = false;
                    boolean permissionAllowed = (grantResults[0] == PackageManager.PERMISSION_GRANTED) ? true : false;
                    if (permissionAllowed) {
                        AppUtils.locationDeniedByUser = false;
                        checkLocationON();
                    } else {
                        AppUtils.locationDeniedByUser = true;
                    }
                }
                break;
        }

    }

    /**
     * Toggle for the registered-devices dialog that opens when the server refuses a session.
     */
    private void callActiveSessionsFragment() {
        Fragment prev = manager.findFragmentByTag("fragment_active_sessions");
        if (prev != null) {
            manager.beginTransaction().remove(prev).commit();
        } else {
            new RegisteredDevicesDialogFragment().show(manager, "fragment_active_sessions");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates whenever the screen is hidden; onResume restarts the chain if it
        // is still needed.
        stopLocationListener(locationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chain reruns on every resume until a fix has been received and a country code is
        // cached; once both hold, resume does nothing here.
        if (!AppUtils.locationGotFromGPS) {
            checkForLocationPermissions();
        } else {
            if (AppUtils.countryCode == null || AppUtils.countryCode.isEmpty()) {
                checkForLocationPermissions();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only setAuthenticateReceiver assigns the receiver; the catch covers unregistering one
        // that is no longer registered.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores 10000; a second press at 11500 passes 10000 + 2000 >
        // 11500 and exits, while one at 12500 only shows the hint again.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        } else {
            Toast.makeText(getBaseContext(), LanguageParser.getLanguageSpecificLabel(this, getString(R.string.press_back_again_for_exit)), Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, including the one that exits.
        back_pressed = System.currentTimeMillis();
    }
}
