/*
 * Maps the core block of an episode's JSON to fields through Gson. Each JSON key is given by
 * SerializedName, and Expose marks the field for Gson instances that honor that annotation. It
 * carries descriptive text, eight image variants across two aspect ratios and four size codes, a
 * season id, sequence, air date, genres and two stream URLs, all kept exactly as received. Getters
 * and setters only store and return values, and nothing here derives one field from another.
 */
package com.teltavex.fightsportsmax.model.ondemand.episode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpisodeCore implements Serializable {

    @SerializedName("episode_description")
    @Expose
    private String episodeDescription;
    /**
     * Each image key follows the pattern img_<ratio>_<size>. The class stores all eight separately
     * and does not pick one for any screen.
     */
    @SerializedName("img_16x9_md")
    @Expose
    private String img16x9Md;
    @SerializedName("img_16x9_lg")
    @Expose
    private String img16x9Lg;
    @SerializedName("season_id")
    @Expose
    private String seasonId;
    @SerializedName("img_16x9_sm")
    @Expose
    private String img16x9Sm;
    @SerializedName("img_16x9_ms")
    @Expose
    private String img16x9Ms;
    /**
     * Because this is declared Object, Gson fills it with whatever JSON type arrives: a String for
     * text, a Map for an object, a List for an array, a Double for a number, or null. Callers must
     * check the type before use. Java serialization of this object succeeds only if that value is
     * itself serializable.
     */
    @SerializedName("episode_dash_url")
    @Expose
    private Object episodeDashUrl;
    /**
     * This is also Object and follows the same type rules as episodeDashUrl.
     */
    @SerializedName("episode_base_img")
    @Expose
    private Object episodeBaseImg;
    @SerializedName("img_4x3_md")
    @Expose
    private String img4x3Md;
    @SerializedName("img_4x3_lg")
    @Expose
    private String img4x3Lg;
    @SerializedName("img_4x3_ms")
    @Expose
    private String img4x3Ms;
    @SerializedName("img_4x3_sm")
    @Expose
    private String img4x3Sm;
    /**
     * This key matches the camelCase field name, unlike the snake_case keys around it.
     */
    @SerializedName("episodeShowName")
    @Expose
    private String episodeShowName;
    /**
     * This field has neither annotation. A default Gson fills it from a key named episodeTitle,
     * while a Gson that requires Expose skips it and leaves it null until setEpisodeTitle runs.
     */
    private String episodeTitle;
    /**
     * It is kept as text, so any ordering by it is a string comparison unless a caller parses it.
     */
    @SerializedName("episode_sequence")
    @Expose
    private String episodeSequence;
    @SerializedName("episode_id")
    @Expose
    private String episodeId;
    @SerializedName("episode_short_description")
    @Expose
    private String episodeShortDescription;
    @SerializedName("episode_name")
    @Expose
    private String episodeName;

    /**
     * It is stored exactly as received, with no date parsing or time zone handling here.
     */
    @SerializedName("original_air_date")
    @Expose
    private String originalAirDate;


    /**
     * Unlike the DASH URL, this is typed String, so a JSON object or array under this key makes
     * Gson fail the parse.
     */
    @SerializedName("episode_hls_url")
    @Expose
    private String episodeHlsUrl;

    /**
     * The primary and secondary genres are each a single string, not a list.
     */
    @SerializedName("episode_primary_genre")
    @Expose
    private String episodePrimaryGenre;

    @SerializedName("episode_secondary_genre")
    @Expose
    private String episodeSecondaryGenre;

    /**
     * Gson uses this no-argument constructor, so every field starts null and stays null when its
     * key is missing from the JSON.
     */
    public EpisodeCore() {
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getEpisodeShowName() {
        return episodeShowName;
    }

    public void setEpisodeShowName(String episodeShowName) {
        this.episodeShowName = episodeShowName;
    }

    public String getEpisodeShortDescription() {
        return episodeShortDescription;
    }

    public void setEpisodeShortDescription(String episodeShortDescription) {
        this.episodeShortDescription = episodeShortDescription;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public String getEpisodeDescription() {
        return episodeDescription;
    }

    public void setEpisodeDescription(String episodeDescription) {
        this.episodeDescription = episodeDescription;
    }

    public Object getEpisodeBaseImg() {
        return episodeBaseImg;
    }

    public void setEpisodeBaseImg(Object episodeBaseImg) {
        this.episodeBaseImg = episodeBaseImg;
    }

    public String getImg4x3Sm() {
        return img4x3Sm;
    }

    public void setImg4x3Sm(String img4x3Sm) {
        this.img4x3Sm = img4x3Sm;
    }

    public String getImg4x3Md() {
        return img4x3Md;
    }

    public void setImg4x3Md(String img4x3Md) {
        this.img4x3Md = img4x3Md;
    }

    public String getImg4x3Lg() {
        return img4x3Lg;
    }

    public void setImg4x3Lg(String img4x3Lg) {
        this.img4x3Lg = img4x3Lg;
    }

    public String getImg4x3Ms() {
        return img4x3Ms;
    }

    public void setImg4x3Ms(String img4x3Ms) {
        this.img4x3Ms = img4x3Ms;
    }

    public String getImg16x9Sm() {
        return img16x9Sm;
    }

    public void setImg16x9Sm(String img16x9Sm) {
        this.img16x9Sm = img16x9Sm;
    }

    public String getImg16x9Md() {
        return img16x9Md;
    }

    public void setImg16x9Md(String img16x9Md) {
        this.img16x9Md = img16x9Md;
    }

    public String getImg16x9Lg() {
        return img16x9Lg;
    }

    public void setImg16x9Lg(String img16x9Lg) {
        this.img16x9Lg = img16x9Lg;
    }

    public String getImg16x9Ms() {
        return img16x9Ms;
    }

    public void setImg16x9Ms(String img16x9Ms) {
        this.img16x9Ms = img16x9Ms;
    }

    public String getEpisodeSequence() {
        return episodeSequence;
    }

    public void setEpisodeSequence(String episodeSequence) {
        this.episodeSequence = episodeSequence;
    }

    public Object getEpisodeDashUrl() {
        return episodeDashUrl;
    }

    public void setEpisodeDashUrl(Object episodeDashUrl) {
        this.episodeDashUrl = episodeDashUrl;
    }

    public String getEpisodeHlsUrl() {
        return episodeHlsUrl;
    }

    public void setEpisodeHlsUrl(String episodeHlsUrl) {
        this.episodeHlsUrl = episodeHlsUrl;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getEpisodePrimaryGenre() {
        return episodePrimaryGenre;
    }

    public void setEpisodePrimaryGenre(String episodePrimaryGenre) {
        this.episodePrimaryGenre = episodePrimaryGenre;
    }

    public String getEpisodeSecondaryGenre() {
        return episodeSecondaryGenre;
    }

    public void setEpisodeSecondaryGenre(String episodeSecondaryGenre) {
        this.episodeSecondaryGenre = episodeSecondaryGenre;
    }

    public String getOriginalAirDate() {
        return originalAirDate;
    }

    public void setOriginalAirDate(String originalAirDate) {
        this.originalAirDate = originalAirDate;
    }
}
