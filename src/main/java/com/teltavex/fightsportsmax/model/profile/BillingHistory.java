/*
 * One past payment for a consumer's subscription: payment and subscription ids, start and end
 * dates, consumer and product ids, product name, amount, instrument, payment date and currency
 * code. Every value is a String stored unchanged.
 */
package com.teltavex.fightsportsmax.model.profile;

public class BillingHistory {

    private String paymentId;
    private String subscriptionId;
    /**
     * The subscription dates and paymentDate are text that nothing here parses, so sorting a
     * history by date compares strings unless the caller converts them first.
     */
    private String subscriptionStartDate;
    private String subscriptionEndDate;
    private String consumerId;
    private String productId;
    private String productName;
    /**
     * paymentAmount is text, with the currency kept apart in currencyCode. Showing or summing
     * amounts means parsing this and pairing it with that code.
     */
    private String paymentAmount;
    private String paymentInstrument;
    private String paymentDate;
    /**
     * Fields left unset stay null, so a row built from partial data can lack any of these values,
     * including currencyCode.
     */
    private String currencyCode;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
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

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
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

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentInstrument() {
        return paymentInstrument;
    }

    public void setPaymentInstrument(String paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
