/*
 * Holds the descriptive record of a show or episode as a flat set of strings with matching getters
 * and setters, and MostPopularShowDetail and OriginalShows each nest one through their coreDetail
 * field. No method here derives, converts or validates anything: every value, including counts,
 * years, dates and flags, stays text exactly as set, and a field never set stays null. Parsing and
 * null checks therefore belong to the caller. Some names, such as showId, showLanguage and
 * activeFlag, also appear on the enclosing classes as separate copies that nothing keeps in step.
 */
package com.teltavex.fightsportsmax.model.home;

public class CoreDetail {
    /**
     * Every field shares this one declaration, so each is a String; a value that reads as a
     * number, such as episodeCount or displaySequence, compares as text, and must be parsed before
     * arithmetic.
     */
    private String srcId ,displaySequence,source , category, showShortDescription, showSecondaryGenre,
            duration, hlsUrl, dashUrl, hlsUrlLive, hlsUrlPlayback, hlsUrlTrailer, dashUrlLive,
            dashUrlPlayback, dashUrlTrailer, bus_id, createdDate, publishDate, tmsSeriesId,releaseDate,
            releaseYear, keywords, isFinished, isOriginal, episodeCount, seasonCount, trailerUrl, activeFlag,
            img_2x3_md,img_4x3_sm,img_4x3_md,img_4x3_lg,img_4x3_ms,img_16x9_sm,img_16x9_md,img_16x9_lg
            ,img_16x9_ms, episodeShowName, showId, showName, hasSeason, showDescription, showGenre,
            showLanguage, coreShowId;

    /**
     * Returns the sequence as text, so ordering by it needs Integer.parseInt or similar: string
     * order puts "10" ahead of "2", and a null or non-numeric value makes such parsing throw.
     */
    public String getDisplaySequence() {
        return displaySequence;
    }

    public void setDisplaySequence(String displaySequence) {
        this.displaySequence = displaySequence;
    }

    public String getEpisodeShowName() {
        return episodeShowName;
    }

    public void setEpisodeShowName(String episodeShowName) {
        this.episodeShowName = episodeShowName;
    }

    /**
     * showId and coreShowId are stored independently, and MostPopularShowDetail and OriginalShows
     * keep their own showId as well; none of these setters copies into another.
     */
    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * hasSeason is a String, not a boolean, so a check must compare its text, and a null value
     * left by a never-called setter must be handled before calling equals on it.
     */
    public String getHasSeason() {
        return hasSeason;
    }

    public void setHasSeason(String hasSeason) {
        this.hasSeason = hasSeason;
    }

    public String getShowDescription() {
        return showDescription;
    }

    public void setShowDescription(String showDescription) {
        this.showDescription = showDescription;
    }

    public String getShowGenre() {
        return showGenre;
    }

    public void setShowGenre(String showGenre) {
        this.showGenre = showGenre;
    }

    public String getShowLanguage() {
        return showLanguage;
    }

    public void setShowLanguage(String showLanguage) {
        this.showLanguage = showLanguage;
    }

    public String getCoreShowId() {
        return coreShowId;
    }

    public void setCoreShowId(String coreShowId) {
        this.coreShowId = coreShowId;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getShowShortDescription() {
        return showShortDescription;
    }

    public void setShowShortDescription(String showShortDescription) {
        this.showShortDescription = showShortDescription;
    }

    public String getShowSecondaryGenre() {
        return showSecondaryGenre;
    }

    public void setShowSecondaryGenre(String showSecondaryGenre) {
        this.showSecondaryGenre = showSecondaryGenre;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * hlsUrl and dashUrl sit beside the Live, Playback and Trailer variants below, plus trailerUrl
     * further on; each getter returns only its own field, with no fallback to another when it is
     * null.
     */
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

    public String getHlsUrlLive() {
        return hlsUrlLive;
    }

    public void setHlsUrlLive(String hlsUrlLive) {
        this.hlsUrlLive = hlsUrlLive;
    }

    public String getHlsUrlPlayback() {
        return hlsUrlPlayback;
    }

    public void setHlsUrlPlayback(String hlsUrlPlayback) {
        this.hlsUrlPlayback = hlsUrlPlayback;
    }

    public String getHlsUrlTrailer() {
        return hlsUrlTrailer;
    }

    public void setHlsUrlTrailer(String hlsUrlTrailer) {
        this.hlsUrlTrailer = hlsUrlTrailer;
    }

    public String getDashUrlLive() {
        return dashUrlLive;
    }

    public void setDashUrlLive(String dashUrlLive) {
        this.dashUrlLive = dashUrlLive;
    }

    public String getDashUrlPlayback() {
        return dashUrlPlayback;
    }

    public void setDashUrlPlayback(String dashUrlPlayback) {
        this.dashUrlPlayback = dashUrlPlayback;
    }

    public String getDashUrlTrailer() {
        return dashUrlTrailer;
    }

    public void setDashUrlTrailer(String dashUrlTrailer) {
        this.dashUrlTrailer = dashUrlTrailer;
    }

    public String getBus_id() {
        return bus_id;
    }

    public void setBus_id(String bus_id) {
        this.bus_id = bus_id;
    }

    /**
     * createdDate, publishDate and releaseDate are plain strings with no parsing here, so
     * comparing them as text orders them correctly only if every value uses the same fixed-width
     * format.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getTmsSeriesId() {
        return tmsSeriesId;
    }

    public void setTmsSeriesId(String tmsSeriesId) {
        this.tmsSeriesId = tmsSeriesId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(String releaseYear) {
        this.releaseYear = releaseYear;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * isFinished and isOriginal are text too, read through getIsFinished and getIsOriginal, so a
     * caller tests the returned string after checking it for null.
     */
    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(String isOriginal) {
        this.isOriginal = isOriginal;
    }

    /**
     * episodeCount and seasonCount come back as strings; Integer.parseInt throws
     * NumberFormatException for null or non-digit text, so guard before counting.
     */
    public String getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(String episodeCount) {
        this.episodeCount = episodeCount;
    }

    public String getSeasonCount() {
        return seasonCount;
    }

    public void setSeasonCount(String seasonCount) {
        this.seasonCount = seasonCount;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    /**
     * The image fields come in groups by ratio in the name: 2x3 has only md, while 4x3 and 16x9
     * each have sm, md, lg and ms; a missing variant returns null rather than falling back to
     * another size.
     */
    public String getImg_2x3_md() {
        return img_2x3_md;
    }

    public void setImg_2x3_md(String img_2x3_md) {
        this.img_2x3_md = img_2x3_md;
    }

    public String getImg_4x3_sm() {
        return img_4x3_sm;
    }

    public void setImg_4x3_sm(String img_4x3_sm) {
        this.img_4x3_sm = img_4x3_sm;
    }

    public String getImg_4x3_md() {
        return img_4x3_md;
    }

    public void setImg_4x3_md(String img_4x3_md) {
        this.img_4x3_md = img_4x3_md;
    }

    public String getImg_4x3_lg() {
        return img_4x3_lg;
    }

    public void setImg_4x3_lg(String img_4x3_lg) {
        this.img_4x3_lg = img_4x3_lg;
    }

    public String getImg_4x3_ms() {
        return img_4x3_ms;
    }

    public void setImg_4x3_ms(String img_4x3_ms) {
        this.img_4x3_ms = img_4x3_ms;
    }

    public String getImg_16x9_sm() {
        return img_16x9_sm;
    }

    public void setImg_16x9_sm(String img_16x9_sm) {
        this.img_16x9_sm = img_16x9_sm;
    }

    public String getImg_16x9_md() {
        return img_16x9_md;
    }

    public void setImg_16x9_md(String img_16x9_md) {
        this.img_16x9_md = img_16x9_md;
    }

    public String getImg_16x9_lg() {
        return img_16x9_lg;
    }

    public void setImg_16x9_lg(String img_16x9_lg) {
        this.img_16x9_lg = img_16x9_lg;
    }

    public String getImg_16x9_ms() {
        return img_16x9_ms;
    }

    public void setImg_16x9_ms(String img_16x9_ms) {
        this.img_16x9_ms = img_16x9_ms;
    }

    /**
     * MostPopularShowDetail, MostPopularShows and OriginalShows each hold their own activeFlag;
     * this one neither overrides nor mirrors any of them.
     */
    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }
}
