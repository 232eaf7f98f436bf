/*
 * Country entry holding a code, name, id and an enforcement value from the server, plus a local
 * selection flag.
 */
package com.teltavex.fightsportsmax.model.others;

/**
 * One entry of the geography list kept in TemplateSession.
 */
public class GeographyModel {

    private String country_cd;
    private String country_name;
    private String country_id;
    /**
     * is_validation_enforced is a String, not a boolean, so a test on it compares text, and an
     * unset value is null rather than false.
     */
    private String is_validation_enforced;
    /**
     * Selection state in the country list; not part of the server data.
     */
    private boolean isSelected;

    public String getCountry_cd() {
        return country_cd;
    }

    public void setCountry_cd(String country_cd) {
        this.country_cd = country_cd;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getIs_validation_enforced() {
        return is_validation_enforced;
    }

    public void setIs_validation_enforced(String is_validation_enforced) {
        this.is_validation_enforced = is_validation_enforced;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Setting one entry selected does not clear the others; keeping a single selection across the
     * list is up to the caller.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
