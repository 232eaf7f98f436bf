/*
 * Link entry with type, href and rel, all Strings; Channel keeps a list of these beside its items.
 */
package com.teltavex.fightsportsmax.model.instagram;

public class AtomLink {

    private String type;
    private String href;
    private String rel;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }
}
