/*
 * Holds the HLS and DASH stream address strings of a search result as Gson reads them; a missing
 * key leaves its field null.
 */
package com.teltavex.fightsportsmax.model.search.items;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveStreamingUrls implements Serializable {

    @SerializedName("HLS_URL")
    private String hLSURL;
    @SerializedName("DASH_URL")
    private String dASHURL;

    public String getHLSURL() {
        return hLSURL;
    }

    public void setHLSURL(String hLSURL) {
        this.hLSURL = hLSURL;
    }

    public String getDASHURL() {
        return dASHURL;
    }

    public void setDASHURL(String dASHURL) {
        this.dASHURL = dASHURL;
    }

}
