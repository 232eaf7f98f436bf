/*
 * Mutable holder for one product's fields, all stored as strings through getter and setter pairs.
 * Only getFreeLiveStreamEnabled does more than return its field: it maps a missing value to a
 * default. Dates, flags and durations are kept as raw text with no parsing, so every other unset
 * field reads back as null.
 */
package com.teltavex.fightsportsmax.model.profile;

public class ProductDetail
{
    private String availableproduct_id;

    private String liveStreamEnabled;
    /**
     * Unlike liveStreamEnabled, this field never reads back as null through its getter;
     * getFreeLiveStreamEnabled substitutes a default.
     */
    private String freeLiveStreamEnabled;
    private String core_product_id;

    private String product_name;

    private String product_description;

    private String product_start_date;

    private String product_end_date;

    /**
     * trial_flag, sell_flag and trial_duration are strings, so any numeric or boolean use needs
     * parsing by the caller.
     */
    private String trial_flag;

    private String sell_flag;

    private String trial_duration;

    public String getLiveStreamEnabled() {
        return liveStreamEnabled;
    }

    public void setLiveStreamEnabled(String liveStreamEnabled) {
        this.liveStreamEnabled = liveStreamEnabled;
    }

    /**
     * Returns "N" when the stored value is null or is the text "null" in any letter case, and
     * otherwise the stored value unchanged. For example, a stored "NULL" gives "N" and a stored
     * "Y" gives "Y". Callers can therefore compare the result without a null check.
     */
    public String getFreeLiveStreamEnabled() {
        if(freeLiveStreamEnabled != null) {
            // The outer null check must come first, because calling equalsIgnoreCase on a null
            // field would throw NullPointerException.
            if(!freeLiveStreamEnabled.equalsIgnoreCase("null"))
                return freeLiveStreamEnabled;
            else
                return "N";
        }else
            return "N";
    }

    public void setFreeLiveStreamEnabled(String freeLiveStreamEnabled) {
        this.freeLiveStreamEnabled = freeLiveStreamEnabled;
    }

    public String getAvailableproduct_id(){
        return availableproduct_id;
    }

    public void setAvailableproduct_id(String availableproduct_id) {
        this.availableproduct_id = availableproduct_id;
    }

    public String getCore_product_id(){
        return core_product_id;
    }

    public void setCore_product_id(String core_product_id) {
        this.core_product_id = core_product_id;
    }
    public String getProduct_name ()
    {
        return product_name;
    }

    public void setProduct_name (String product_name)
    {
        this.product_name = product_name;
    }
    public String getProduct_description ()
    {
        return product_description;
    }

    public void setProduct_description (String product_description)
    {
        this.product_description = product_description;
    }
    public String getProduct_start_date ()
    {
        return product_start_date;
    }

    public void setProduct_start_date (String product_start_date)
    {
        this.product_start_date = product_start_date;
    }
    public String getProduct_end_date ()
    {
        return product_end_date;
    }

    public void setProduct_end_date (String product_end_date)
    {
        this.product_end_date = product_end_date;
    }
    public String getTrial_flag ()
    {
        return trial_flag;
    }

    public void setTrial_flag (String trial_flag)
    {
        this.trial_flag = trial_flag;
    }
    public String getSell_flag ()
    {
        return sell_flag;
    }

    public void setSell_flag (String sell_flag)
    {
        this.sell_flag = sell_flag;
    }
    public String getTrial_duration ()
    {
        return trial_duration;
    }

    public void setTrial_duration (String trial_duration)
    {
        this.trial_duration = trial_duration;
    }
}
