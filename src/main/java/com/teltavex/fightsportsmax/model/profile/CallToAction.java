/*
 * Holds the call-to-action settings of a promo as plain text fields with a getter and setter each,
 * and no logic of its own. Every value, including the coupon flag, the dates and the frequency
 * cap, stays a String exactly as set, so any parsing or comparison happens in the code that reads
 * it. No serialVersionUID is declared, so Java derives one from the class's shape, and adding,
 * removing or retyping a field changes the serialized form.
 */
package com.teltavex.fightsportsmax.model.profile;

import java.io.Serializable;

/**
 * Serializable because PromoComponentItem, which is Serializable, holds it.
 */
public class CallToAction implements Serializable {

    private String typeId;
    /**
     * A flag kept as text rather than a boolean; nothing here checks that it agrees with
     * couponCode or couponId.
     */
    private String hasCoupon;
    private String couponCode;
    private String caption;
    private String couponId;
    /**
     * The start and end dates are stored unparsed, so no order between them is enforced.
     */
    private String startDate;
    private String endDate;
    private String phoneIn;
    private String micrositeUrl;
    private String email;
    /**
     * Kept as a String, so a caller needing a number must parse it and handle a missing or
     * non-numeric value.
     */
    private String frequencyCap;
    private String overlayImageIngestionUrl;
    private String twitterHandle;
    private String facebookHandle;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(String hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPhoneIn() {
        return phoneIn;
    }

    public void setPhoneIn(String phoneIn) {
        this.phoneIn = phoneIn;
    }

    public String getMicrositeUrl() {
        return micrositeUrl;
    }

    public void setMicrositeUrl(String micrositeUrl) {
        this.micrositeUrl = micrositeUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFrequencyCap() {
        return frequencyCap;
    }

    public void setFrequencyCap(String frequencyCap) {
        this.frequencyCap = frequencyCap;
    }

    public String getOverlayImageIngestionUrl() {
        return overlayImageIngestionUrl;
    }

    public void setOverlayImageIngestionUrl(String overlayImageIngestionUrl) {
        this.overlayImageIngestionUrl = overlayImageIngestionUrl;
    }

    public String getTwitterHandle() {
        return twitterHandle;
    }

    public void setTwitterHandle(String twitterHandle) {
        this.twitterHandle = twitterHandle;
    }

    public String getFacebookHandle() {
        return facebookHandle;
    }

    public void setFacebookHandle(String facebookHandle) {
        this.facebookHandle = facebookHandle;
    }
}
