/*
 * Holds one reminder record as Gson reads it from JSON. Each field is mapped to a snake_case key
 * by @SerializedName and carries @Expose, so it is still read and written when Gson is set to skip
 * unexposed fields. Dates stay as raw strings and are never parsed here. Getters and setters only
 * copy the field, with no checks or defaults.
 */
package com.teltavex.fightsportsmax.model.guide;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class maintains Reminders data report
 */
public class Reminder {

    @SerializedName("actvty_date")
    @Expose
    private String actvtyDate;
    @SerializedName("actvty_desc")
    @Expose
    private String actvtyDesc;
    @SerializedName("actvty_name")
    @Expose
    private String actvtyName;
    /**
     * Typed as Object, so Gson fills it with whatever JSON kind arrives: a number becomes a Double
     * (12 reads back as 12.0), a string stays a String, an object becomes a map, and a missing key
     * or JSON null leaves null. Callers must check the runtime type before casting.
     */
    @SerializedName("bus_channel_id")
    @Expose
    private Object busChannelId;
    @SerializedName("bus_episode_id")
    @Expose
    private Object busEpisodeId;
    @SerializedName("bus_movie_id")
    @Expose
    private Object busMovieId;
    @SerializedName("bus_show_id")
    @Expose
    private String busShowId;
    /**
     * Same Object typing as the channel id, so a date sent as text arrives as a String, not as a
     * parsed date.
     */
    @SerializedName("chkin_airing_date")
    @Expose
    private Object chkinAiringDate;
    @SerializedName("cnt_rating")
    @Expose
    private Object cntRating;
    /**
     * Kept as the raw string from reminder_date, separate from actvtyDate; any comparison or
     * formatting must parse it first.
     */
    @SerializedName("reminder_date")
    @Expose
    private String reminderDate;
    /**
     * Read from the same trvs_cnsmr_cnt_actvty_assoc_id key that ProgrammeDetails maps, so values
     * from both classes compare as plain strings.
     */
    @SerializedName("trvs_cnsmr_cnt_actvty_assoc_id")
    @Expose
    private String trvsCnsmrCntActvtyAssocId;
    @SerializedName("trvs_cnsmr_id")
    @Expose
    private String trvsCnsmrId;

    public String getTrvsCnsmrCntActvtyAssocId() {
        return trvsCnsmrCntActvtyAssocId;
    }

    public void setTrvsCnsmrCntActvtyAssocId(String trvsCnsmrCntActvtyAssocId) {
        this.trvsCnsmrCntActvtyAssocId = trvsCnsmrCntActvtyAssocId;
    }

    public String getActvtyName() {
        return actvtyName;
    }

    public void setActvtyName(String actvtyName) {
        this.actvtyName = actvtyName;
    }

    public String getActvtyDesc() {
        return actvtyDesc;
    }

    public void setActvtyDesc(String actvtyDesc) {
        this.actvtyDesc = actvtyDesc;
    }

    public Object getBusChannelId() {
        return busChannelId;
    }

    public void setBusChannelId(Object busChannelId) {
        this.busChannelId = busChannelId;
    }

    public Object getBusMovieId() {
        return busMovieId;
    }

    public void setBusMovieId(Object busMovieId) {
        this.busMovieId = busMovieId;
    }

    public String getBusShowId() {
        return busShowId;
    }

    public void setBusShowId(String busShowId) {
        this.busShowId = busShowId;
    }

    public Object getBusEpisodeId() {
        return busEpisodeId;
    }

    public void setBusEpisodeId(Object busEpisodeId) {
        this.busEpisodeId = busEpisodeId;
    }

    public String getTrvsCnsmrId() {
        return trvsCnsmrId;
    }

    public void setTrvsCnsmrId(String trvsCnsmrId) {
        this.trvsCnsmrId = trvsCnsmrId;
    }

    public Object getCntRating() {
        return cntRating;
    }

    public void setCntRating(Object cntRating) {
        this.cntRating = cntRating;
    }

    public String getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }

    public Object getChkinAiringDate() {
        return chkinAiringDate;
    }

    public void setChkinAiringDate(Object chkinAiringDate) {
        this.chkinAiringDate = chkinAiringDate;
    }

    public String getActvtyDate() {
        return actvtyDate;
    }

    public void setActvtyDate(String actvtyDate) {
        this.actvtyDate = actvtyDate;
    }
}
