/*
 * Holds one station entry that Gson maps from JSON, each field bound to the key named in its
 * @SerializedName. The accessors only read or replace the stored value and do no checks.
 */
package com.teltavex.fightsportsmax.model.catchup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Station {

    /**
     * The "IDs" key is read into a field declared as IDs_, not the IDs___ type that Program uses
     * for the same key.
     */
    @SerializedName("IDs")
    @Expose
    private IDs_ iDs;
    @SerializedName("CallLetters")
    @Expose
    private String callLetters;
    @SerializedName("Category")
    @Expose
    private String category;
    /**
     * The channel number is kept as text, so no numeric parsing or range check happens here;
     * callers that compare or sort channels must convert it themselves.
     */
    @SerializedName("ChannelNo")
    @Expose
    private String channelNo;
    /**
     * Unlike Program, whose image is an Image__ object, the image here is a plain String.
     */
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("Language")
    @Expose
    private String language;
    @SerializedName("SourceLongName")
    @Expose
    private String sourceLongName;
    @SerializedName("SourceDisplayName")
    @Expose
    private String sourceDisplayName;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSourceDisplayName() {
        return sourceDisplayName;
    }

    public void setSourceDisplayName(String sourceDisplayName) {
        this.sourceDisplayName = sourceDisplayName;
    }

    public IDs_ getIDs() {
        return iDs;
    }

    public void setIDs(IDs_ iDs) {
        this.iDs = iDs;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSourceLongName() {
        return sourceLongName;
    }

    public void setSourceLongName(String sourceLongName) {
        this.sourceLongName = sourceLongName;
    }

    public String getCallLetters() {
        return callLetters;
    }

    public void setCallLetters(String callLetters) {
        this.callLetters = callLetters;
    }

}
