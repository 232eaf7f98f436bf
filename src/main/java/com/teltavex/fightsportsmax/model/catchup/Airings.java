/*
 * Wraps the JSON array under the key Airing as a list of Airing objects; the list stays null, not
 * empty, when that key is missing.
 */
package com.teltavex.fightsportsmax.model.catchup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Airings {

    @SerializedName("Airing")
    @Expose
    private List<Airing> airing = null;

    public List<Airing> getAiring() {
        return airing;
    }

    public void setAiring(List<Airing> airing) {
        this.airing = airing;
    }

}
