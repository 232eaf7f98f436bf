/*
 * Holds one programme airing as Gson reads it from JSON, using the keys named in the annotations,
 * plus a locally kept list of airing time strings. Instances are ordered by comparing their
 * AiringTime strings, so sorting a list of them puts the lower strings first. Because the class
 * implements Serializable, Java serialization of an instance also writes its Station, Media and
 * IDs, and each of these must then be serializable when it is non-null.
 */
package com.teltavex.fightsportsmax.model.search;

import com.google.gson.annotations.SerializedName;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.IDs;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.Media;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.Station;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EPG implements Comparable<EPG>, Serializable {

    @SerializedName("Station")
    private Station Station;
    @SerializedName("Source")
    private String Source;
    @SerializedName("Media")
    private Media Media;
    @SerializedName("AiringTime")
    private String AiringTime;
    @SerializedName("CatchupCategory")
    private String CatchupCategory;
    /**
     * IDs here is the guide-detail type imported above, not the search items IDs class used by
     * SearchResult.
     */
    @SerializedName("IDs")
    private IDs IDs;
    @SerializedName("Duration")
    private String Duration;
    @SerializedName("VideoQuality")
    private String VideoQuality;
    @SerializedName("CatchupUrls")
    private String CatchupUrls;
    /**
     * This field has no annotation, so Gson reads and writes it under its field name. It starts as
     * an empty list and stays empty if the JSON lacks that key, but setAiringTimeArray can replace
     * it with null.
     */
    private List<String> airingTimeArray = new ArrayList<>();

    public Station getStation() {
        return Station;
    }

    public void setStation(Station station) {
        this.Station = station;

    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    public Media getMedia() {
        return Media;
    }

    public void setMedia(Media media) {
        this.Media = media;

    }

    public String getAiringTime() {
        return AiringTime;
    }

    public void setAiringTime(String airingTime) {
        this.AiringTime = airingTime;
    }

    public String getCatchupCategory() {
        return CatchupCategory;
    }

    public void setCatchupCategory(String catchupCategory) {
        this.CatchupCategory = catchupCategory;
    }

    public IDs getIDs() {
        return IDs;
    }

    public void setIDs(IDs ids) {
        this.IDs = ids;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        this.Duration = duration;
    }

    public String getVideoQuality() {
        return VideoQuality;
    }

    public void setVideoQuality(String videoQuality) {
        this.VideoQuality = videoQuality;
    }

    public String getCatchupUrls() {
        return CatchupUrls;
    }

    public void setCatchupUrls(String catchupUrls) {
        this.CatchupUrls = catchupUrls;
    }


    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<String> getAiringTimeArray() {
        return airingTimeArray;
    }

    public void setAiringTimeArray(List<String> airingTimeArray) {
        this.airingTimeArray = airingTimeArray;
    }

    /**
     * Compares the raw strings character by character, not as parsed times. For example "10" sorts
     * before "9", so the order is chronological only when all airing times share one fixed-width
     * layout. Both airing times must be non-null.
     */
    @Override
    public int compareTo(EPG epg) {
        return this.getAiringTime().compareTo(epg.getAiringTime());
    }
}
