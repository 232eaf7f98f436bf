/*
 * Mutable holder for one channel's settings: fourteen string values and a nested CoreDetails
 * object, each exposed through a getter and setter pair. Every field is package-private, so
 * classes in the same package can also read and write them directly and bypass the accessors. No
 * value is parsed or checked here: flags, dates, aggregates and URLs are kept as raw strings, and
 * any field not set stays null.
 */
package com.teltavex.fightsportsmax.model.profile;

public class ChannelDetail {

    String busChannelId;
    String channelId;
    String busId;
    String geoId;
    String platformId;
    String channelLanguage;
    String channelSubtitle;
    /**
     * activeFlag and suspendedStatus are strings, not booleans, so a test must match their exact
     * text, and an unset flag is null rather than false.
     */
    String activeFlag;
    String suspendedStatus;
    /**
     * Held as a string with no date parsing, so its format is whatever the setter was given.
     */
    String suspended_date;
    /**
     * Both aggregates are strings, so any arithmetic on them needs a parse by the caller, and a
     * null value must be handled before that parse.
     */
    String channelSubscriptionRevAggregate;
    String channelAdRevAggregate;
    String hlsUrl;
    String dashUrl;

    /**
     * Held by reference: getCoreDetails returns the same instance that was set, so changes made
     * through it show in this channel too.
     */
    CoreDetails coreDetails;

    public String getBusChannelId() {
        return busChannelId;
    }

    public void setBusChannelId(String busChannelId) {
        this.busChannelId = busChannelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public String getChannelLanguage() {
        return channelLanguage;
    }

    public void setChannelLanguage(String channelLanguage) {
        this.channelLanguage = channelLanguage;
    }

    public String getChannelSubtitle() {
        return channelSubtitle;
    }

    public void setChannelSubtitle(String channelSubtitle) {
        this.channelSubtitle = channelSubtitle;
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

    public String getSuspended_date() {
        return suspended_date;
    }

    public void setSuspended_date(String suspended_date) {
        this.suspended_date = suspended_date;
    }

    public String getChannelSubscriptionRevAggregate() {
        return channelSubscriptionRevAggregate;
    }

    public void setChannelSubscriptionRevAggregate(String channelSubscriptionRevAggregate) {
        this.channelSubscriptionRevAggregate = channelSubscriptionRevAggregate;
    }

    public String getChannelAdRevAggregate() {
        return channelAdRevAggregate;
    }

    public void setChannelAdRevAggregate(String channelAdRevAggregate) {
        this.channelAdRevAggregate = channelAdRevAggregate;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getDashUrl() {
        return dashUrl;
    }

    public void setDashUrl(String dashUrl) {
        this.dashUrl = dashUrl;
    }

    public CoreDetails getCoreDetails() {
        return coreDetails;
    }

    public void setCoreDetails(CoreDetails coreDetails) {
        this.coreDetails = coreDetails;
    }
}
