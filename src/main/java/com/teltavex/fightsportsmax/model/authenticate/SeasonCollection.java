/*
 * Mutable data holder for one season: id, name, number, publish and create dates, language and
 * subtitle as Strings, plus an ArrayList of EpisodeCollection entries. Each value has a plain
 * getter and setter. The list is stored and returned by reference, so changes a caller makes to it
 * are visible through this object.
 */
package com.teltavex.fightsportsmax.model.authenticate;

import java.util.ArrayList;

public class SeasonCollection {

    private String season_id;
    /**
     * has_episodes is text, not a boolean, and is not kept in step with episodeCollection. It can
     * claim episodes exist while the list is null or empty.
     */
    private String has_episodes;
    private String season_name;
    /**
     * season_no is text, so ordering seasons by it puts "10" before "2" unless the caller parses
     * it.
     */
    private String season_no;
    private String publish_date;
    private String create_date;
    private String language;
    private String subtitle;


    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public String getHas_episodes() {
        return has_episodes;
    }

    public void setHas_episodes(String has_episodes) {
        this.has_episodes = has_episodes;
    }

    public String getSeason_name() {
        return season_name;
    }

    public void setSeason_name(String season_name) {
        this.season_name = season_name;
    }

    public String getSeason_no() {
        return season_no;
    }

    public void setSeason_no(String season_no) {
        this.season_no = season_no;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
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

    /**
     * This field is package-private and declared after the accessors. It stays null until
     * setEpisodeCollection is called, so callers must null-check before iterating.
     */
    ArrayList<EpisodeCollection> episodeCollection;

    public ArrayList<EpisodeCollection> getEpisodeCollection() {
        return episodeCollection;
    }

    public void setEpisodeCollection(ArrayList<EpisodeCollection> episodeCollection) {
        this.episodeCollection = episodeCollection;
    }

}
