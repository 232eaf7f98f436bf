/*
 * Callback through which a chosen date is reported as a single int.
 */
package com.teltavex.fightsportsmax.interfaces;

public interface DateSelectionListener {
    public void onDateSelected(int date);
}
