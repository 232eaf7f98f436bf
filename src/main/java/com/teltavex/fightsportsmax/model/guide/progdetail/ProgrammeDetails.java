/*
 * Holds the details of one guide programme as Gson reads them from JSON, with keys named by
 * @SerializedName and nested objects mapped to Media, CatchupUrls, IDs and Station. Four extra
 * boolean flags hold screen state that none of the mapped JSON keys set; they start false and
 * change through their setters. Fields share their type names. In expressions such as Media =
 * media the name means the field, while in type positions it still means the class.
 */
package com.teltavex.fightsportsmax.model.guide.progdetail;

import com.google.gson.annotations.SerializedName;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.CatchupUrls;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.IDs;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.Media;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.Station;

/**
 * Class for maintaining Programme Details data.
 */
public class ProgrammeDetails {

    @SerializedName("trvs_cnsmr_cnt_actvty_assoc_id")
    private String trvs_cnsmr_cnt_actvty_assoc_id;

    @SerializedName("Source")
    private String Source;

    @SerializedName("Media")
    private Media Media;

    /**
     * The airing time stays the raw JSON string. Nothing here parses it or derives timePassed or
     * liveNow from it.
     */
    @SerializedName("AiringTime")
    private String AiringTime;

    @SerializedName("CatchupUrls")
    private CatchupUrls CatchupUrls;

    @SerializedName("CatchupCategory")
    private String CatchupCategory;

    /**
     * This is items.IDs (TELTAVEX_ID, SOURCE_ID), not the media or station IDs type with the same
     * simple name.
     */
    @SerializedName("IDs")
    private IDs IDs;

    @SerializedName("AiringCreatedAt")
    private String AiringCreatedAt;

    /**
     * Kept as text, so any arithmetic on the duration needs parsing first.
     */
    @SerializedName("Duration")
    private String Duration;

    @SerializedName("VideoQuality")
    private String VideoQuality;

    @SerializedName("Station")
    private Station Station;

    private boolean liveNow = false; // Live programme flag
    private boolean selected = false; // Selected programme flag
    private boolean toBeReminded = false; // Set Reminder Programme flag
    private boolean timePassed = false; // Programme airing time has passed flag

    public Station getStation() {
        return Station;
    }

    public void setStation(Station station) {
        Station = station;
    }

    public String getTrvs_cnsmr_cnt_actvty_assoc_id() {
        return trvs_cnsmr_cnt_actvty_assoc_id;
    }

    public void setTrvs_cnsmr_cnt_actvty_assoc_id(String trvs_cnsmr_cnt_actvty_assoc_id) {
        this.trvs_cnsmr_cnt_actvty_assoc_id = trvs_cnsmr_cnt_actvty_assoc_id;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public Media getMedia() {
        return Media;
    }

    public void setMedia(Media media) {
        Media = media;
    }

    public String getAiringTime() {
        return AiringTime;
    }

    public void setAiringTime(String airingTime) {
        AiringTime = airingTime;
    }

    public CatchupUrls getCatchupUrls() {
        return CatchupUrls;
    }

    public void setCatchupUrls(CatchupUrls catchupUrls) {
        CatchupUrls = catchupUrls;
    }

    public String getCatchupCategory() {
        return CatchupCategory;
    }

    public void setCatchupCategory(String catchupCategory) {
        CatchupCategory = catchupCategory;
    }

    public IDs getIDs() {
        return IDs;
    }

    public void setIDs(IDs IDs) {
        this.IDs = IDs;
    }

    public String getAiringCreatedAt() {
        return AiringCreatedAt;
    }

    public void setAiringCreatedAt(String airingCreatedAt) {
        AiringCreatedAt = airingCreatedAt;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getVideoQuality() {
        return VideoQuality;
    }

    public void setVideoQuality(String videoQuality) {
        VideoQuality = videoQuality;
    }

    public boolean isLiveNow() {
        return liveNow;
    }

    public void setLiveNow(boolean liveNow) {
        this.liveNow = liveNow;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isToBeReminded() {
        return toBeReminded;
    }

    public void setToBeReminded(boolean toBeReminded) {
        this.toBeReminded = toBeReminded;
    }

    public boolean isTimePassed() {
        return timePassed;
    }

    public void setTimePassed(boolean timePassed) {
        this.timePassed = timePassed;
    }
}
