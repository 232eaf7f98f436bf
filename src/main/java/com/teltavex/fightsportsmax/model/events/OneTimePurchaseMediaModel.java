/*
 * Event offered for one-time purchase: ids, name, description, price and currency, validity
 * window, two image sizes, product id, business unit, geography and platform. All values are
 * Strings kept as given.
 */
package com.teltavex.fightsportsmax.model.events;

import java.io.Serializable;

/**
 * An event offered for one-time purchase. Serializable because LiveEventModel, which is
 * Serializable, holds it.
 */
public class OneTimePurchaseMediaModel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes it, and older serialized instances then fail to read. Every
     * field must stay serializable, as String is, or serializing a LiveEventModel that holds this
     * fails.
     */
    private String trvs_bus_event_id;
    private String trvs_core_event_id;
    private String event_name;
    private String event_description;
    /**
     * price is text and currency is a separate field. The amount is not parsed, so formatting or
     * comparing prices needs the caller to convert it and pair it with currency.
     */
    private String price;
    private String currency;
    /**
     * valid_from and valid_to are raw strings; nothing here checks that the window is in order or
     * tests the current time against it.
     */
    private String valid_from;
    private String valid_to;
    /**
     * The small and large image fields are set independently, so either may be null while the
     * other is present.
     */
    private String event_image_small;
    private String event_image_large;
    private String trvs_core_product_id;
    private String business_unit;
    private String geo_id;
    private String platform_id;

    public String getTrvs_bus_event_id() {
        return trvs_bus_event_id;
    }

    public void setTrvs_bus_event_id(String trvs_bus_event_id) {
        this.trvs_bus_event_id = trvs_bus_event_id;
    }

    public String getTrvs_core_event_id() {
        return trvs_core_event_id;
    }

    public void setTrvs_core_event_id(String trvs_core_event_id) {
        this.trvs_core_event_id = trvs_core_event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_description() {
        return event_description;
    }

    public void setEvent_description(String event_description) {
        this.event_description = event_description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getValid_from() {
        return valid_from;
    }

    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
    }

    public String getValid_to() {
        return valid_to;
    }

    public void setValid_to(String valid_to) {
        this.valid_to = valid_to;
    }

    public String getEvent_image_small() {
        return event_image_small;
    }

    public void setEvent_image_small(String event_image_small) {
        this.event_image_small = event_image_small;
    }

    public String getEvent_image_large() {
        return event_image_large;
    }

    public void setEvent_image_large(String event_image_large) {
        this.event_image_large = event_image_large;
    }

    public String getTrvs_core_product_id() {
        return trvs_core_product_id;
    }

    public void setTrvs_core_product_id(String trvs_core_product_id) {
        this.trvs_core_product_id = trvs_core_product_id;
    }

    public String getBusiness_unit() {
        return business_unit;
    }

    public void setBusiness_unit(String business_unit) {
        this.business_unit = business_unit;
    }

    public String getGeo_id() {
        return geo_id;
    }

    public void setGeo_id(String geo_id) {
        this.geo_id = geo_id;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }
}
