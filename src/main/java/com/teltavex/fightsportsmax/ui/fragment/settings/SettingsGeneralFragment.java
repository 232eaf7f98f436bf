/*
 * Shows the general settings screen: translated labels, five notification switches and a language
 * list the user can pick from. On view creation it requests the init endpoint for temporary
 * credentials, and getLanguageList sends them as headers to fetch the language list. The list JSON
 * is stored in UserSession, parsed back into languageList and marked against the stored preferred
 * language. A tap on a language backs up the current choice and posts the new one to the server.
 * On success it stores the preference, fetches that language's labels and notifies the host
 * through LanguageChangeListener; on failure onLanguageSetFailed restores the backup. The single
 * progressDialog field and languageList are shared by every one of these callbacks.
 */
package com.teltavex.fightsportsmax.ui.fragment.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.model.language.Language;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.adapter.ChangeLanguageAdapter;
import com.teltavex.fightsportsmax.ui.fragment.BaseFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The language adapter reports taps through onItemSelected, and all five notification switches
 * report through onCheckedChanged on this same instance.
 */
public class SettingsGeneralFragment extends BaseFragment
        implements ChangeLanguageAdapter.OnItemSelectedListener,CompoundButton.OnCheckedChangeListener
{
    private final String TAG = "SettingsGeneralFragment";

    private RecyclerView recyclerview_language;

    /**
     * The same list instance is handed to the adapter, so every refresh clears and refills it in
     * place and then calls notifyDataSetChanged; replacing the reference would leave the adapter
     * showing the old list.
     */
    private List<Language> languageList;
    /**
     * Built only when the language list request returns 200, so onGettingLanguageList and
     * onLanguageSetFailed run after it exists on that path.
     */
    ChangeLanguageAdapter changeLanguageAdapter;
    /**
     * One dialog shared by all requests: shown in onCreateView and again in the preference
     * request's onPreExecute, and dismissed by whichever callback ends that chain.
     */
    private CustomProgressDialog progressDialog;
    private Gson gson;
    /**
     * Raw body of the last language list response, also written to UserSession, from which the
     * list is actually parsed.
     */
    private String language_list_json;
    /**
     * Filled from data.user_credentials of the init response and sent as request headers by
     * getLanguageList, so the init call must finish before the list request is made.
     */
    private String tempAuthToken = "", tempConsumerID = "", tempDeviceID = "";

    /**
     * Held per instance. When the system recreates the fragment, onAttach takes it from the host
     * activity.
     */
    private LanguageChangeListener languageChangeListener;

    /**
     * The list entry currently marked as chosen; set by matchSelectedLanguage, and set in
     * onItemSelected before the server has confirmed the change.
     */
    private Language userSelectedLanguage;

    private Language userSelectedLanguageBackup;///backup language, restored in onLanguageSetFailed

    /**
     * The host is told after a language and its labels are stored; this class only ever passes
     * true.
     */
    public interface LanguageChangeListener
    {
        void onLanguageChanged(boolean isChanged);
    }

    /**
     * Label views bound in getViews and filled with translated text in setTexts.
     */
    private TextView txt_language,txt_general,txt_notifications,txt_news,txt_direct_msg,txt_connection_invitation;
    private TextView txt_upcoming_payments,txt_upgrades_n_offers;
    /**
     * Notification switches; getViews must run before setSwitchBtnListeners so these are not null.
     */
    private SwitchButton switch_btn_news,switch_btn_direct_msg,switch_btn_connection_invitation,switch_btn_upcoming_payments;
    private SwitchButton switch_btn_upgrades_n_offers;

    public SettingsGeneralFragment()
    {
        // Required empty public constructor
    }

    /**
     * The listener is held in a field rather than in the arguments Bundle, which stays empty.
     */
    public static SettingsGeneralFragment newInstance(LanguageChangeListener languageChangeListenerTemp)
    {
        Log.d("SettingsGeneralFragment","newInstance() called !!!!!!");

        SettingsGeneralFragment fragment = new SettingsGeneralFragment();
        // Set directly on the instance, so it is lost if the system recreates the fragment;
        // onAttach then tries to take it from the host activity.
        fragment.languageChangeListener = languageChangeListenerTemp;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Only fills an empty field and only when the host implements the interface; otherwise the
        // field stays as it was.
        if(languageChangeListener == null && context instanceof LanguageChangeListener)
            languageChangeListener = (LanguageChangeListener) context;
    }

    /**
     * Builds a fresh list, binds and translates the views, then starts the init request when
     * online; offline it shows an alert, makes no request, and the list stays empty with no
     * adapter attached.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.settings_new_general_fragment, container, false);

        languageList = new ArrayList<>();
        // getViews must come first because setTexts and setSwitchBtnListeners use the fields it
        // assigns.
        getViews(view);
        setTexts();
        setSwitchBtnListeners();

        if(DomainUtils.isNetworkConnected(getActivity()))
        {
            // Dismisses a dialog left from an earlier view creation before the field is
            // overwritten, so it is not left showing with no reference to close it.
            if(progressDialog!= null)
            {
                progressDialog.dismiss();///dismiss if already available
            }
            // This dialog stays up until the init request fails or the language list callback
            // finishes.
            progressDialog = CustomProgressDialog.show(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.please_wait)),true,false);

            initServiceCall();
        }
        else
        {
            String msg = getString(R.string.str_internet_connection_error);
            msg = LanguageParser.getLanguageSpecificLabel(getActivity(), msg);
            AppUtils.showAppCompactAlertDialog(getActivity(), msg);
        }


        return view;
    }

    /**
     * Binds every view field from the inflated layout; each id must exist in
     * settings_new_general_fragment or the field is null and later calls on it throw.
     */
    private void getViews(View view)
    {
        txt_general = (TextView) view.findViewById(R.id.txt_general);
        txt_notifications = (TextView) view.findViewById(R.id.txt_notifications);
        txt_news = (TextView) view.findViewById(R.id.txt_news);
        txt_direct_msg = (TextView) view.findViewById(R.id.txt_direct_msg);
        txt_connection_invitation = (TextView) view.findViewById(R.id.txt_connection_invitation);
        txt_upcoming_payments = (TextView) view.findViewById(R.id.txt_upcoming_payments);
        txt_upgrades_n_offers = (TextView) view.findViewById(R.id.txt_upgrades_n_offers);

        switch_btn_news = (SwitchButton) view.findViewById(R.id.switch_btn_news);
        switch_btn_direct_msg = (SwitchButton) view.findViewById(R.id.switch_btn_direct_msg);
        switch_btn_connection_invitation = (SwitchButton) view.findViewById(R.id.switch_btn_connection_invitation);
        switch_btn_upcoming_payments = (SwitchButton) view.findViewById(R.id.switch_btn_upcoming_payments);
        switch_btn_upgrades_n_offers = (SwitchButton) view.findViewById(R.id.switch_btn_upgrades_n_offers);

        txt_language = (TextView) view.findViewById(R.id.txt_language);
        recyclerview_language = (RecyclerView) view.findViewById(R.id.recyclerview_language);
    }

    /**
     * Each label resource string is passed through LanguageParser.getLanguageSpecificLabel to get
     * the text for the current language; only the section heading is upper-cased.
     */
    private void setTexts()
    {
        txt_general.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.settings_tab_general)).toUpperCase());
        txt_language.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.settings_general_language)));
        txt_notifications.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.settings_general_notifications)));
        txt_news.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.settings_general_notify_news)));
        txt_direct_msg.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.settings_general_notify_direct_message)));
        txt_connection_invitation.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.settings_general_notify_invitation)));
        txt_upcoming_payments.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.settings_general_notify_upcoming_payments)));
        txt_upgrades_n_offers.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.settings_general_notify_offers)));
    }

    /**
     * All five switches share this fragment as listener and are told apart by view id in
     * onCheckedChanged.
     */
    private void setSwitchBtnListeners()
    {
        switch_btn_news.setOnCheckedChangeListener(this);
        switch_btn_direct_msg.setOnCheckedChangeListener(this);
        switch_btn_connection_invitation.setOnCheckedChangeListener(this);
        switch_btn_upcoming_payments.setOnCheckedChangeListener(this);
        switch_btn_upgrades_n_offers.setOnCheckedChangeListener(this);
    }

    /**
     * Creates the adapter over the shared languageList with this fragment as selection listener
     * and a vertical list layout; it runs on every 200 list response, replacing any earlier
     * adapter.
     */
    private void setLanguageAdapter()
    {
        changeLanguageAdapter = new ChangeLanguageAdapter(getActivity(),languageList,this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview_language.setLayoutManager(layoutManager);

        recyclerview_language.setAdapter(changeLanguageAdapter);
    }

    /**
     * First of two chained requests: fetches the init endpoint and on a usable reply saves
     * credentials and calls getLanguageList. Every failure path dismisses the dialog and shows the
     * internal server error alert, ending the chain.
     */
    private void initServiceCall()
    {
        // Cleared so a repeated call starts from an empty list until the new response arrives.
        languageList.clear();

        String registrationURL = getString(R.string.WS_BASE_URL) + getString(R.string.WS_INIT);

        AjaxCallback<String> ajaxCallback = new AjaxCallback<String>()
        {
            @Override
            public void callback(String url, String json_init_credentials, AjaxStatus status)
            {
                Log.d(TAG,"initServiceCall-URL-->"+url);

                String response_str = "NULL response";
                if(json_init_credentials != null)
                    response_str = json_init_credentials;
                Log.d(TAG,"initServiceCall-response-->"+response_str);

                // Any status other than 200, including network failures reported through
                // AjaxStatus, is treated as a server error.
                if (status.getCode() == 200)
                {


                    if (json_init_credentials != null)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(json_init_credentials);

                            // Credentials are read from data.user_credentials; a reply without a
                            // data object throws here and is handled by the catch below like
                            // malformed JSON.
                            JSONObject data = jsonObject.optJSONObject("data");
                            JSONObject user_credentials = (JSONObject) data.opt("user_credentials");

                            if(user_credentials != null)
                            {
                                // optString returns an empty string for missing keys, so an absent
                                // field becomes an empty header value instead of an exception.
                                tempConsumerID = user_credentials.optString("consumerid");
                                tempAuthToken = user_credentials.optString("token");
                                tempDeviceID = user_credentials.optString("deviceid");
                            }
                            else
                            {
                                // Without user_credentials the chain stops here and no language
                                // list request is sent.
                                if(progressDialog!= null)
                                {
                                    progressDialog.dismiss();
                                }
                                AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.str_internal_server_error));
                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if(progressDialog!= null)
                            {
                                progressDialog.dismiss();
                            }
                            String msg = getString(R.string.str_internal_server_error);
                            AppUtils.showAppCompactAlertDialog(getActivity(), msg);
                            return;
                        }

                        // Reached only after credentials were parsed without error, so the list
                        // request always carries the values just read.
                        getLanguageList();
                    }
                    else
                    {
                        if(progressDialog!= null)
                        {
                            progressDialog.dismiss();
                        }
                        AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.str_internal_server_error));
                    }
                }
                else
                {
                    if(progressDialog!= null)
                    {
                        progressDialog.dismiss();
                    }
                    AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.str_internal_server_error));
                }
            }
        };

        AQuery aQuery = new AQuery(getActivity());
        aQuery.ajax(registrationURL, String.class, ajaxCallback);
    }

    ///========================================================================Language Related Code starts=========================================///

    ///for getting the language list
    AjaxCallback<String> jsonCallback = new AjaxCallback<String>()
    {
        // On 200 the adapter is attached and the list is loaded from the stored JSON before the
        // new body is read, so a list saved earlier still shows if the body is null. The dialog is
        // dismissed at the end on every path.
        @Override
        public void callback(String url, String response, AjaxStatus status)
        {
            Log.d(TAG,"getLanguageList-URL-->"+url);
            String response_str = "NULL response";
            if(response != null)
                response_str = response;
            Log.d(TAG,"getLanguageList-response-->"+response_str);
            if(status.getCode() == 200)
            {
                setLanguageAdapter();
                getLanguageListPassed();

                // A 200 with no body leaves the previously stored list on screen and shows the
                // server error alert.
                if(response != null)
                    onGettingLanguageList(response);
                else
                {
                    String msg = getString(R.string.server_error_msg);
                    AppUtils.showAppCompactAlertDialog(getActivity(),msg);
                }
            }
            else
            {
                String msg = getString(R.string.server_error_msg);
                AppUtils.showAppCompactAlertDialog(getActivity(),msg);
            }
            // Closes the dialog opened in onCreateView, whether the request succeeded or not.
            if(progressDialog!= null)
                progressDialog.dismiss();
        }
    };

    /**
     * Adds the four headers from the temporary credentials to the shared jsonCallback, builds the
     * URL with the business unit id from TemplateSession, and sends the request.
     */
    private void getLanguageList()
    {
        AQuery aQuery = new AQuery(getActivity());

        jsonCallback
                .header("X-API-TOKEN", tempAuthToken)
                .header("X-API-CONSUMER-ID", tempConsumerID)
                .header("X-API-DEVICE-ID", tempDeviceID)
                .header("X-API-CLIENT-ID", "YOUR_CLIENT_ID");

        // "businessunit=" is appended directly, so the WS_LANGUAGE_LIST resource must already end
        // with the query separator.
        final String languageListURL = getString(R.string.WS_BASE_URL) + getString(R.string.WS_LANGUAGE_LIST)
                +"businessunit="+TemplateSession.getBusinessId(getActivity());

        aQuery.ajax(languageListURL, String.class, jsonCallback);
        // The token is logged masked; the consumer and device ids are logged as they are.
        Log.d(TAG,"X-API-TOKEN-->"+(tempAuthToken.isEmpty() ? "" : "****"));
        Log.d(TAG,"X-API-CONSUMER-ID-->"+tempConsumerID);
        Log.d(TAG,"X-API-DEVICE-ID-->"+tempDeviceID);
    }

    /**
     * Order matters: the body is saved to UserSession first because getLanguageListPassed parses
     * from storage, not from this argument; then the selection is marked and the list redrawn.
     */
    private void onGettingLanguageList(String response)
    {
        language_list_json = response;
        UserSession.saveLanguageListJSON(getActivity(), language_list_json);

        getLanguageListPassed();
        matchSelectedLanguage();
        changeLanguageAdapter.notifyDataSetChanged();
    }

    ///matches the user pref language from UserSession with list for showing selection
    private void matchSelectedLanguage()
    {
        // Marks exactly the entries matching the stored preference. Example: stored code "fr",
        // list [en, fr, de] gives fr selected and en and de cleared. With no stored preference the
        // default English code is matched instead. If nothing matches, all entries are cleared and
        // userSelectedLanguage keeps its previous value.
        for(int i=0; i<languageList.size(); i++)
        {
            // A null preference or a preference with a null code falls to the default English
            // branch for that entry.
            if(UserSession.getPreferredLanguage(getActivity()) != null && UserSession.getPreferredLanguage(getActivity()).getLanguage_code() != null)
            {
                if(UserSession.getPreferredLanguage(getActivity()).getLanguage_code().equalsIgnoreCase(languageList.get(i).getLanguage_code()))
                {
                    userSelectedLanguage = languageList.get(i);
                    languageList.get(i).setSelected(true);

                }
                else
                {
                    languageList.get(i).setSelected(false);
                }
            }
            else///this i.e selecting EN as default
            {
                // Compares each entry's own code with the default English code resource, ignoring
                // case.
                if(languageList.get(i).getLanguage_code().equalsIgnoreCase(getString(R.string.default_english_ISO_code)))
                {
                    userSelectedLanguage = languageList.get(i);
                    languageList.get(i).setSelected(true);
                }
                else
                {
                    languageList.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * Rebuilds languageList from the JSON stored in UserSession; when nothing is stored the list
     * ends up empty.
     */
    private void getLanguageListPassed()
    {
        String languageListJSON = UserSession.getLanguageListJSON(getActivity());
        languageList.clear();

        if(languageListJSON != null)
            languageList.addAll(LanguageParser.getLanguageList(languageListJSON));
    }

    ///for setting the language preference to server
    private void setPrefLanguageOnServer(final Language preferredLanguage)
    {
        // The consumer id comes from UserSession, not from the temporary init credentials, and an
        // empty code is sent when the language has none.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("consumerid", UserSession.getConsumerId(getActivity()));
        paramsMap.put("preferredlanguage", (preferredLanguage.getLanguage_code() != null)?(preferredLanguage.getLanguage_code()):(""));
        paramsMap.put("businessunitid", TemplateSession.getBusinessId(getActivity()));

        final NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String requestUrl = getString(R.string.WS_BASE_URL) + getString(R.string.WS_CHANGE_CONSUMER_PREF_LANGUAGE);

        NetworkCallback networkCallback = new NetworkCallback()
        {
            @Override
            public void onPreExecute()
            {

                // Shows a new dialog and stores it in the shared field, replacing any reference to
                // an earlier one.
                progressDialog = CustomProgressDialog.show(getActivity(),LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.please_wait)),true,false);
            }

            @Override
            public void onPostExecute(String response)
            {
                Log.d("setPrefLangOnServer-for"+preferredLanguage.getLanguage_code(),"Response-->"+response);

                if (response != null) {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);

                        // Authorization headers in the reply are handed to LoginParser before the
                        // status is checked, so they are processed even when the update is
                        // refused.
                        LoginParser.parseAuthenticationInfo(getActivity(), jsonObject.optJSONObject("authorization_headers"));

                        // getJSONObject and getString throw JSONException when a key is missing,
                        // which sends the reply to the catch below and reverts the selection.
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        String status = dataObject.getString("Status");
                        String message = dataObject.getString("message");

                        // Success needs both Status "true" and this exact message, compared
                        // case-insensitively. Any other reply reverts the selection with a message.
                        if (status.equalsIgnoreCase("true") && message.equalsIgnoreCase("Updation successful"))
                        {
                            // The preference is stored before the labels are fetched, so it stays
                            // changed even if the label request later fails.
                            UserSession.setPreferredLanguage(getActivity(),preferredLanguage);///setting the language here permanently

                            // If the network drops after a successful update, the preference stays
                            // saved but no labels are fetched and the host is not notified.
                            if(DomainUtils.isNetworkConnected(getActivity()))
                            {
                                getLanguageLabelsFromServer(preferredLanguage);
                            }
                            else
                            {
                                String msg = getString(R.string.str_internet_connection_error);
                                msg = LanguageParser.getLanguageSpecificLabel(getActivity(),msg);
                                AppUtils.showAppCompactAlertDialog(getActivity(),msg);
                            }
                        }
                        else
                        {
                            onLanguageSetFailed();
                            Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.error_in_setting_language)), Toast.LENGTH_SHORT).show();
                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();

                        onLanguageSetFailed();
                        Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.error_in_setting_language)), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    onLanguageSetFailed();

                    Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.error_in_setting_language)), Toast.LENGTH_SHORT).show();
                }

                // Runs after every reply path; when the label request has just been started, it
                // closes the dialog while that request is still in flight.
                if(progressDialog!= null)
                {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onException(ErrorBundle errorBundle)
            {
                // A transport error reverts the selection in the same way as a refused or
                // unreadable reply.
                onLanguageSetFailed();

                if(progressDialog!= null)
                {
                    progressDialog.dismiss();
                }

                Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.error_in_setting_language)), Toast.LENGTH_SHORT).show();

            }
        };

        // Sends the request with paramsMap; NetworkCallback receives onPreExecute, then
        // onPostExecute or onException.
        networkAQueryAPIInterface.createAQueryConnection(getActivity(),requestUrl, networkCallback, paramsMap, 0);
    }

    ///for getting the labels of a language
    private void getLanguageLabelsFromServer(final Language preferredLanguage)
    {
        // For the default English code no request is made: the preference is stored again, stored
        // labels are cleared and the host is notified. For any other language the labels are
        // requested and the whole response is saved before notifying.
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        String url = getString(R.string.WS_BASE_URL)+getString(R.string.WS_GET_LANGUAGE_LABELS);

        // Example: code "fr" with resource path "p" gives the base label URL followed by
        // "langcode=fr&langresfile=p".
        StringBuilder builder = new StringBuilder(url);
        builder.append("langcode=");
        builder.append(preferredLanguage.getLanguage_code());
        builder.append("&langresfile=");
        builder.append(preferredLanguage.getRsrc_bundle_path());

        // The URL is built before this check, so it is unused in the English branch.
        if(preferredLanguage.getLanguage_code().equalsIgnoreCase(getString(R.string.default_english_ISO_code)))///if selected language is EN, no need to call URL for getting labels
        {
            if(progressDialog!= null)
                progressDialog.dismiss();

            UserSession.setPreferredLanguage(getActivity(), preferredLanguage);///setting the language here permanently

            // Stored labels are cleared with null instead of holding an English label set.
            UserSession.saveLanguageLabelsJSON(getActivity(), null);

            languageChangeListener.onLanguageChanged(true);
        }
        else {
            // No parameter map is passed; onPreExecute shows nothing because the label request
            // relies on the dialog from the preference request, which that callback closes once it
            // returns.
            networkAQueryAPIInterface.createAQueryConnection(getActivity(), builder.toString(), new NetworkCallback() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute(String response)
                   {
                       // Closed before the body is parsed, so it goes away whether parsing
                       // succeeds or fails.
                       if(progressDialog!= null)
                           progressDialog.dismiss();

                        if(response != null)
                       {
                           try
                           {
                                JSONObject jsonObject = new JSONObject(response);

                                JSONObject data = jsonObject.getJSONObject("data");

                                if(data != null)
                                {
                                    // The full response is stored, not just its data object.
                                    UserSession.saveLanguageLabelsJSON(getActivity(), response);///saving the labels here permanently

                                    languageChangeListener.onLanguageChanged(true);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                                // On a bad reply the new preference remains stored, but no labels
                                // are saved and the host is not notified.
                                Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.error_in_getting_lang_labels)), Toast.LENGTH_SHORT).show();
                           }
                       }
                       else///if returns null
                       {
                           Toast.makeText(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.error_in_getting_lang_labels)), Toast.LENGTH_SHORT).show();
                       }
                   }

                @Override
                public void onException(ErrorBundle bundle) {
                    // Logs the error message from the bundle before closing the dialog.
                    Log.d("Error", bundle.getErrorMessage());
                    if(progressDialog!= null)
                        progressDialog.dismiss();

                    Toast.makeText(getActivity(),  LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.error_in_getting_lang_labels)) , Toast.LENGTH_SHORT).show();
                }
            }, null, 0);
        }
    }
    ///========================================================================Language Related Code ends=========================================///

    ///Reverting to old selected language
    private void onLanguageSetFailed()///on failure of setting the language
    {
        // Restores the selection and the stored preference, then re-marks the list to match it and
        // redraws. With no earlier selection the stored preference is left as it is.
        userSelectedLanguage = userSelectedLanguageBackup;
        if(userSelectedLanguageBackup != null)
            UserSession.setPreferredLanguage(getActivity(), userSelectedLanguageBackup);///reverting the preferred language
        matchSelectedLanguage();///matches
        changeLanguageAdapter.notifyDataSetChanged();///notify
    }

    /**
     * Example: en selected, user taps fr: backup becomes en, selection becomes fr, and the server
     * is asked to change it; a failure restores en through onLanguageSetFailed.
     */
    @Override
    public void onItemSelected(Language language)
    {
        // Taken on every tap, before the comparison, so even a tap on the current language
        // overwrites the backup with that same language.
        userSelectedLanguageBackup = userSelectedLanguage;///for backup of current selected language

        // Language ids are compared case-insensitively. Tapping the already selected language does
        // nothing; with none selected yet, any tap sets it.
        if(userSelectedLanguage == null || !userSelectedLanguage.getLanguage_id().equalsIgnoreCase(language.getLanguage_id()))///if the user previously selected language & currently selected not same
        {
            // Set before the server replies, so a second tap during the request is compared
            // against this pending language.
            userSelectedLanguage = language;///setting as first selected

            if(DomainUtils.isNetworkConnected(getActivity()))
            {
                setPrefLanguageOnServer(userSelectedLanguage);
            }
            else
            {
                // userSelectedLanguage already holds the tapped language here, while the list
                // marks and the stored preference are left unchanged.
                String msg = getString(R.string.str_internet_connection_error);
                msg = LanguageParser.getLanguageSpecificLabel(getActivity(),msg);
                AppUtils.showAppCompactAlertDialog(getActivity(),msg);
            }
        }
    }

    /**
     * Shared by all five switches; the id of buttonView identifies which one changed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // switch changes have no effect yet
        switch (buttonView.getId())
        {
            default:
                break;
        }
    }
}
