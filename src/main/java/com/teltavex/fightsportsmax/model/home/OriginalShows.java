/*
 * Describes one original show as string fields for ids, geography and platform, language,
 * subtitle, status, revenue aggregates and stream URLs, plus a nested CoreDetail. It has the same
 * fields as MostPopularShowDetail, minus busEpisodeId and plus platformName and geoName. The two
 * classes share no type, so code handling both must treat them separately. Getters return the
 * stored values unchanged, with null for anything never set.
 */
package com.teltavex.fightsportsmax.model.home;

public class OriginalShows {

    /**
     * geoId and geoName, and likewise platformId and platformName, are set independently; nothing
     * here looks one up from the other, so they can disagree.
     */
    private String busShowId, showId, busId, geoId, platformId, showLanguage, showSubtitle,
            activeFlag,suspendedStatus, suspendedDate, showSubscriptionRevAggregate,
            showAdRevAggregate, dashUrl, hlsUrl, platformName, geoName;
    /**
     * Null until setCoreDetail stores a reference; its showId, showLanguage, activeFlag, dashUrl
     * and hlsUrl are separate from the ones declared above.
     */
    private CoreDetail coreDetail;

    public CoreDetail getCoreDetail() {
        return coreDetail;
    }

    public void setCoreDetail(CoreDetail coreDetail) {
        this.coreDetail = coreDetail;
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

    /**
     * dashUrl and hlsUrl return only the outer values; when one is null, a caller wanting another
     * URL must look in coreDetail or the other format itself.
     */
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
