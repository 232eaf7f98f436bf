/*
 * Gson record for one element of ConsumerRatingMain's "data" array. Each field is bound to a
 * snake_case key through @SerializedName, so the Java names can differ from the JSON, and @Expose
 * keeps every field when Gson is built to include only annotated fields. Most values are held as
 * text, while several id and date fields are typed Object so that they accept whatever JSON type
 * arrives, including null.
 */
package com.teltavex.fightsportsmax.model.ondemand.rating.consumer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumerRating {


    @SerializedName("trvs_cnsmr_cnt_actvty_assoc_id")
    @Expose
    private String trvsCnsmrCntActvtyAssocId;
    @SerializedName("actvty_name")
    @Expose
    private String actvtyName;
    @SerializedName("actvty_desc")
    @Expose
    private String actvtyDesc;
    /**
     * Typed Object: Gson fills it with a String for a JSON string, a Double for a number and a map
     * for a nested object, so callers must check the runtime type before casting; for example 12
     * arrives as the Double 12.0.
     */
    @SerializedName("bus_channel_id")
    @Expose
    private Object busChannelId;
    @SerializedName("bus_movie_id")
    @Expose
    private Object busMovieId;
    /**
     * Unlike the channel, movie and episode ids beside it, this id is a String, so a JSON object
     * in this slot makes Gson throw instead of storing it.
     */
    @SerializedName("bus_show_id")
    @Expose
    private String busShowId;
    @SerializedName("bus_episode_id")
    @Expose
    private Object busEpisodeId;
    @SerializedName("trvs_cnsmr_id")
    @Expose
    private String trvsCnsmrId;
    /**
     * The rating is text, not a number; a JSON 3 is stored as "3" and must be parsed before any
     * arithmetic.
     */
    @SerializedName("cnt_rating")
    @Expose
    private String cntRating;
    /**
     * This and the next date field are Object like the channel id, and stay null when the JSON
     * value is null or the key is absent.
     */
    @SerializedName("reminder_date")
    @Expose
    private Object reminderDate;
    @SerializedName("chkin_airing_date")
    @Expose
    private Object chkinAiringDate;
    @SerializedName("actvty_date")
    @Expose
    private String actvtyDate;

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

    public String getCntRating() {
        return cntRating;
    }

    public void setCntRating(String cntRating) {
        this.cntRating = cntRating;
    }

    public Object getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(Object reminderDate) {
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
