/*
 * Represents one item of a most-popular collection. It holds collection and entity ids as strings,
 * an int sequence number that defines its order, an entity type, a nested MostPopularShowDetail
 * and a local subscribed flag. compareTo orders items by contentSequenceNumber alone, so
 * Collections.sort on a list of these puts them in ascending sequence.
 */
package com.teltavex.fightsportsmax.model.home;

import android.support.annotation.NonNull;

public class MostPopularShows implements Comparable<MostPopularShows>{
    private String collectionContentAssocId, busChannelId, busShowId, busMovieId, episodeId, busSeasonId, geographyId,
            platformId, activeFlag;
    /**
     * The only int field and the sort key used by compareTo; if never set it is 0, which sorts
     * ahead of any positive sequence number.
     */
    private int contentSequenceNumber;
    private String entityType;
    /**
     * Null until set; getMostPopularShowDetail().getCoreDetail() needs both levels checked for
     * null.
     */
    private MostPopularShowDetail mostPopularShowDetail;
    /**
     * Starts false and changes only through setContentSubscribed; nothing in this class reads the
     * detail record to decide it.
     */
    private boolean isContentSubscribed = false;

    public int getContentSequenceNumber() {
        return contentSequenceNumber;
    }

    public void setContentSequenceNumber(int contentSequenceNumber) {
        this.contentSequenceNumber = contentSequenceNumber;
    }

    public String getCollectionContentAssocId() {
        return collectionContentAssocId;
    }

    public void setCollectionContentAssocId(String collectionContentAssocId) {
        this.collectionContentAssocId = collectionContentAssocId;
    }

    public String getBusChannelId() {
        return busChannelId;
    }

    public void setBusChannelId(String busChannelId) {
        this.busChannelId = busChannelId;
    }

    public String getBusShowId() {
        return busShowId;
    }

    public void setBusShowId(String busShowId) {
        this.busShowId = busShowId;
    }

    public String getBusMovieId() {
        return busMovieId;
    }

    public void setBusMovieId(String busMovieId) {
        this.busMovieId = busMovieId;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getBusSeasonId() {
        return busSeasonId;
    }

    public void setBusSeasonId(String busSeasonId) {
        this.busSeasonId = busSeasonId;
    }

    public String getGeographyId() {
        return geographyId;
    }

    public void setGeographyId(String geographyId) {
        this.geographyId = geographyId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public MostPopularShowDetail getMostPopularShowDetail() {
        return mostPopularShowDetail;
    }

    public void setMostPopularShowDetail(MostPopularShowDetail mostPopularShowDetail) {
        this.mostPopularShowDetail = mostPopularShowDetail;
    }

    // to check the response content is subscribed or not
    public boolean isContentSubscribed() {
        return isContentSubscribed;
    }

    public void setContentSubscribed(boolean contentSubscribed) {
        isContentSubscribed = contentSubscribed;
    }

    @Override
    public int compareTo(@NonNull MostPopularShows shows) {
        // Boxes both ints as Double and compares them; every int is exact as a double, so the sign
        // matches Integer.compare. Example: 3 against 7 gives a negative value, so 3 sorts first;
        // equal numbers give 0, and Collections.sort, being stable, keeps their existing relative
        // order.
        return Double.valueOf(this.getContentSequenceNumber())
                .compareTo(Double.valueOf(shows.getContentSequenceNumber()));
    }
}
