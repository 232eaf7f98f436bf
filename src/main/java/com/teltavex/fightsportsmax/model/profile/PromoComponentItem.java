/*
 * Mutable, serializable holder for one promotion component: fifteen string fields, one
 * CallToAction and six lists of related items, each with a getter and setter. Getters return the
 * stored list itself, not a copy, so a caller that adds to or removes from a returned list changes
 * this object. Lists start as null rather than empty until a setter supplies one, so callers must
 * check before iterating.
 */
package com.teltavex.fightsportsmax.model.profile;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape. Adding or removing a field changes that id and stops older serialized instances
 * from being read. Serializing an instance also serializes every list element and the
 * CallToAction, so those types must be Serializable too.
 */
public class PromoComponentItem implements Serializable
{
    private String componentType;

    private String name;

    private String promo_id;

    private String description;

    /**
     * startDate and endDate are raw strings; nothing here parses them or checks that the start
     * precedes the end.
     */
    private String startDate;

    private String endDate;

    private String keywords;

    /**
     * is_enable, is_sticky and is_active are strings rather than booleans, so an unset flag reads
     * back as null and any test of it must compare text.
     */
    private String is_enable;

    private String is_sticky;

    private String countryName;

    private String productCategoryName;

    private String facebookLink;

    private String twitterLink;

    private String is_active;

    private String productcategoryContentName;

    /**
     * The lists are declared as ArrayList rather than List, so the setters accept only ArrayList
     * instances. A caller holding another List type must copy it into an ArrayList first.
     */
    private ArrayList<Demography> demographyArrayList;

    private ArrayList<Platform> platformArrayList;

    /**
     * A single CallToAction, not a list; it stays null until setCallToAction is called.
     */
    private CallToAction callToAction;


    private ArrayList<Images> imagesArrayList;


    private ArrayList<Videos> videosArrayList;

    private ArrayList<Captions> captionsArrayList;

    /**
     * This list is held alongside the separate images and videos lists, and nothing here keeps it
     * in step with them.
     */
    private ArrayList<PromoMedia> promoMediaArrayList;

    /**
     * Returns the live list, so iterating it while other code modifies it can throw
     * ConcurrentModificationException.
     */
    public ArrayList<PromoMedia> getPromoMediaArrayList() {
        return promoMediaArrayList;
    }

    public void setPromoMediaArrayList(ArrayList<PromoMedia> promoMediaArrayList) {
        this.promoMediaArrayList = promoMediaArrayList;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPromo_id() {
        return promo_id;
    }

    public void setPromo_id(String promo_id) {
        this.promo_id = promo_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public void setFacebookLink(String facebookLink) {
        this.facebookLink = facebookLink;
    }

    public String getProductcategoryContentName() {
        return productcategoryContentName;
    }

    public void setProductcategoryContentName(String productcategoryContentName) {
        this.productcategoryContentName = productcategoryContentName;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public void setTwitterLink(String twitterLink) {
        this.twitterLink = twitterLink;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getIs_sticky() {
        return is_sticky;
    }

    public void setIs_sticky(String is_sticky) {
        this.is_sticky = is_sticky;
    }

    public ArrayList<Demography> getDemographyArrayList() {
        return demographyArrayList;
    }

    public void setDemographyArrayList(ArrayList<Demography> demographyArrayList) {
        this.demographyArrayList = demographyArrayList;
    }

    public ArrayList<Platform> getPlatformArrayList() {
        return platformArrayList;
    }

    public void setPlatformArrayList(ArrayList<Platform> platformArrayList) {
        this.platformArrayList = platformArrayList;
    }

    public CallToAction getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(CallToAction callToAction) {
        this.callToAction = callToAction;
    }

    public ArrayList<Images> getImagesArrayList() {
        return imagesArrayList;
    }

    public void setImagesArrayList(ArrayList<Images> imagesArrayList) {
        this.imagesArrayList = imagesArrayList;
    }

    public ArrayList<Videos> getVideosArrayList() {
        return videosArrayList;
    }

    public void setVideosArrayList(ArrayList<Videos> videosArrayList) {
        this.videosArrayList = videosArrayList;
    }

    /**
     * Like every list getter here, returns null if setCaptionsArrayList was never called, so
     * callers must check before iterating.
     */
    public ArrayList<Captions> getCaptionsArrayList() {
        return captionsArrayList;
    }

    public void setCaptionsArrayList(ArrayList<Captions> captionsArrayList) {
        this.captionsArrayList = captionsArrayList;
    }


}
