/*
 * Holds the identifier values of a search result, which Gson maps from the two annotated keys.
 */
package com.teltavex.fightsportsmax.model.search.items;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IDs implements Serializable {

    @SerializedName("TELTAVEX_ID")
    private String tRIVUSID;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON: a string becomes a String,
     * a number a Double, and an object a map.
     */
    @SerializedName("SOURCE_ID")
    private Object sOURCEID;

    public String getTRIVUSID() {
        return tRIVUSID;
    }

    public void setTRIVUSID(String tRIVUSID) {
        this.tRIVUSID = tRIVUSID;
    }

    public Object getSOURCEID() {
        return sOURCEID;
    }

    public void setSOURCEID(Object sOURCEID) {
        this.sOURCEID = sOURCEID;
    }

}
