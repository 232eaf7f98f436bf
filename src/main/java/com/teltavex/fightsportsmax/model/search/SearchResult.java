/*
 * Carries one search hit as Gson maps it from a JSON object, using the keys given in the
 * annotations, with nested objects for IDs, image, genre and live-stream addresses. Most values
 * stay as the raw strings from the JSON; duration is the exception and is read as a nullable
 * Integer. The isContentSubscribed flag has no annotation and starts false. It therefore holds
 * state set through its setter, unless the JSON carries a key with that exact field name. Two
 * fields each have two accessor pairs that read and write the same field.
 */
package com.teltavex.fightsportsmax.model.search;

import com.google.gson.annotations.SerializedName;
import com.teltavex.fightsportsmax.model.search.items.Genre;
import com.teltavex.fightsportsmax.model.search.items.IDs;
import com.teltavex.fightsportsmax.model.search.items.Image;
import com.teltavex.fightsportsmax.model.search.items.LiveStreamingUrls;

import java.io.Serializable;

public class SearchResult implements Serializable {

    @SerializedName("Title")
    private String title;
    @SerializedName("Source")
    private String source;
    @SerializedName("Status")
    private String status;
    @SerializedName("Category")
    private String category;
    /**
     * Typed as the search items IDs class, which differs from the IDs class used by EPG, so values
     * of the two cannot be assigned to each other.
     */
    @SerializedName("IDs")
    private IDs iDs;
    @SerializedName("RightsWorkflow")
    private String rightsWorkflow;
    /**
     * An Integer rather than an int, so an absent or null Duration key leaves it null, and callers
     * must check it before unboxing.
     */
    @SerializedName("Duration")
    private Integer duration;
    @SerializedName("Image")
    private Image image;
    @SerializedName("Genre")
    private Genre genre;
    @SerializedName("QCWorkflow")
    private String qCWorkflow;
    @SerializedName("SeriesId")
    private String seriesId;
    /**
     * Kept as a single string, not a list, so any structure inside it has to be parsed by whoever
     * reads it.
     */
    @SerializedName("Airings")
    private String airings;
    @SerializedName("SeriesTitle")
    private String seriesTitle;
    @SerializedName("EpisodeNoInSeries")
    private String episodeNoInSeries;
    @SerializedName("Description")
    private String description;
    @SerializedName("EpisodeTitle")
    private String episodeTitle;
    @SerializedName("TitleType")
    private String titleType;
    @SerializedName("LiveStreamingUrls")
    private LiveStreamingUrls liveStreamingUrls;
    @SerializedName("CreateDate")
    private String createDate;
    @SerializedName("Earnings")
    private String earnings;

    @SerializedName("SeasonId")
    private String seasonId;

    /**
     * The false default also holds after Gson deserialization, because Gson builds the object
     * through its no-argument constructor, which runs this initializer.
     */
    private boolean isContentSubscribed = false;

    public boolean isContentSubscribed() {
        return isContentSubscribed;
    }

    public void setContentSubscribed(boolean contentSubscribed) {
        isContentSubscribed = contentSubscribed;
    }

    /**
     * getiDs and setiDs share the field with getIDs and setIDs below, so either pair reads or
     * replaces the same object.
     */
    public IDs getiDs() {
        return iDs;
    }

    public void setiDs(IDs iDs) {
        this.iDs = iDs;
    }

    /**
     * Reads the same field as getQCWorkflow and setQCWorkflow further down.
     */
    public String getqCWorkflow() {
        return qCWorkflow;
    }

    public void setqCWorkflow(String qCWorkflow) {
        this.qCWorkflow = qCWorkflow;
    }

    public String getEpisodeNoInSeries() {
        return episodeNoInSeries;
    }

    public void setEpisodeNoInSeries(String episodeNoInSeries) {
        this.episodeNoInSeries = episodeNoInSeries;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public LiveStreamingUrls getLiveStreamingUrls() {
        return liveStreamingUrls;
    }

    public void setLiveStreamingUrls(LiveStreamingUrls liveStreamingUrls) {
        this.liveStreamingUrls = liveStreamingUrls;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEarnings() {
        return earnings;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * A second accessor for iDs, with the same effect as getiDs.
     */
    public IDs getIDs() {
        return iDs;
    }

    public void setIDs(IDs ids) {
        this.iDs = ids;
    }

    public String getRightsWorkflow() {
        return rightsWorkflow;
    }

    public void setRightsWorkflow(String rightsWorkflow) {
        this.rightsWorkflow = rightsWorkflow;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Genre getGenre() {
        return genre;
    }

    public void setGenre(Genre genre) {
        this.genre = genre;
    }

    /**
     * A second accessor for qCWorkflow, with the same effect as getqCWorkflow.
     */
    public String getQCWorkflow() {
        return qCWorkflow;
    }

    public void setQCWorkflow(String qCWorkflow) {
        this.qCWorkflow = qCWorkflow;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getAirings() {
        return airings;
    }

    public void setAirings(String airings) {
        this.airings = airings;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }
}
