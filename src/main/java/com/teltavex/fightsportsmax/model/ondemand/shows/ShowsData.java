/*
 * Maps one show entry from the "data" array of ShowMain. It pairs bus, geo and platform IDs and
 * names, language, subtitle, suspension state, revenue totals and stream links with a nested
 * CoreDetails that holds the show's own metadata. Gson fills the annotated fields by their JSON
 * keys and parses the nested coreDetails object into a CoreDetails instance. userRating is the one
 * field without annotations, and it starts at "0". Apart from coreDetails, every field is a
 * String, so numeric and flag values need parsing by the caller.
 */
package com.teltavex.fightsportsmax.model.ondemand.shows;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShowsData implements Serializable {

    /**
     * busShowId, showId and busId come from separate keys, and CoreDetails spells its bus key
     * bus_id, so the two classes do not share that value.
     */
    @SerializedName("busShowId")
    @Expose
    private String busShowId;
    @SerializedName("showId")
    @Expose
    private String showId;
    @SerializedName("busId")
    @Expose
    private String busId;
    @SerializedName("geoId")
    @Expose
    private String geoId;
    @SerializedName("platformId")
    @Expose
    private String platformId;
    @SerializedName("showLanguage")
    @Expose
    private String showLanguage;
    @SerializedName("showSubtitle")
    @Expose
    private String showSubtitle;
    /**
     * A JSON null or a missing coreDetails key leaves this null, so callers of getCoreDetails must
     * check it before reading show metadata.
     */
    @SerializedName("coreDetails")
    @Expose
    private CoreDetails coreDetails;
    @SerializedName("activeFlag")
    @Expose
    private String activeFlag;
    /**
     * suspendedStatus and suspendedDate are raw text that nothing here interprets.
     */
    @SerializedName("suspendedStatus")
    @Expose
    private String suspendedStatus;
    @SerializedName("suspendedDate")
    @Expose
    private String suspendedDate;
    /**
     * The revenue aggregates are strings; parse them, for example with Double.parseDouble, before
     * summing, and expect null when the key is absent.
     */
    @SerializedName("showSubscriptionRevAggregate")
    @Expose
    private String showSubscriptionRevAggregate;
    @SerializedName("showAdRevAggregate")
    @Expose
    private String showAdRevAggregate;
    /**
     * Typed String here, while CoreDetails declares its dashUrl and hlsUrl as Object; a JSON
     * object or array under these keys would fail to parse into this class.
     */
    @SerializedName("dashUrl")
    @Expose
    private String dashUrl;
    @SerializedName("hlsUrl")
    @Expose
    private String hlsUrl;
    @SerializedName("geoName")
    @Expose
    private String geoName;
    @SerializedName("platformName")
    @Expose
    private String platformName;

    private String userRating="0";

    public String getUserRating() {
        return userRating;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    public String getBusShowId() {
        return busShowId;
    }

    public void setBusShowId(String busShowId) {
        this.busShowId = busShowId;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getGeoId() {
        return geoId;
    }

    public void setGeoId(String geoId) {
        this.geoId = geoId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getShowLanguage() {
        return showLanguage;
    }

    public void setShowLanguage(String showLanguage) {
        this.showLanguage = showLanguage;
    }

    public String getShowSubtitle() {
        return showSubtitle;
    }

    public void setShowSubtitle(String showSubtitle) {
        this.showSubtitle = showSubtitle;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getSuspendedStatus() {
        return suspendedStatus;
    }

    public void setSuspendedStatus(String suspendedStatus) {
        this.suspendedStatus = suspendedStatus;
    }

    public String getSuspendedDate() {
        return suspendedDate;
    }

    public void setSuspendedDate(String suspendedDate) {
        this.suspendedDate = suspendedDate;
    }



    public String getShowSubscriptionRevAggregate() {
        return showSubscriptionRevAggregate;
    }

    public void setShowSubscriptionRevAggregate(String showSubscriptionRevAggregate) {
        this.showSubscriptionRevAggregate = showSubscriptionRevAggregate;
    }

    public String getShowAdRevAggregate() {
        return showAdRevAggregate;
    }

    public void setShowAdRevAggregate(String showAdRevAggregate) {
        this.showAdRevAggregate = showAdRevAggregate;
    }

    public String getDashUrl() {
        return dashUrl;
    }

    public void setDashUrl(String dashUrl) {
        this.dashUrl = dashUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }


    /**
     * Returns the nested CoreDetails itself, not a copy, so changes made through its setters show
     * up through this ShowsData too.
     */
    public CoreDetails getCoreDetails() {
        return coreDetails;
    }

    public void setCoreDetails(CoreDetails coreDetails) {
        this.coreDetails = coreDetails;
    }


    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
