/*
 * Runs a dialog where the signed-in user types an old password, a new password and a confirmation,
 * and sends a change request once they pass local checks. The submit handler checks the fields in
 * a fixed order and stops at the first failure by marking that field with an error. Only when
 * every check passes and the network is reachable does it show a progress dialog and call
 * updatePasswordServiceCall. That call hashes both passwords, adds ids from the sessions, and
 * posts them. Its callback shares progressDialog with the submit handler, closes it, shows the
 * server's message, and on success closes this dialog and stores the new hash.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.utils.Validator;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * *Class Overview* To provide Dialog Fragment To Change Password
 */
public class ChangePasswordProfileDialogFragment extends DialogFragment {

    /**
     * Tag for the debug log of the raw server response.
     */
    private static final String TAG="ChangePasswordDialogFragment";
    private EditText editTextChangePasswordPass,editTextChangePasswordCpass;
    private Button buttonChangePasswordSubmit;
    /**
     * The three passwords are read fresh from the fields on every submit and kept here so the
     * response callback can hash strPassword again after a successful change; strEmail is filled
     * from the fragment arguments.
     */
    private String strOldPassword,strPassword, strConfirmPassword, strEmail;
    /**
     * Created in getViews and then replaced by the instance shown on submit; both callback paths
     * dismiss whichever instance is held here.
     */
    private CustomProgressDialog progressDialog;
    private EditText editTextChangePasswordOldPass;
    private TextView closeDialogChangePwd;
    private TextView textViewChangePasswordTitle;
    private TextView textViewChangePasswordTitleDescription;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_change_password, container);
        // getViews must run first, because the listener and label methods use the view fields it
        // fills. getEmailFromBundle needs an arguments Bundle on the fragment, since it calls
        // getString on getArguments() directly.
        getViews(v);
        setClickListeners();
        getEmailFromBundle();
        changeTheLabelsAccToLanguage();
        // For Activity Log
        Map<String, String> mapActivityTracker = new HashMap<>();
        mapActivityTracker.put("channelid", "");
        mapActivityTracker.put("showid", "");
        mapActivityTracker.put("episodeid", "");
        mapActivityTracker.put("airingdate", "");
        mapActivityTracker.put("mediaurl", "");
        mapActivityTracker.put("mediaimage", "");
        mapActivityTracker.put("mediatitle", "");
        mapActivityTracker.put("eventid", "");
        mapActivityTracker.put("mediaurldash", "");
        mapActivityTracker.put("episodeid", "");
        mapActivityTracker.put("description", "");
        mapActivityTracker.put("showname", "");
        mapActivityTracker.put("episodename", "");
        mapActivityTracker.put("eventname", "");
        // Runs on every view creation, so recreating the view logs the event again.
        NetworkAuthCalls.activityLogger(getActivity(), "CHANGE_PASSWORD", mapActivityTracker);
        return v;
    }

    /**
     * To set the Click Listeners
     */
    private void setClickListeners() {
        closeDialogChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing sends no request.
                dismiss();
            }
        });
        buttonChangePasswordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strOldPassword =editTextChangePasswordOldPass.getText().toString();
                strPassword = editTextChangePasswordPass.getText().toString();
                strConfirmPassword = editTextChangePasswordCpass.getText().toString();
                // Checks run in order: old empty, new empty, new rejected by
                // Validator.isValidPassword, confirm empty, confirm differs from new. For example,
                // with the old password filled and a new one the validator rejects, only the new
                // field gets an error and the confirm field is not checked.
                if (strOldPassword.isEmpty()){
                    editTextChangePasswordOldPass.setError(LanguageParser.getLanguageSpecificLabel(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.hint_enter_password))));
                }else  if (strPassword.isEmpty()){
                    editTextChangePasswordPass.setError(LanguageParser.getLanguageSpecificLabel(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.hint_enter_password))));
                }else if (!Validator.isValidPassword(strPassword)){
                    editTextChangePasswordPass.setError(LanguageParser.getLanguageSpecificLabel(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.str_password_validation))));
                }  else if (strConfirmPassword.isEmpty()){
                    editTextChangePasswordCpass.setError(LanguageParser.getLanguageSpecificLabel(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.hint_enter_password))));
                } else if(!strPassword.equals(strConfirmPassword)){
                    editTextChangePasswordCpass.setError(LanguageParser.getLanguageSpecificLabel(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.hint_password_not_matched))));
                } else {
                    // Offline, only an alert is shown, with no progress dialog and no request.
                    if (DomainUtils.isNetworkConnected(getActivity())) {
                        progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.loading))), true, false);
                        // progressDialog is assigned before the call so the callback dismisses the
                        // instance that is showing.
                        updatePasswordServiceCall();
                    } else {
                        AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.str_internet_connection_error)));
                    }
                }
            }
        });
    }

    /**
     * To make Service API Call to Change Password
     */
    private void updatePasswordServiceCall() {
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        // The endpoint is built by joining two string resources.
        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_CHANGE_PASSWORD_WITH_AUTH);
        Map<String, Object> param = new HashMap<>();
        param.put("businessunitid", TemplateSession.getBusinessId(getActivity()));
        // The email comes from UserSession, not from strEmail.
        param.put("email", UserSession.getEmail(getActivity()));
        param.put("transactionType", "changewithauthentication");
        // Both passwords go through the same AppUtils.encryptPasswordSHA256, so neither is placed
        // in the map as typed.
        param.put("newpassword",AppUtils.encryptPasswordSHA256(strPassword));
        param.put("trivusconsumerid", UserSession.getConsumerId(getActivity()));
        param.put("oldpassword",AppUtils.encryptPasswordSHA256(strOldPassword));

        // param and the trailing argument go to the AQuery connection together with the callback.
        networkAQueryAPIInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {
            @Override
            public void onPreExecute() {}

            @Override
            public void onPostExecute(String result) {
                // Dismissed before parsing, so the progress dialog closes on every response,
                // including ones that fail to parse.
                progressDialog.dismiss();
                try {
                    Log.d(TAG, "Response-> Change Password " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // A top-level message is only shown as a toast. The dialog stays open and no
                    // session data changes.
                    if (jsonObject.has("message")){
                        Toast.makeText(getActivity(), ""+jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Otherwise the result is read from the "data" object. If "data" is
                        // missing, the call below throws and the catch block shows an error.
                        JSONObject response = jsonObject.optJSONObject("data");
                        Toast.makeText(getActivity(), ""+response.optString("message"), Toast.LENGTH_SHORT).show();
                        // Only a true status closes the dialog and saves the hashed new password;
                        // on false the server message is shown and the user can retry.
                        if (response.optBoolean("status")){
                            dismiss();
                            UserSession.setPassword(getActivity(), AppUtils.encryptPasswordSHA256(strPassword));
                        }
                        // Authorization headers are parsed from the top-level object whatever the
                        // status, as long as the data branch was taken.
                        LoginParser.parseAuthenticationInfo(getActivity(), jsonObject.optJSONObject("authorization_headers"));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Any exception in the block above, including JSON parse errors, ends in a
                    // generic server error alert.
                    AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.server_error_msg));
                }
            }

            @Override
            public void onException(ErrorBundle e) {
                // Transport failures also close the progress dialog, then show the error bundle's
                // message.
                progressDialog.dismiss();
                AppUtils.showAppCompactAlertDialog(getActivity(), e.getErrorMessage());
            }
        }, param, 1);
    }

    private void getViews(View v) {
        // Creating a dialog here keeps progressDialog non-null before any submit.
        progressDialog = new CustomProgressDialog(getActivity());
        closeDialogChangePwd = (TextView) v.findViewById(R.id.textViewChangePasswordClose);
        textViewChangePasswordTitle =  (TextView) v.findViewById(R.id.textViewChangePasswordTitle);
        textViewChangePasswordTitleDescription = (TextView) v.findViewById(R.id.textViewChangePasswordTitleDescription);
        editTextChangePasswordCpass = (EditText) v.findViewById(R.id.editTextChangePasswordCpass);
        editTextChangePasswordPass = (EditText) v.findViewById(R.id.editTextChangePasswordPass);
        // The old-password field is bound to the view with id editTextChangePasswordOTP.
        editTextChangePasswordOldPass= (EditText) v.findViewById(R.id.editTextChangePasswordOTP);
        buttonChangePasswordSubmit = (Button) v.findViewById(R.id.buttonChangePasswordSubmit);
        /*To Hide the Pwd*/
        editTextChangePasswordOldPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editTextChangePasswordOldPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The description is hidden, though changeTheLabelsAccToLanguage still sets its text.
        textViewChangePasswordTitleDescription.setVisibility(View.GONE);
    }

    private void changeTheLabelsAccToLanguage() {
        // Each label is a string resource passed through LanguageParser for the current language.
        textViewChangePasswordTitle.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Change_Password)));
        textViewChangePasswordTitleDescription.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.mail_with_verfication_code)));
        editTextChangePasswordCpass.setHint(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Confirm_Password)));
        editTextChangePasswordOldPass.setHint(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.old_password)));
        editTextChangePasswordPass.setHint(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.password_hint)));
        buttonChangePasswordSubmit.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Submit)));
    }


    private void getEmailFromBundle() {
        // Reads the "email" argument into strEmail.
        strEmail = getArguments().getString("email");
    }
}
