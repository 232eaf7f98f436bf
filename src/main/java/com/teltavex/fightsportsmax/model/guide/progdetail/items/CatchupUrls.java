/*
 * Holds the two catch-up stream addresses of a programme, one HLS and one DASH, read by Gson from
 * HLS_URL and DASH_URL; either stays null when its key is missing.
 */
package com.teltavex.fightsportsmax.model.guide.progdetail.items;

import com.google.gson.annotations.SerializedName;

/**
 * Class for Catchup_URLS in Programme Details
 */
public class CatchupUrls {

    @SerializedName("HLS_URL")
    private String HLS_URL;

    @SerializedName("DASH_URL")
    private String DASH_URL;

    public String getHLS_URL() {
        return HLS_URL;
    }

    public void setHLS_URL(String HLS_URL) {
        this.HLS_URL = HLS_URL;
    }

    public String getDASH_URL() {
        return DASH_URL;
    }

    public void setDASH_URL(String DASH_URL) {
        this.DASH_URL = DASH_URL;
    }
}
