/*
 * Holds one purchasable subscription product and the user's state for it as plain strings and
 * flags, with no parsing, validation or JSON annotations of its own. Prices, dates, trial settings
 * and identifiers all stay as strings, so any arithmetic or date comparison happens in the code
 * that reads them. Three values have defaults: the status text starts as "Not Subscribed", and the
 * subscribed and selected flags both start false. The status text and the subscribed flag are
 * separate fields, and no method here keeps them in step.
 */
package com.teltavex.fightsportsmax.model.settings;

public class SubscriptionSaleableProductModel {
    /**
     * Unlike the search models, this class is not Serializable and has no Gson annotations, so a
     * Gson mapping of it would use these field names as written.
     */
    private String crmId;
    private String oldProductPrice;
    /**
     * This field's own name begins with get, so its accessors are getGetOldProductPriceByCountry
     * and setGetOldProductPriceByCountry.
     */
    private String getOldProductPriceByCountry;
    private String activeFlag;
    /**
     * Changing this text does not touch isSubscribed, and setSubscribed does not update this text.
     */
    private String subscriptionStatus = "Not Subscribed";
    private String productCountryId;
    private String productCountry;
    private String availableProductName;
    private String category;
    private String productEndDate;
    private String subscriptionId;
    /**
     * coreSubscriptionId and subscriptionId are separate fields with separate setters, so setting
     * one leaves the other unchanged.
     */
    private String coreSubscriptionId;
    /**
     * productPrice, oldProductPrice and their by-country variants are four independent strings,
     * and nothing here derives one from another.
     */
    private String productPrice;
    private String productCurrencyByCountry;
    private String availableProductDesc;
    private String coreProductId;
    private String productPriceByCountry;
    /**
     * The start and end dates are unparsed strings, so the caller must parse them before any
     * ordering or expiry check.
     */
    private String productStartDate;
    private boolean isSubscribed = false;
    /**
     * trialenabled is a string, not a boolean, so code that tests it must compare text.
     */
    private String trialenabled;
    /**
     * Selection is stored on each object separately, so marking one product selected does not
     * clear the flag on any other.
     */
    private boolean isSelected = false;
    private String trialduration;

    public String getOldProductPrice() {
        return oldProductPrice;
    }

    public void setOldProductPrice(String oldProductPrice) {
        this.oldProductPrice = oldProductPrice;
    }

    public String getGetOldProductPriceByCountry() {
        return getOldProductPriceByCountry;
    }

    public void setGetOldProductPriceByCountry(String getOldProductPriceByCountry) {
        this.getOldProductPriceByCountry = getOldProductPriceByCountry;
    }

    public String getAvailableProductName() {
        return availableProductName;
    }

    public void setAvailableProductName(String availableProductName) {
        this.availableProductName = availableProductName;
    }

    /**
     * The accessors are named isSelected and setSelected for the isSelected field, following the
     * JavaBeans pattern for booleans.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getProductEndDate() {
        return productEndDate;
    }

    public void setProductEndDate(String productEndDate) {
        this.productEndDate = productEndDate;
    }

    public String getCoreProductId() {
        return coreProductId;
    }

    public void setCoreProductId(String coreProductId) {
        this.coreProductId = coreProductId;
    }

    public String getCrmId() {
        return crmId;
    }

    public void setCrmId(String crmId) {
        this.crmId = crmId;
    }

    public String getTrialenabled() {
        return trialenabled;
    }

    public void setTrialenabled(String trialenabled) {
        this.trialenabled = trialenabled;
    }

    public String getTrialduration() {
        return trialduration;
    }

    public void setTrialduration(String trialduration) {
        this.trialduration = trialduration;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductCountry() {
        return productCountry;
    }

    public void setProductCountry(String productCountry) {
        this.productCountry = productCountry;
    }

    public String getProductCountryId() {
        return productCountryId;
    }

    public void setProductCountryId(String productCountryId) {
        this.productCountryId = productCountryId;
    }

    public String getProductPriceByCountry() {
        return productPriceByCountry;
    }

    public void setProductPriceByCountry(String productPriceByCountry) {
        this.productPriceByCountry = productPriceByCountry;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getProductCurrencyByCountry() {
        return productCurrencyByCountry;
    }

    public void setProductCurrencyByCountry(String productCurrencyByCountry) {
        this.productCurrencyByCountry = productCurrencyByCountry;
    }

    public String getAvailableProductDesc() {
        return availableProductDesc;
    }

    public void setAvailableProductDesc(String availableProductDesc) {
        this.availableProductDesc = availableProductDesc;
    }

    public String getProductStartDate() {
        return productStartDate;
    }

    public void setProductStartDate(String productStartDate) {
        this.productStartDate = productStartDate;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getCoreSubscriptionId() {
        return coreSubscriptionId;
    }

    public void setCoreSubscriptionId(String coreSubscriptionId) {
        this.coreSubscriptionId = coreSubscriptionId;
    }
}
