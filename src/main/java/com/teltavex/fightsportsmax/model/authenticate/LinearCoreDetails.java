/*
 * Holds one linear channel's details as plain strings: identifiers, name, description, number,
 * genre, language, logo, live and catchup stream URLs in HLS and DASH, quality, flags and creation
 * date. Every field starts null, and each setter stores its argument unchanged with no parsing or
 * checking. Callers must therefore handle null and convert numbers, flags and dates themselves.
 */
package com.teltavex.fightsportsmax.model.authenticate;

public class LinearCoreDetails {

    /**
     * Several identifiers sit side by side (coreChannelId, srcId, channelId, busId), and nothing
     * here links them. Code that matches channels must pick the one it means and use it
     * consistently.
     */
    private String coreChannelId;
    private String srcId;
    private String source;
    private String channelId;
    private String channelName;
    private String channelDescription;
    /**
     * channelNumber is a String, so sorting by it orders text, not numbers: "10" comes before "9".
     */
    private String channelNumber;
    private String busId;
    private String channelGenre;
    private String channelLanguage;
    private String channelLogoUrl;
    /**
     * hdFlag and activeFlag are kept as raw strings, not booleans, so any test on them is a string
     * comparison made by the caller.
     */
    private String hdFlag;
    /**
     * Live streams come in two formats, hlsUrl and dashUrl, and either may be null, so a player
     * choosing one must fall back or fail on its own.
     */
    private String hlsUrl;
    private String dashUrl;
    /**
     * The catchup URLs are separate from the live ones and are set independently, so a channel may
     * have live streams without catchup, or the reverse.
     */
    private String catchupStreamHlsUrl;
    private String catchupStreamDashUrl;
    private String quality;
    private String activeFlag;
    /**
     * createdDate is stored as the text it was set with; no format is enforced here.
     */
    private String createdDate;
    private String callSign;

    public String getCoreChannelId() {
        return coreChannelId;
    }

    public void setCoreChannelId(String coreChannelId) {
        this.coreChannelId = coreChannelId;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public void setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getChannelGenre() {
        return channelGenre;
    }

    public void setChannelGenre(String channelGenre) {
        this.channelGenre = channelGenre;
    }

    public String getChannelLanguage() {
        return channelLanguage;
    }

    public void setChannelLanguage(String channelLanguage) {
        this.channelLanguage = channelLanguage;
    }

    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    public void setChannelLogoUrl(String channelLogoUrl) {
        this.channelLogoUrl = channelLogoUrl;
    }

    public String getHdFlag() {
        return hdFlag;
    }

    public void setHdFlag(String hdFlag) {
        this.hdFlag = hdFlag;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getDashUrl() {
        return dashUrl;
    }

    public void setDashUrl(String dashUrl) {
        this.dashUrl = dashUrl;
    }

    public String getCatchupStreamHlsUrl() {
        return catchupStreamHlsUrl;
    }

    public void setCatchupStreamHlsUrl(String catchupStreamHlsUrl) {
        this.catchupStreamHlsUrl = catchupStreamHlsUrl;
    }

    public String getCatchupStreamDashUrl() {
        return catchupStreamDashUrl;
    }

    public void setCatchupStreamDashUrl(String catchupStreamDashUrl) {
        this.catchupStreamDashUrl = catchupStreamDashUrl;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCallSign() {
        return callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }
}
