/*
 * Shows a user's billing history in two lists: subscription payments within a chosen date range,
 * and one-time event purchases. Both date fields are filled from date pickers that share one
 * Calendar. The Go button checks both dates and the range, then starts two independent requests.
 * The subscription request fills its list straight from the reply. The purchase request is
 * followed by a second request for event details, and the two replies are joined on content id
 * against event id. Each list sits in a ViewFlipper: child 0 is shown while a request runs, child
 * 1 when rows exist, and child 2 when there are none or the request fails.
 */
package com.teltavex.fightsportsmax.ui.fragment.settings;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.model.settings.SubscriptionBilling;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.adapter.OneTimePurchaseAdapter;
import com.teltavex.fightsportsmax.ui.adapter.SubscriptionBillingAdapter;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for both date fields and the Go button, so a single onClick
 * dispatches on view id.
 */
public class SettingsBillingHistoryFragment extends Fragment implements View.OnClickListener {


    private EditText edtFromDate, edtToDate;
    /**
     * Both listeners write into the same calendar field and differ only in which text field they
     * update.
     */
    DatePickerDialog.OnDateSetListener fromDate, toDate;
    CustomButton btnGo;
    /**
     * Shared by both pickers, so each dialog opens on whichever date was picked last in either
     * field, or today before any pick.
     */
    Calendar calendar;
    /**
     * Locale.US keeps the digits ASCII on any device, and the formatted text is sent unchanged as
     * the startdate and enddate query values.
     */
    SimpleDateFormat sdateFormat;
    MainActivity activity;
    private RecyclerView rvSubBilling, rvOPT;
    private TextView tvSubBillingHeading;
    private ViewFlipper subBillingViewFlipper, otpViewFlipper;
    private TextView tvOTPHeading, tvBillingTitle;

    /**
     * Rebuilt on every successful detail reply, so rows from a previous search are never merged
     * with new ones.
     */
    private ArrayList<SubscriptionBilling> oneTimePurchaseArrayList;

    private SubscriptionBillingAdapter subBillingAdapter;

    private TextView textViewBillingFrom;

    private TextView textViewBillingTo;

    private TextView textViewBillingMsg;

    /**
     * Rebuilt on every successful payment reply; its sorted order is what the adapter shows.
     */
    private ArrayList<SubscriptionBilling> subBillingArrayList;

    private View rootView;

    private OneTimePurchaseAdapter oneTimePurchaseAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_billing_history, container, false);
        // init looks up every view through rootView, so the inflate above must run first.
        init();
        return rootView;
    }

    private void init() {

        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        activity = (MainActivity) getActivity();

        edtFromDate = (EditText) rootView.findViewById(R.id.edtFromDate);
        edtToDate = (EditText) rootView.findViewById(R.id.edtToDate);
        btnGo = (CustomButton) rootView.findViewById(R.id.btnGo);
        rvSubBilling = (RecyclerView) rootView.findViewById(R.id.rvSubBillingList);
        rvOPT = (RecyclerView) rootView.findViewById(R.id.rvOTPList);
        tvSubBillingHeading = (TextView) rootView.findViewById(R.id.tvSubBillingHeading);
        subBillingViewFlipper = (ViewFlipper) rootView.findViewById(R.id.subBillingViewFlipper);
        otpViewFlipper = (ViewFlipper) rootView.findViewById(R.id.otpViewFlipper);
        tvOTPHeading = (TextView) rootView.findViewById(R.id.tvOTPHeading);
        tvBillingTitle = (TextView) rootView.findViewById(R.id.billing_title);


        // Both result areas stay hidden until Go passes validation, so no loading or empty state
        // shows before the first search.
        subBillingViewFlipper.setVisibility(View.GONE);
        otpViewFlipper.setVisibility(View.GONE);


        // The title and purchase heading are translated on every start, while the remaining labels
        // are changed only when stored language labels exist.
        tvBillingTitle.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.billing_history)).toUpperCase());
        tvOTPHeading.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.one_time_purchase)));

        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);
        btnGo.setOnClickListener(this);

        // Calendar.getInstance gives the current date and time in the default zone, which is where
        // the first picker opens.
        calendar = Calendar.getInstance();
        sdateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        fromDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day are replaced; the time of day stays as it was, which
                // does not matter because only the date is formatted. Month arrives zero-based,
                // matching Calendar.MONTH.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateFromLabel();
            }

        };
        toDate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateToLabel();


            }
        };

        textViewBillingFrom = (TextView) rootView.findViewById(R.id.textViewBillingFrom);

        textViewBillingTo = (TextView) rootView.findViewById(R.id.textViewBillingTo);

        textViewBillingMsg = (TextView) rootView.findViewById(R.id.textViewBillingMsg);

        // The JSON is read twice; when it is null or empty the labels from the layout stay as they
        // are.
        if (UserSession.getLanguageLabelsJSON(activity) != null &&
                !UserSession.getLanguageLabelsJSON(activity).equalsIgnoreCase("")) {
            changeTheLabelsAccToLanguage();
        }
    }

    /**
     * This method is used to change the labels of the screen according to the language selected by the user
     */
    private void changeTheLabelsAccToLanguage() {

        textViewBillingFrom.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.billing_from)));
        textViewBillingTo.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.billing_to)));
        textViewBillingMsg.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.billing_history_startdate_enddate)));
        tvSubBillingHeading.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.subscription_billing)));
        btnGo.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.go)));

    }


    @Override
    public void onClick(View v) {

        if (v != null) {
            // Only the three views registered in init can reach this switch, and any other id
            // falls through with no effect.
            switch (v.getId()) {

                case R.id.edtFromDate:
                    new DatePickerDialog(activity, fromDate, calendar
                            .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)).show();
                    break;
                case R.id.edtToDate:
                    new DatePickerDialog(activity, toDate, calendar
                            .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)).show();
                    break;
                case R.id.btnGo:
                    // The checks run in order (start empty, end empty, then range), and only the
                    // first failure is reported through a toast and a field error.
                    if (TextUtils.isEmpty(edtFromDate.getText().toString())) {
                        Toast.makeText(activity, "Please enter start date", Toast.LENGTH_SHORT).show();
                        edtFromDate.setError("Please enter start date");
                    } else if (TextUtils.isEmpty(edtToDate.getText().toString())) {
                        Toast.makeText(activity, "Please enter end date", Toast.LENGTH_SHORT).show();
                        edtToDate.setError("Please enter end date");
                    } else if (AppUtils.isValidDateRange(edtFromDate.getText().toString(), edtToDate.getText().toString())) {
                        subBillingViewFlipper.setVisibility(View.VISIBLE);
                        otpViewFlipper.setVisibility(View.VISIBLE);
                        // The two requests write to separate flippers, lists and adapters, so the
                        // order in which they finish does not matter.
                        getBillingHistory();
                        getOneTimePurchaseHistory();
                    } else {
                        Toast.makeText(activity, "Please select valid date range", Toast.LENGTH_SHORT).show();
                        // Clearing the start date makes the user pick it again; the end date is
                        // kept.
                        edtFromDate.setText("");
                        edtFromDate.setError("Please select valid date range");
                    }
                    break;
            }
        }

    }


    private void getBillingHistory() {

        NetworkAQueryAPIInterface networkInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        // Built by plain concatenation of the base and endpoint resources with consumer id,
        // business id and the two date texts exactly as they appear in the fields.
        String url = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_CONSUMER_PAYMENT_HISTORY) +
                "consumerid=" + UserSession.getConsumerId(getActivity()) + "&businessid=" + TemplateSession.getBusinessId(getActivity()) + "&startdate=" +
                edtFromDate.getText().toString() + "&enddate=" + edtToDate.getText().toString();

        Log.d("@@@", "Consumer id " + UserSession.getConsumerId(getActivity()));
        networkInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {
                    @Override
                    public void onPreExecute() {
                        subBillingViewFlipper.setDisplayedChild(0);
                    }

                    @Override
                    public void onPostExecute(String response) {
                        Log.d("@@@", "payment history: " + response);

                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // optJSONArray returns null when "data" is missing or is not an array,
                            // and that case falls to the empty state below.
                            JSONArray jsonPurchaseArray = jsonResponse.optJSONArray("data");

                            if (jsonPurchaseArray != null && jsonPurchaseArray.length() > 0) {

                                // Child 1 is shown before the rows are built;
                                // performSubBillingSuccessTask flips back to child 2 if it ends
                                // with no rows.
                                subBillingViewFlipper.setDisplayedChild(1);

                                performSubBillingSuccessTask(jsonPurchaseArray);
                            } else {
                                subBillingViewFlipper.setDisplayedChild(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onException(ErrorBundle error) {
                        // A failed request shows the empty state and also pops an alert with the
                        // error text.
                        subBillingViewFlipper.setDisplayedChild(2);
                        AppUtils.showAppCompactAlertDialog(getActivity(), error.getErrorMessage());
                    }
                }, null, 2
        );

    }

    private void getOneTimePurchaseHistory() {

        NetworkAQueryAPIInterface networkInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        // Unlike the payment request, this URL carries business id, consumer id and content type
        // EVENTS but no start or end date.
        String url = getActivity().getString(R.string.WS_BASE_URL) + getActivity().getString(R.string.WS_GET_CONSUMER_PURCHASE_VOD) +
                "businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&consumerid=" + UserSession.getConsumerId(getActivity()) + "&contenttype=EVENTS";

        networkInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {
                    @Override
                    public void onPreExecute() {
                        otpViewFlipper.setDisplayedChild(0);
                    }

                    @Override
                    public void onPostExecute(String response) {
                        if (response != null) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                // This endpoint wraps its list under "response", not "data".
                                JSONArray jsonPurchaseArray = jsonResponse.optJSONArray("response");

                                if (jsonPurchaseArray != null && jsonPurchaseArray.length() > 0) {
                                    // The flipper stays on child 0 until the detail request
                                    // finishes, because that request's onPreExecute changes
                                    // nothing.
                                    getOneTimePurchaseDetails(jsonPurchaseArray);
                                } else {
                                    otpViewFlipper.setDisplayedChild(2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onException(ErrorBundle error) {
                        AppUtils.showAppCompactAlertDialog(getActivity(), error.getErrorMessage());
                        otpViewFlipper.setDisplayedChild(2);
                    }
                }, null, 2
        );
    }

    /**
     * The purchase array is final so the callback below can pass it on when the detail reply
     * arrives.
     */
    private void getOneTimePurchaseDetails(final JSONArray abstractDataArray) {

        NetworkAQueryAPIInterface networkInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        // The detail request is scoped by business id, platform id, stored geo location and
        // content type EVENT, with no consumer id.
        String url = getActivity().getString(R.string.WS_BASE_URL) + getActivity().getString(R.string.WS_GET_ONETIMEPURCHASE_MEDIA_ITEM) +
                "businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&platformid=" + TemplateSession.getPlatformId(getActivity())+
                "&geoid=" + UserSession.getGeoLocation(getActivity()) + "&contenttype=EVENT";

        networkInterface.createAQueryConnection(getActivity(), url, new NetworkCallback() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onPostExecute(String response) {
                        if (response != null) {
                            Log.d("@@@", "Response OneTime-->" + response);
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                // detailArray may be null here; the join then adds no rows and the
                                // flipper ends on child 2.
                                JSONArray jsonPurchaseArray = jsonResponse.optJSONArray("response");
                                // Child 1 is set before the join, and the join flips to child 2 if
                                // no purchase matched any detail.
                                otpViewFlipper.setDisplayedChild(1);
                                performOneTimePurchaseSuccessTask(abstractDataArray, jsonPurchaseArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onException(ErrorBundle error) {
                        // A failed detail request shows the empty state without an alert, unlike
                        // the other two requests.
                        otpViewFlipper.setDisplayedChild(2);
                    }
                }, null, 2
        );
    }


    /**
     * Maps each "data" element to a row. Missing keys become empty strings through optString, and
     * getJSONObject throws JSONException if an element is not an object, which the caller catches.
     * The amount joins value and code with a space, so paymentAmount "9.99" with currencyCode
     * "USD" gives "9.99 USD".
     */
    private void performSubBillingSuccessTask(JSONArray array) throws JSONException {

        subBillingArrayList = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            SubscriptionBilling billingHistoryModel = new SubscriptionBilling();

            billingHistoryModel.setTransactionId(jsonObject.optString("paymentId"));
            billingHistoryModel.setPackTitle(jsonObject.optString("productName"));
            billingHistoryModel.setDate(jsonObject.optString("paymentDate"));
            billingHistoryModel.setPaymentType(jsonObject.optString("paymentInstrument"));
            billingHistoryModel.setAmount(jsonObject.optString("paymentAmount") + " " + jsonObject.optString("currencyCode"));

            subBillingArrayList.add(billingHistoryModel);
        }

        if (subBillingArrayList.size() > 0) {
            // Collections.reverseOrder needs SubscriptionBilling to be Comparable, and the rows
            // end up in the reverse of its natural order.
            Collections.sort(subBillingArrayList, Collections.reverseOrder());
            subBillingAdapter = new SubscriptionBillingAdapter(getActivity(), subBillingArrayList);
            rvSubBilling.setAdapter(subBillingAdapter);
            // A new adapter is set on each search, which replaces the previous rows instead of
            // adding to them.
            rvSubBilling.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            subBillingViewFlipper.setDisplayedChild(2);
        }


    }

    /**
     * Joins each purchase to every detail whose event id equals its content id. A purchase with no
     * match is dropped. A purchase matching two details is added twice as the same object,
     * carrying the title and amount of the last match. The work grows with purchases times
     * details.
     */
    private void performOneTimePurchaseSuccessTask(JSONArray purchaseArray, JSONArray detailArray) throws JSONException {

        oneTimePurchaseArrayList = new ArrayList<>();

        for (int i = 0; i < purchaseArray.length(); i++) {

            JSONObject jsonObject = purchaseArray.getJSONObject(i);

            SubscriptionBilling subBillingHistoryModel = new SubscriptionBilling();
            // The transaction id and date are set before matching, so they are the same for every
            // match of this purchase.
            subBillingHistoryModel.setTransactionId(jsonObject.optString("trvs_core_purchase_id"));

            if (jsonObject.optString("date_purchase") != null) {
                // Keeps the text before the first space, so "yyyy-MM-dd HH:mm:ss" becomes
                // "yyyy-MM-dd"; a value with no space is kept whole, and an empty value stays
                // empty.
                subBillingHistoryModel.setDate(jsonObject.optString("date_purchase").split(" ")[0]);
            }

            if (detailArray != null && detailArray.length() > 0) {
                for (int j = 0; j < detailArray.length(); j++) {

                    JSONObject jsonObject1 = detailArray.getJSONObject(j);

                    try {
                        // Ids are compared as exact strings, so "12" and "012" do not match, and
                        // two missing ids both read as "" and do match.
                        if (jsonObject.optString("trvs_core_content_id").equals(jsonObject1.optString("trvs_core_event_id"))) {
                            // The title is content type, a spaced dash, then event name; the
                            // amount is price and currency joined by a space, as in the
                            // subscription list.
                            subBillingHistoryModel.setPackTitle(jsonObject.optString("trvs_content_type") + " - " + jsonObject1.optString("event_name"));
                            subBillingHistoryModel.setAmount(jsonObject1.optString("price") + " " + jsonObject1.optString("currency"));
                            oneTimePurchaseArrayList.add(subBillingHistoryModel);
                        }
                    } catch (Exception e){
                        // Any failure while matching one detail is logged and skipped, and the
                        // loop moves on to the next detail.
                        Log.d("@@@", "Some id is null");
                    }
                }
            }
        }

        // Rows are not sorted here; they appear in purchase order, then in detail order within one
        // purchase.
        if (oneTimePurchaseArrayList.size() > 0) {
            oneTimePurchaseAdapter = new OneTimePurchaseAdapter(getActivity(), oneTimePurchaseArrayList);
            rvOPT.setAdapter(oneTimePurchaseAdapter);
            rvOPT.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            otpViewFlipper.setDisplayedChild(2);
        }
    }


    /**
     * Formats whatever date the shared calendar now holds, and clears any error left on the field
     * by an earlier Go check.
     */
    private void updateFromLabel() {
        edtFromDate.setText(sdateFormat.format(calendar.getTime()));
        edtFromDate.setError(null);
    }

    /**
     * Same as updateFromLabel but for the end field; it reads the shared calendar right after
     * toDate has set it.
     */
    private void updateToLabel() {
        edtToDate.setText(sdateFormat.format(calendar.getTime()));
        edtToDate.setError(null);
    }



}
