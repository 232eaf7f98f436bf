/*
 * Holds one image URL for an Item, null until set.
 */
package com.teltavex.fightsportsmax.model.instagram;

public class Thumbnail {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
