/*
 * Holds one image of a search result. Gson maps the JSON keys ImageId, ImageTitle and ImageUrl
 * onto these fields through @SerializedName, so renaming a field keeps the mapping, while changing
 * an annotation value breaks it.
 */
package com.teltavex.fightsportsmax.model.search.items;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable because SearchResult, which is Serializable, holds it.
 */
public class Image implements Serializable {

    @SerializedName("ImageId")
    private String imageId;
    @SerializedName("ImageTitle")
    private String imageTitle;
    @SerializedName("ImageUrl")
    private String imageUrl;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
