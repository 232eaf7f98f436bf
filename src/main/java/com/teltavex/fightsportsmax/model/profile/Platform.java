/*
 * Holds one platform entry of a promo: its name and ids, a description, an active flag, and who
 * created and last updated it and when. Each value is a String kept exactly as set, with one
 * getter and one setter per field and no other logic.
 */
package com.teltavex.fightsportsmax.model.profile;

import java.io.Serializable;

/**
 * Serializable because PromoComponentItem, which is Serializable, holds it.
 */
public class Platform implements Serializable {

    private String platform_name;
    private String platform_id;
    /**
     * Kept apart from platform_id; nothing here links the two ids or checks that either is set.
     */
    private String promo_platform_id;
    private String platform_desc;
    /**
     * A flag held as text, so a reader must decide which strings count as active, and a null means
     * it was never set.
     */
    private String is_active;
    private String created_by;
    /**
     * The created and updated dates are unparsed strings, so any ordering or comparison of them is
     * left to the reader.
     */
    private String created_date;
    private String updated_by;
    private String updated_date;

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getPromo_platform_id() {
        return promo_platform_id;
    }

    public void setPromo_platform_id(String promo_platform_id) {
        this.promo_platform_id = promo_platform_id;
    }

    public String getPlatform_desc() {
        return platform_desc;
    }

    public void setPlatform_desc(String platform_desc) {
        this.platform_desc = platform_desc;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }
}
