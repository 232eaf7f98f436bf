/*
 * Holds a programme's two identifiers, read by Gson as strings from TELTAVEX_ID and SOURCE_ID.
 * Media and Station each use a separate IDs class with the same simple name.
 */
package com.teltavex.fightsportsmax.model.guide.progdetail.items;

import com.google.gson.annotations.SerializedName;

/**
 * Class for maintaining IDs values in Programme Details
 */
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
