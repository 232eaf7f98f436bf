/*
 * Gson record for the "core" object nested in SeasonDetails, carrying a season's id, show id,
 * name, number and episode fields plus two dates. Flag and count values such as has_episodes,
 * season_no and episode_count are kept as Strings, so any comparison or arithmetic needs a parse
 * by the caller.
 */
package com.teltavex.fightsportsmax.model.ondemand.season;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeasonCore {
    @SerializedName("season_id")
    @Expose
    private String seasonId;
    @SerializedName("show_id")
    @Expose
    private String showId;
    @SerializedName("season_name")
    @Expose
    private String seasonName;
    @SerializedName("has_episodes")
    @Expose
    private String hasEpisodes;
    @SerializedName("season_no")
    @Expose
    private String seasonNo;
    @SerializedName("episode_count")
    @Expose
    private String episode_count;
    /**
     * Typed Object, so a date string arrives as a String, while a JSON null or a missing key
     * leaves null; the create date below behaves the same way.
     */
    @SerializedName("publish_date")
    @Expose
    private Object publishDate;
    @SerializedName("create_date")
    @Expose
    private Object createDate;

    public String getEpisode_count() {
        return episode_count;
    }

    public void setEpisode_count(String episode_count) {
        this.episode_count = episode_count;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public String getHasEpisodes() {
        return hasEpisodes;
    }

    public void setHasEpisodes(String hasEpisodes) {
        this.hasEpisodes = hasEpisodes;
    }

    public String getSeasonNo() {
        return seasonNo;
    }

    public void setSeasonNo(String seasonNo) {
        this.seasonNo = seasonNo;
    }

    public Object getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Object publishDate) {
        this.publishDate = publishDate;
    }

    public Object getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Object createDate) {
        this.createDate = createDate;
    }

}
