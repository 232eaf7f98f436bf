/*
 * Gson envelope for season data: "data" becomes a list of SeasonDetails, "authorization_headers"
 * an AuthorizationHeaders object, and "design" whatever JSON value is sent.
 */
package com.teltavex.fightsportsmax.model.ondemand.season;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltavex.fightsportsmax.model.auhtorization.AuthorizationHeaders;

import java.util.List;

public class SeasonMain {

    @SerializedName("data")
    @Expose
    private List<SeasonDetails> seasonDetailsList = null;
    @SerializedName("authorization_headers")
    @Expose
    private AuthorizationHeaders authorizationHeaders;
    /**
     * Kept as Object with no fixed shape; Gson gives a map for a JSON object, a list for an array,
     * and null when the key is absent.
     */
    @SerializedName("design")
    @Expose
    private Object design;

    /**
     * Returns the stored list itself, so edits made by the caller change this object's data too.
     */
    public List<SeasonDetails> getSeasonDetailsList() {
        return seasonDetailsList;
    }

    public void setSeasonDetailsList(List<SeasonDetails> seasonDetailsList) {
        this.seasonDetailsList = seasonDetailsList;
    }

    public Object getDesign() {
        return design;
    }

    public void setDesign(Object design) {
        this.design = design;
    }

    public AuthorizationHeaders getAuthorizationHeaders() {
        return authorizationHeaders;
    }

    public void setAuthorizationHeaders(AuthorizationHeaders authorizationHeaders) {
        this.authorizationHeaders = authorizationHeaders;
    }
}
