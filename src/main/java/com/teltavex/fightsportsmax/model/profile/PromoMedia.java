/*
 * Holds one image or video of a promo in a single shape, so both can share one list. It joins the
 * fields of Images and Videos: mediaType marks which it is, imageUrl comes from Videos, and type
 * and the event and show lists come from Images. The class only stores values; nothing here checks
 * that mediaType matches the fields that are filled, and the lists are kept by reference as set.
 * mediaType defaults to 0 when never set, which is neither the image nor the video value.
 */
package com.teltavex.fightsportsmax.model.profile;

import com.teltavex.fightsportsmax.model.events.LiveEventModel;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowsData;

import java.io.Serializable;
import java.util.List;

/**
 * One image or video of a promo, in the list that merges both.
 *
 * Serializable because PromoComponentItem, which is Serializable, holds it.
 */
public class PromoMedia implements Serializable {

    private String url;
    private String title;
    private String desc;
    private String keyword;
    private String caption;
    private String startDate;
    private String endDate;
    /**
     * An int, so an item whose sequence was never set reads as 0 and sorts together with any item
     * given a real 0.
     */
    private int sequenceId;
    /**
     * 1 for an image, 2 for a video.
     */
    private int mediaType;
    /**
     * Text kept apart from the numeric mediaType; the two are not tied together here.
     */
    private String type;
    /**
     * Set separately from url; nothing here fills one from the other.
     */
    private String imageUrl;
    private List<LiveEventModel> eventDetail;
    private List<ShowsData> showsDataList;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<LiveEventModel> getEventDetail() {
        return eventDetail;
    }

    public void setEventDetail(List<LiveEventModel> eventDetail) {
        this.eventDetail = eventDetail;
    }

    public List<ShowsData> getShowsDataList() {
        return showsDataList;
    }

    public void setShowsDataList(List<ShowsData> showsDataList) {
        this.showsDataList = showsDataList;
    }
}
