/*
 * One level of a category tree: its current level, its name and the nodes at that level.
 */
package com.teltavex.fightsportsmax.model.categoryinfo;

import java.util.ArrayList;

public class CategoryLevels {

    /**
     * The fields have package access, so classes in this package can set them directly. The getter
     * returns the list itself, not a copy.
     */
    String current_level;
    String level_name;
    ArrayList<CategoryNode> level_node_list;

    public String getCurrent_level() {
        return current_level;
    }

    public void setCurrent_level(String current_level) {
        this.current_level = current_level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public ArrayList<CategoryNode> getLevel_node_list() {
        return level_node_list;
    }

    public void setLevel_node_list(ArrayList<CategoryNode> level_node_list) {
        this.level_node_list = level_node_list;
    }
}
