/*
 * Plain bean with the same twelve keys as ConsumerRating but no Gson annotations: each field is
 * named exactly as its snake_case JSON key, and every field, ids and dates included, is a String.
 * Values are set through the setters or by a mapper that binds by field name, and the getters
 * return what was stored without conversion.
 */
package com.teltavex.fightsportsmax.model.ondemand.rating.consumer;

public class ConsumerShowsRating {

    private String trvs_cnsmr_cnt_actvty_assoc_id;
    private String actvty_name;
    private String actvty_desc;
    /**
     * Where ConsumerRating types these ids as Object, this class types them as String, so a JSON
     * number such as 7 is stored as the text "7", while a nested JSON object here makes Gson fail
     * rather than yield a map.
     */
    private String bus_channel_id;
    private String bus_movie_id;
    private String bus_show_id;
    private String bus_episode_id;
    private String trvs_cnsmr_id;
    private String cnt_rating;
    private String reminder_date;
    private String chkin_airing_date;
    private String actvty_date;

    public String getTrvs_cnsmr_cnt_actvty_assoc_id() {
        return trvs_cnsmr_cnt_actvty_assoc_id;
    }

    public void setTrvs_cnsmr_cnt_actvty_assoc_id(String trvs_cnsmr_cnt_actvty_assoc_id) {
        this.trvs_cnsmr_cnt_actvty_assoc_id = trvs_cnsmr_cnt_actvty_assoc_id;
    }

    public String getActvty_name() {
        return actvty_name;
    }

    public void setActvty_name(String actvty_name) {
        this.actvty_name = actvty_name;
    }

    public String getActvty_desc() {
        return actvty_desc;
    }

    public void setActvty_desc(String actvty_desc) {
        this.actvty_desc = actvty_desc;
    }

    public String getBus_channel_id() {
        return bus_channel_id;
    }

    public void setBus_channel_id(String bus_channel_id) {
        this.bus_channel_id = bus_channel_id;
    }

    public String getBus_movie_id() {
        return bus_movie_id;
    }

    public void setBus_movie_id(String bus_movie_id) {
        this.bus_movie_id = bus_movie_id;
    }

    public String getBus_show_id() {
        return bus_show_id;
    }

    public void setBus_show_id(String bus_show_id) {
        this.bus_show_id = bus_show_id;
    }

    public String getBus_episode_id() {
        return bus_episode_id;
    }

    public void setBus_episode_id(String bus_episode_id) {
        this.bus_episode_id = bus_episode_id;
    }

    public String getTrvs_cnsmr_id() {
        return trvs_cnsmr_id;
    }

    public void setTrvs_cnsmr_id(String trvs_cnsmr_id) {
        this.trvs_cnsmr_id = trvs_cnsmr_id;
    }

    public String getCnt_rating() {
        return cnt_rating;
    }

    public void setCnt_rating(String cnt_rating) {
        this.cnt_rating = cnt_rating;
    }

    public String getReminder_date() {
        return reminder_date;
    }

    public void setReminder_date(String reminder_date) {
        this.reminder_date = reminder_date;
    }

    public String getChkin_airing_date() {
        return chkin_airing_date;
    }

    public void setChkin_airing_date(String chkin_airing_date) {
        this.chkin_airing_date = chkin_airing_date;
    }

    public String getActvty_date() {
        return actvty_date;
    }

    public void setActvty_date(String actvty_date) {
        this.actvty_date = actvty_date;
    }
}
