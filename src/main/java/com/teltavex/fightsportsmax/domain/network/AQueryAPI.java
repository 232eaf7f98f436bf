package com.teltavex.fightsportsmax.domain.network;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.domain.exception.DefaultErrorBundle;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Description   - Implementation of the network API on top of AQuery
 */
public class AQueryAPI implements NetworkAQueryAPIInterface {

    private static final String TAG =AQueryAPI.class.getSimpleName();
    private NetworkCallback _networkCallback;
    private Context mContext;
    AQueryAPI(){}

    /**
     * Forwards the AQuery result to the current network callback, mapping failures to error bundles
     */
    private final AjaxCallback<String> jsonCallback = new AjaxCallback<String>() {

        @Override
        public void callback(String url, String json, AjaxStatus status) {

            // Only HTTP 200 counts as success. A null body is passed on as null, so onPostExecute
            // handlers must accept null.
            if (status.getCode() == 200) {
                if (json != null) {
                    _networkCallback.onPostExecute(json);
                } else {
                    _networkCallback.onPostExecute(null);
                }

            } else {
                // Any other status that carries an error string goes to onPostExecute, not
                // onException, so handlers receive that text in place of a response body.
                if (status.getError() != null) {

                    _networkCallback.onPostExecute(status.getError());

                } else if (status.getCode() == AjaxStatus.NETWORK_ERROR) {
                    // A NETWORK_ERROR status is reported with the connection time-out title and
                    // message from resources.
                    DefaultErrorBundle bundle = new DefaultErrorBundle();
                    String errorMsg = mContext.getResources().getString(R.string.connection_time_out_msg);
                    String errorTitle = mContext.getResources().getString(R.string.connection_time_out_title);
                    bundle.setErrorMessage(errorMsg);
                    bundle.setErrorTitle(errorTitle);
                    _networkCallback.onException(bundle);
                } else {
                    // Every remaining failure gets the generic server error title and message.
                    DefaultErrorBundle bundle = new DefaultErrorBundle();
                    String errorMsg = mContext.getResources().getString(R.string.server_error_msg);
                    String errorTitle = mContext.getResources().getString(R.string.server_error_title);
                    bundle.setErrorMessage(errorMsg);
                    bundle.setErrorTitle(errorTitle);
                    _networkCallback.onException(bundle);
                }
            }

        }
    };


    /**
     * Connection instance creation with parameters
     *
     * @param context  - Callee context
     * @param url      - API URL
     * @param callback - Callback function to have the execution of onpreexecute,onpostexecute and onexceptionpoint
     *                 of execution for other functionalities
     * @param param    - Request parameters, or null for a plain request
     * @param type     - 1 to send the parameters as a JSON body, otherwise as form parameters
     */
    @Override
    public void createAQueryConnection(Context context, String url, NetworkCallback callback, Map<String, Object> param, int type) {
        // jsonCallback always reports to the callback stored by the most recent call, so one
        // instance serves one request at a time.
        this._networkCallback = callback;
        final AQuery aQuery = new AQuery(context);
        // Must be set before the request starts, because jsonCallback reads its error strings from
        // this context.
        mContext=context;
        //Adding Device Status Id Header except Init Call
        if(!url.equalsIgnoreCase(context.getString(R.string.WS_BASE_URL) + context.getString(R.string.WS_INIT)))
            jsonCallback.header("X-API-DEVICE-ID", TemplateSession.getDeviceId(context));

        //Adding auth headers to every call except the authentication call
        if(!url.equalsIgnoreCase(context.getString(R.string.WS_BASE_URL) + context.getString(R.string.WS_AUTHENTICATE))){
            if (UserSession.getTokenName(mContext)!=null) {
                jsonCallback.header(UserSession.getTokenName(mContext), UserSession.getAuthToken(mContext));
                jsonCallback.header(UserSession.getClientName(mContext), UserSession.getClientId(mContext));
                jsonCallback.header("X-API-CONSUMER-ID", UserSession.getCoreConsumerId(mContext));
            }
        }

        //Handling Timeout Of Calls
        AbstractAjaxCallback.setTimeout(30 * 1000);
        // Both the global AQuery default and this callback wait 30 * 1000 = 30000 ms.
        jsonCallback.timeout(30 * 1000);

        // Runs synchronously, before the request is queued.
        _networkCallback.onPreExecute();
        if (param != null) {
            if (type == 1) {
                jsonCallback.header("Content-Type", "application/json; charset=utf-8");

                //Converting Object to String
                HashMap<String, Object> finalNestedParams= new HashMap<String,Object>();
                try {
                    // Under the "%entity" key, AQuery sends the JSON text as the raw request body
                    // instead of form fields.
                    finalNestedParams.put("%entity",new StringEntity((new JSONObject(param)).toString(), "UTF-8"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Calling Put Request for Consume Package
                if(url.equalsIgnoreCase(context.getString(R.string.WS_BASE_URL) + context.getString(R.string.WS_PUT_ONETIME_MEDIA_PURCHASE))
                        || url.equalsIgnoreCase(context.getString(R.string.WS_BASE_URL) + context.getString(R.string.PUT_CONSUME_PACKAGE))){
                    // PUT is used only for these two endpoints, and only for JSON-body calls.
                    // Other JSON calls keep the default method.
                    jsonCallback.method(AQuery.METHOD_PUT);
                }

                aQuery.ajax(url, finalNestedParams, String.class, jsonCallback);
            } else {
                // Any type other than 1 sends the map as form parameters.
                aQuery.ajax(url, param, String.class, jsonCallback);
            }
        } else {
            // Without parameters, AQuery issues a plain GET.
            aQuery.ajax(url, String.class, jsonCallback);
        }
    }

}
