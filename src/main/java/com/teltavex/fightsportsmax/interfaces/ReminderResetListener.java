/*
 * Callback with no arguments fired when a reminder list is updated; it carries no data.
 */
package com.teltavex.fightsportsmax.interfaces;

public interface ReminderResetListener {
    public void onReminderListUpdated();
}
