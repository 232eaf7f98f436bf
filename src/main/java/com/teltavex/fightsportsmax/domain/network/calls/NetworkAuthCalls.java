/*
 * Static helpers that send authentication, activity-log and logout requests through the factory's
 * AQuery-backed API. Each builds a parameter map from TemplateSession and UserSession values and a
 * URL from string resources, then passes both to createAQueryConnection with an anonymous
 * callback. Only authentication reports its outcome, by sending a broadcast intent; the logger
 * only logs the reply and logout ignores it. Authentication and logout send form parameters (type
 * 0), the logger sends a JSON body (type 1).
 */
package com.teltavex.fightsportsmax.domain.network.calls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkAuthCalls{

    /**
     * Posts the stored email and password to the authenticate endpoint. Because this URL matches
     * the one the connection checks for, no token headers are added. The result arrives later as a
     * broadcast, not as a return value.
     */
    public static void tryBasicAuthenticate(final Context context){
        String password= UserSession.getPassword(context);

        String basicAuthenticate="N";
        String url = context.getString(R.string.WS_BASE_URL)+context.getString(R.string.WS_AUTHENTICATE);


        Map<String , Object> params=new HashMap<>();
        params.put("businessunit", TemplateSession.getBusinessId(context));
        params.put("applicationid","YOUR_APPLICATION_ID");
        params.put("geolocation", UserSession.getGeoLocation(context));
        params.put("email", UserSession.getEmail(context));
        params.put("basicauthenticate", basicAuthenticate);
        params.put("password", password);
        params.put("platformid", TemplateSession.getPlatformId(context));
        params.put("authenticationmode","TELTAVEX");
        params.put("supressdetailsflag","N");
        params.put("deviceName",DomainUtils.getDeviceName());
        params.put("devicemodel",DomainUtils.getDeviceModel());
        params.put("devicetimezone",AppUtils.getDeviceTimeZone());
        params.put("trivusconsumerplatformsessionid",UserSession.getConsumerDevicePlatformSessionId(context));

        // The factory returns a new AQueryAPI on each call, so its callback and headers are not
        // shared with other requests.
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

        networkAQueryAPIInterface.createAQueryConnection(context, url, new NetworkCallback() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String response) {

                // The connection also calls onPostExecute with the error text of a non-200 reply,
                // so this parse may see an error body; any exception from parsing lands in the
                // catch and sends the error broadcast.
                try{
                    boolean authStatus=false;
                    String failureReason="";
                    JSONObject object=new JSONObject(response).optJSONObject("data");

                    // optString returns an empty string for a missing key, so a missing status
                    // counts as failure instead of throwing.
                    boolean authenticationStatus=object.optString("authentication_status").equalsIgnoreCase("SUCCESS")?true:false;

                    if (authenticationStatus){

                        boolean sessionStatus=object.optString("session_status").equalsIgnoreCase("SUCCESS")?true:false;

                        if (sessionStatus){
                            // Success needs all three checks: authentication SUCCESS, session
                            // SUCCESS and at least one subscription product. If the array is
                            // absent, optJSONArray yields null and the length call throws into the
                            // catch.
                            if (object.optJSONArray("subscription_products").length()>0){
                                authStatus=true;
                                // The full response text, not just the data object, is passed to
                                // the login parser.
                                LoginParser.parseLoginDetails(context,response);

                            }else{
                                failureReason = LanguageParser.getLanguageSpecificLabel(context,context.getString(R.string.subscription_error));
                            }

                        }else{
                            // A failed session gets the same localized subscription message as an
                            // empty product list.
                            failureReason = LanguageParser.getLanguageSpecificLabel(context,context.getString(R.string.subscription_error));
                        }

                    }else{
                        // On authentication failure the server's own reason text is broadcast as
                        // is, without localization.
                        failureReason=new JSONObject(response).optJSONObject("data").optString("session_failure_reason");
                    }

                    // Receivers read authStatus and session_failure_reason from this intent's
                    // extras.
                    Intent intent=new Intent("com.teltavex.fightsportsmax.app.android.action.broadcast");
                    Bundle bundle=new Bundle();

                    bundle.putBoolean("authStatus",authStatus);
                    bundle.putString("session_failure_reason",failureReason);
                    intent.putExtras(bundle);

                    context.sendBroadcast(intent);

                }catch (Exception e){
                    e.printStackTrace();

                    // Parse failures and connection failures (below) send the same error action
                    // with empty extras.
                    Intent intent=new Intent("com.teltavex.fightsportsmax.app.android.action.broadcast.error");
                    Bundle bundle=new Bundle();
                    intent.putExtras(bundle);

                    context.sendBroadcast(intent);

                }

            }

            @Override
            public void onException(ErrorBundle exception) {
                Intent intent=new Intent("com.teltavex.fightsportsmax.app.android.action.broadcast.error");
                Bundle bundle=new Bundle();
                intent.putExtras(bundle);

                context.sendBroadcast(intent);
            }
        }, params, 0);
    }

    /**
     * Sends an activity log entry as a JSON body; the reply is only written to the debug log and
     * failures are ignored.
     */
    public static void activityLogger(final Context context,String transactionCode,Map<String,String> app_playTime_map){

        Date date= Calendar.getInstance().getTime();
        // The pattern gives a two-digit day, the month abbreviated in the default locale and a
        // four-digit year.
        String dateString=new SimpleDateFormat("dd-MMM-yyyy").format(date);

        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = context.getString(R.string.WS_BASE_URL)+context.getString(R.string.WS_LOGGER);
        final Map<String, Object> param = new HashMap<>();

        // The caller's map goes in first, so any of its keys that match the fixed keys below are
        // replaced by the session values.
        param.putAll(app_playTime_map);
        param.put("businessunit", TemplateSession.getBusinessId(context));
        param.put("consumerid", UserSession.getConsumerId(context));
        param.put("transactioncode",transactionCode);
        param.put("trvscountrycode", UserSession.getGeoLocation(context));
        param.put("trvspltfrmcode", TemplateSession.getPlatformId(context));
        param.put("airingdate", dateString);

        // Type 1 sends the parameters as a JSON body
        networkAQueryAPIInterface.createAQueryConnection(context, url, new NetworkCallback() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String response) {
                Log.d("Logger","Response->"+response);
            }

            @Override
            public void onException(ErrorBundle exception) {

            }

               },param, 1);
    }


    /**
     * Asks the server to end the platform session and ignores the reply and any failure.
     */
    public static void sessionLogout(final Context context){

        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        String url = context.getString(R.string.WS_BASE_URL)+context.getString(R.string.WS_LOGOUT);
        final Map<String, Object> param = new HashMap<>();

        param.put("businessunit", TemplateSession.getBusinessId(context));
        param.put("consumerid", UserSession.getConsumerId(context));
        param.put("platformid", TemplateSession.getPlatformId(context));
        // This reads getPlatformSessionId, while authentication sends
        // getConsumerDevicePlatformSessionId under the same key.
        param.put("trivusconsumerplatformsessionid", UserSession.getPlatformSessionId(context));

        networkAQueryAPIInterface.createAQueryConnection(context, url, new NetworkCallback() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String response) {

            }

            @Override
            public void onException(ErrorBundle exception) {

            }
        }, param, 0);

    }
}
