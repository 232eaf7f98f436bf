/*
 * Holds one recently added item as a set of string identifiers and flags plus an optional
 * EpisodeData, all null or false until a caller sets them. Items order themselves by their content
 * sequence number, so a list of them can be sorted with Collections.sort or kept in a sorted
 * collection. Nothing here links the identifier strings to the fields inside the attached
 * EpisodeData, so callers fill both.
 */
package com.teltavex.fightsportsmax.model.home;

import android.support.annotation.NonNull;

import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;

public class RecentlyAddedEpisode implements Comparable<RecentlyAddedEpisode> {
    private String contentSequenceNumber;
    private String collectionContentAssocId;
    private String busChannelId;
    private String busShowId;
    private String busMovieId;
    private String episodeId;
    private String geographyId;
    private String platformId;
    private String activeFlag;
    private String entityType;
    private String busSeasonId;
    /**
     * This is separate from the same-named flag on EpisodeData, and setting one does not change
     * the other.
     */
    private boolean isContentSubscribed = false;

    /**
     * It is null until setEpisodeData is called, and no getter in this class falls back to it.
     */
    private EpisodeData episodeData;

    public RecentlyAddedEpisode() {
    }

    public boolean isContentSubscribed() {
        return isContentSubscribed;
    }

    public void setContentSubscribed(boolean contentSubscribed) {
        isContentSubscribed = contentSubscribed;
    }

    public String getContentSequenceNumber() {
        return contentSequenceNumber;
    }

    public void setContentSequenceNumber(String contentSequenceNumber) {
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

    public EpisodeData getEpisodeData() {
        return episodeData;
    }

    public void setEpisodeData(EpisodeData episodeData) {
        this.episodeData = episodeData;
    }

    /**
     * Compares the sequence numbers as numbers when both are numeric, otherwise as text. It
     * throws NullPointerException if either item's sequence number is null.
     */
    @Override
    public int compareTo(@NonNull RecentlyAddedEpisode recentlyAddedEpisode) {
        try {
            // Both values are trimmed and parsed as longs, so " 10" against "9" gives a positive
            // result, while a plain text compare would put "10" first because '1' sorts before
            // '9'. Blank strings, non-digits and values beyond the long range all throw
            // NumberFormatException and drop to the branch below.
            return Long.valueOf(getContentSequenceNumber().trim())
                    .compareTo(Long.valueOf(recentlyAddedEpisode.getContentSequenceNumber().trim()));
        } catch (NumberFormatException e) {
            // The text fallback uses the untrimmed strings, so leading spaces count here, and a
            // mixed pair such as "7" against "x" is ordered by character codes.
            return getContentSequenceNumber().compareTo(recentlyAddedEpisode.getContentSequenceNumber());
        }
    }
}
