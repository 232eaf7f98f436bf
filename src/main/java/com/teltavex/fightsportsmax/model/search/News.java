/*
 * Holds one news result of a search, with its title, link, date, description, category and image
 * URL as Strings and plain accessors.
 */
package com.teltavex.fightsportsmax.model.search;

public class News {

    private String title;
    private String link;
    private String pubDate;
    private String description;
    /**
     * A single String, unlike the list of Category objects in RssMainModel, so several categories
     * cannot be held apart here.
     */
    private String category;
    /**
     * Named with an underscore, as are its accessors, so code reading it calls getImg_url.
     */
    private String img_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
