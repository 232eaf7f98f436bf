/*
 * Holds the TELTAVEX_ID and SOURCE_ID strings read by Gson; unlike the IDs class in the media
 * package it has no TMS_SERIES_ID field, so Gson skips such a key in the JSON.
 */
package com.teltavex.fightsportsmax.model.guide.progdetail.items.media.program;

import com.google.gson.annotations.SerializedName;

public class IDs {


    @SerializedName("TELTAVEX_ID")
    private String TELTAVEX_ID;

    @SerializedName("SOURCE_ID")
    private String SOURCE_ID;


    public String getTELTAVEX_ID() {
        return TELTAVEX_ID;
    }

    public void setTELTAVEX_ID(String TELTAVEX_ID) {
        this.TELTAVEX_ID = TELTAVEX_ID;
    }


    public String getSOURCE_ID() {
        return SOURCE_ID;
    }

    public void setSOURCE_ID(String SOURCE_ID) {
        this.SOURCE_ID = SOURCE_ID;
    }

}
