/*
 * Gson record for one element of the "data" array in AverageRatingMain, pairing a content id,
 * content type and business unit with that content's average rating.
 */
package com.teltavex.fightsportsmax.model.ondemand.rating.average;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvgRating {

    /**
     * The average is kept as a String; Gson's string reader also accepts a JSON number here and
     * stores its literal text, so callers parse it themselves, e.g. 4.5 arrives as "4.5".
     */
    @SerializedName("average_content_rating")
    @Expose
    private String averageContentRating;
    @SerializedName("content_id")
    @Expose
    private String contentId;
    @SerializedName("content_type")
    @Expose
    private String contentType;
    @SerializedName("business_unit")
    @Expose
    private String businessUnit;

    public String getAverageContentRating() {
        return averageContentRating;
    }

    public void setAverageContentRating(String averageContentRating) {
        this.averageContentRating = averageContentRating;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(String businessUnit) {
        this.businessUnit = businessUnit;
    }

}
