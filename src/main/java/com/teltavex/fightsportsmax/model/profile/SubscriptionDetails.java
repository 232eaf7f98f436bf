/*
 * Holds one subscription of a user: the product, its status and active flag, its start and end
 * dates, the last payment's date and amount, the consumer it belongs to, and two subscription ids.
 * All eleven fields are Strings with a plain getter and setter, so amounts and dates are not
 * parsed and no rule ties status, flag and dates together. Unlike the promo types it is not
 * Serializable, so it cannot be written with Java serialization or put in an Intent or Bundle as a
 * Serializable.
 */
package com.teltavex.fightsportsmax.model.profile;

public class SubscriptionDetails {

    private String subscriptionId;
    private String productId;
    private String productName;
    private String subscriptionStatus;
    private String subscriptionStartDate;
    private String subscriptionEndDate;
    private String activeFlag;
    private String lastPaymentDate;
    private String consumerId;
    /**
     * Kept as text, so summing or comparing amounts needs parsing, and any decimal or currency
     * format in the string is passed through unchanged.
     */
    private String lastPaymentAmount;
    /**
     * A second id beside subscriptionId; nothing here relates the two or checks either.
     */
    private String coreSubscriptionId;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public String getSubscriptionStartDate() {
        return subscriptionStartDate;
    }

    public void setSubscriptionStartDate(String subscriptionStartDate) {
        this.subscriptionStartDate = subscriptionStartDate;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public void setSubscriptionEndDate(String subscriptionEndDate) {
        this.subscriptionEndDate = subscriptionEndDate;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentDate(String lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public void setLastPaymentAmount(String lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

    public String getCoreSubscriptionId() {
        return coreSubscriptionId;
    }

    public void setCoreSubscriptionId(String coreSubscriptionId) {
        this.coreSubscriptionId = coreSubscriptionId;
    }
}
