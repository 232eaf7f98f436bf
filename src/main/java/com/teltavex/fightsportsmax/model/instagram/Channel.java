/*
 * Channel data with title, link, description, language, creator and publication date, plus lists
 * of AtomLink entries and Item entries.
 */
package com.teltavex.fightsportsmax.model.instagram;

import java.util.ArrayList;

public class Channel {

    private String title;
    private String link;
    private String description;
    private String language;
    private String creator;
    /**
     * pubDate is stored as text and not parsed, so ordering channels by it compares strings.
     */
    private String pubDate;
    /**
     * Both lists are null until set, not empty, so a loop over them needs a null check. The
     * getters return the stored lists, so changes made through them affect this object.
     */
    private ArrayList<AtomLink> atomLinkArrayList;
    private ArrayList<Item> itemArrayList;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public ArrayList<AtomLink> getAtomLinkArrayList() {
        return atomLinkArrayList;
    }

    public void setAtomLinkArrayList(ArrayList<AtomLink> atomLinkArrayList) {
        this.atomLinkArrayList = atomLinkArrayList;
    }

    public ArrayList<Item> getItemArrayList() {
        return itemArrayList;
    }

    public void setItemArrayList(ArrayList<Item> itemArrayList) {
        this.itemArrayList = itemArrayList;
    }
}
