package com.teltavex.fightsportsmax.domain.network;

import android.content.Context;

import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;

import java.util.Map;

/**
 * Description   - Interface for integrating the aquery in the application
 */
public interface NetworkAQueryAPIInterface {

    /**
     * Connection instance creation with parameters
     *
     * @param context  - Callee context
     * @param url      - API URL
     * @param callback - Callback function to have the execution of onpreexecute,onpostexecute and onexceptionpoint
     *                 of execution for other functionalities
     */
    void createAQueryConnection(Context context, String url, NetworkCallback callback, Map<String, Object> param, int type);


}
