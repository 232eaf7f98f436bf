/*
 * Describes one selectable language read from JSON keys that match its field names through the
 * Gson annotations. It also has a selected flag that carries no SerializedName, so a default Gson
 * maps it only from a key literally named selected. toJSON writes the five named fields back out
 * as a JSON string and leaves selected out.
 */
package com.teltavex.fightsportsmax.model.language;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class Language implements Parcelable {
    @SerializedName("language_id")
    private String language_id;

    @SerializedName("language_name")
    private String language_name;

    @SerializedName("language_description")
    private String language_description;

    @SerializedName("language_code")
    private String language_code;

    @SerializedName("rsrc_bundle_path")
    private String rsrc_bundle_path;

    /**
     * This defaults to false and is left out of toJSON, so a round trip through toJSON loses which
     * language was selected.
     */
    private boolean selected;

    public Language() {
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public String getLanguage_description() {
        return language_description;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public String getRsrc_bundle_path() {
        return rsrc_bundle_path;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    public void setLanguage_description(String language_description) {
        this.language_description = language_description;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public void setRsrc_bundle_path(String rsrc_bundle_path) {
        this.rsrc_bundle_path = rsrc_bundle_path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String toJSON(){
        JSONObject jsonObject = new JSONObject();

        // Android's JSONObject.put removes the key when the value is null, so any unset field is
        // absent from the output rather than written as null.
        try {
            jsonObject.put("language_id", getLanguage_id());
            jsonObject.put("language_name", getLanguage_name());
            jsonObject.put("language_description", getLanguage_description());
            jsonObject.put("language_code", getLanguage_code());
            jsonObject.put("rsrc_bundle_path", getRsrc_bundle_path());

        } catch (JSONException e) {
            // On failure the error is only printed, and the method still returns whatever keys
            // were added before it.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
    @Override
    public int describeContents() {
        // Zero declares that the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
