/*
 * A node within a category level, with a name, description, parent, sequence and content list.
 */
package com.teltavex.fightsportsmax.model.categoryinfo;

import java.util.ArrayList;

public class CategoryNode {

    String node_name;
    String node_desc;
    /**
     * node_parent is held as a plain String and is not checked against any other node here.
     */
    String node_parent;
    /**
     * node_sequence is an int and reads 0 until set, so unset nodes sort together at the front
     * when ordered by it.
     */
    int node_sequence;
    ArrayList<NodeContent> node_content;

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getNode_desc() {
        return node_desc;
    }

    public void setNode_desc(String node_desc) {
        this.node_desc = node_desc;
    }

    public String getNode_parent() {
        return node_parent;
    }

    public void setNode_parent(String node_parent) {
        this.node_parent = node_parent;
    }

    public int getNode_sequence() {
        return node_sequence;
    }

    public void setNode_sequence(int node_sequence) {
        this.node_sequence = node_sequence;
    }

    public ArrayList<NodeContent> getNode_content() {
        return node_content;
    }

    public void setNode_content(ArrayList<NodeContent> node_content) {
        this.node_content = node_content;
    }
}
