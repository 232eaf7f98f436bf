/*
 * One item of a Channel, with publication date, title, description, link, a Guid and a Thumbnail.
 */
package com.teltavex.fightsportsmax.model.instagram;

public class Item {

    /**
     * pubDate is text, not a date, so ordering items by it compares strings.
     */
    private String pubDate;
    private String title;
    private String description;
    private String link;
    /**
     * guid and thumbnail are nested objects left null when unset, so reading thumbnail.getUrl()
     * needs a null check on the thumbnail first.
     */
    private Guid guid;
    private Thumbnail thumbnail;

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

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

    public Guid getGuid() {
        return guid;
    }

    public void setGuid(Guid guid) {
        this.guid = guid;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }
}
