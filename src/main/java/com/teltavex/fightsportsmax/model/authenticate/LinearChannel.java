/*
 * Mutable data holder for one channel record: ids, geo and platform ids and names, language and
 * subtitle, status and revenue values, two stream URLs and a nested LinearCoreDetails. Apart from
 * the nested object and the isContentSubscribed boolean, every field is a String with a plain
 * getter and setter. The boolean starts false and changes only through its setter, so it reflects
 * nothing until a caller sets it.
 */
package com.teltavex.fightsportsmax.model.authenticate;

public class LinearChannel {
    private String busChannelId;
    private String channelId;
    private String busId;
    private String geoId;
    private String platformId;
    private String channelLanguage;
    private String channelSubtitle;
    /**
     * activeFlag and suspendedStatus are Strings, not booleans. Callers must compare text, and
     * null means the value was never set.
     */
    private String activeFlag;
    private String suspendedStatus;
    /**
     * This is the only snake_case field here, and its accessors keep the underscore
     * (getSuspended_date), so renaming the field also changes public method names.
     */
    private String suspended_date;
    /**
     * Both revenue aggregates are stored as text. Arithmetic on them needs parsing first, and a
     * null or non-numeric value fails at that point, not here.
     */
    private String channelSubscriptionRevAggregate;
    private String channelAdRevAggregate;
    /**
     * hlsUrl and dashUrl are independent, with no fallback between them, so the caller must pick
     * whichever is present.
     */
    private String hlsUrl;
    private String dashUrl;
    private String geoName;
    private String platformName;
    /**
     * Held by reference: the getter returns the same instance that was set, so changes made
     * through it are seen by every holder of this channel.
     */
    private LinearCoreDetails linearCoreDetails;

    /**
     * The explicit false is also Java's default for a boolean field. The value is never derived
     * from the other fields, only assigned through setContentSubscribed.
     */
    private boolean isContentSubscribed = false;

    /**
     * The getter isContentSubscribed and setter setContentSubscribed follow the JavaBeans boolean
     * pattern, giving a property named contentSubscribed.
     */
    public boolean isContentSubscribed() {
        return isContentSubscribed;
    }

    public void setContentSubscribed(boolean contentSubscribed) {
        isContentSubscribed = contentSubscribed;
    }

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

    public LinearCoreDetails getLinearCoreDetails() {
        return linearCoreDetails;
    }

    public void setLinearCoreDetails(LinearCoreDetails linearCoreDetails) {
        this.linearCoreDetails = linearCoreDetails;
    }
}
