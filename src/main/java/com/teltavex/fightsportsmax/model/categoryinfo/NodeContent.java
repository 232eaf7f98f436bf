/*
 * Holds one content entry's type, two ids, a call letter and a sequence number in package-visible
 * fields, with getters and setters that store and return values unchanged.
 */
package com.teltavex.fightsportsmax.model.categoryinfo;

public class NodeContent {

    String content_type;
    String bus_content_id;
    String core_content_id;
    String call_letter;
    /**
     * As an int it reads 0 until set, and nothing here rejects duplicate or negative values, so
     * two entries may share a position.
     */
    int content_sequence;

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getBus_content_id() {
        return bus_content_id;
    }

    public void setBus_content_id(String bus_content_id) {
        this.bus_content_id = bus_content_id;
    }

    public String getCore_content_id() {
        return core_content_id;
    }

    public void setCore_content_id(String core_content_id) {
        this.core_content_id = core_content_id;
    }

    public String getCall_letter() {
        return call_letter;
    }

    public void setCall_letter(String call_letter) {
        this.call_letter = call_letter;
    }

    public int getContent_sequence() {
        return content_sequence;
    }

    public void setContent_sequence(int content_sequence) {
        this.content_sequence = content_sequence;
    }
}
