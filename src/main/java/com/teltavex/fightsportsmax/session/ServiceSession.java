/*
 * Caches server response strings in the private "OTTPrefService" preferences file. Every accessor
 * lazily creates the static SharedPreferences and Editor on first use, then reads or writes one
 * key. Setters commit at once, and getters return null for a key never stored. All setters share
 * the same Editor.
 */
package com.teltavex.fightsportsmax.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class is user to handle all the Service related utilities
 */
public class ServiceSession
{
    // Shared Preferences reference
    private static SharedPreferences pref;
    // Editor reference for Shared preferences
    private static SharedPreferences.Editor editor;
    // Shared pref file name
    private final static String PREFER_NAME = "OTTPrefService";

    /**
     * Only the first caller's Context opens the file; later calls reuse the cached pref and
     * editor.
     */
    private static void initSession(Context ctx)
    {
        pref = ctx.getSharedPreferences(PREFER_NAME, ctx.MODE_PRIVATE);
        editor = pref.edit();
    }

    public static String getLiveChannelResponse(Context ctx)
    {
        String liveChannelResponse = null;

        if (pref == null)
            initSession(ctx);
        liveChannelResponse = pref.getString("response", null);
        return liveChannelResponse;
    }

    public static void setLiveChannelResponse(Context ctx, String liveChannelResponse)
    {
        if (pref == null)
            initSession(ctx);
        // commit writes to disk synchronously on the calling thread before returning, unlike
        // apply.
        editor.putString("response", liveChannelResponse);

        // commit changes
        editor.commit();
    }

    public static String getEPGResponse(Context ctx)
    {
        String epgResponse = null;

        if (pref == null)
            initSession(ctx);
        epgResponse = pref.getString("epg_response", null);
        return epgResponse;
    }

    public static void setEPGResponse(Context ctx, String epgResponse)
    {
        if (pref == null)
            initSession(ctx);


        editor.putString("epg_response", epgResponse);

        // commit changes
        editor.commit();
    }

    public static String getEPGStartDate(Context ctx)
    {
        String epgStartDate = null;

        if (pref == null)
            initSession(ctx);
        epgStartDate = pref.getString("epg_start_date", null);
        return epgStartDate;
    }

    public static void setEPGStartDate(Context ctx, String startDate)
    {
        if (pref == null)
            initSession(ctx);
        editor.putString("epg_start_date", startDate);

        // commit changes
        editor.commit();
    }

    /**
     * Passing null to putString removes the key, so both EPG getters return null until new data is
     * stored.
     */
    public static void setEPGDataAsNull(Context ctx)
    {
        if (pref == null)
            initSession(ctx);

        editor.putString("epg_start_date", null);

        editor.putString("epg_response", null);

        // commit changes
        editor.commit();
    }

    public static String getCategoryResponse(Context ctx)
    {
        String categoryResponse = null;

        if (pref == null)
            initSession(ctx);
        categoryResponse = pref.getString("category_info", null);
        return categoryResponse;
    }

    /**
     * The value stored under "category_info" is the startDate argument.
     */
    public static void setCategoryResponse(Context ctx, String startDate)
    {
        if (pref == null)
            initSession(ctx);
        editor.putString("category_info", startDate);

        // commit changes
        editor.commit();
    }

    public static String getLinearChannelResponse(Context ctx)
    {
        String linearResponse = null;

        if (pref == null)
            initSession(ctx);
        // This key, "linear_channel_response", is separate from the "response" key used by the
        // live channel methods.
        linearResponse = pref.getString("linear_channel_response", null);
        return linearResponse;
    }

    public static void setLinearChannelResponse(Context ctx, String linearResponse)
    {
        if (pref == null)
            initSession(ctx);
        editor.putString("linear_channel_response", linearResponse);

        // commit changes
        editor.commit();
    }
}
