/*
 * Carries two stream locations: HLS_URL as a String and DASH_URL as an Object, whose runtime type
 * follows the JSON value, so it may be a String, a map or null.
 */
package com.teltavex.fightsportsmax.model.catchup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatchupUrls {

    @SerializedName("HLS_URL")
    @Expose
    private String hLSURL;
    @SerializedName("DASH_URL")
    @Expose
    private Object dASHURL;

    public String getHLSURL() {
        return hLSURL;
    }

    public void setHLSURL(String hLSURL) {
        this.hLSURL = hLSURL;
    }

    public Object getDASHURL() {
        return dASHURL;
    }

    public void setDASHURL(Object dASHURL) {
        this.dASHURL = dASHURL;
    }

}
