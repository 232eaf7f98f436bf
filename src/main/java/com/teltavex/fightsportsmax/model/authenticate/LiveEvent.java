/*
 * Mutable data holder for one live event: several ids, name and description, status and category,
 * timing, languages and subtitle, venue and genres, keywords, promo and stream URLs, media type
 * and one image field. Every field is a String with a plain getter and setter, so dates,
 * durations, years and the finished marker stay as unparsed text. It keeps two pairs of stream
 * URLs and two language fields side by side, and callers must choose between them.
 */
package com.teltavex.fightsportsmax.model.authenticate;

public class LiveEvent {

    /**
     * The four id fields trvscoreId, srcId, busEventId and eventId are stored independently.
     * Nothing links them or checks that they describe the same event.
     */
    private String trvscoreId;
    private String source;
    private String srcId;
    private String busEventId;
    private String eventId;
    private String eventName;
    private String eventDescription;
    private String suspendedStatus;
    private String suspendedDate;
    private String coreCategory;
    /**
     * coreDuration, eventDate and releaseYear are raw text. Compared as text, "100" sorts before
     * "90", so callers must parse before ordering or doing arithmetic.
     */
    private String coreDuration;
    private String eventDate;
    private String eventLanguage;
    private String releaseYear;
    /**
     * isFinished is a String, not a boolean, and null means it was never set.
     */
    private String isFinished;
    private String keywords;
    private String promoUrl;
    /**
     * coreHlsUrl and coreDashUrl are separate from hlsUrl and dashUrl further down. No getter
     * falls back from one pair to the other, so an unset one returns null.
     */
    private String coreHlsUrl;
    private String coreDashUrl;

    private String eventVenue;
    private String eventGenre;
    private String eventSecondaryGenre;

    /**
     * language and subtitle sit beside eventLanguage but are set independently, so the two
     * language values may disagree.
     */
    private String language;
    private String subtitle;

    private String hlsUrl;
    private String dashUrl;
    /**
     * media_type and img_2x3_md are the only snake_case fields. Their accessor names keep the
     * underscore, so renaming either field changes public method names.
     */
    private String media_type;

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Declared between methods, but it is an ordinary instance field like the rest, and its
     * position has no effect on behaviour.
     */
    private String img_2x3_md;

    public String getTrvscoreId() {
        return trvscoreId;
    }

    public void setTrvscoreId(String trvscoreId) {
        this.trvscoreId = trvscoreId;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getCoreCategory() {
        return coreCategory;
    }

    public void setCoreCategory(String coreCategory) {
        this.coreCategory = coreCategory;
    }

    public String getCoreDuration() {
        return coreDuration;
    }

    public void setCoreDuration(String coreDuration) {
        this.coreDuration = coreDuration;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(String releaseYear) {
        this.releaseYear = releaseYear;
    }

    /**
     * Returns the stored text unchanged. To use it as a flag, callers must compare it against
     * whatever text marks a finished event.
     */
    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCoreHlsUrl() {
        return coreHlsUrl;
    }

    public void setCoreHlsUrl(String coreHlsUrl) {
        this.coreHlsUrl = coreHlsUrl;
    }

    public String getCoreDashUrl() {
        return coreDashUrl;
    }

    public void setCoreDashUrl(String coreDashUrl) {
        this.coreDashUrl = coreDashUrl;
    }

    public String getEventLanguage() {
        return eventLanguage;
    }

    public void setEventLanguage(String eventLanguage) {
        this.eventLanguage = eventLanguage;
    }

    public String getPromoUrl() {
        return promoUrl;
    }

    public void setPromoUrl(String promoUrl) {
        this.promoUrl = promoUrl;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public void setEventVenue(String eventVenue) {
        this.eventVenue = eventVenue;
    }

    public String getEventGenre() {
        return eventGenre;
    }

    public void setEventGenre(String eventGenre) {
        this.eventGenre = eventGenre;
    }

    public String getEventSecondaryGenre() {
        return eventSecondaryGenre;
    }

    public void setEventSecondaryGenre(String eventSecondaryGenre) {
        this.eventSecondaryGenre = eventSecondaryGenre;
    }

    public String getImg_2x3_md() {
        return img_2x3_md;
    }

    public void setImg_2x3_md(String img_2x3_md) {
        this.img_2x3_md = img_2x3_md;
    }

    public String getBusEventId() {
        return busEventId;
    }

    public void setBusEventId(String busEventId) {
        this.busEventId = busEventId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

}
