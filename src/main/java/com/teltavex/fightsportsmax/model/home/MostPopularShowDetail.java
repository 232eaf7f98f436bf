/*
 * Wraps one entry's ids, language, subtitle, status, revenue aggregates and stream URLs, all as
 * strings, around a nested CoreDetail reached through getCoreDetail. The outer getters read only
 * their own fields. So showId, showLanguage, activeFlag, dashUrl and hlsUrl here may differ from
 * the same-named values inside coreDetail, and the caller picks which to use.
 */
package com.teltavex.fightsportsmax.model.home;

public class MostPopularShowDetail {

    /**
     * Every field in this list is a String, so the revenue aggregates and suspendedDate need
     * parsing before arithmetic or date comparison; unset fields stay null.
     */
    private String busEpisodeId, busShowId, showId, busId, geoId, platformId, showLanguage, showSubtitle,
             activeFlag,suspendedStatus, suspendedDate, showSubscriptionRevAggregate,
            showAdRevAggregate, dashUrl, hlsUrl;

    /**
     * Null until setCoreDetail is called, so a chained call such as getCoreDetail().getShowName()
     * throws NullPointerException when the nested record is absent.
     */
    private CoreDetail coreDetail;

    public String getBusEpisodeId() {
        return busEpisodeId;
    }

    public void setBusEpisodeId(String busEpisodeId) {
        this.busEpisodeId = busEpisodeId;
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

    public CoreDetail getCoreDetail() {
        return coreDetail;
    }

    /**
     * Stores the reference as given, with no copy, so later changes made through the passed
     * CoreDetail show up here too.
     */
    public void setCoreDetail(CoreDetail coreDetail) {
        this.coreDetail = coreDetail;
    }
}
