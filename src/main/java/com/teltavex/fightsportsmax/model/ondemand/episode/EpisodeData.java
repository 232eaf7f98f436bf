/*
 * Wraps one episode entry from a list response. It holds identifiers for the episode, its bus,
 * platform and geography, language and subtitle strings, and the nested core block parsed into
 * EpisodeCore. Two flags, for subscription and for availability in the current geography, start
 * false and have no SerializedName or Expose. A Gson that requires Expose never sets them, so they
 * hold whatever the caller sets after parsing.
 */
package com.teltavex.fightsportsmax.model.ondemand.episode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpisodeData implements Serializable {
    @SerializedName("bus_episode_id")
    @Expose
    private String busEpisodeId;
    /**
     * This key is camelCase episodeId, separate from bus_episode_id above. Both are kept, and
     * neither is derived from the other.
     */
    @SerializedName("episodeId")
    @Expose
    private String episodeId;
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
     * This is null when the JSON has no core key, so callers reading episode details must check it
     * first.
     */
    @SerializedName("core")
    @Expose
    private EpisodeCore episodeCore;

    private boolean isContentSubscribed = false;

    /**
     * It reads false until a caller sets it, including on every item freshly parsed by a Gson that
     * requires Expose.
     */
    private boolean isAvailableForCurrentGeo = false;
    public EpisodeData() {
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getBusEpisodeId() {
        return busEpisodeId;
    }

    public void setBusEpisodeId(String busEpisodeId) {
        this.busEpisodeId = busEpisodeId;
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

    public EpisodeCore getEpisodeCore() {
        return episodeCore;
    }

    public void setEpisodeCore(EpisodeCore episodeCore) {
        this.episodeCore = episodeCore;
    }

    public boolean isContentSubscribed() {
        return isContentSubscribed;
    }

    public void setContentSubscribed(boolean contentSubscribed) {
        isContentSubscribed = contentSubscribed;
    }

    public boolean isAvailableForCurrentGeo() {
        return isAvailableForCurrentGeo;
    }

    public void setAvailableForCurrentGeo(boolean availableForCurrentGeo) {
        isAvailableForCurrentGeo = availableForCurrentGeo;
    }
}
