/*
 * Stores a station's TELTAVEX_ID and SOURCE_ID strings behind plain getters and setters;
 * implementing Serializable lets an instance be written with Java object serialization, since both
 * fields are Strings.
 */
package com.teltavex.fightsportsmax.model.guide.progdetail.items.station;

import java.io.Serializable;

public class IDs implements Serializable {

    private String TELTAVEX_ID;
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
