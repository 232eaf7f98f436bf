/*
 * Gson target for a JSON object whose "data" array is bound to a list of AvgRating records and
 * whose "authorization_headers" object is bound to an AuthorizationHeaders instance; it only
 * stores and returns these two values.
 */
package com.teltavex.fightsportsmax.model.ondemand.rating.average;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltavex.fightsportsmax.model.auhtorization.AuthorizationHeaders;

import java.util.List;

public class AverageRatingMain {
    /**
     * Stays null, not an empty list, when the JSON has no "data" key, so callers must check before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<AvgRating> avgRatingList = null;

    @SerializedName("authorization_headers")
    @Expose
    private AuthorizationHeaders authorizationHeaders;

    public List<AvgRating> getAvgRatingList() {
        return avgRatingList;
    }

    public void setAvgRatingList(List<AvgRating> avgRatingList) {
        this.avgRatingList = avgRatingList;
    }

    public AuthorizationHeaders getAuthorizationHeaders() {
        return authorizationHeaders;
    }

    public void setAuthorizationHeaders(AuthorizationHeaders authorizationHeaders) {
        this.authorizationHeaders = authorizationHeaders;
    }
}
