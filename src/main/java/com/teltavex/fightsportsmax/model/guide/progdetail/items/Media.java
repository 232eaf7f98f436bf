/*
 * Holds the media block of a programme's details. Titles, description, category, episode number
 * and original air date are kept as raw strings, alongside nested IDs, Program and Image objects,
 * all filled by Gson from the keys named in @SerializedName. A missing key leaves its field null,
 * and no field is parsed or checked here.
 */
package com.teltavex.fightsportsmax.model.guide.progdetail.items;

import com.google.gson.annotations.SerializedName;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.media.Image;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.media.Program;

/**
 * Class for maintaining Media Details data in Programme Details
 */
public class Media {

    /**
     * DisplayTitle and Title come from separate keys; nothing here falls back from one to the
     * other when one is missing.
     */
    @SerializedName("DisplayTitle")
    private String DisplayTitle;

    @SerializedName("Description")
    private String Description;

    @SerializedName("Category")
    private String Category;

    /**
     * Fully qualified because this package has its own IDs class. The simple name would resolve to
     * items.IDs, which maps TELTAVEX_ID and SOURCE_ID, and Gson would read this block's IDs key
     * into that type instead.
     */
    @SerializedName("IDs")
    private com.teltavex.fightsportsmax.model.guide.progdetail.items.media.IDs IDs;

    /**
     * The episode number is a string, so values like 10 and 9 sort as text unless they are parsed.
     */
    @SerializedName("EpisodeNo")
    private String EpisodeNo;

    @SerializedName("Program")
    private Program Program;

    @SerializedName("Title")
    private String Title;

    @SerializedName("Image")
    private Image Image;

    @SerializedName("OriginalAirDate")
    private String OriginalAirDate;

    public String getDisplayTitle() {
        return DisplayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        DisplayTitle = displayTitle;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public com.teltavex.fightsportsmax.model.guide.progdetail.items.media.IDs getIDs() {
        return IDs;
    }

    public void setIDs(com.teltavex.fightsportsmax.model.guide.progdetail.items.media.IDs IDs) {
        this.IDs = IDs;
    }

    public String getEpisodeNo() {
        return EpisodeNo;
    }

    public void setEpisodeNo(String episodeNo) {
        EpisodeNo = episodeNo;
    }

    public Program getProgram() {
        return Program;
    }

    public void setProgram(Program program) {
        Program = program;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Image getImage() {
        return Image;
    }

    public void setImage(Image image) {
        Image = image;
    }

    public String getOriginalAirDate() {
        return OriginalAirDate;
    }

    public void setOriginalAirDate(String originalAirDate) {
        OriginalAirDate = originalAirDate;
    }
}
