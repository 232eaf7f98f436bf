/*
 * Holds only the Title string that Gson reads from the JSON key of that name.
 */
package com.teltavex.fightsportsmax.model.guide.progdetail.items.media;

import com.google.gson.annotations.SerializedName;

public class Program {
    @SerializedName("Title")
    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
