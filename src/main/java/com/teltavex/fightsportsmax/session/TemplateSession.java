/*
 * Stores template settings and URLs in the private "OTTPrefTemplate" preferences file and reads
 * them back. Like ServiceSession, it lazily builds a static SharedPreferences and a shared Editor
 * on the first call. Each setter commits its key at once, and each getter returns null if the key
 * was never written. getDeviceId is the exception: it reads the system ANDROID_ID and does not
 * touch the preferences.
 */
package com.teltavex.fightsportsmax.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * all the template specified data is stored in this class
 */
public class TemplateSession
{

    /**
     * Static, so after the first call one instance serves every later call in the process.
     */
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;
    private final static String PREFER_NAME = "OTTPrefTemplate";

    private static void initSession(Context context)
    {
        pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Writes all four template fields in a single commit so they are stored together;
     * getBusinessId reads the business id written here.
     */
    public static void createTemplateSession(Context context, String templateId, String templateName,
                                             String templateDesc, String businessId)
    {
        if (pref == null)
            initSession(context);
        editor.putString("template_id", templateId);
        editor.putString("template_name", templateName);
        editor.putString("template_desc", templateDesc);
        editor.putString("business_id", businessId);
        editor.commit();
    }

    public static String getPlatformId(Context context)
    {
        String platformId;

        if (pref == null)
            initSession(context);
        // Returns null until setPlatformId has stored a value.
        platformId = pref.getString("platform_id", null);
        return platformId;
    }

    public static void setPlatformId(Context context, String platformId)
    {
        if (pref == null)
            initSession(context);
        editor.putString("platform_id", platformId);
        editor.commit();
    }

    public static String getBusinessId(Context context)
    {
        String businessId;
        if (pref == null)
            initSession(context);
        businessId = pref.getString("business_id", null);
        return businessId;
    }

    public static void setBlockHookCollection(Context context, String blockHookCollection)
    {
        if (pref == null)
            initSession(context);
        // The key is spelled "bloc_hook_collection" and getBlockHookCollection reads the same
        // spelling, so both must change together.
        editor.putString("bloc_hook_collection", blockHookCollection);
        editor.commit();
    }

    public static String getBlockHookCollection(Context context)
    {
        String blockHookCollection;
        if (pref == null)
            initSession(context);
        blockHookCollection = pref.getString("bloc_hook_collection", null);
        return blockHookCollection;
    }

    public static void setGeographyList(Context context, String geographyList)
    {
        if (pref == null)
            initSession(context);
        // The geography list and the time zone list are each kept as one string; any parsing is
        // left to the caller.
        editor.putString("geography_list", geographyList);
        editor.commit();
    }

    public static String getGeographyList(Context context)
    {
        String geographyList;
        if (pref == null)
            initSession(context);
        geographyList = pref.getString("geography_list", null);
        return geographyList;
    }

    public static void setTimeZoneList(Context context, String getTimeZoneList)
    {
        if (pref == null)
            initSession(context);
        editor.putString("time_zone_list", getTimeZoneList);
        editor.commit();
    }

    public static String getTimeZoneList(Context context)
    {
        String getTimeZoneList;
        if (pref == null)
            initSession(context);
        getTimeZoneList = pref.getString("time_zone_list", null);
        return getTimeZoneList;
    }

    public static void setBaseVideoUrl(Context context, String baseUrl)
    {
        if (pref == null)
            initSession(context);
        // Stored under "base_video_url".
        editor.putString("base_video_url", baseUrl);
        editor.commit();
    }

    public static void setRegistrationUrl(Context context, String registrationUrl)
    {
        if (pref == null)
            initSession(context);
        // This and the URL setters below follow one pattern: a null value removes the key, and
        // each write is committed synchronously.
        editor.putString("registration_url", registrationUrl);
        editor.commit();
    }

    public static String getRegistrationUrl(Context context)
    {
        String registrationUrl;
        if (pref == null)
            initSession(context);
        registrationUrl = pref.getString("registration_url", null);
        return registrationUrl;
    }

    public static void setTermConditionUrl(Context context, String termConditionUrl)
    {
        if (pref == null)
            initSession(context);
        editor.putString("termsandconditions_url", termConditionUrl);
        editor.commit();
    }

    public static String getTermConditionUrl(Context context)
    {
        String termConditionUrl;
        if (pref == null)
            initSession(context);
        // The terms URL lives under "termsandconditions_url", the same key setTermConditionUrl
        // writes.
        termConditionUrl = pref.getString("termsandconditions_url", null);
        return termConditionUrl;
    }

    public static void setPrivacyUrl(Context context, String privacyUrl)
    {
        if (pref == null)
            initSession(context);
        editor.putString("privacypolicy_url", privacyUrl);
        editor.commit();
    }

    public static String getPrivacyUrl(Context context)
    {
        String privacyUrl;
        if (pref == null)
            initSession(context);
        // Null here means setPrivacyUrl was never called or was given null.
        privacyUrl = pref.getString("privacypolicy_url", null);
        return privacyUrl;
    }

    public static void setForgotPasswordUrl(Context context, String forgotPasswordUrl)
    {
        if (pref == null)
            initSession(context);
        editor.putString("forgotpassword_url", forgotPasswordUrl);
        editor.commit();
    }

    public static String getForgotPasswordUrl(Context context)
    {
        String forgotPasswordUrl;
        if (pref == null)
            initSession(context);
        // Reads the key written by setForgotPasswordUrl, "forgotpassword_url".
        forgotPasswordUrl = pref.getString("forgotpassword_url", null);
        return forgotPasswordUrl;
    }

    public static void setFaqUrl(Context context, String faqUrl)
    {
        if (pref == null)
            initSession(context);
        editor.putString("faq_url", faqUrl);
        editor.commit();
    }

    public static String getFaqUrl(Context context)
    {
        String faqUrl;
        if (pref == null)
            initSession(context);
        // Reads "faq_url", the key written by setFaqUrl.
        faqUrl = pref.getString("faq_url", null);
        return faqUrl;
    }

    public static void setFeedbackUrl(Context context, String feedbackUrl)
    {
        if (pref == null)
            initSession(context);
        editor.putString("feedback_url", feedbackUrl);
        editor.commit();
    }

    public static String getFeedbackUrl(Context context)
    {
        String feedbackUrl;
        if (pref == null)
            initSession(context);
        // Reads "feedback_url", the key written by setFeedbackUrl.
        feedbackUrl = pref.getString("feedback_url", null);
        return feedbackUrl;
    }

    public static String getDeviceId(Context context)
    {
        String androidId;

        // ANDROID_ID is read from system settings on every call and is never stored in the
        // preferences file.
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return androidId;
    }
}
