/*
 * Mutable holder for four string fields, each with a plain getter and setter. Nothing is validated
 * or defaulted, so any field never set reads back as null, and callers must fill each one before
 * use.
 */
package com.teltavex.fightsportsmax.model.others;

public class FacebookLoginModel {

    private String fbAppID;

    private String fbUserName;
    private String fbUserID;

    private String fbEmail;

    public String getFbUserName() {
        return fbUserName;
    }

    public void setFbUserName(String fbUserName) {
        this.fbUserName = fbUserName;
    }

    public String getFbEmail() {
        return fbEmail;
    }

    public void setFbEmail(String fbEmail) {
        this.fbEmail = fbEmail;
    }

    public String getFbAppID() {
        return fbAppID;
    }

    public void setFbAppID(String fbAppID) {
        this.fbAppID = fbAppID;
    }

    public String getFbUserID() {
        return fbUserID;
    }

    public void setFbUserID(String fbUserID) {
        this.fbUserID = fbUserID;
    }
}
