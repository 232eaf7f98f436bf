/*
 * Catchup programme as read by Gson: its id plus nested Media and Airings objects, each left null
 * when the JSON lacks the key.
 */
package com.teltavex.fightsportsmax.model.catchup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatchupProgram {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Keys are case-sensitive: Gson fills these only from "Media" and "Airings" exactly as
     * written.
     */
    @SerializedName("Media")
    @Expose
    private Media media;
    @SerializedName("Airings")
    @Expose
    private Airings airings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Airings getAirings() {
        return airings;
    }

    public void setAirings(Airings airings) {
        this.airings = airings;
    }

}
