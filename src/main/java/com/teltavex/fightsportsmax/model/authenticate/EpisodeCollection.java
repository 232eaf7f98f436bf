/*
 * Mutable data holder for one episode: ids, name and description, sequence and air date, language
 * and subtitle, two stream URLs, two genre labels, a base image and eight sized image fields.
 * Every field is a String with a plain getter and setter, so numbers and dates are stored as
 * unparsed text. SeasonCollection holds these objects in its episodeCollection list. The season_id
 * kept here is separate from the season that lists the episode.
 */
package com.teltavex.fightsportsmax.model.authenticate;

public class EpisodeCollection {

    private String episode_id;
    private String episode_name;
    private String episode_description;
    private String episode_base_img;
    private String subtitle;
    /**
     * Because episode_sequence is text, sorting on it compares characters: "10" sorts before "9"
     * unless the caller parses both to numbers first.
     */
    private String episode_sequence;
    /**
     * Kept as raw text in whatever format the source supplied. Nothing here enforces a format, so
     * date comparisons or display formatting need parsing by the caller.
     */
    private String original_air_date;
    /**
     * Copies an owning season's id. Nothing checks that it matches the SeasonCollection whose list
     * holds this episode, so the two can disagree.
     */
    private String season_id;
    private String language;
    /**
     * The two stream addresses are independent. Neither getter falls back to the other, so a
     * missing one comes back as null and the caller must pick one that is present.
     */
    private String episode_dash_url;
    private String episode_hls_url;
    private String episode_primary_genre;
    private String episode_secondary_genre;

    /**
     * Eight image fields cover two aspect ratios, 16x9 and 4x3, in four sizes each. Each getter
     * returns only its own field with no fallback to a nearby size, so an unset size yields null.
     */
    private String img_16x9_lg;
    private String img_4x3_lg;
    private String img_16x9_md;
    private String img_4x3_md;
    private String img_16x9_sm;
    private String img_4x3_sm;
    private String img_16x9_ms;
    private String img_4x3_ms;


    /**
     * Primary and secondary genre are set separately, and either may be null while the other is
     * filled.
     */
    public String getEpisode_primary_genre() {
        return episode_primary_genre;
    }

    public void setEpisode_primary_genre(String episode_primary_genre) {
        this.episode_primary_genre = episode_primary_genre;
    }

    public String getEpisode_secondary_genre() {
        return episode_secondary_genre;
    }

    public void setEpisode_secondary_genre(String episode_secondary_genre) {
        this.episode_secondary_genre = episode_secondary_genre;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public void setEpisode_id(String episode_id) {
        this.episode_id = episode_id;
    }

    public String getEpisode_name() {
        return episode_name;
    }

    public void setEpisode_name(String episode_name) {
        this.episode_name = episode_name;
    }

    public String getEpisode_description() {
        return episode_description;
    }

    public void setEpisode_description(String episode_description) {
        this.episode_description = episode_description;
    }

    /**
     * episode_base_img is separate from the eight sized image fields, and setting one leaves the
     * others untouched.
     */
    public String getEpisode_base_img() {
        return episode_base_img;
    }

    public void setEpisode_base_img(String episode_base_img) {
        this.episode_base_img = episode_base_img;
    }

    public String getEpisode_sequence() {
        return episode_sequence;
    }

    public void setEpisode_sequence(String episode_sequence) {
        this.episode_sequence = episode_sequence;
    }

    public String getEpisode_dash_url() {
        return episode_dash_url;
    }

    public void setEpisode_dash_url(String episode_dash_url) {
        this.episode_dash_url = episode_dash_url;
    }

    public String getEpisode_hls_url() {
        return episode_hls_url;
    }

    public void setEpisode_hls_url(String episode_hls_url) {
        this.episode_hls_url = episode_hls_url;
    }

    public String getOriginal_air_date() {
        return original_air_date;
    }

    public void setOriginal_air_date(String original_air_date) {
        this.original_air_date = original_air_date;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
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
