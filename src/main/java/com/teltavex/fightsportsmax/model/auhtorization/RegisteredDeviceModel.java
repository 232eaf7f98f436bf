/*
 * Plain data holder describing a device and its session. It has ten String fields, each with a
 * getter and a setter, and does no validation and derives no values.
 */
package com.teltavex.fightsportsmax.model.auhtorization;

public class RegisteredDeviceModel {

    /**
     * These fields are package-private rather than private, so code in the same package can read
     * or write them directly without the accessors. Each one stays null until it is set.
     * session_start_time and ip_address are kept as raw text, with no parsing or format check.
     */
    String trvs_cnsmr_session_assoc_id, trvs_platform_consumer_assoc_id, consumer_id, bus_id, geo_id, device_id, device_name, device_model, session_start_time, ip_address;

    public String getTrvs_cnsmr_session_assoc_id() {
        return trvs_cnsmr_session_assoc_id;
    }

    public void setTrvs_cnsmr_session_assoc_id(String trvs_cnsmr_session_assoc_id) {
        this.trvs_cnsmr_session_assoc_id = trvs_cnsmr_session_assoc_id;
    }

    public String getTrvs_platform_consumer_assoc_id() {
        return trvs_platform_consumer_assoc_id;
    }

    public void setTrvs_platform_consumer_assoc_id(String trvs_platform_consumer_assoc_id) {
        this.trvs_platform_consumer_assoc_id = trvs_platform_consumer_assoc_id;
    }

    public String getConsumer_id() {
        return consumer_id;
    }

    public void setConsumer_id(String consumer_id) {
        this.consumer_id = consumer_id;
    }

    public String getBus_id() {
        return bus_id;
    }

    public void setBus_id(String bus_id) {
        this.bus_id = bus_id;
    }

    public String getGeo_id() {
        return geo_id;
    }

    public void setGeo_id(String geo_id) {
        this.geo_id = geo_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }
    
    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    /**
     * Returns the stored text unchanged, so any caller needing a time value must parse it, and the
     * call fails there on bad input, not here.
     */
    public String getSession_start_time() {
        return session_start_time;
    }

    public void setSession_start_time(String session_start_time) {
        this.session_start_time = session_start_time;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }
}
