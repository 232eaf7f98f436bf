/*
 * Gson record for one element of SeasonMain's "data" array: it holds the bus, platform, geo,
 * language and subtitle values as Strings and keeps the season's own fields in a nested SeasonCore
 * read from the "core" key.
 */
package com.teltavex.fightsportsmax.model.ondemand.season;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeasonDetails {

    @SerializedName("bus_season_id")
    @Expose
    private String busSeasonId;
    @SerializedName("bus_id")
    @Expose
    private String busId;
    @SerializedName("platform_id")
    @Expose
    private String platformId;
    @SerializedName("geo_id")
    @Expose
    private String geoId;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    /**
     * Null when the "core" key is absent or null, so callers reaching season id or name through
     * getSeasonCore() must guard that step; Gson builds a new SeasonCore only when "core" is a
     * JSON object.
     */
    @SerializedName("core")
    @Expose
    private SeasonCore seasonCore;

    public String getBusSeasonId() {
        return busSeasonId;
    }

    public void setBusSeasonId(String busSeasonId) {
        this.busSeasonId = busSeasonId;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getGeoId() {
        return geoId;
    }

    public void setGeoId(String geoId) {
        this.geoId = geoId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public SeasonCore getSeasonCore() {
        return seasonCore;
    }

    public void setSeasonCore(SeasonCore seasonCore) {
        this.seasonCore = seasonCore;
    }

}
