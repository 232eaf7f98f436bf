/*
 * Carries one image entry read by Gson from the keys ImageId, ImageTitle and ImageUrl; each getter
 * returns the stored string unchanged, so a key missing from the JSON comes back as null and
 * callers must check before use.
 */
package com.teltavex.fightsportsmax.model.guide.progdetail.items.media;

import com.google.gson.annotations.SerializedName;

public class Image {

    @SerializedName("ImageId")
    private String ImageId;

    @SerializedName("ImageTitle")
    private String ImageTitle;

    @SerializedName("ImageUrl")
    private String ImageUrl;

    public String getImageId(){
        return ImageId;
    }
    public String getImageTitle(){
        return ImageTitle;
    }
    public String getImageUrl(){
        return ImageUrl;
    }

    public void setImageId(String ImageId){
        this.ImageId = ImageId;
    }
    public void setImageTitle(String ImageTitle){
        this.ImageTitle = ImageTitle;
    }
    public void setImageUrl(String ImageUrl){
        this.ImageUrl = ImageUrl;
    }
}
