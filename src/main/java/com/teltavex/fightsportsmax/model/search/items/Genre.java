/*
 * Holds a search result's primary and secondary genre strings as Gson reads them from the
 * annotated keys; either one stays null when its key is missing.
 */
package com.teltavex.fightsportsmax.model.search.items;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Genre implements Serializable {

    @SerializedName("PrimaryGenre")
    private String primaryGenre;
    /**
     * Gson matches this annotation string exactly against the JSON key, so only the key spelled
     * this way fills the field.
     */
    @SerializedName("SecodaryGenre")
    private String secodaryGenre;

    public String getSecodaryGenre() {
        return secodaryGenre;
    }

    public void setSecodaryGenre(String secodaryGenre) {
        this.secodaryGenre = secodaryGenre;
    }

    public String getPrimaryGenre() {
        return primaryGenre;
    }

    public void setPrimaryGenre(String primaryGenre) {
        this.primaryGenre = primaryGenre;
    }

}
