/*
 * Holds one search suggestion, the suggested term and its type, both as Strings with no fixed set
 * of types here.
 */
package com.teltavex.fightsportsmax.model.search;

public class SearchSuggest {

    private String term;
    private String type;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
