/*
 * Keeps a display date, a day name and a long timestamp side by side. Nothing ties them together,
 * so setting one does not update the others.
 */
package com.teltavex.fightsportsmax.model.guide;

/**
 * One day tab of the guide.
 */
public class Day {

    private String date;
    private long timestamp;
    private String dayName;
    /**
     * isSelected defaults to false. Its setter is named setIsSelected, while the getter is
     * isSelected.
     */
    private boolean isSelected;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
