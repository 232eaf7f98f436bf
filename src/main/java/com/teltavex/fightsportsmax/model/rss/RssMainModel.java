/*
 * Holds the title, description, link and publication date of a feed item as Strings, plus an image
 * URL and its categories. Values are stored as given: pubDate is not parsed, and the category list
 * is kept by reference, so later changes to that list show here.
 */
package com.teltavex.fightsportsmax.model.rss;

import java.util.List;

/**
 * One item of an RSS news feed.
 */
public class RssMainModel {

    private String title;
    private String description;
    private String link;
    /**
     * Stored unparsed, so sorting items by this text need not follow date order.
     */
    private String pubDate;
    /**
     * Taken from the first image in the description; null when it has none.
     */
    private String imageUrl;
    private List<Category> category;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }
}
