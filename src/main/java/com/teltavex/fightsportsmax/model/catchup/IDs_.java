/*
 * Holds the same nine identifier keys as IDs, with TELTAVEX_ID, TMS_ID and WHATSON_ID as Strings
 * and the rest as Object, and Gson fills the fields directly from the JSON object. Any key absent
 * from the input leaves its field null, and no field is checked or defaulted.
 */
package com.teltavex.fightsportsmax.model.catchup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IDs_ {

    @SerializedName("TELTAVEX_ID")
    @Expose
    private String tRIVUSID;
    /**
     * Object-typed identifiers keep their JSON form: a string stays a String, a number becomes a
     * Double (7 becomes 7.0), and a nested object becomes a map, so callers must compare by
     * runtime type.
     */
    @SerializedName("RT_ID")
    @Expose
    private Object rTID;
    @SerializedName("TRAKT_ID")
    @Expose
    private Object tRAKTID;
    @SerializedName("SOURCE_ID")
    @Expose
    private Object sOURCEID;
    /**
     * A String field accepts a JSON string as it is, but a JSON object in this position makes
     * Gson's parse fail rather than leaving the field null.
     */
    @SerializedName("TMS_ID")
    @Expose
    private String tMSID;
    @SerializedName("IMDB_ID")
    @Expose
    private Object iMDBID;
    @SerializedName("GOTRANSVERSE_ID")
    @Expose
    private Object gOTRANSVERSEID;
    @SerializedName("WHATSON_ID")
    @Expose
    private String wHATSONID;
    @SerializedName("FACEBOOK_ID")
    @Expose
    private Object fACEBOOKID;

    public String getTRIVUSID() {
        return tRIVUSID;
    }

    public void setTRIVUSID(String tRIVUSID) {
        this.tRIVUSID = tRIVUSID;
    }

    public Object getRTID() {
        return rTID;
    }

    public void setRTID(Object rTID) {
        this.rTID = rTID;
    }

    public Object getTRAKTID() {
        return tRAKTID;
    }

    public void setTRAKTID(Object tRAKTID) {
        this.tRAKTID = tRAKTID;
    }

    public Object getSOURCEID() {
        return sOURCEID;
    }

    public void setSOURCEID(Object sOURCEID) {
        this.sOURCEID = sOURCEID;
    }

    public String getTMSID() {
        return tMSID;
    }

    public void setTMSID(String tMSID) {
        this.tMSID = tMSID;
    }

    public Object getIMDBID() {
        return iMDBID;
    }

    public void setIMDBID(Object iMDBID) {
        this.iMDBID = iMDBID;
    }

    public Object getGOTRANSVERSEID() {
        return gOTRANSVERSEID;
    }

    public void setGOTRANSVERSEID(Object gOTRANSVERSEID) {
        this.gOTRANSVERSEID = gOTRANSVERSEID;
    }

    public String getWHATSONID() {
        return wHATSONID;
    }

    public void setWHATSONID(String wHATSONID) {
        this.wHATSONID = wHATSONID;
    }

    public Object getFACEBOOKID() {
        return fACEBOOKID;
    }

    public void setFACEBOOKID(Object fACEBOOKID) {
        this.fACEBOOKID = fACEBOOKID;
    }

}
