/*
 * Keeps the signed-in user's data in two private SharedPreferences files on the device: one for
 * account and auth values, cached server responses and flags, and one for language settings. Each
 * public method first opens both files through initSession, if they are not open yet, using the
 * Context it was passed, and then reads or writes a single key. Writers put the value into the
 * shared static editor and commit at once, so the value is on disk when the call returns. Profile
 * and language objects are stored as JSON strings through Gson. Logging out wipes only the account
 * file and leaves the language data in place.
 */
package com.teltavex.fightsportsmax.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.teltavex.fightsportsmax.model.language.Language;
import com.teltavex.fightsportsmax.model.profile.ProfileDetails;
import com.teltavex.fightsportsmax.utils.AppUtils;

public class UserSession {

    /**
     * Held in static fields for the life of the class and reused by every call; a null here means
     * the files are not open yet, which is what each method tests before it touches them.
     */
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor ;

    /**
     * Because language data lives in this second file, the clear in logoutUser leaves it
     * untouched.
     */
    private static SharedPreferences languagePref;
    private static SharedPreferences.Editor languageEditor;

    /**
     * These are the file names on disk; renaming either would make the app read an empty file for
     * that set of keys.
     */
    private static final String PREFER_NAME = "OTTPrefUser";
    private static final String PREFER_NAME_FOR_LANGUAGE = "OTTPrefUser_for_language";


    /**
     * Opens both files and takes one editor from each. All four fields are set together, so
     * testing either pref or languagePref is enough to know all four are ready. Only the Context
     * passed on the first call is used to open them.
     */
    private static void initSession(Context context) {
        pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();

        languagePref = context.getSharedPreferences(PREFER_NAME_FOR_LANGUAGE, Context.MODE_PRIVATE);
        languageEditor = languagePref.edit();
    }

    /**
     * Writes all four auth values in one commit. The two X-API values are read back by
     * getClientName and getTokenName, and the other two by getClientId and getAuthToken.
     */
    public static void setAuthHeaderInfo(Context cxt, String clientID, String auth_token, String X_API_CLIENT_ID, String X_API_TOKEN) {
        if (pref == null)
            initSession(cxt);
        editor.putString("client_id", clientID);
        editor.putString("auth_token", auth_token);
        editor.putString("X-API-CLIENT-ID", X_API_CLIENT_ID);
        editor.putString("X-API-TOKEN", X_API_TOKEN);
        editor.commit();
    }

    /**
     * Replaces only auth_token and leaves the other three header values as they were.
     */
    public static void setAuthToken(Context cxt, String auth_token) {
        if (pref == null)
            initSession(cxt);
        editor.putString("auth_token", auth_token);
        editor.commit();
    }

    /**
     * Alarms are cancelled before the prefs are touched. Then every key in the account file is
     * removed and committed, so later getters return their defaults, for example false from
     * isUserLoggedIn and 0 from getAlarmID.
     */
    public static void logoutUser(Context cxt){
        AppUtils.cancelAllAlarms(cxt);
        if (pref == null)
            initSession(cxt);
        editor.clear();
        editor.commit();
    }

    /**
     * Returns false until setIsUserLoggedIn runs, and false again after logoutUser clears the
     * file.
     */
    public static boolean isUserLoggedIn(Context cxt){        if(pref == null)            initSession(cxt);        return pref.getBoolean("IsUserLoggedIn", false);    }

    /**
     * Can only set the flag to true; it returns to false only through logoutUser.
     */
    public static void setIsUserLoggedIn(Context cxt){        if(pref == null)            initSession(cxt);        editor.putBoolean("IsUserLoggedIn",true);        editor.commit();    }

    /**
     * Reads business_unit as an int and returns 0 when the key is absent.
     */
    public static int getBusinessId(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getInt("business_unit", 0);
    }
    public static String getEmail(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("email", null);
    }

    public static void setEmail(Context cxt,String email){
        if(pref == null)
            initSession(cxt);
        editor.putString("email",email);
        editor.commit();
    }

    public static void setProductDetail(Context cxt,String product_detail){        if(pref == null)            initSession(cxt);        editor.putString("product_detail",product_detail);        editor.commit();    }

    public static String getProductDetail(Context cxt){        if(pref == null)            initSession(cxt);        return pref.getString("product_detail", null);    }

    public static void setProductMedia(Context cxt,String product_media){        if(pref == null)            initSession(cxt);        editor.putString("product_media",product_media);        editor.commit();    }

    public static String getProductMedia(Context cxt){        if(pref == null)            initSession(cxt);        return pref.getString("product_media", null);    }

    /**
     * Returns the value stored under X-API-CLIENT-ID by setAuthHeaderInfo, not the client_id
     * value.
     */
    public static String getClientName(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("X-API-CLIENT-ID", null);
    }
    public static String getClientId(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("client_id", null);
    }

    /**
     * Returns the X-API-TOKEN value from setAuthHeaderInfo, not auth_token.
     */
    public static String getTokenName(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("X-API-TOKEN", null);
    }

    public static String getAuthToken(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("auth_token", null);
    }

    /**
     * Stored as given in the account file, and removed by logoutUser along with every other key
     * there.
     */
    public static void setPassword(Context cxt,String password){
        if(pref == null)
            initSession(cxt);
        editor.putString("password",password);
        editor.commit();
    }


    public static String getPassword(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("password", null);
    }

    /**
     * The consumer id and the core consumer id are separate keys; setting one leaves the other
     * unchanged.
     */
    public static void setConsumerId(Context cxt,String consumerId){
        if(pref == null)
            initSession(cxt);
        editor.putString("teltavex_consumerid",consumerId);
        editor.commit();
    }

    public static String getConsumerId(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("teltavex_consumerid", null);
    }

    public static void setCoreConsumerId(Context cxt,String consumerId){
        if(pref == null)
            initSession(cxt);
        editor.putString("core_teltavex_consumerid",consumerId);
        editor.commit();
    }

    public static String getCoreConsumerId(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("core_teltavex_consumerid", null);
    }


    /**
     * Writes the same key as setConsumerDevicePlatformSessionId, so each of the two setters
     * overwrites the other's value.
     */
    public static void setPlatformSessionId(Context cxt,String consumerId){
        if(pref == null)
            initSession(cxt);
        editor.putString("teltavex_consumer_device_platform_session_id",consumerId);
        editor.commit();
    }

    /**
     * Returns null when the key is absent, whereas getConsumerDevicePlatformSessionId returns an
     * empty string for the same key.
     */
    public static String getPlatformSessionId(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("teltavex_consumer_device_platform_session_id", null);
    }

    /**
     * Stored as a string under androidappversion_id; returns null until it has been set.
     */
    public static void setApplicationVersion(Context cxt,String applicationVersion){
        if(pref == null)
            initSession(cxt);
        editor.putString("androidappversion_id",applicationVersion);
        editor.commit();
    }

    public static String getApplicationVersion(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("androidappversion_id", null);
    }


    /**
     * Linear channels, live events and show VOD are each cached as one raw string, and each getter
     * returns null until its value is first saved.
     */
    public static void setLinearChannels(Context cxt,String channels){
        if(pref == null)
            initSession(cxt);
        editor.putString("linear_channel",channels);
        editor.commit();
    }
    public static String getLinearChannels(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("linear_channel", null);
    }

    public static void setLiveEvents(Context cxt,String events){
        if(pref == null)
            initSession(cxt);
        editor.putString("live_event",events);
        editor.commit();
    }

    public static String getLiveEvents(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("live_event", null);

    }

    public static void setShowVOD(Context cxt,String channels){
        if(pref == null)
            initSession(cxt);
        editor.putString("show_vod",channels);
        editor.commit();
    }

    public static String getShowVOD(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getString("show_vod", null);
    }

    /**
     * Defaults to false, so a fresh or logged-out session reads false here.
     */
    public static boolean getParsedAvatarBitmaps(Context cxt){
        if(pref == null)
            initSession(cxt);
        return pref.getBoolean("avatar_bitmap", false);
    }

    public static void setParsedAvatarBitmaps(Context cxt,boolean val){
        if(pref == null)
            initSession(cxt);
        editor.putBoolean("avatar_bitmap",val);
        editor.commit();
    }
    /**
     * The Language is stored as the string from its own toJSON, which getPreferredLanguage reads
     * back with Gson. A null language throws before anything is written.
     */
    public static void setPreferredLanguage(Context cxt, Language language){
        if(languagePref == null)
            initSession(cxt);
        languageEditor.putString("language_pref", language.toJSON());
        languageEditor.commit();
    }

    /**
     * The two failure cases give different results. With no saved value, Gson is handed null and
     * returns null. Text that Gson cannot parse into a Language is caught, and a new default
     * Language is returned instead.
     */
    public static Language getPreferredLanguage(Context cxt){
        if(languagePref == null)
            initSession(cxt);
        Gson gson = new Gson();
        try{
            return gson.fromJson(languagePref.getString("language_pref", null), Language.class);
        }catch (Exception e){
            e.printStackTrace();
            return new Language();
        }
    }

    /**
     * Stores the given string as is, with no check that it is valid JSON.
     */
    public static void saveLanguageLabelsJSON(Context cxt, String languageGeyPair){
        if(languagePref == null)
            initSession(cxt);
        languageEditor.putString("language_labels_json", languageGeyPair);
        languageEditor.commit();
    }

    public static String getLanguageLabelsJSON(Context cxt){
        if(languagePref == null)
            initSession(cxt);
        return languagePref.getString("language_labels_json", null);
    }

    public static void saveLanguageListJSON(Context cxt, String languagePairs){
        if(languagePref == null)
            initSession(cxt);
        languageEditor.putString("language_list", languagePairs);
        languageEditor.commit();
    }

    public static String getLanguageListJSON(Context cxt){
        if(languagePref == null)
            initSession(cxt);
        return languagePref.getString("language_list", null);
    }

    /**
     * Serializes the whole ProfileDetails with Gson; a null profile is written as the JSON text
     * null.
     */
    public static void saveProfileObj(Context ctx, ProfileDetails profileObj) {
        if(pref == null)
            initSession(ctx);
        Gson gson1 = new Gson();
        String json = gson1.toJson(profileObj);

        editor.putString("profile_object", json);
        editor.commit();
    }

    /**
     * When nothing is saved, the empty default string is parsed, and Gson returns null for it, so
     * callers get null rather than an empty profile. Parse errors are not caught here and reach
     * the caller.
     */
    public static ProfileDetails getProfileObj(Context ctx) {
        if (pref == null)
            initSession(ctx);

        Gson gson = new Gson();
        ProfileDetails obj = gson.fromJson(pref.getString("profile_object", ""), ProfileDetails.class);

        return obj;
    }

    /**
     * Overwrites any earlier id, so only one alarm id is kept; getAlarmID reads 0 when none is
     * saved.
     */
    public static void saveAlarmID(Context ctx, int alarm_id) {
        if(pref == null)
            initSession(ctx);

        editor.putInt("alarm_id",alarm_id);
        editor.commit();
    }

    public static int getAlarmID(Context ctx) {
        if (pref == null)
            initSession(ctx);

        return pref.getInt("alarm_id", 0);
    }

    /**
     * The reminders response is kept as the raw string given; nothing here parses it.
     */
    public static void saveReminders(Context ctx,String response) {
        if(pref == null)
            initSession(ctx);

        editor.putString("reminder_response",response);
        editor.commit();
    }

    public static String getReminders(Context ctx) {
        if (pref == null)
            initSession(ctx);

        return pref.getString("reminder_response", null);
    }

    /**
     * Caches the EPG response as one raw string; it is replaced whole by the next save and
     * returned as null before the first one.
     */
    public static void saveCurrentEPG(Context ctx,String response) {
        if(pref == null)
            initSession(ctx);

        editor.putString("epg_currentdate_response",response);
        editor.commit();
    }

    public static String getCurrentEPG(Context ctx) {
        if (pref == null)
            initSession(ctx);

        return pref.getString("epg_currentdate_response", null);
    }
    public static void saveCountryCode(Context ctx,String response) {
        if(pref == null)
            initSession(ctx);

        editor.putString("country_code",response);
        editor.commit();
    }

    public static String getCountryCode(Context ctx) {
        if (pref == null)
            initSession(ctx);

        return pref.getString("country_code", null);
    }

    public static void saveCountryName(Context ctx,String response) {
        if(pref == null)
            initSession(ctx);

        editor.putString("country_name",response);
        editor.commit();
    }

    public static String getCountryName(Context ctx) {
        if (pref == null)
            initSession(ctx);

        return pref.getString("country_name", null);
    }

    /**
     * Like the country code and name, the location is a plain string that logoutUser clears with
     * the rest of the account file.
     */
    public static void saveGeoLocation(Context ctx,String response) {
        if(pref == null)
            initSession(ctx);

        editor.putString("geo_location",response);
        editor.commit();
    }

    public static String getGeoLocation(Context ctx) {
        if (pref == null)
            initSession(ctx);

        return pref.getString("geo_location", null);
    }
    /**
     * is_admin arrives as a Boolean and is unboxed for putBoolean, so passing null throws
     * NullPointerException before anything is written.
     */
    public static void setAdmin(Context cxt,Boolean is_admin){        if(pref == null)            initSession(cxt);        editor.putBoolean("is_admin",is_admin);        editor.commit();    }

    public static boolean isAdmin(Context cxt){        if(pref == null)            initSession(cxt);        return pref.getBoolean("is_admin", false);    }

    public static void setConsumerDevicePlatformSessionId(Context cxt,String consumer_device_platform_session_id){        if(pref == null)            initSession(cxt);        editor.putString("teltavex_consumer_device_platform_session_id",consumer_device_platform_session_id);        editor.commit();    }
    /**
     * Defaults to an empty string when absent, unlike getPlatformSessionId, which gives null for
     * this key.
     */
    public static String getConsumerDevicePlatformSessionId(Context cxt){        if(pref == null)            initSession(cxt);        return pref.getString("teltavex_consumer_device_platform_session_id", "");    }

}
