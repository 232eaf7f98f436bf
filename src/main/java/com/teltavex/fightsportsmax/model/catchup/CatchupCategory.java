/*
 * Binds a category's name and its list of CatchupProgram entries from the JSON keys name and
 * CatchupProgram. The list starts as null and stays so when the key is absent, so callers must
 * check for null before iterating it.
 */
package com.teltavex.fightsportsmax.model.catchup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatchupCategory {

    @SerializedName("CatchupProgram")
    @Expose
    private List<CatchupProgram> catchupProgram = null;
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CatchupProgram> getCatchupProgram() {
        return catchupProgram;
    }

    public void setCatchupProgram(List<CatchupProgram> catchupProgram) {
        this.catchupProgram = catchupProgram;
    }

}
