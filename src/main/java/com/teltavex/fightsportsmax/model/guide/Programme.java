package com.teltavex.fightsportsmax.model.guide;

/**
 * Programme Class for Guide programmes.
 * This class maintains Programme Timeline data which is simplified for using in Guide Screen.
 */

public class Programme {

    /**
     * Plain holder with no JSON name mappings; every field stays null, and toBePreviewed false,
     * until a setter runs.
     */
    private String name;
    private String timeDisplay;
    private String type;
    /**
     * Defaults to false, so a Programme is not previewed unless set.
     */
    private boolean toBePreviewed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeDisplay() {
        return timeDisplay;
    }

    public void setTimeDisplay(String timeDisplay) {
        this.timeDisplay = timeDisplay;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isToBePreviewed() {
        return toBePreviewed;
    }

    public void setToBePreviewed(boolean toBePreviewed) {
        this.toBePreviewed = toBePreviewed;
    }
}
