/*
 * Holds one program entry read from JSON, where Gson fills the three fields from the keys "IDs",
 * "Image" and "Title" named in @SerializedName; @Expose keeps them in when Gson is set to skip
 * unannotated fields.
 */
package com.teltavex.fightsportsmax.model.catchup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Program {

    @SerializedName("IDs")
    @Expose
    private IDs___ iDs;
    @SerializedName("Image")
    @Expose
    private Image__ image;
    @SerializedName("Title")
    @Expose
    private String title;

    public IDs___ getIDs() {
        return iDs;
    }

    public void setIDs(IDs___ iDs) {
        this.iDs = iDs;
    }

    public Image__ getImage() {
        return image;
    }

    public void setImage(Image__ image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
