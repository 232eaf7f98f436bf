/*
 * Holds one billing entry as strings and orders entries by date. compareTo parses both dates as
 * yyyy-MM-dd and compares this entry's date with the other's, so sorting puts the oldest entry
 * first.
 */
package com.teltavex.fightsportsmax.model.settings;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SubscriptionBilling implements Comparable<SubscriptionBilling> {
    private String mTransactionId, mDate, mAmount, mPackTitle, mPaymentType;
    /**
     * Each instance builds its own formatter, and compareTo uses the receiving object's formatter
     * to parse both dates.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public String getDate() {
        return mDate;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public String getPackTitle() {
        return mPackTitle;
    }

    public void setPackTitle(String mPackTitle) {
        this.mPackTitle = mPackTitle;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public void setTransactionId(String mTransactionId) {
        this.mTransactionId = mTransactionId;
    }

    public String getPaymentType() {
        return mPaymentType;
    }

    public void setPaymentType(String mPaymentType) {
        this.mPaymentType = mPaymentType;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    @Override
    public int compareTo(@NonNull SubscriptionBilling billing) {
        Date d1 = null;
        try {
            // A null date on either side skips parsing and falls through to return 0, so that pair
            // counts as equal.
            if (billing.getDate() != null && getDate() != null) {
                d1 = dateFormat.parse(billing.getDate());
                Date d2 = dateFormat.parse(getDate());
                return d2.compareTo(d1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
