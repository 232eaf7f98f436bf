/*
 * Converts profile, subscription, saleable-product, billing and cancellation-reason responses into
 * model objects. Each method reads a "data" array and copies fields with optString, so absent keys
 * become empty strings. The profile and subscription methods use only the first element; the other
 * three build one model per element. Every method catches all exceptions, so callers get an object
 * or list back, never an exception. Some methods parse a raw JSON string themselves, while
 * getProfileDetails, getSubscriptionDetails and getBillingHistory take an already parsed
 * JSONObject.
 */
package com.teltavex.fightsportsmax.parser;

import android.util.Log;

import com.facebook.GraphRequest;
import com.teltavex.fightsportsmax.model.others.UnsubscriptionReasonsModel;
import com.teltavex.fightsportsmax.model.profile.BillingHistory;
import com.teltavex.fightsportsmax.model.profile.ProfileDetails;
import com.teltavex.fightsportsmax.model.profile.SubscriptionDetails;
import com.teltavex.fightsportsmax.model.settings.SubscriptionSaleableProductModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileParser {
    /**
     * Only the first element of "data" is read, and any further elements are ignored. Each setter
     * looks the array and element up again, which gives the same values as reading data[0] once.
     */
    public static ProfileDetails getProfileDetails(JSONObject pProfileDetails) {
        ProfileDetails mProfileDetails = new ProfileDetails();
        try {
            // If "data" is absent or empty, this first lookup throws before any setter runs, and
            // the method returns the freshly constructed ProfileDetails with nothing copied into
            // it. An element that exists but lacks some keys instead gives empty strings for those
            // fields.
            mProfileDetails.setCnsmrFirstName(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("cnsmrFirstName"));
            mProfileDetails.setCnsmrLastName(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("cnsmrLastName"));
            mProfileDetails.setCnsmrId(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("cnsmrId"));
            mProfileDetails.setCnsmrEmail(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("cnsmrEmail"));
            mProfileDetails.setContactNo(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("contactNo"));
            mProfileDetails.setBusId(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("busId"));
            mProfileDetails.setGeoId(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("geoId"));
            mProfileDetails.setLocId(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("locId"));
            mProfileDetails.setAddressLine1(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("addressLine1"));
            mProfileDetails.setAddressLine2(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("addressLine2"));
            mProfileDetails.setRegistrationDate(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("registrationDate"));
            mProfileDetails.setCity(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("city"));
            mProfileDetails.setState(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("state"));
            mProfileDetails.setZipcode(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("zipcode"));
            mProfileDetails.setCountry(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("country"));
            mProfileDetails.setCcHandle(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("ccHandle"));
            mProfileDetails.setCcDesc(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("ccDesc"));
            mProfileDetails.setCcExpiryDate(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("ccExpiryDate"));
            mProfileDetails.setBillCycleStartDate(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("billCycleStartDate"));
            mProfileDetails.setBillCycleEndDate(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("billCycleEndDate"));
            mProfileDetails.setActiveFlag(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("activeFlag"));
            mProfileDetails.setDeactivation_date(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("deactivation_date"));
            // The key "lTV" is read with that exact casing, so a response spelling it differently
            // leaves the field empty.
            mProfileDetails.setlTV(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("lTV"));
            mProfileDetails.setGeoName(pProfileDetails.optJSONArray("data").getJSONObject(0).optString("geoName"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mProfileDetails;
    }

    /**
     * Follows the same single-record rule as getProfileDetails: the first element of "data" fills
     * the model, and an absent or empty array leaves it as constructed. Amounts and dates keep the
     * server's text, so lastPaymentAmount is not parsed to a number.
     */
    public static SubscriptionDetails getSubscriptionDetails(JSONObject pSubscriptionDetails) {
        SubscriptionDetails mSubscriptionDetails = new SubscriptionDetails();
        try {
            mSubscriptionDetails.setSubscriptionId(pSubscriptionDetails.optJSONArray("data").getJSONObject(0).optString("subscriptionId"));
            mSubscriptionDetails.setProductId(pSubscriptionDetails.optJSONArray("data").getJSONObject(0).optString("productId"));
            mSubscriptionDetails.setProductName(pSubscriptionDetails.optJSONArray("data").getJSONObject(0).optString("productName"));
            mSubscriptionDetails.setSubscriptionStatus(pSubscriptionDetails.optJSONArray("data").getJSONObject(0).optString("subscriptionStatus"));
            mSubscriptionDetails.setSubscriptionStartDate(pSubscriptionDetails.optJSONArray("data").getJSONObject(0).optString("subscriptionStartDate"));
            mSubscriptionDetails.setSubscriptionEndDate(pSubscriptionDetails.optJSONArray("data").getJSONObject(0).optString("subscriptionEndDate"));
            mSubscriptionDetails.setActiveFlag(pSubscriptionDetails.optJSONArray("data").getJSONObject(0).optString("activeFlag"));
            mSubscriptionDetails.setLastPaymentDate(pSubscriptionDetails.optJSONArray("data").getJSONObject(0).optString("lastPaymentDate"));
            mSubscriptionDetails.setConsumerId(pSubscriptionDetails.optJSONArray("data").getJSONObject(0).optString("consumerId"));
            mSubscriptionDetails.setLastPaymentAmount(pSubscriptionDetails.optJSONArray("data").getJSONObject(0).optString("lastPaymentAmount"));
            mSubscriptionDetails.setCoreSubscriptionId(pSubscriptionDetails.optJSONArray("data").getJSONObject(0).optString("coreSubscriptionId"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mSubscriptionDetails;
    }

    /**
     * Builds one product per element of "data" in server order from a raw JSON string. The null
     * check means a missing array returns an empty list without going through the catch, while
     * malformed JSON is caught and also gives an empty list.
     */
    public static List<SubscriptionSaleableProductModel> getSaleableProducts(String pSubscriptionSaleableProductPlan) {
        List<SubscriptionSaleableProductModel> mSubscriptionSaleableProductModels = new ArrayList<>();
        try {
            JSONObject jsonRootObject = new JSONObject(pSubscriptionSaleableProductPlan);
            JSONArray jsonMainNode = jsonRootObject.optJSONArray("data");
            if (jsonMainNode != null && jsonMainNode.length() > 0) {
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    // getJSONObject throws if an element is not an object, which stops the loop,
                    // and the products added before it are still returned.
                    final JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    SubscriptionSaleableProductModel lSubscriptionSaleableProductModel = new SubscriptionSaleableProductModel();
                    lSubscriptionSaleableProductModel.setAvailableProductName(jsonChildNode.optString("availableProductName"));
                    lSubscriptionSaleableProductModel.setAvailableProductDesc(jsonChildNode.optString("availableProductDesc"));
                    lSubscriptionSaleableProductModel.setProductStartDate(jsonChildNode.optString("productStartDate"));
                    lSubscriptionSaleableProductModel.setProductEndDate(jsonChildNode.optString("productEndDate"));
                    lSubscriptionSaleableProductModel.setCoreProductId(jsonChildNode.optString("coreProductId"));
                    lSubscriptionSaleableProductModel.setCrmId(jsonChildNode.optString("crmId"));
                    // Trial flag, trial duration and every price field stay strings, so any
                    // numeric or boolean use needs parsing by the caller.
                    lSubscriptionSaleableProductModel.setTrialenabled(jsonChildNode.optString("trialenabled"));
                    lSubscriptionSaleableProductModel.setTrialduration(jsonChildNode.optString("trialduration"));
                    lSubscriptionSaleableProductModel.setProductPrice(jsonChildNode.optString("productPrice"));
                    lSubscriptionSaleableProductModel.setProductCountry(jsonChildNode.optString("productCountry"));
                    lSubscriptionSaleableProductModel.setProductCountryId(jsonChildNode.optString("productCountryId"));
                    lSubscriptionSaleableProductModel.setProductPriceByCountry(jsonChildNode.optString("productPriceByCountry"));
                    lSubscriptionSaleableProductModel.setCategory(jsonChildNode.optString("category"));
                    lSubscriptionSaleableProductModel.setProductCurrencyByCountry(jsonChildNode.optString("productCurrencyByCountry"));
                    mSubscriptionSaleableProductModels.add(lSubscriptionSaleableProductModel);
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return mSubscriptionSaleableProductModels;
    }

    /**
     * Takes an already parsed object rather than a string. There is no null check on "data", so a
     * missing array throws at length() and the catch returns an empty list. The outcome matches
     * getSaleableProducts; only the path differs.
     */
    public static ArrayList<BillingHistory> getBillingHistory(JSONObject pBillingHistory) {
        ArrayList<BillingHistory> mBillingHistories = new ArrayList<>();
        try {
            JSONArray jsonMainNode = pBillingHistory.optJSONArray("data");
            if (jsonMainNode.length() > 0) {
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    BillingHistory billingHistory = new BillingHistory();
                    // One payment record is built per element, in the server's order. An element
                    // that is not an object ends the loop, and the payments added before it are
                    // kept.
                    final JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    billingHistory.setPaymentId(jsonChildNode.optString("paymentId"));
                    billingHistory.setSubscriptionId(jsonChildNode.optString("subscriptionId"));
                    billingHistory.setSubscriptionStartDate(jsonChildNode.optString("subscriptionStartDate"));
                    billingHistory.setSubscriptionEndDate(jsonChildNode.optString("subscriptionEndDate"));
                    billingHistory.setConsumerId(jsonChildNode.optString("consumerId"));
                    billingHistory.setProductId(jsonChildNode.optString("productId"));
                    billingHistory.setProductName(jsonChildNode.optString("productName"));
                    // paymentAmount and currencyCode are kept as separate strings, so formatting
                    // an amount needs both fields of the same record.
                    billingHistory.setPaymentAmount(jsonChildNode.optString("paymentAmount"));
                    billingHistory.setPaymentInstrument(jsonChildNode.optString("paymentInstrument"));
                    billingHistory.setPaymentDate(jsonChildNode.optString("paymentDate"));
                    billingHistory.setCurrencyCode(jsonChildNode.optString("currencyCode"));
                    mBillingHistories.add(billingHistory);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mBillingHistories;
    }

    /**
     * Parses cancellation reasons from a raw JSON string. Ids, text and description are copied as
     * strings, but the CRM id uses optInt, so a missing or non-numeric value becomes 0 and a
     * numeric string such as "12" becomes 12.
     */
    public static ArrayList<UnsubscriptionReasonsModel> getUnsubscriptionReasonsDetails(String pUnsubscriptionReasons) {
        ArrayList<UnsubscriptionReasonsModel> mUnsubscriptionReasonsModels = new ArrayList<>();
        try {
            JSONObject jsonRootObject = new JSONObject(pUnsubscriptionReasons);
            JSONArray jsonMainNode = jsonRootObject.optJSONArray("data");
            // The length is logged before the emptiness check, so a missing "data" array throws on
            // this line and the method returns an empty list through the catch.
            Log.d(GraphRequest.TAG, "===jsonDataArray=>>" + jsonMainNode.length());
            if (jsonMainNode.length() > 0) {
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    UnsubscriptionReasonsModel mUnsubscriptionReasonsModel = new UnsubscriptionReasonsModel();
                    // Each getJSONObject(i) call looks the element up again; all five fields come
                    // from the same element i, and one model is added per element.
                    mUnsubscriptionReasonsModel.setSubscriptionCancelReasonId(jsonMainNode.getJSONObject(i).optString("subscription_cancel_reason_id"));
                    mUnsubscriptionReasonsModel.setSubscriptionCancelReasonCoreId(jsonMainNode.getJSONObject(i).optString("subscription_cancel_reason_core_id"));
                    mUnsubscriptionReasonsModel.setSubscriptionCancelReasonCrmId(jsonMainNode.getJSONObject(i).optInt("subscription_cancel_reason_crm_id"));
                    mUnsubscriptionReasonsModel.setReasonText(jsonMainNode.getJSONObject(i).optString("reason_text"));
                    mUnsubscriptionReasonsModel.setReasonDescription(jsonMainNode.getJSONObject(i).optString("reason_description"));
                    mUnsubscriptionReasonsModels.add(mUnsubscriptionReasonsModel);
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return mUnsubscriptionReasonsModels;
    }
}
