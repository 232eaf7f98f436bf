/*
 * Holds a programme's channel: number, call letters, display name and a station IDs object. With
 * no @SerializedName, Gson matches JSON keys to the exact field names, case included. Writing it
 * with Java serialization also requires the held IDs object to be serializable.
 */
package com.teltavex.fightsportsmax.model.guide.progdetail.items;

import java.io.Serializable;

public class Station implements Serializable {

    private String ChannelNo;
    private String CallLetters;
    private String SourceDisplayName;
    /**
     * Fully qualified for the same reason as in Media: here the simple name IDs would mean
     * items.IDs.
     */
    private com.teltavex.fightsportsmax.model.guide.progdetail.items.station.IDs IDs;

    public String getSourceDisplayName() {
        return SourceDisplayName;
    }

    public void setSourceDisplayName(String sourceDisplayName) {
        SourceDisplayName = sourceDisplayName;
    }

    public com.teltavex.fightsportsmax.model.guide.progdetail.items.station.IDs getIDs() {
        return IDs;
    }

    public void setIDs(com.teltavex.fightsportsmax.model.guide.progdetail.items.station.IDs IDs) {
        this.IDs = IDs;
    }

    public String getChannelNo() {
        return ChannelNo;
    }

    public void setChannelNo(String channelNo) {
        ChannelNo = channelNo;
    }

    public String getCallLetters() {
        return CallLetters;
    }

    public void setCallLetters(String callLetters) {
        CallLetters = callLetters;
    }
}
