/*
 * Holds one show's metadata as a mutable bean. Every scalar field is a String, including the
 * flags, the date and the aggregates, so nothing here parses, checks or defaults a value, and each
 * field stays null until its setter runs. The only nested data is the list of SeasonCollection
 * entries. Each getter returns the stored reference and each setter replaces it, so callers share
 * that list object with this instance.
 */
package com.teltavex.fightsportsmax.model.authenticate;

import java.util.ArrayList;

public class ShowVOD {
    /**
     * Field names use snake_case, and this class carries no serialization annotations. Any mapper
     * that binds by field name therefore needs keys spelled exactly like these fields, and
     * renaming a field breaks that binding silently rather than at compile time.
     */
    private String media_type;
    private String channel_prd_flag;
    private String show_prd_flag;
    private String season_prd_flag;
    private String movie_prd_flag;
    /**
     * The flag fields are raw strings rather than booleans, so callers decide what text counts as
     * set; this class never compares or normalizes them.
     */
    private String live_flag;
    private String vod_flag;
    private String catchup_flag;
    private String hasepg_flag;
    private String bus_show_id;
    private String show_language;
    private String show_subtitle;
    /**
     * The aggregates are strings too, so any arithmetic needs an explicit parse by the caller,
     * which must also handle null when the value was never set.
     */
    private String rev_aggregate;
    private String ad_rev_aggregate;
    private String show_name;
    private String show_description;
    /**
     * The creation date is kept as unparsed text in whatever format the setter received.
     */
    private String show_create_date;
    /**
     * Nothing here keeps has_season consistent with seasonCollection, so a show can carry a season
     * flag while its list is null or empty, and the reverse.
     */
    private String has_season;
    /**
     * The HLS and DASH locations are stored separately, and either may be null independently of
     * the other.
     */
    private String url_hls;
    private String url_dash;
    private ArrayList<SeasonCollection> seasonCollection;
    /**
     * Eight image strings cover two aspect ratios times four size suffixes. Each is set and read
     * on its own, with no fallback from one size to another when one is null.
     */
    private String img_4x3_sm;
    private String img_4x3_md;
    private String img_4x3_lg;
    private String img_4x3_ms;
    private String img_16x9_sm;
    private String img_16x9_md;
    private String img_16x9_lg;
    private String img_16x9_ms;

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getChannel_prd_flag() {
        return channel_prd_flag;
    }

    public void setChannel_prd_flag(String channel_prd_flag) {
        this.channel_prd_flag = channel_prd_flag;
    }

    public String getShow_prd_flag() {
        return show_prd_flag;
    }

    public void setShow_prd_flag(String show_prd_flag) {
        this.show_prd_flag = show_prd_flag;
    }

    public String getSeason_prd_flag() {
        return season_prd_flag;
    }

    public void setSeason_prd_flag(String season_prd_flag) {
        this.season_prd_flag = season_prd_flag;
    }

    public String getMovie_prd_flag() {
        return movie_prd_flag;
    }

    public void setMovie_prd_flag(String movie_prd_flag) {
        this.movie_prd_flag = movie_prd_flag;
    }

    public String getLive_flag() {
        return live_flag;
    }

    public void setLive_flag(String live_flag) {
        this.live_flag = live_flag;
    }

    public String getVod_flag() {
        return vod_flag;
    }

    public void setVod_flag(String vod_flag) {
        this.vod_flag = vod_flag;
    }

    public String getCatchup_flag() {
        return catchup_flag;
    }

    public void setCatchup_flag(String catchup_flag) {
        this.catchup_flag = catchup_flag;
    }

    public String getHasepg_flag() {
        return hasepg_flag;
    }

    public void setHasepg_flag(String hasepg_flag) {
        this.hasepg_flag = hasepg_flag;
    }

    public String getBus_show_id() {
        return bus_show_id;
    }

    public void setBus_show_id(String bus_show_id) {
        this.bus_show_id = bus_show_id;
    }

    public String getShow_language() {
        return show_language;
    }

    public void setShow_language(String show_language) {
        this.show_language = show_language;
    }

    public String getShow_subtitle() {
        return show_subtitle;
    }

    public void setShow_subtitle(String show_subtitle) {
        this.show_subtitle = show_subtitle;
    }

    public String getRev_aggregate() {
        return rev_aggregate;
    }

    public void setRev_aggregate(String rev_aggregate) {
        this.rev_aggregate = rev_aggregate;
    }

    public String getAd_rev_aggregate() {
        return ad_rev_aggregate;
    }

    public void setAd_rev_aggregate(String ad_rev_aggregate) {
        this.ad_rev_aggregate = ad_rev_aggregate;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getShow_description() {
        return show_description;
    }

    public void setShow_description(String show_description) {
        this.show_description = show_description;
    }

    public String getShow_create_date() {
        return show_create_date;
    }

    public void setShow_create_date(String show_create_date) {
        this.show_create_date = show_create_date;
    }

    public String getHas_season() {
        return has_season;
    }

    public void setHas_season(String has_season) {
        this.has_season = has_season;
    }

    public String getUrl_hls() {
        return url_hls;
    }

    public void setUrl_hls(String url_hls) {
        this.url_hls = url_hls;
    }

    public String getUrl_dash() {
        return url_dash;
    }

    public void setUrl_dash(String url_dash) {
        this.url_dash = url_dash;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing seasons through the result
     * changes this show; returns null if no list was ever set.
     */
    public ArrayList<SeasonCollection> getSeasonCollection() {
        return seasonCollection;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * appear here; passing null clears the seasons.
     */
    public void setSeasonCollection(ArrayList<SeasonCollection> seasonCollection) {
        this.seasonCollection = seasonCollection;
    }

    public String getImg_4x3_sm() {
        return img_4x3_sm;
    }

    public void setImg_4x3_sm(String img_4x3_sm) {
        this.img_4x3_sm = img_4x3_sm;
    }

    public String getImg_4x3_md() {
        return img_4x3_md;
    }

    public void setImg_4x3_md(String img_4x3_md) {
        this.img_4x3_md = img_4x3_md;
    }

    public String getImg_4x3_lg() {
        return img_4x3_lg;
    }

    public void setImg_4x3_lg(String img_4x3_lg) {
        this.img_4x3_lg = img_4x3_lg;
    }

    public String getImg_4x3_ms() {
        return img_4x3_ms;
    }

    public void setImg_4x3_ms(String img_4x3_ms) {
        this.img_4x3_ms = img_4x3_ms;
    }

    public String getImg_16x9_sm() {
        return img_16x9_sm;
    }

    public void setImg_16x9_sm(String img_16x9_sm) {
        this.img_16x9_sm = img_16x9_sm;
    }

    public String getImg_16x9_md() {
        return img_16x9_md;
    }

    public void setImg_16x9_md(String img_16x9_md) {
        this.img_16x9_md = img_16x9_md;
    }

    public String getImg_16x9_lg() {
        return img_16x9_lg;
    }

    public void setImg_16x9_lg(String img_16x9_lg) {
        this.img_16x9_lg = img_16x9_lg;
    }

    public String getImg_16x9_ms() {
        return img_16x9_ms;
    }

    public void setImg_16x9_ms(String img_16x9_ms) {
        this.img_16x9_ms = img_16x9_ms;
    }
}
