/*
 * Callback that reports, through one boolean, whether the language was changed.
 */
package com.teltavex.fightsportsmax.interfaces;

public interface LanguageChangeListener {
    public void onLanguageChanged(boolean isLanguageChanged);
}
