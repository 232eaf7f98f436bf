/*
 * Plain holder for one parsed feed: a Channel object plus seven string fields, each null until its
 * setter runs. The class does no parsing, validation or copying of its own, and getters return
 * exactly what was last set. The Channel is stored by reference, so changes made to it through one
 * holder are seen by every caller sharing it.
 */
package com.teltavex.fightsportsmax.model.instagram;

public class InstagramModel {
    public InstagramModel() {
    }

    private Channel channel;
    private String sy;
    private String rdf;
    private String admin;
    private String atom;
    private String media;
    private String dc;
    private String version;

    public String getSy() {
        return sy;
    }

    public void setSy(String sy) {
        this.sy = sy;
    }

    public String getRdf() {
        return rdf;
    }

    public void setRdf(String rdf) {
        this.rdf = rdf;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getAtom() {
        return atom;
    }

    public void setAtom(String atom) {
        this.atom = atom;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }
}
