/*
 * Looks up values in JSON catalogues cached as strings in TemplateSession: the block hook
 * collection, the geography list and the time zone list. Each method re-parses the stored string
 * on every call and scans its array in order. Any exception, including a missing or unparsable
 * stored string, is caught and printed. The method then returns its default: null, "", an empty or
 * partial list, or, for getTimeZoneFromList, the short name from AppUtils.getTimeZoneShortName().
 */
package com.teltavex.fightsportsmax.parser;

import android.content.Context;
import android.util.Log;

import com.teltavex.fightsportsmax.model.others.GeographyModel;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitParser {

    /**
     * A block matches when its block_name contains hookName, ignoring case. The scan does not
     * stop, so the last match wins. For example, hookName "live" matches both "Live Shows" and
     * "Home Live", and the id of whichever comes later is returned. An entry without block_name
     * throws, ends the scan and keeps any id already found.
     */
    public static String getHookId(Context mContext, String hookName) {
        String hookId = null;

        String responseHook = TemplateSession.getBlockHookCollection(mContext);
        try {
            JSONObject jsonObjectHook = new JSONObject(responseHook);
            JSONArray blockHookCollection = jsonObjectHook.getJSONArray("block_hook_collection");
            if (blockHookCollection != null) {
                for (int i = 0; i < blockHookCollection.length(); i++) {
                    JSONObject jsInfo = blockHookCollection.getJSONObject(i);
                    if ((jsInfo.getString("block_name")).toLowerCase().contains(hookName.toLowerCase())) {
                        hookId = jsInfo.getString("block_cnt_hook_id");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hookId;
    }

    /**
     * Compares country_cd to countryCode ignoring case and keeps scanning, so the last duplicate
     * wins; "" is returned when nothing matches or parsing fails. The result is logged either way.
     */
    public static String getCountryId(Context mContext, String countryCode) {

        String countryId = "";

        String resulGeographyList = TemplateSession.getGeographyList(mContext);
        try {
            JSONObject jsonObjectGeoGraphy = new JSONObject(resulGeographyList);
            JSONArray geography_list = jsonObjectGeoGraphy.getJSONArray("geography_list");
            if (geography_list != null) {
                for (int i = 0; i < geography_list.length(); i++) {
                    JSONObject jsInfo = geography_list.getJSONObject(i);
                    if (jsInfo.getString("country_cd").equalsIgnoreCase(countryCode)) {
                        countryId = jsInfo.getString("country_id");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("Country Code", "Code->" + countryId);
        return countryId;
    }

    /**
     * Stops at the first match and returns the catalogue's own country_cd. This gives the input
     * code in the catalogue's letter case, so "us" against an entry "US" returns "US".
     */
    public static String getCountryISOCode(Context mContext, String countryCode) {
        String countryISOCode = "";

        String resulGeographyList = TemplateSession.getGeographyList(mContext);
        try {
            JSONObject jsonObjectGeoGraphy = new JSONObject(resulGeographyList);
            JSONArray geographyList = jsonObjectGeoGraphy.optJSONArray("geography_list");
            if (geographyList != null) {
                for (int i = 0; i < geographyList.length(); i++) {
                    JSONObject jsInfo = geographyList.getJSONObject(i);
                    if (jsInfo.getString("country_cd").equalsIgnoreCase(countryCode)) {
                        countryISOCode = jsInfo.getString("country_cd");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryISOCode;
    }

    /**
     * Returns the country_name of the first entry whose country_cd matches, ignoring case, or ""
     * when none does.
     */
    public static String getCountryName(Context mContext, String countryCode) {
        String countryISOCode = "";

        String resulGeographyList = TemplateSession.getGeographyList(mContext);
        try {
            JSONObject jsonObjectGeoGraphy = new JSONObject(resulGeographyList);
            JSONArray geographyList = jsonObjectGeoGraphy.optJSONArray("geography_list");
            if (geographyList != null) {
                for (int i = 0; i < geographyList.length(); i++) {
                    JSONObject jsInfo = geographyList.getJSONObject(i);
                    if (jsInfo.getString("country_cd").equalsIgnoreCase(countryCode)) {
                        countryISOCode = jsInfo.getString("country_name");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryISOCode;
    }

    /**
     * Builds one GeographyModel per entry with optString, so a missing field becomes "". An
     * element that is not an object throws, and the models built before it are returned.
     */
    public static List<GeographyModel> getGeographyArrayList(Context mContext) {
        List<GeographyModel> geographyModels = new ArrayList<>();

        String resulGeographyList = TemplateSession.getGeographyList(mContext);
        try {
            JSONObject jsonObjectGeoGraphy = new JSONObject(resulGeographyList);
            JSONArray geographyList = jsonObjectGeoGraphy.optJSONArray("geography_list");
            if (geographyList != null) {
                for (int i = 0; i < geographyList.length(); i++) {
                    JSONObject jsInfo = geographyList.getJSONObject(i);
                    GeographyModel geographyModel = new GeographyModel();
                    geographyModel.setCountry_cd(jsInfo.optString("country_cd"));
                    geographyModel.setCountry_name(jsInfo.optString("country_name"));
                    geographyModel.setCountry_id(jsInfo.optString("country_id"));
                    geographyModel.setIs_validation_enforced(jsInfo.optString("is_validation_enforced"));
                    geographyModels.add(geographyModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return geographyModels;
    }

    /**
     * Returns timezone_abbreviation from the first entry whose integer offset equals offset and
     * whose country_code matches the user's saved country code, ignoring case. An entry without an
     * integer offset throws and sends control to the fallback after the catch, as does finding no
     * match.
     */
    public static String getTimeZoneFromList(Context mContext, int offset) {
        String resultTimeZoneList = TemplateSession.getTimeZoneList(mContext);
        try {
            JSONObject jsonObject = new JSONObject(resultTimeZoneList);
            JSONArray timeZoneByCountry = jsonObject.optJSONArray("timezone_by_country");
            if (timeZoneByCountry != null) {
                for (int l=0; l<timeZoneByCountry.length();l++) {
                    JSONObject jsInfo = timeZoneByCountry.getJSONObject(l);
                    if ((Integer.valueOf(offset).equals(jsInfo.getInt("offset"))) && (jsInfo.getString("country_code").equalsIgnoreCase
                            (UserSession.getCountryCode(mContext))))
                        return jsInfo.getString("timezone_abbreviation");
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return AppUtils.getTimeZoneShortName();
    }
}
