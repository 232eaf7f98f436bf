/*
 * Holds one promo video with its text, display window, sequence position and an image URL, using
 * plain accessors and no other logic. It shares its first eight fields with Images but has no type
 * and no linked event or show lists; PromoMedia carries the fields of both.
 */
package com.teltavex.fightsportsmax.model.profile;

import java.io.Serializable;

/**
 * Serializable because PromoComponentItem, which is Serializable, holds it.
 */
public class Videos implements Serializable {

    private String url;
    private String title;
    private String desc;
    private String keyword;
    private String caption;
    private String startDate;
    private String endDate;
    /**
     * An int, so a video whose sequence was never set reads as 0.
     */
    private int sequenceId;
    /**
     * Set separately from url; nothing here derives either from the other.
     */
    private String imageUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
