/*
 * Groups one primary genre with its secondary genres for an on-demand tab. The name, id, sequence,
 * flag and list are independent fields. Setting the list does not update hasSecondaryGenre, so
 * callers must keep the two consistent.
 */
package com.teltavex.fightsportsmax.model.ondemand;

import com.teltavex.fightsportsmax.model.ondemand.shows.SecondaryGenre;

import java.util.ArrayList;

public class OnDemandTabItem {
    private String primaryGenreName;
    /**
     * It starts as an empty list, so the getter returns null only if a caller sets null. The
     * getter hands back this same list, so adding to the result changes the item.
     */
    private ArrayList<SecondaryGenre> secondaryGenreList = new ArrayList<>();
    private Boolean hasSecondaryGenre = false;
    private String primaryGenreID;
    /**
     * This is boxed with a default of 0, so a null stored through the setter throws when unboxed
     * to int.
     */
    private Integer primaryGenreSequenceID=0;

    public OnDemandTabItem() {
    }

    public String getPrimaryGenreName() {
        return primaryGenreName;
    }

    public void setPrimaryGenreName(String primaryGenreName) {
        this.primaryGenreName = primaryGenreName;
    }

    public ArrayList<SecondaryGenre> getSecondaryGenreList() {
        return secondaryGenreList;
    }

    public void setSecondaryGenreList(ArrayList<SecondaryGenre> secondaryGenreList) {
        this.secondaryGenreList = secondaryGenreList;
    }

    public Boolean getHasSecondaryGenre() {
        return hasSecondaryGenre;
    }

    public void setHasSecondaryGenre(Boolean hasSecondaryGenre) {
        this.hasSecondaryGenre = hasSecondaryGenre;
    }

    public String getPrimaryGenreID() {
        return primaryGenreID;
    }

    public void setPrimaryGenreID(String primaryGenreID) {
        this.primaryGenreID = primaryGenreID;
    }

    public Integer getPrimaryGenreSequenceID() {
        return primaryGenreSequenceID;
    }

    public void setPrimaryGenreSequenceID(Integer primaryGenreSequenceID) {
        this.primaryGenreSequenceID = primaryGenreSequenceID;
    }
}
