/*
 * Holds a category listing of a timestamp, a level count and a list of CategoryLevels, with
 * getters and setters that pass values straight through.
 */
package com.teltavex.fightsportsmax.model.categoryinfo;

import java.util.ArrayList;

public class CategoryInfo {

    String timestamp;
    /**
     * The count is text and is never checked against the size of category_levels.
     */
    String total_levels;
    ArrayList<CategoryLevels> category_levels;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTotal_levels() {
        return total_levels;
    }

    public void setTotal_levels(String total_levels) {
        this.total_levels = total_levels;
    }

    public ArrayList<CategoryLevels> getCategory_levels() {
        return category_levels;
    }

    public void setCategory_levels(ArrayList<CategoryLevels> category_levels) {
        this.category_levels = category_levels;
    }
}
