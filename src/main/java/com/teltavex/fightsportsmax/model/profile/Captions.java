/*
 * Holds one caption of a promo with the dates it applies and its place in a sequence, as four
 * String fields with plain accessors.
 */
package com.teltavex.fightsportsmax.model.profile;

import java.io.Serializable;

/**
 * Serializable because PromoComponentItem, which is Serializable, holds it.
 */
public class Captions implements Serializable {

    private String caption;
    private String startDate;
    private String endDate;
    /**
     * A String here, unlike the int sequenceId of Images and Videos, so ordering by it as text
     * would put "10" before "2".
     */
    private String sequenceId;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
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

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }
}
