/*
 * Binds identifier keys from JSON through Gson and differs from IDs, IDs_, IDs___ and IDs____ in
 * two ways. SOURCE_ID is a String here instead of an Object, and two extra keys, TMS_SERIES_ID and
 * TMS_ROOT_ID, are mapped as Object. Gson sets fields directly, so the order of the accessors,
 * with the TMS_ROOT_ID pair placed last, does not affect mapping.
 */
package com.teltavex.fightsportsmax.model.catchup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IDs__ {

    @SerializedName("TELTAVEX_ID")
    @Expose
    private String tRIVUSID;
    @SerializedName("RT_ID")
    @Expose
    private Object rTID;
    @SerializedName("TRAKT_ID")
    @Expose
    private Object tRAKTID;
    /**
     * Typed String, so a JSON object or array under SOURCE_ID makes parsing fail, whereas the
     * Object field of the same key in the other identifier classes would accept it as a map or
     * list.
     */
    @SerializedName("SOURCE_ID")
    @Expose
    private String sOURCEID;
    @SerializedName("TMS_ID")
    @Expose
    private String tMSID;
    @SerializedName("IMDB_ID")
    @Expose
    private Object iMDBID;
    @SerializedName("GOTRANSVERSE_ID")
    @Expose
    private Object gOTRANSVERSEID;
    /**
     * The series and root identifiers are both Object, so a numeric value such as 42 arrives as
     * the Double 42.0 and a textual one as a String.
     */
    @SerializedName("TMS_SERIES_ID")
    @Expose
    private Object tMSSERIESID;
    @SerializedName("TMS_ROOT_ID")
    @Expose
    private Object tMSROOTID;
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

    public String getSOURCEID() {
        return sOURCEID;
    }

    public void setSOURCEID(String sOURCEID) {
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

    public Object getTMSSERIESID() {
        return tMSSERIESID;
    }

    public void setTMSSERIESID(Object tMSSERIESID) {
        this.tMSSERIESID = tMSSERIESID;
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

    public Object getTMSROOTID() {
        return tMSROOTID;
    }

    public void setTMSROOTID(Object tMSROOTID) {
        this.tMSROOTID = tMSROOTID;
    }

}
