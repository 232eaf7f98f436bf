/*
 * Gson model for a catchup programme's media: titles, description, category, episode, air date,
 * ids and image. It matches Media_ key for key, except that it has no Program and uses IDs rather
 * than IDs__ for its ids.
 */
package com.teltavex.fightsportsmax.model.catchup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Media of a catchup programme, filled by Gson in HomeLiveShowsParser. JSON keys with no field
 * here are ignored.
 */
public class Media {

    /**
     * DisplayTitle and Title come from two different keys and are never merged here, so a fallback
     * from one to the other is the caller's job.
     */
    @SerializedName("DisplayTitle")
    @Expose
    private String displayTitle;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Category")
    @Expose
    private String category;
    /**
     * EpisodeNo is kept as a String, so a value such as "12" is not parsed, and arithmetic or
     * numeric sorting needs a conversion first.
     */
    @SerializedName("EpisodeNo")
    @Expose
    private String episodeNo;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("OriginalAirDate")
    @Expose
    private String originalAirDate;
    /**
     * The JSON key is "IDs", and the accessor pair is getIDs and setIDs, not named after the field
     * iDs.
     */
    @SerializedName("IDs")
    @Expose
    private IDs iDs;
    @SerializedName("Image")
    @Expose
    private Image__ image;

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEpisodeNo() {
        return episodeNo;
    }

    public void setEpisodeNo(String episodeNo) {
        this.episodeNo = episodeNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOriginalAirDate() {
        return originalAirDate;
    }

    public void setOriginalAirDate(String originalAirDate) {
        this.originalAirDate = originalAirDate;
    }

    public IDs getIDs() {
        return iDs;
    }

    public void setIDs(IDs iDs) {
        this.iDs = iDs;
    }

    public Image__ getImage() {
        return image;
    }

    public void setImage(Image__ image) {
        this.image = image;
    }
}
