/*
 * Top level of an episode list response: the data array becomes a list of EpisodeData, and design
 * is kept as an untyped Object.
 */
package com.teltavex.fightsportsmax.model.ondemand.episode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpisodeMain {

    @SerializedName("design")
    @Expose
    private Object design;
    /**
     * It stays null, not empty, when the response has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<EpisodeData> episodeDataList = null;
    public EpisodeMain() {
    }

    public List<EpisodeData> getEpisodeDataList() {
        return episodeDataList;
    }

    public void setEpisodeDataList(List<EpisodeData> episodeDataList) {
        this.episodeDataList = episodeDataList;
    }

    public Object getDesign() {
        return design;
    }

    public void setDesign(Object design) {
        this.design = design;
    }
}
