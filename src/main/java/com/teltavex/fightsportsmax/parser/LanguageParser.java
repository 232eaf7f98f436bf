/*
 * Reads language data held as JSON strings. It translates UI labels through the label map cached
 * in UserSession, and parses a language catalogue whose "data" is either one object or an array
 * into Language items. getLanguageItem drops any entry without language_name, which both catalogue
 * parsers rely on to skip entries. Failures are printed, and the caller gets the label, null or
 * the entries parsed so far.
 */
package com.teltavex.fightsportsmax.parser;

import android.content.Context;
import android.util.Log;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.model.language.Language;
import com.teltavex.fightsportsmax.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LanguageParser {
    /**
     * Returns the trimmed label untranslated when no preferred language is stored, when it is the
     * default English code, or when no labels JSON is cached. Otherwise the lower-cased keys of
     * "data" are compared with the lower-cased untrimmed label. For example, a key "home" does not
     * match "Home ", so the result is "Home".
     */
    public static String getLanguageSpecificLabel(Context mContext, String label) {
        String translatedText = label.trim();
        Language userLanguage = UserSession.getPreferredLanguage(mContext);
        if (userLanguage == null || userLanguage.getLanguage_code().equalsIgnoreCase(mContext.getString(R.string.default_english_ISO_code))
        || UserSession.getLanguageLabelsJSON(mContext) == null) {
            return translatedText;
        }
        try {
            JSONObject jsonObject = new JSONObject(UserSession.getLanguageLabelsJSON(mContext));
            JSONObject dataObject = jsonObject.optJSONObject("data");
            JSONArray jsonKeysNames = dataObject != null ? dataObject.names() : null;
            if (jsonKeysNames == null) {
                return translatedText;
            }
            for (int i = 0; i < jsonKeysNames.length(); i++) {
                if (jsonKeysNames.getString(i).toLowerCase().equals(label.toLowerCase())) {
                    String value = dataObject.optString(jsonKeysNames.getString(i));
                    // an empty or "null" translation falls back to the untrimmed label
                    return value != null && !value.equalsIgnoreCase("null")
                            && !value.isEmpty() && value.length() > 0 ? value : label;
                }
            }
            // Reached only when no key matched.
            Log.d("=======translatedText=>", label);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return translatedText;
    }

    /**
     * Parses the catalogue like getLanguageList, then returns the first Language whose code equals
     * languageCode ignoring case, or null. A null catalogue yields null. Any exception is caught,
     * and the entries parsed before it are still searched.
     */
    public static Language getLanguageFromCode(String languagesJson, String languageCode) {
        List<Language> languageList = new ArrayList<>();
        try {
            if (languagesJson != null) {
                Object json = new JSONTokener(languagesJson).nextValue();
                if (json instanceof JSONObject) {
                    JSONObject jsonObjectBody = (JSONObject) json;
                    Object object = jsonObjectBody.get("data");
                    if (object instanceof JSONObject) {
                        if (getLanguageItem((JSONObject) object) != null) {
                            languageList.add(getLanguageItem((JSONObject) object));
                        }
                    } else if (object instanceof JSONArray) {
                        for (int i = 0; i < ((JSONArray) object).length(); i++) {
                            if (getLanguageItem(((JSONArray) object).getJSONObject(i)) != null) {
                                languageList.add(getLanguageItem(((JSONArray) object).getJSONObject(i)));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Language language : languageList) {
            if (language.getLanguage_code().equalsIgnoreCase(languageCode)) {
                return language;
            }
        }
        return null;
    }

    /**
     * Only JSONException is caught here. A top-level value that is not an object, or a "data"
     * value that is neither an object nor an array, yields an empty list.
     */
    public static List<Language> getLanguageList(String languagesJson) {
        List<Language> languageList = new ArrayList<>();
        try {
            Object json = new JSONTokener(languagesJson).nextValue();
            if (json instanceof JSONObject) {
                JSONObject jsonObjectBody = (JSONObject) json;
                Object object = jsonObjectBody.get("data");
                if (object instanceof JSONObject) {
                    Language language = getLanguageItem((JSONObject) object);
                    if (language != null) {
                        languageList.add(language);
                    }
                } else if (object instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray) object).length(); i++) {
                        Language language = getLanguageItem(((JSONArray) object).getJSONObject(i));
                        if (language != null) {
                            languageList.add(language);
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return languageList;
    }

    /**
     * Returns null when language_name is missing or empty, which makes callers skip the entry;
     * other missing fields become "".
     */
    private static Language getLanguageItem(JSONObject item) {
        Language language = null;
        if (item != null) {
            if (item.optString("language_name").isEmpty()) {
                return null;
            }
            language = new Language();
            language.setLanguage_id(item.optString("language_id"));
            language.setLanguage_name(item.optString("language_name"));
            language.setLanguage_description(item.optString("language_description"));
            language.setLanguage_code(item.optString("language_code"));
            language.setRsrc_bundle_path(item.optString("rsrc_bundle_path"));
        }

        return language;
    }
}
