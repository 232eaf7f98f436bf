/*
 * Mutable record of one cancellation reason. It holds four id and text fields as given, plus two
 * pieces of state that live only in this object: a selection flag and a checked position. Setters
 * store values without checks, so the reason fields read back as null until set.
 */
package com.teltavex.fightsportsmax.model.others;

public class UnsubscriptionReasonsModel {
    private String subscription_cancel_reason_id;

    private String subscription_cancel_reason_core_id;

    private String reason_text;

    private String reason_description;

    /**
     * Held as an int, unlike the two string ids above, so an unset value reads back as 0 rather
     * than null. A caller cannot tell an unset id from a real 0.
     */
    private int subscription_cancel_reason_crm_id;

    /**
     * Both this flag and checkedPosition start at their defaults, false and 0, and change only
     * through setSelected and setCheckedPosition. Nothing here keeps the two consistent with each
     * other.
     */
    private boolean isSelected;

    private int checkedPosition;

    public String getSubscriptionCancelReasonId() {
        return subscription_cancel_reason_id;
    }


    public void setSubscriptionCancelReasonId(String subscription_cancel_reason_id) {
        this.subscription_cancel_reason_id = subscription_cancel_reason_id;
    }

    public String getSubscriptionCancelReasonCoreId() {
        return subscription_cancel_reason_core_id;
    }

    public void setSubscriptionCancelReasonCoreId(String subscription_cancel_reason_core_id) {
        this.subscription_cancel_reason_core_id = subscription_cancel_reason_core_id;
    }

    public String getReasonText() {
        return reason_text;
    }

    public void setReasonText(String reason_text) {
        this.reason_text = reason_text;
    }

    public String getReasonDescription() {
        return reason_description;
    }

    public void setReasonDescription(String reason_description) {
        this.reason_description = reason_description;
    }


    public int getSubscriptionCancelReasonCrmId() {
        return subscription_cancel_reason_crm_id;
    }

    public void setSubscriptionCancelReasonCrmId(int subscription_cancel_reason_crm_id) {
        this.subscription_cancel_reason_crm_id = subscription_cancel_reason_crm_id;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
