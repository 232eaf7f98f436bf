/*
 * Gson envelope pairing a "data" array of ConsumerRating records with an "authorization_headers"
 * object, built the same way as AverageRatingMain.
 */
package com.teltavex.fightsportsmax.model.ondemand.rating.consumer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltavex.fightsportsmax.model.auhtorization.AuthorizationHeaders;

import java.util.List;

public class ConsumerRatingMain {

    /**
     * Left null when "data" is missing, while a JSON [] gives an empty list, so callers tell the
     * two cases apart with a null check.
     */
    @SerializedName("data")
    @Expose
    private List<ConsumerRating> consumerRatingList = null;

    @SerializedName("authorization_headers")
    @Expose
    private AuthorizationHeaders authorizationHeaders;

    public List<ConsumerRating> getConsumerRatingList() {
        return consumerRatingList;
    }

    public void setConsumerRatingList(List<ConsumerRating> consumerRatingList) {
        this.consumerRatingList = consumerRatingList;
    }

    public AuthorizationHeaders getAuthorizationHeaders() {
        return authorizationHeaders;
    }

    public void setAuthorizationHeaders(AuthorizationHeaders authorizationHeaders) {
        this.authorizationHeaders = authorizationHeaders;
    }


}
