/*
 * Holds the identifier strings of a media item under the JSON keys TELTAVEX_ID, SOURCE_ID and
 * TMS_SERIES_ID, which Gson maps onto the fields of the same names; a key absent from the JSON
 * leaves its field null.
 */
package com.teltavex.fightsportsmax.model.guide.progdetail.items.media;

import com.google.gson.annotations.SerializedName;

public class IDs {


    @SerializedName("TELTAVEX_ID")
    private String TELTAVEX_ID;

    @SerializedName("SOURCE_ID")
    private String SOURCE_ID;

    @SerializedName("TMS_SERIES_ID")
    private String TMS_SERIES_ID;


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


    public String getTMS_SERIES_ID() {
        return TMS_SERIES_ID;
    }

    public void setTMS_SERIES_ID(String TMS_SERIES_ID) {
        this.TMS_SERIES_ID = TMS_SERIES_ID;
    }


}
