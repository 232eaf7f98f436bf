/*
 * Image reference with id, title and URL, read by Gson from the keys ImageId, ImageTitle and
 * ImageUrl. Media and Media_ both hold this same type under their "Image" key, so changing it
 * affects both.
 */
package com.teltavex.fightsportsmax.model.catchup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Image__ {

    @SerializedName("ImageId")
    @Expose
    private String imageId;
    @SerializedName("ImageTitle")
    @Expose
    private String imageTitle;
    @SerializedName("ImageUrl")
    @Expose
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
