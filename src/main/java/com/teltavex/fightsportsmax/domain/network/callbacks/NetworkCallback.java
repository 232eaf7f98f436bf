/*
 * Callbacks around a network request: before sending, on reply text, and on failure.
 */
package com.teltavex.fightsportsmax.domain.network.callbacks;

import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;

public interface NetworkCallback {

    void onPreExecute();

    void onPostExecute(String response);

    void onException(ErrorBundle exception);
}
