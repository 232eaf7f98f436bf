/*
 * One selectable language with id, name, description, code and rsrcBundlePath, all Strings stored
 * as given.
 */
package com.teltavex.fightsportsmax.model.others;

public class ChangeLanguageModel {

    private String languageId;
    private String languageName;
    private String languageDescription;
    /**
     * languageCode is not checked against any locale format here, so a caller building a Locale
     * from it gets whatever text was set.
     */
    private String languageCode;
    /**
     * rsrcBundlePath is kept as plain text; this class neither resolves it nor checks that it
     * exists.
     */
    private String rsrcBundlePath;

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageDescription() {
        return languageDescription;
    }

    public void setLanguageDescription(String languageDescription) {
        this.languageDescription = languageDescription;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getRsrcBundlePath() {
        return rsrcBundlePath;
    }

    public void setRsrcBundlePath(String rsrcBundlePath) {
        this.rsrcBundlePath = rsrcBundlePath;
    }
}
