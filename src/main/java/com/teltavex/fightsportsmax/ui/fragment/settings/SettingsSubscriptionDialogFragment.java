/*
 * Shows a dialog that asks the user to confirm cancelling their subscription. newInstance stores
 * the list of cancel reasons in a static field, and getViews shows that list in a RecyclerView
 * with an UnsubscriptionReasonsRecyclerAdapter. The chosen reason reaches the dialog only through
 * the static setUnsubscriptionReasonsModel, which records its CRM id. Pressing Unsubscribe does
 * nothing until that id is zero or above. Once it is, the button posts the business unit, core
 * consumer id, core product id and reason id to the unsubscribe web service, then toasts the
 * server's message. The stay and close controls simply dismiss the dialog.
 */
package com.teltavex.fightsportsmax.ui.fragment.settings;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.model.others.UnsubscriptionReasonsModel;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.adapter.UnsubscriptionReasonsRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingsSubscriptionDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * The list is static, so it is shared by every instance. It holds whatever the last
     * newInstance call passed, including null.
     */
    private static ArrayList<UnsubscriptionReasonsModel> reasonsModelList;
    /**
     * The -1 sentinel means no reason has been chosen. The value is static and is never reset
     * here, so a later dialog starts with the last reason chosen in any earlier one.
     */
    static int cancelReasonCrmId = -1;
    private Button btnUnsubscribe;
    private Button btnStaySubscribed;
    private TextView textViewUnsubscribeDialogLabel;
    private TextView textViewDoYouWantToUnsubcribe1;
    private TextView textViewDoYouWantToUnsubcribe2;

    /**
     * The reasons list must be supplied here before the view is created, because getViews reads it
     * from the static field rather than from the arguments bundle.
     */
    public static SettingsSubscriptionDialogFragment newInstance(ArrayList<UnsubscriptionReasonsModel> unsubscriptionReasonsModelArrayList) {
        reasonsModelList = unsubscriptionReasonsModelArrayList;
        SettingsSubscriptionDialogFragment settingsSubscription = new SettingsSubscriptionDialogFragment();
        settingsSubscription.setArguments(new Bundle());
        return settingsSubscription;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window title and applies the Holo light no-action-bar dialog theme with
        // minimum width.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subscription_dialog, container);
        getViews(view);
        return view;
    }

    private void getViews(View view) {
        TextView closeDialogTv = (TextView) view.findViewById(R.id.txt_close_dialog_Subscription);
        btnUnsubscribe = (Button) view.findViewById(R.id.btnUnsubscribe);
        btnStaySubscribed = (Button) view.findViewById(R.id.btnStaySubscribed);
        textViewUnsubscribeDialogLabel = (TextView) view.findViewById(R.id.textViewUnsubscribeDialogLabel);
        textViewDoYouWantToUnsubcribe1 = (TextView) view.findViewById(R.id.textViewDoYouWantToUnsubcribe1);
        textViewDoYouWantToUnsubcribe2 = (TextView) view.findViewById(R.id.textViewDoYouWantToUnsubcribe2);

        final RecyclerView unsubscribe_reasons = (RecyclerView) view.findViewById(R.id.recyclerUnsubscribeReasons);
        EditText edtMsg = (EditText) view.findViewById(R.id.edtMsg);

        closeDialogTv.setOnClickListener(this);
        btnUnsubscribe.setOnClickListener(this);
        btnStaySubscribed.setOnClickListener(this);

        edtMsg.setHint(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.Your_Message)));
        // The adapter and layout manager are attached only for a non-empty list. With null or zero
        // reasons, the recycler shows nothing and no reason can be picked.
        if (reasonsModelList != null && reasonsModelList.size() > 0) {
            UnsubscriptionReasonsRecyclerAdapter unsubscriptionReasonsRecyclerAdapter = new UnsubscriptionReasonsRecyclerAdapter(getActivity(), reasonsModelList);
            unsubscribe_reasons.setAdapter(unsubscriptionReasonsRecyclerAdapter);
            unsubscribe_reasons.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }

        // The translated labels replace the layout's text only when stored language labels exist
        // and are non-empty.
        if (UserSession.getLanguageLabelsJSON(getActivity()) != null && !UserSession.getLanguageLabelsJSON(getActivity()).equalsIgnoreCase(""))
            changeTheLabelsAccToLanguage();
    }

    private void changeTheLabelsAccToLanguage() {
        btnUnsubscribe.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.unsubscribe)));
        btnStaySubscribed.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.stay_subscribed)));
        textViewUnsubscribeDialogLabel.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.unsubscribe)));
        // A question mark is appended to the translated first line, so "Unsubscribe" style text
        // becomes "Unsubscribe?".
        textViewDoYouWantToUnsubcribe1.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.unsubscribe_text1)) + "?");
        textViewDoYouWantToUnsubcribe2.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.unsubscribe_text2)));
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.btnUnsubscribe:
                    // With the default -1 the tap is ignored. A reason id of 0 or more triggers
                    // the request with that id.
                    if (cancelReasonCrmId > -1) {
                        Log.d("=======cancelReasonId=", String.valueOf(cancelReasonCrmId));
                        callUnsubscribeService(cancelReasonCrmId);
                    }
                    break;
                case R.id.btnStaySubscribed:
                    // Both "stay subscribed" and the close label only dismiss the dialog. No
                    // request is sent.
                    this.dismiss();
                    break;
                case R.id.txt_close_dialog_Subscription:
                    this.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The request body is a map of four entries. The business id comes from TemplateSession, the
     * consumer id from UserSession, and the product id from the product details returned by
     * LoginParser.
     */
    private void callUnsubscribeService(int cancelReasonId) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessunit", TemplateSession.getBusinessId(getActivity()));
        params.put("coreconsumerid", UserSession.getCoreConsumerId(getActivity()));
        params.put("coreproductid", LoginParser.getProductDetails(getActivity()).getCore_product_id());
        params.put("cancelreasonid", cancelReasonId);

        // The endpoint is the base URL resource followed by the unsubscribe path resource. The
        // callback below handles the raw string response.
        NetworkAPIFactory.getDefaultNetworkAQueryAPI().createAQueryConnection(getActivity(), getString(R.string.WS_BASE_URL) + getString(R.string.WS_UNSUBSCRIBE), new NetworkCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String response) {
                Log.d(GraphRequest.TAG, "Response-->" + response);
                // A null response shows nothing. Otherwise the body is parsed as a JSON object,
                // and a parse failure is only printed as a stack trace.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Whether transaction_status is true or false, the user sees the server's
                        // "message" field as a short toast. A missing message shows an empty
                        // toast, since optString falls back to an empty string.
                        if (jsonObject.optBoolean("transaction_status")) {
                            Toast.makeText(getActivity(), "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            if (jsonObject.optString("message") != null) {
                                Toast.makeText(getActivity(), "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onException(ErrorBundle errorBundle) {
            }
        }, params, 0);
    }

    /**
     * Called with the selected reason model, it stores that reason's CRM id in the shared static
     * field that onClick checks. A null model leaves the previous value unchanged.
     */
    public static void setUnsubscriptionReasonsModel(UnsubscriptionReasonsModel reasonModel) {
        if (reasonModel != null) {
            cancelReasonCrmId = reasonModel.getSubscriptionCancelReasonCrmId();
        }
    }
}
