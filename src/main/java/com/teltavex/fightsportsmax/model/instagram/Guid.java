/*
 * Holds content and an isPermaLink value. isPermaLink is a String, so callers compare text rather
 * than read a boolean.
 */
package com.teltavex.fightsportsmax.model.instagram;

public class Guid {

    private String content;
    private String isPermaLink;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsPermaLink() {
        return isPermaLink;
    }

    public void setIsPermaLink(String isPermaLink) {
        this.isPermaLink = isPermaLink;
    }
}
