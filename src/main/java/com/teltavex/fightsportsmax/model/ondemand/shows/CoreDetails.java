/*
 * Holds the descriptive and media metadata of one show as Gson maps it from JSON: names,
 * descriptions, genres, counts, flags, image links in 16x9, 2x3 and 4x3 sizes, and HLS and DASH
 * stream links for live, playback and trailer use. Every field carries @Expose, and every field
 * except hlsUrl also carries a @SerializedName naming its JSON key. Each field has a getter and
 * setter that store and return the reference without checks. Fields typed Object take whatever
 * JSON shape arrives, so Gson fills them with a String, Double, Boolean, List, Map or null, and
 * callers must test the type. Implementing Serializable lets a ShowsData carry its CoreDetails
 * through Java serialization.
 */
package com.teltavex.fightsportsmax.model.ondemand.shows;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson builds instances through the implicit no-arg constructor, so any field whose key is missing
 * from the JSON stays null.
 */
public class CoreDetails implements Serializable {
    /**
     * JSON keys use underscores while the Java field drops them, so img_16x9_md fills img16x9Md;
     * renaming the field is harmless, but the annotation string must keep matching the server key
     * exactly.
     */
    @SerializedName("img_16x9_md")
    @Expose
    private String img16x9Md;
    @SerializedName("img_16x9_sm")
    @Expose
    private String img16x9Sm;
    /**
     * Typed Object, so a date sent as a quoted value arrives as a String while a bare number would
     * arrive as a Double; convert only after an instanceof check.
     */
    @SerializedName("createdDate")
    @Expose
    private Object createdDate;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("srcId")
    @Expose
    private String srcId;
    /**
     * dashUrl is an Object here but a String in ShowsData, so the same key name needs different
     * handling depending on which class reads it.
     */
    @SerializedName("dashUrl")
    @Expose
    private Object dashUrl;
    @SerializedName("img_16x9_ms")
    @Expose
    private String img16x9Ms;
    /**
     * Flags such as isFinished, hasSeason, isOriginal and activeFlag are kept as strings, not
     * booleans, so tests must compare the text, and a missing key gives null rather than false.
     */
    @SerializedName("isFinished")
    @Expose
    private String isFinished;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * displaySequence is text; comparing values as strings puts "10" before "2", so parse it to a
     * number before using it for ordering.
     */
    @SerializedName("displaySequence")
    @Expose
    private String displaySequence;
    @SerializedName("showSecondaryGenre")
    @Expose
    private String showSecondaryGenre;
    @SerializedName("hasSeason")
    @Expose
    private String hasSeason;
    @SerializedName("img_16x9_lg")
    @Expose
    private String img16x9Lg;
    @SerializedName("showDescription")
    @Expose
    private String showDescription;
    @SerializedName("showName")
    @Expose
    private String showName;
    /**
     * duration is a String, and this class fixes no unit for it; parse it before doing arithmetic.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("coreShowId")
    @Expose
    private String coreShowId;
    @SerializedName("dashUrlLive")
    @Expose
    private String dashUrlLive;
    /**
     * showLanguage is an Object here but a String in ShowsData, which reads a key of the same
     * name.
     */
    @SerializedName("showLanguage")
    @Expose
    private Object showLanguage;
    @SerializedName("hlsUrlLive")
    @Expose
    private String hlsUrlLive;
    @SerializedName("rating")
    @Expose
    private String rating;
    /**
     * The four gradient image fields keep underscores in their Java names, so their accessors are
     * getImg_16x9_sm_gradient and similar rather than the camel-case form used by the plain image
     * fields.
     */
    @SerializedName("img_16x9_sm_gradient")
    @Expose
    private String img_16x9_sm_gradient;
    @SerializedName("img_16x9_md_gradient")
    @Expose
    private String img_16x9_md_gradient;
    @SerializedName("img_16x9_lg_gradient")
    @Expose
    private String img_16x9_lg_gradient;
    @SerializedName("img_16x9_ms_gradient")
    @Expose
    private String img_16x9_ms_gradient;
    @SerializedName("showGenre")
    @Expose
    private String showGenre;
    @SerializedName("dashUrlTrailer")
    @Expose
    private String dashUrlTrailer;
    @SerializedName("showShortDescription")
    @Expose
    private String showShortDescription;
    @SerializedName("isOriginal")
    @Expose
    private String isOriginal;
    @SerializedName("hlsUrlPlayback")
    @Expose
    private String hlsUrlPlayback;
    @SerializedName("activeFlag")
    @Expose
    private String activeFlag;
    /**
     * The JSON key here is bus_id, while ShowsData reads a key spelled busId; Gson matches keys
     * exactly, so each class fills only from its own spelling.
     */
    @SerializedName("bus_id")
    @Expose
    private String busId;
    @Expose
    private Object hlsUrl;
    @SerializedName("releaseDate")
    @Expose
    private Object releaseDate;
    @SerializedName("keywords")
    @Expose
    private Object keywords;
    /**
     * episodeCount is a String while seasonCount below is an Object, so the two counts must be
     * read differently.
     */
    @SerializedName("episodeCount")
    @Expose
    private String episodeCount;
    /**
     * A JSON number here becomes a Double and a quoted value stays a String, so callers must
     * handle both forms.
     */
    @SerializedName("releaseYear")
    @Expose
    private Object releaseYear;
    @SerializedName("trailerUrl")
    @Expose
    private Object trailerUrl;
    @SerializedName("dashUrlPlayback")
    @Expose
    private String dashUrlPlayback;

    /**
     * This accessor pair sits among the field declarations; its position has no effect on Gson,
     * which finds fields by reflection.
     */
    public String getDisplaySequence() {
        return displaySequence;
    }

    public void setDisplaySequence(String displaySequence) {
        this.displaySequence = displaySequence;
    }

    /**
     * Only the medium 2x3 image is mapped, as a String, whereas the four 4x3 sizes are Object and
     * may hold non-string values.
     */
    @SerializedName("img_2x3_md")
    @Expose
    private String img2x3Md;
    @SerializedName("img_4x3_sm")
    @Expose
    private Object img4x3Sm;
    @SerializedName("img_4x3_md")
    @Expose
    private Object img4x3Md;
    @SerializedName("img_4x3_lg")
    @Expose
    private Object img4x3Lg;
    @SerializedName("img_4x3_ms")
    @Expose
    private Object img4x3Ms;
    @SerializedName("publishDate")
    @Expose
    private Object publishDate;
    @SerializedName("seasonCount")
    @Expose
    private Object seasonCount;

    @SerializedName("tmsSeriesId")
    @Expose
    private Object tmsSeriesId;
    /**
     * No code here links showId to coreShowId or srcId; each is filled only from its own key.
     */
    @SerializedName("showId")
    @Expose
    private String showId;


    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }
    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getHasSeason() {
        return hasSeason;
    }

    public void setHasSeason(String hasSeason) {
        this.hasSeason = hasSeason;
    }

    public String getShowDescription() {
        return showDescription;
    }

    public void setShowDescription(String showDescription) {
        this.showDescription = showDescription;
    }

    public String getShowGenre() {
        return showGenre;
    }

    public void setShowGenre(String showGenre) {
        this.showGenre = showGenre;
    }


    /**
     * Returns the raw Object Gson produced; check its runtime type before casting, since a cast to
     * String throws ClassCastException on a List or Map.
     */
    public Object getShowLanguage() {
        return showLanguage;
    }

    public void setShowLanguage(Object showLanguage) {
        this.showLanguage = showLanguage;
    }

    public String getCoreShowId() {
        return coreShowId;
    }

    public void setCoreShowId(String coreShowId) {
        this.coreShowId = coreShowId;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getShowShortDescription() {
        return showShortDescription;
    }

    public void setShowShortDescription(String showShortDescription) {
        this.showShortDescription = showShortDescription;
    }

    public String getShowSecondaryGenre() {
        return showSecondaryGenre;
    }

    public void setShowSecondaryGenre(String showSecondaryGenre) {
        this.showSecondaryGenre = showSecondaryGenre;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * A JSON string comes back as a String, while a JSON null or a missing key gives null.
     */
    public Object getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(Object hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public Object getDashUrl() {
        return dashUrl;
    }

    public void setDashUrl(Object dashUrl) {
        this.dashUrl = dashUrl;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public Object getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Object createdDate) {
        this.createdDate = createdDate;
    }

    public Object getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Object publishDate) {
        this.publishDate = publishDate;
    }

    public Object getTmsSeriesId() {
        return tmsSeriesId;
    }

    public void setTmsSeriesId(Object tmsSeriesId) {
        this.tmsSeriesId = tmsSeriesId;
    }

    public Object getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Object releaseDate) {
        this.releaseDate = releaseDate;
    }

    public Object getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(Object releaseYear) {
        this.releaseYear = releaseYear;
    }

    /**
     * keywords may arrive as a List, a String or null, depending on the JSON; inspect the type
     * before iterating.
     */
    public Object getKeywords() {
        return keywords;
    }

    public void setKeywords(Object keywords) {
        this.keywords = keywords;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(String episodeCount) {
        this.episodeCount = episodeCount;
    }

    /**
     * A JSON 2 here is returned as the Double 2.0, so read it through Number.intValue() rather
     * than a String cast.
     */
    public Object getSeasonCount() {
        return seasonCount;
    }

    public void setSeasonCount(Object seasonCount) {
        this.seasonCount = seasonCount;
    }

    /**
     * trailerUrl is untyped, unlike hlsUrlTrailer and dashUrlTrailer, which are Strings filled
     * from their own separate keys.
     */
    public Object getTrailerUrl() {
        return trailerUrl;
    }

    public void setTrailerUrl(Object trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public String getImg2x3Md() {
        return img2x3Md;
    }

    public void setImg2x3Md(String img2x3Md) {
        this.img2x3Md = img2x3Md;
    }

    /**
     * Each 4x3 getter returns the raw Object Gson built, so code expecting a URL string must check
     * for String first.
     */
    public Object getImg4x3Sm() {
        return img4x3Sm;
    }

    public void setImg4x3Sm(Object img4x3Sm) {
        this.img4x3Sm = img4x3Sm;
    }

    public Object getImg4x3Md() {
        return img4x3Md;
    }

    public void setImg4x3Md(Object img4x3Md) {
        this.img4x3Md = img4x3Md;
    }

    public Object getImg4x3Lg() {
        return img4x3Lg;
    }

    public void setImg4x3Lg(Object img4x3Lg) {
        this.img4x3Lg = img4x3Lg;
    }

    public Object getImg4x3Ms() {
        return img4x3Ms;
    }

    public void setImg4x3Ms(Object img4x3Ms) {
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


    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }





    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Live, playback and trailer links are stored separately for HLS and DASH, and nothing here
     * falls back from one to another, so choosing a stream is left to the caller.
     */
    public String getHlsUrlLive() {
        return hlsUrlLive;
    }

    public void setHlsUrlLive(String hlsUrlLive) {
        this.hlsUrlLive = hlsUrlLive;
    }

    public String getHlsUrlPlayback() {
        return hlsUrlPlayback;
    }

    public void setHlsUrlPlayback(String hlsUrlPlayback) {
        this.hlsUrlPlayback = hlsUrlPlayback;
    }


    /**
     * Java allows a method to use a field declared further down, as hlsUrlTrailer is here.
     */
    public String getHlsUrlTrailer() {
        return hlsUrlTrailer;
    }

    public void setHlsUrlTrailer(String hlsUrlTrailer) {
        this.hlsUrlTrailer = hlsUrlTrailer;
    }

    /**
     * Declared after its accessors, yet it is mapped like the other fields, since Gson collects
     * fields by reflection regardless of source order.
     */
    @SerializedName("hlsUrlTrailer")
    @Expose
    private String hlsUrlTrailer;





    public String getDashUrlLive() {
        return dashUrlLive;
    }

    public void setDashUrlLive(String dashUrlLive) {
        this.dashUrlLive = dashUrlLive;
    }

    public String getDashUrlPlayback() {
        return dashUrlPlayback;
    }

    public void setDashUrlPlayback(String dashUrlPlayback) {
        this.dashUrlPlayback = dashUrlPlayback;
    }

    public String getDashUrlTrailer() {
        return dashUrlTrailer;
    }

    public void setDashUrlTrailer(String dashUrlTrailer) {
        this.dashUrlTrailer = dashUrlTrailer;
    }






    public String getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(String isOriginal) {
        this.isOriginal = isOriginal;
    }

    /**
     * Filled from the img_16x9_ms_gradient key; returns null when that key is absent.
     */
    public String getImg_16x9_ms_gradient() {
        return img_16x9_ms_gradient;
    }

    public void setImg_16x9_ms_gradient(String img_16x9_ms_gradient) {
        this.img_16x9_ms_gradient = img_16x9_ms_gradient;
    }


    public String getImg_16x9_lg_gradient() {
        return img_16x9_lg_gradient;
    }

    public void setImg_16x9_lg_gradient(String img_16x9_lg_gradient) {
        this.img_16x9_lg_gradient = img_16x9_lg_gradient;
    }

    public String getImg_16x9_md_gradient() {
        return img_16x9_md_gradient;
    }

    public void setImg_16x9_md_gradient(String img_16x9_md_gradient) {
        this.img_16x9_md_gradient = img_16x9_md_gradient;
    }

    public String getImg_16x9_sm_gradient() {
        return img_16x9_sm_gradient;
    }

    /**
     * As with the other setters, the given reference is stored directly and null is accepted,
     * which reads back the same as a key missing from the JSON.
     */
    public void setImg_16x9_sm_gradient(String img_16x9_sm_gradient) {
        this.img_16x9_sm_gradient = img_16x9_sm_gradient;
    }



}
