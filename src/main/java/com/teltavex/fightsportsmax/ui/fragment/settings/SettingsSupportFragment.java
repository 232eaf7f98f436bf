/*
 * Runs the support contact form. It pre-fills name and email from the stored profile and checks
 * the input on the send button. It then posts the message as JSON to the feedback service and
 * shows the server's reply in an alert. Labels and hints come from LanguageParser so that they
 * follow the app language. onClick gates sendFeedback behind field, email and network checks, in
 * that order.
 */
package com.teltavex.fightsportsmax.ui.fragment.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.fragment.BaseFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, and the send button is its only case.
 */
public class SettingsSupportFragment extends BaseFragment implements View.OnClickListener {
    private TextView txt_support, txt_support_ques_title,
            txt_support_ques_description;
    private EditText edt_name, edt_email, edt_message;
    private Button btn_send_msg;

    public static SettingsSupportFragment newInstance() {
        SettingsSupportFragment fragment = new SettingsSupportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_new_support_fragment, container, false);
        getViews(view);
        setTexts();
        btn_send_msg.setOnClickListener(this);
        // Pre-filling runs only when a profile is stored. An exception thrown part-way is printed,
        // so the name may be set while the email stays blank.
        if (UserSession.getProfileObj(getActivity()) != null) {
            try {
                edt_name.setText(UserSession.getProfileObj(getActivity())
                        .getCnsmrFirstName()
                        + " "
                        + UserSession.getProfileObj(getActivity())
                        .getCnsmrLastName());
                edt_email.setText(UserSession.getProfileObj(getActivity())
                        .getCnsmrEmail());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return view;
    }

    private void getViews(View view) {
        txt_support = view.findViewById(R.id.txt_support);
        txt_support_ques_title = view.findViewById(R.id.txt_support_ques_title);
        txt_support_ques_description = view
                .findViewById(R.id.txt_support_ques_description);
        edt_name = view.findViewById(R.id.edt_name);
        edt_email = view.findViewById(R.id.edt_email);
        edt_message = view.findViewById(R.id.edt_message);
        btn_send_msg = view.findViewById(R.id.btn_send_msg);
    }

    private void setTexts() {
        // The support header is uppercased after translation; the other labels keep their
        // translated case.
        txt_support.setText(LanguageParser.getLanguageSpecificLabel(
                getActivity(), getString(R.string.settings_tab_support))
                .toUpperCase());

        txt_support_ques_title.setText(LanguageParser
                .getLanguageSpecificLabel(getActivity(),
                        getString(R.string.settings_support_ques_title)));

        txt_support_ques_description.setText(LanguageParser
                .getLanguageSpecificLabel(getActivity(),
                        getString(R.string.settings_support_ques_desc)));

        btn_send_msg.setText(LanguageParser
                .getLanguageSpecificLabel(getActivity(), getString(R.string.send_msg)));

        edt_name.setHint(LanguageParser
                .getLanguageSpecificLabel(getActivity(), getString(R.string.support_name_hint)));

        edt_email.setHint(LanguageParser
                .getLanguageSpecificLabel(getActivity(), getString(R.string.support_email_hint)));

        edt_message.setHint(LanguageParser
                .getLanguageSpecificLabel(getActivity(), getString(R.string.support_message_hint)));
    }

    /**
     * The name is split on single spaces. "Ana Maria Lopez" gives first "Ana" and last "Maria",
     * and the third word is dropped. "Cher" gives last "". A leading space, as in " Ana", gives
     * first "" and last "Ana".
     */
    private void sendFeedback(String message, String email, String userName) {
        String fName = userName.split(" ")[0];
        String lName = userName.split(" ").length > 1 ? userName.split(" ")[1] : "";
        NetworkAQueryAPIInterface aQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String requestURL = getString(R.string.WS_BASE_URL) + getString(R.string.WS_POST_FEEDBACK);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("businessunit", TemplateSession.getBusinessId(getActivity()));
        paramsMap.put("messagesubject", "feedback");
        paramsMap.put("messagetype", "general query");
        paramsMap.put("messagetext", message);
        paramsMap.put("senderfirstname", fName);

        paramsMap.put("senderlastname", lName);

        paramsMap.put("senderemail", email);

        // A missing contact number is sent as an empty string, so the senderphone key is always
        // present.
        paramsMap.put("senderphone", (UserSession.getProfileObj(getActivity()).getContactNo() == null ? ""
                : UserSession.getProfileObj(getActivity()).getContactNo()));


        // The JSON object built from paramsMap travels as a UTF-8 StringEntity under the "%entity"
        // key of the body map handed to the connection.
        Map<String, Object> body = new HashMap<String, Object>();
        try {
            body.put("%entity",
                    new StringEntity(new JSONObject(paramsMap).toString(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        aQueryAPIInterface.createAQueryConnection(getActivity(), requestURL, new NetworkCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String result) {
                // optString returns "" when the reply has no "message" field. The message box is
                // cleared only after the reply parses, and name and email are kept for another
                // send.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    edt_message.setText("");
                    AppUtils.showAppCompactAlertDialog(getActivity(), message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(ErrorBundle exception) {

                // The error text from the ErrorBundle is shown as-is in an alert; the typed
                // message is left in place.
                AppUtils.showAppCompactAlertDialog(getActivity(), exception.getErrorMessage());
            }
        }, body, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_msg:
                // All three fields must be non-empty before the email format is checked, and the
                // network check comes last. Each failed check shows its own translated alert and
                // sends nothing.
                if (!edt_name.getText().toString().isEmpty() && !edt_email.getText().toString().isEmpty() && !edt_message.getText().toString().isEmpty()) {
                    if (AppUtils.isValidEmail(edt_email.getText().toString())) {
                        if (DomainUtils.isNetworkConnected(getActivity())) {
                            sendFeedback(edt_message.getText().toString(), edt_email.getText().toString(), edt_name.getText().toString());
                        } else {
                            AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser
                                    .getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
                        }
                    } else {
                        AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser
                                .getLanguageSpecificLabel(getActivity(), getString(R.string.invalid_email_id)));
                    }
                } else {
                    AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser
                            .getLanguageSpecificLabel(getActivity(), getString(R.string.fill_all_the_fields)));
                }
                break;

        }
    }
}
