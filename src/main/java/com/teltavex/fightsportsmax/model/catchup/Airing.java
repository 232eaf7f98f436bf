/*
 * Maps one airing record from JSON through Gson: each annotated field binds to a capitalized key,
 * and nested objects become Station, Media_, CatchupUrls and IDs____ instances. Any key missing
 * from the JSON leaves its field null.
 */
package com.teltavex.fightsportsmax.model.catchup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Airing {

    @SerializedName("Station")
    @Expose
    private Station station;
    /**
     * Because the type is Object, Gson fills this with a map, list, String, Double, Boolean or
     * null according to the JSON value, so callers must check the runtime type before casting.
     */
    @SerializedName("Source")
    @Expose
    private Object source;
    @SerializedName("Media")
    @Expose
    private Media_ media;
    @SerializedName("AiringTime")
    @Expose
    private String airingTime;
    @SerializedName("CatchupUrls")
    @Expose
    private CatchupUrls catchupUrls;
    @SerializedName("CatchupCategory")
    @Expose
    private String catchupCategory;
    /**
     * Gson reads and writes the field directly, so the accessor name getIDs has no effect on
     * mapping; only the key IDs matters.
     */
    @SerializedName("IDs")
    @Expose
    private IDs____ ids;
    /**
     * Declared as Integer rather than int, so an absent Duration stays null instead of 0. A JSON
     * value such as 90 parses to 90, while a fractional value such as 1.5 makes parsing fail.
     */
    @SerializedName("Duration")
    @Expose
    private Integer duration;
    @SerializedName("VideoQuality")
    @Expose
    private String videoQuality;

    public Station getStation() {
        return station;
    }

    public void setStation(Station station) {
        this.station = station;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public Media_ getMedia() {
        return media;
    }

    public void setMedia(Media_ media) {
        this.media = media;
    }

    public String getAiringTime() {
        return airingTime;
    }

    public void setAiringTime(String airingTime) {
        this.airingTime = airingTime;
    }

    public CatchupUrls getCatchupUrls() {
        return catchupUrls;
    }

    public void setCatchupUrls(CatchupUrls catchupUrls) {
        this.catchupUrls = catchupUrls;
    }

    public String getCatchupCategory() {
        return catchupCategory;
    }

    public void setCatchupCategory(String catchupCategory) {
        this.catchupCategory = catchupCategory;
    }

    public IDs____ getIDs() {
        return ids;
    }

    public void setIDs(IDs____ ids) {
        this.ids = ids;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

}
