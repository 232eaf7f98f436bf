/*
 * Shows a dialog that takes an email, posts it with the business id to the password-change OTP
 * endpoint, and on a success code hands off to the change-password dialog. onCreateView finds the
 * views, sets translated labels and attaches click handlers. The send button checks for non-empty
 * input and a network connection, then shows the progress dialog and starts the request. The
 * network callback dismisses that progress dialog, toasts the server message and, when
 * success_code is "0", either removes an existing change-password dialog found by tag or replaces
 * this dialog with a new one carrying the email. The host activity must implement
 * OnSendVerificationCodeListener, or onAttach throws.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordDialogFragment extends DialogFragment{

    private static final String TAG = "ForgotPasswordDialogFragment";
    private EditText editTextEmail;
    private TextView textViewForgotPasswordTitle, textViewChangePasswordTitleDescription;
    private Button sendVerificationCodeButton;
    private TextView closeDialogForgotPwd;
    private CustomProgressDialog progressDialog;
    private TextInputLayout textMeInputLayout;
    /**
     * Set from the host context in onAttach; package-private, unlike the other fields.
     */
    OnSendVerificationCodeListener forgotPwdCallback;
    private RadioGroup radioGroup;
    private RadioButton radioButtonText, radioButtonEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the no-title style and Holo minimum-width dialog theme are in
        // place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout's own backgrounds
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, container);

        // Must run before the two calls below, because both dereference the view fields that
        // getViews assigns.
        getViews(rootView);

        changeTheLabelsAccToLanguage();

        setClickListeners();

        // Outside touches do not cancel the dialog. The close label or back press still do, since
        // setCancelable is left at its default.
        getDialog().setCanceledOnTouchOutside(false);
        return rootView;
    }

    private void setClickListeners() {

        sendVerificationCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, so any non-empty text is sent as the email. The error
                // text is translated through LanguageParser like the labels.
                if(editTextEmail.getText().toString().isEmpty()){
                    editTextEmail.setError(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.str_enter_email)));
                } else {
                    if (DomainUtils.isNetworkConnected(getActivity())) {
                        // Replaces the instance made in getViews. Both network callbacks dismiss
                        // this instance, so it must be assigned before the request starts.
                        progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.loading)), true, false);
                        forgotPasswordGetOTPServiceCall();
                    } else {
                        AppUtils.showAppCompactAlertDialog(getActivity(),
                                LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
                    }
                }
            }
        });

        closeDialogForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private void forgotPasswordGetOTPServiceCall() {

        NetworkAQueryAPIInterface interfaceWEB_SERVICE = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        // The URL is plain concatenation of two string resources: the base plus the OTP endpoint
        // path.
        final String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_OTP_FOR_PASSWORD_CHANGE);
        Map<String, Object> params = new HashMap<>();
        params.put("businessunitid", TemplateSession.getBusinessId(getActivity()));
        params.put("email", editTextEmail.getText().toString());
        interfaceWEB_SERVICE.createAQueryConnection(getActivity(), url, new NetworkCallback() {

            @Override
            public void onPreExecute() {
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onPostExecute(String responsePacket) {
            // Dismissed before parsing so the spinner closes even if the response is not valid
            // JSON.
            progressDialog.dismiss();
                try {
                    Log.d(TAG, "Response-> Forgot Password " + responsePacket);
                    JSONObject jsonObject = new JSONObject(responsePacket);
                    // optString returns "" when "message" is absent, so the toast may be blank. It
                    // is shown whatever the success code is.
                    Toast.makeText(getActivity(),""+jsonObject.optString("message"),Toast.LENGTH_SHORT).show();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Fragment frag = fragmentManager.findFragmentByTag("fragment_change_password");
                    // Only "0" counts as success. Any other or missing code leaves this dialog
                    // open so the user can edit and resend.
                    if(jsonObject.optString("success_code").equalsIgnoreCase("0")){
                        if (frag != null){
                            // A change-password dialog already showing under the tag is removed
                            // and this dialog stays up; a second tap then creates a fresh one.
                            fragmentManager.beginTransaction().remove(frag).commit();
                        }else{
                            // Dismisses this dialog first, then opens the next step with the typed
                            // email in its arguments. The show tag matches the lookup above.
                            dismiss();
                            ChangePasswordDialogFragment changePasswordDialogFragment = new ChangePasswordDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("email",editTextEmail.getText().toString());
                            changePasswordDialogFragment.setArguments(bundle);
                            changePasswordDialogFragment.show(fragmentManager, "fragment_change_password");
                        }
                    }
                } catch (Exception e) {
                    // Parsing and fragment errors are only printed. The progress dialog is already
                    // gone, so the user just stays on this screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
                // Failure path: closes the spinner and shows the ErrorBundle message in an alert
                // instead of a toast.
                progressDialog.dismiss();
                AppUtils.showAppCompactAlertDialog(getActivity(), errorBundle.getErrorMessage());
            }
        }, params, 1);

    }

    /**
     * Each label uses its string resource as the key for LanguageParser, so changing a resource
     * key changes which translation is shown.
     */
    private void changeTheLabelsAccToLanguage() {

        sendVerificationCodeButton.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.verification_code_button_text)));
        radioButtonText.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.text_code)));
        radioButtonEmail.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.Mail_Me)));
        textViewForgotPasswordTitle.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.forgot_password)));
        textViewChangePasswordTitleDescription.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.We_will_send_Verfication_Code)));
    }

    private void getViews(View rootView) {

        // A default instance keeps the field non-null before the first send.
        progressDialog = new CustomProgressDialog(getActivity());
        editTextEmail = (EditText) rootView.findViewById(R.id.editTextForgotPasswordChangePassword);
        sendVerificationCodeButton = (Button) rootView.findViewById(R.id.buttonForgotPasswordSubmit);
        textMeInputLayout = (TextInputLayout) rootView.findViewById(R.id.phone_number_wrapper_layout);
        closeDialogForgotPwd = (TextView) rootView.findViewById(R.id.textViewForgotPasswordClose);
        radioButtonText = (RadioButton) rootView.findViewById(R.id.radioButtonForgotPasswordTextMe);
        radioButtonEmail = (RadioButton) rootView.findViewById(R.id.radioButtonForgotPasswordEmailCode);
        textViewChangePasswordTitleDescription = (TextView) rootView.findViewById(R.id.textViewChangePasswordTitleDescription);
        textViewForgotPasswordTitle = (TextView)rootView.findViewById(R.id.textViewForgotPasswordTitle);

        // The PhoneNumberFormattingTextWatcher constructor that takes a region code exists from
        // API 21. Older devices use the no-argument one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editTextEmail.addTextChangedListener(new PhoneNumberFormattingTextWatcher("IN"));
        } else {
            editTextEmail.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }

        radioGroup = (RadioGroup)rootView.findViewById(R.id.radioGroupForgotPassword);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Converts the checked id to its position in the group: the first child gives 0,
                // the second gives 1. Only index 1 changes anything, making the text-me input
                // layout visible; index 0 leaves its visibility unchanged.
                View radioButton = radioGroup.findViewById(checkedId);
                int radioId = radioGroup.indexOfChild(radioButton);
                switch (radioId) {

                    case 0:
                        break;

                    case 1:

                        textMeInputLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here with a ClassCastException
            // naming the context.
            forgotPwdCallback = (OnSendVerificationCodeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnSendVerificationCodeListener");
        }
    }

    /**
     * Contract for the host activity; receives the chosen verification-code type as a string.
     */
    public interface OnSendVerificationCodeListener{
        void onSendVerificationCodeClicked(String verificationCodeType);
    }
}
