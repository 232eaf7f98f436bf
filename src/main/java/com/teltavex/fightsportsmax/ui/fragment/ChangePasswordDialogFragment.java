/*
 * Dialog that completes a password change with a one-time code: the user enters the code, a new
 * password and its confirmation, which are checked in turn before a request is sent. onCreateView
 * inflates the layout, binds views, wires clicks, reads the email from the fragment arguments and
 * sets localized labels, in that order because later steps use fields that earlier ones fill. The
 * submit handler stores the inputs in fields that changePasswordServiceCall reads to build the
 * request. The response callback closes the progress dialog, shows the server message and
 * dismisses the dialog on success.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.utils.Validator;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordDialogFragment extends DialogFragment {

    /**
     * The tag is longer than the 23 characters Android lint allows for log tags, which is why the
     * logging callback suppresses LongLogTag.
     */
    private static final String TAG = "ChangePasswordDialogFragment";
    private TextView closeDialogChangePwd;
    private TextView textViewChangePasswordTitle, textViewChangePasswordTitleDescription;
    private EditText editTextChangePasswordCpass, editTextChangePasswordPass,editTextChangePasswordOTP;
    private Button buttonChangePasswordSubmit;
    private CustomProgressDialog progressDialog;
    /**
     * Filled by getEmailFromBundle; strOTP and strPassword are filled by the submit handler just
     * before changePasswordServiceCall reads all three.
     */
    private String strEmail;
    private String strPassword;
    private String strOTP;
    private String strConfirmPassword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops the title bar and makes the window background transparent so only the inflated
        // layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View viewChangePassword = inflater.inflate(R.layout.fragment_change_password, container);
        // getViews must run first, because the three calls after it dereference the view fields it
        // assigns.
        getViews(viewChangePassword);
        setClickListeners();
        getEmailFromBundle();
        changeTheLabelsAccToLanguage();
        return viewChangePassword;
    }

    private void setClickListeners() {
        closeDialogChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        buttonChangePasswordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                strOTP = editTextChangePasswordOTP.getText().toString();
                strPassword = editTextChangePasswordPass.getText().toString();
                strConfirmPassword = editTextChangePasswordCpass.getText().toString();

                // Checks run in this order and stop at the first failure, so only one field shows
                // an error per tap; for example, a filled code with an empty password flags only
                // the password field.
                if (strOTP.isEmpty()) {
                    editTextChangePasswordOTP.setError(LanguageParser.getLanguageSpecificLabel(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.hint_enter_otp))));
                    return;
                }else if (strPassword.isEmpty()) {
                    editTextChangePasswordPass.setError(LanguageParser.getLanguageSpecificLabel(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.hint_enter_password))));
                    return;
                }else if(!Validator.isValidPassword(strPassword)){
                    editTextChangePasswordPass.setError(LanguageParser.getLanguageSpecificLabel(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_password_validation))));
                    return;
                }else if (strConfirmPassword.isEmpty()) {
                    editTextChangePasswordCpass.setError(LanguageParser.getLanguageSpecificLabel(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.hint_enter_password))));
                    return;
                }else if (!strPassword.equals(strConfirmPassword)) {
                    editTextChangePasswordCpass.setError(LanguageParser.getLanguageSpecificLabel(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.hint_password_not_matched))));
                    return;
                } else {
                    //DO HERE ON SUCCESSFUL VALIDATION
                    if (DomainUtils.isNetworkConnected(getActivity())) {
                        // The dialog returned here replaces the instance created in getViews and
                        // is the one that both callbacks dismiss.
                        progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.loading))), true, false);
                        changePasswordServiceCall();
                    }else{
                        AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.str_internet_connection_error)));
                    }
                }
            }
        });
    }

    private void changePasswordServiceCall() {
        NetworkAQueryAPIInterface networkService = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        // The endpoint is the base URL resource followed by the path resource.
        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_PASSWORD_CHANGE_WITH_OTP);
        Map<String, Object> map = new HashMap<>();
        map.put("businessunitid", TemplateSession.getBusinessId(getActivity()));
        map.put("email",strEmail );
        map.put("transactionType", "mailer");
        map.put("otp", strOTP);
        // Only the new password goes through AppUtils.encryptPasswordSHA256; the email and code
        // are sent as stored.
        map.put("newpassword", AppUtils.encryptPasswordSHA256(strPassword));

        networkService.createAQueryConnection(getActivity(), url, new NetworkCallback() {
            @Override
            public void onPreExecute() {
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onPostExecute(String responseData) {
                // Dismissed first so the spinner closes whether parsing then succeeds or throws.
                progressDialog.dismiss();
                try {
                    Log.d(TAG, "Response-> Change Password " + responseData);
                    JSONObject jsonObject = new JSONObject(responseData);
                    // optString gives an empty string when the key is missing, so a response
                    // without a message shows an empty toast instead of failing.
                    Toast.makeText(getActivity(), "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    // Only a success code of "0" closes the dialog; any other code leaves it open
                    // with the entered values so the user can try again.
                    if (jsonObject.optString("success_code").equals("0")) {
                        dismiss();
                    }
                } catch (Exception ex) {
                    // Responses that are not valid JSON end here with a generic server error
                    // alert, and the dialog stays open.
                    ex.printStackTrace();
                    AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.server_error_msg));
                }
            }
            @Override
            public void onException(ErrorBundle errorBundle) {
                // Network failures also close the spinner, then show the error bundle's message.
                progressDialog.dismiss();
                AppUtils.showAppCompactAlertDialog(getActivity(), errorBundle.getErrorMessage());
            }
        }, map, 1);
    }

    private void getViews(View viewChangePassword) {
        progressDialog = new CustomProgressDialog(getActivity());
        closeDialogChangePwd = (TextView) viewChangePassword.findViewById(R.id.textViewChangePasswordClose);
        textViewChangePasswordTitle = (TextView) viewChangePassword.findViewById(R.id.textViewChangePasswordTitle);
        textViewChangePasswordTitleDescription = (TextView) viewChangePassword.findViewById(R.id.textViewChangePasswordTitleDescription);
        editTextChangePasswordCpass = (EditText) viewChangePassword.findViewById(R.id.editTextChangePasswordCpass);
        editTextChangePasswordPass = (EditText) viewChangePassword.findViewById(R.id.editTextChangePasswordPass);
        editTextChangePasswordOTP = (EditText) viewChangePassword.findViewById(R.id.editTextChangePasswordOTP);
        buttonChangePasswordSubmit = (Button) viewChangePassword.findViewById(R.id.buttonChangePasswordSubmit);
    }

    /**
     * Replaces the title, description, hints and button text with what LanguageParser returns for
     * each bundled string.
     */
    private void changeTheLabelsAccToLanguage() {
        textViewChangePasswordTitle.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Change_Password)));
        textViewChangePasswordTitleDescription.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.mail_with_verfication_code)));
        editTextChangePasswordCpass.setHint(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Confirm_Password)));
        editTextChangePasswordOTP.setHint(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.otp)));
        editTextChangePasswordPass.setHint(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.password_hint)));
        buttonChangePasswordSubmit.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Submit)));
    }

    private void getEmailFromBundle() {
        // Callers must supply arguments holding an email string; with no arguments bundle
        // getArguments returns null and this line throws NullPointerException.
        strEmail = getArguments().getString("email");
    }
}
