/*
 * Holds the text of one category of an RSS item in a single field.
 */
package com.teltavex.fightsportsmax.model.rss;

public class Category {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
