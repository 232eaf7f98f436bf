/*
 * Holds one viewing-history entry as plain strings named after the keys of its source data, plus a
 * subscription flag. Every field except duration starts null, and the constructor sets duration to
 * "0". Entries compare by transaction date only. That date has a public setter but a private
 * getter, so outside code can write it but can only observe it through compareTo. No other field
 * takes part in ordering.
 */
package com.teltavex.fightsportsmax.model.home;

public class RecentlyWatchedModel implements Comparable<RecentlyWatchedModel> {
    private String show_name;
    private String episode_name;
    private String event_name;
    private String event_id;
    private String trvs_country_code;
    private String description;
    private String duration;
    private String trvs_platform_code;
    private String media_title;
    private String media_image;
    private String media_url;
    private String transaction_type;
    private String episode_id;
    private String show_id;
    private String channel_id;
    private String bus_id;
    private String consumer_id;
    private String trvs_cnsmr_activity_id;
    /**
     * compareTo compares this as text, and nothing here parses it into a date type.
     */
    private String transaction_date;
    /**
     * It is stored alongside media_url, and nothing in this class chooses between the two.
     */
    private String media_url_dash;
    /**
     * It starts false and changes only through setContentSubscribed.
     */
    private boolean isContentSubscribed = false;

    public RecentlyWatchedModel(){
        // This default makes a freshly built entry report "0" instead of null. setDuration can
        // still replace it with null or any other text.
        duration="0";
    }

    public String getMedia_url_dash() {
        return media_url_dash;
    }

    public void setMedia_url_dash(String media_url_dash) {
        this.media_url_dash = media_url_dash;
    }

    @Override
    public int compareTo(RecentlyWatchedModel recentlyWatchedModel) {
        // This orders entries by String.compareTo on the raw date text, character by character, so
        // the result matches time order only when every date uses one fixed-width format with the
        // largest unit first. A null date on either side throws NullPointerException. Equal text
        // gives 0, so Collections.sort keeps such entries in their input order.
        return getTransaction_date().compareTo(recentlyWatchedModel.getTransaction_date());
    }

    /**
     * Because this getter is private, the date can be read only inside this class, which does so
     * in compareTo.
     */
    private String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public String getTrvs_cnsmr_activity_id() {
        return trvs_cnsmr_activity_id;
    }

    public void setTrvs_cnsmr_activity_id(String trvs_cnsmr_activity_id) {
        this.trvs_cnsmr_activity_id = trvs_cnsmr_activity_id;
    }

    public String getConsumer_id() {
        return consumer_id;
    }

    public void setConsumer_id(String consumer_id) {
        this.consumer_id = consumer_id;
    }

    public String getBus_id() {
        return bus_id;
    }

    public void setBus_id(String bus_id) {
        this.bus_id = bus_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public void setEpisode_id(String episode_id) {
        this.episode_id = episode_id;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getMedia_image() {
        return media_image;
    }

    public void setMedia_image(String media_image) {
        this.media_image = media_image;
    }

    public String getMedia_title() {
        return media_title;
    }

    public void setMedia_title(String media_title) {
        this.media_title = media_title;
    }

    public String getTrvs_platform_code() {
        return trvs_platform_code;
    }

    public void setTrvs_platform_code(String trvs_platform_code) {
        this.trvs_platform_code = trvs_platform_code;
    }

    public String getTrvs_country_code() {
        return trvs_country_code;
    }

    public void setTrvs_country_code(String trvs_country_code) {
        this.trvs_country_code = trvs_country_code;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getEpisode_name() {
        return episode_name;
    }

    public void setEpisode_name(String episode_name) {
        this.episode_name = episode_name;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public boolean isContentSubscribed() {
        return isContentSubscribed;
    }

    public void setContentSubscribed(boolean contentSubscribed) {
        isContentSubscribed = contentSubscribed;
    }
}
