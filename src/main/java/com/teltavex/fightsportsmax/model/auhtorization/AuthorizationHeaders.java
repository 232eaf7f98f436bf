/*
 * Gson-mapped holder for two header values, X-API-TOKEN and X-API-CONSUMER-ID, read and written
 * through plain getters and setters.
 */
package com.teltavex.fightsportsmax.model.auhtorization;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthorizationHeaders {

    @SerializedName("X-API-TOKEN")
    @Expose
    private String xAPITOKEN;
    @SerializedName("X-API-CONSUMER-ID")
    @Expose
    private String xAPICONSUMERID;

    public String getXAPITOKEN() {
        return xAPITOKEN;
    }

    public void setXAPITOKEN(String xAPITOKEN) {
        this.xAPITOKEN = xAPITOKEN;
    }

    public String getXAPICONSUMERID() {
        return xAPICONSUMERID;
    }

    public void setXAPICONSUMERID(String xAPICONSUMERID) {
        this.xAPICONSUMERID = xAPICONSUMERID;
    }

}
