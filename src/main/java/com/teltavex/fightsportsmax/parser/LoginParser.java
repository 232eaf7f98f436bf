/*
 * Turns JSON returned by the account and authentication services into stored session values and
 * model lists for the UI. parseLoginDetails runs first on a successful login: it saves identifiers
 * and auth headers in UserSession, saves one subscription product's media and detail as JSON
 * strings, and saves the category array in ServiceSession. The getSubscribed methods,
 * getProductDetails and getCategoryNodeList read those stored strings back and parse them again on
 * each call, so they return empty results until a login carrying that data has been parsed. The
 * remaining methods parse standalone responses, handle the auth token, and show an alert whose OK
 * button logs the user out.
 */
package com.teltavex.fightsportsmax.parser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.base.FightTVApplication;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.model.auhtorization.RegisteredDeviceModel;
import com.teltavex.fightsportsmax.model.authenticate.EpisodeCollection;
import com.teltavex.fightsportsmax.model.authenticate.EpisodeVOD;
import com.teltavex.fightsportsmax.model.authenticate.LinearChannel;
import com.teltavex.fightsportsmax.model.authenticate.LinearCoreDetails;
import com.teltavex.fightsportsmax.model.authenticate.LiveEvent;
import com.teltavex.fightsportsmax.model.authenticate.SeasonCollection;
import com.teltavex.fightsportsmax.model.authenticate.ShowVOD;
import com.teltavex.fightsportsmax.model.categoryinfo.CategoryInfo;
import com.teltavex.fightsportsmax.model.categoryinfo.CategoryLevels;
import com.teltavex.fightsportsmax.model.categoryinfo.CategoryNode;
import com.teltavex.fightsportsmax.model.categoryinfo.NodeContent;
import com.teltavex.fightsportsmax.model.profile.ProductDetail;
import com.teltavex.fightsportsmax.session.ServiceSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.LiveTVPlayerActivity;
import com.teltavex.fightsportsmax.ui.activity.LoginActivity;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own and has only static methods. Everything it keeps goes into UserSession
 * or ServiceSession, and everything it reads back comes from there, so the order in which callers
 * use it depends on those stores being filled.
 */
public class LoginParser {

    /**
     parses the User account information
     **/
    public static void parseLoginDetails(Context context, String jsonObj) {
        // The whole body sits in one try that catches Exception. A failure partway through leaves
        // every value already written still in the session, and later values are not written.
        try {
            // A null response returns without touching the session.
            if (jsonObj != null) {
                JSONObject rootObject = new JSONObject(jsonObj);
                if (rootObject.has("data")) {
                    JSONObject jobject = rootObject.getJSONObject("data");
                    // optString gives an empty string when authentication_status is missing, so
                    // nothing is stored in that case. The match ignores case, so "success" is
                    // accepted as well as "SUCCESS".
                    if (jobject.optString("authentication_status").equalsIgnoreCase("SUCCESS")) {
                        UserSession.setConsumerId(context, jobject.optString("teltavex_consumerid"));
                        UserSession.setCoreConsumerId(context, jobject.optString("teltavex_core_consumerid"));
                        UserSession.setConsumerDevicePlatformSessionId(context, jobject.optString("teltavex_consumer_device_platform_session_id"));
                        // The client id, the token and the two header names are saved together in
                        // one call and are read from four separate keys of the data object.
                        UserSession.setAuthHeaderInfo(context, jobject.optString("auth_client_id"), jobject.optString("auth_token"), jobject.optString("clientid_header"), jobject.optString("authtoken_header"));
                        // Runs before the user is marked logged in. A missing
                        // subscription_products array stores no product.
                        parseSubscriptionInfo(context, jobject);
                        // This reads the same key as the consumer device platform session id
                        // above, so both session fields hold the same value.
                        UserSession.setPlatformSessionId(context, jobject.optString("teltavex_consumer_device_platform_session_id"));
                        UserSession.setIsUserLoggedIn(context);
                        // opt returns null only when the key is absent. If category_info is
                        // present but is not an array, getJSONArray throws into the catch, and by
                        // then the user is already marked logged in.
                        if (jobject.opt("category_info") != null) {
                            // The array is stored as serialized text. getCategoryNodeList parses
                            // that text again each time it is called.
                            String strCategoryInfo = jobject.getJSONArray("category_info").toString();
                            ServiceSession.setCategoryResponse(context, strCategoryInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     For updating current account language
     @param context current environment
     @param jsonResponse account information from server
     @return Language Text in string format
     */
    public static String getPrefLanguageFromServer(Context context, String jsonResponse){
        // Stays null unless data.preferred_language is actually read.
        String strPrefLanguage = null;
        try {
            if (jsonResponse != null) {
                JSONObject rootObject = new JSONObject(jsonResponse);
                if (rootObject.has("data")) {
                    JSONObject jobject = rootObject.getJSONObject("data");
                    // getString throws when the key is missing, and the catch then lets the method
                    // return null. For example, data with preferred_language "en" returns "en".
                    strPrefLanguage = jobject.getString("preferred_language");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strPrefLanguage;
    }


    /**
     Parsing product request required parameters (product_media and product_detail)
     **/
    private static void parseSubscriptionInfo(Context context, JSONObject jobject) {
        try {
            // Collects the keys of every product object in array order. The second loop then uses
            // them by index.
            ArrayList<String> arrayList = new ArrayList<>();
            JSONArray jsonArray = jobject.optJSONArray("subscription_products");
            // With no subscription_products array, nothing is stored, and any product media and
            // detail saved earlier are left as they were.
            if (jsonArray == null) return;
            for (int i = 0; i < jsonArray.length(); i++) {
                // For a products array [{"gold":[...]},{"silver":[...]}], the list becomes
                // ["gold","silver"].
                arrayList.addAll(getSubscribedPacks(jsonArray.getJSONObject(i)));
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonProduct = jsonArray.getJSONObject(i);
                // Product i reads the array named by the i-th collected key. In the example,
                // product 0 reads "gold" and product 1 reads "silver". This pairing lines up only
                // while each product object holds exactly one key.
                JSONArray jsonProductObj = jsonProduct.getJSONArray(arrayList.get(i));
                // Index 0 of each product array is stored as the media JSON and index 1 as the
                // detail JSON. Each iteration overwrites the previous one, so the last product in
                // the array is what stays stored. A JSONException stops the loop and keeps
                // whatever was stored by earlier iterations.
                UserSession.setProductMedia(context, jsonProductObj.get(0).toString());
                UserSession.setProductDetail(context, jsonProductObj.get(1).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the object's keys in the order its iterator yields them. An empty object gives an
     * empty list.
     */
    private static ArrayList<String> getSubscribedPacks(JSONObject jsonObject) {
        ArrayList<String> arrayList = new ArrayList<>();
        Iterator<String> jsonKeys;

        jsonKeys = jsonObject.keys();
        while (jsonKeys.hasNext()) {
            arrayList.add(jsonKeys.next());
        }

        return arrayList;
    }

    /**
     Getting linear channel information from server
     @param context current environment
     @param jsonResponse server linear list response
     @return ArrayList containing linear channel list
     */
    public static ArrayList<LinearChannel> getSubscribedLinearChannels(Context context, String jsonResponse) {
        // This list is returned even when parsing fails, holding whatever entries were added
        // before the failure.
        ArrayList<LinearChannel> mLinearChannelList = new ArrayList<>();
        try{
            JSONObject rootObject = new JSONObject(jsonResponse);
            // optJSONArray yields null when the response has no data array. In that case the inner
            // loop never runs and the result is empty.
            JSONArray serverLinearArray = rootObject.optJSONArray("data");
            // The product media is the JSON string saved by parseSubscriptionInfo at login. If
            // none is stored, the method returns an empty list.
            if (UserSession.getProductMedia(context) != null) {
                String productMediaInfo = UserSession.getProductMedia(context);
                JSONObject productObj = new JSONObject(productMediaInfo);
                // getJSONObject throws when the stored product has no media object, and the catch
                // then returns the empty list.
                JSONObject mediaObject =  productObj.getJSONObject("media");
                JSONArray channelArray = mediaObject.optJSONArray("linear_channel");
                if (channelArray != null && channelArray.length() > 0) {
                    boolean isSubscribed = false;
                    for (int i = 0; i < channelArray.length(); i++) {
                        // Each product channel entry is compared against the whole server array. A
                        // new LinearChannel is built for every server entry on every pass of this
                        // outer loop.
                        JSONObject jsonObject = channelArray.getJSONObject(i);

                        if(serverLinearArray != null && serverLinearArray.length() > 0) {
                            for (int j = 0; j < serverLinearArray.length(); j++) {
                                JSONObject channelObject = serverLinearArray.getJSONObject(j);
                                LinearChannel mLinearChannel = new LinearChannel();
                                // Matches the product's bus_channel_id against the server's
                                // busChannelId, ignoring case. The key spellings differ between
                                // the two sources.
                                if(jsonObject.optString("bus_channel_id").equalsIgnoreCase(channelObject.optString("busChannelId"))) {
                                    isSubscribed = true;
                                }
                                // All channel fields come from the server entry, not the product
                                // entry. optString turns a missing key into an empty string.
                                mLinearChannel.setBusChannelId(channelObject.optString("busChannelId"));
                                mLinearChannel.setChannelId(channelObject.optString("channelId"));
                                mLinearChannel.setBusId(channelObject.optString("busId"));
                                mLinearChannel.setGeoId(channelObject.optString("geoId"));
                                mLinearChannel.setPlatformId(channelObject.optString("platformId"));
                                mLinearChannel.setChannelLanguage(channelObject.optString("channelLanguage"));
                                mLinearChannel.setChannelSubtitle(channelObject.optString("channelSubtitle"));
                                mLinearChannel.setActiveFlag(channelObject.optString("activeFlag"));
                                mLinearChannel.setSuspendedStatus(channelObject.optString("suspendedStatus"));
                                mLinearChannel.setSuspended_date(channelObject.optString("suspended_date"));
                                mLinearChannel.setChannelSubscriptionRevAggregate(channelObject.optString("channelSubscriptionRevAggregate"));
                                mLinearChannel.setChannelAdRevAggregate(channelObject.optString("channelAdRevAggregate"));
                                mLinearChannel.setHlsUrl(channelObject.optString("hlsUrl"));
                                mLinearChannel.setDashUrl(channelObject.optString("dashUrl"));
                                mLinearChannel.setGeoName(channelObject.optString("geoName"));
                                mLinearChannel.setPlatformName(channelObject.optString("platformName"));
                                mLinearChannel.setContentSubscribed(isSubscribed);

                                // optJSONObject gives null when coreDetails is absent.
                                // getLinearCoreDetails then returns an empty details object, so
                                // every channel gets a details object rather than null.
                                JSONObject JSONcoreDetails = channelObject.optJSONObject("coreDetails");
                                LinearCoreDetails mLinearCoreDetails = getLinearCoreDetails(JSONcoreDetails);
                                mLinearChannel.setLinearCoreDetails(mLinearCoreDetails);

                                mLinearChannelList.add(mLinearChannel);
                            }
                        }
                    }
                }
            }
        }catch(JSONException ex){
            ex.printStackTrace();
        }

        return mLinearChannelList;
    }

    /*
    * It will be used from getSubscribedLinearChannels() method only...
    * */
    private static LinearCoreDetails getLinearCoreDetails(JSONObject JSONObj){
        // Always returned non-null. A null input yields an object on which no setter has run.
        LinearCoreDetails mLinearCoreDetails = new LinearCoreDetails();

        if(JSONObj != null){
            try {
                // Each field is read with optString, so a missing key stores an empty string
                // rather than throwing.
                mLinearCoreDetails.setCoreChannelId(JSONObj.optString("coreChannelId"));
                mLinearCoreDetails.setSrcId(JSONObj.optString("srcId"));
                mLinearCoreDetails.setSource(JSONObj.optString("source"));
                mLinearCoreDetails.setChannelId(JSONObj.optString("channelId"));
                mLinearCoreDetails.setChannelName(JSONObj.optString("channelName"));
                mLinearCoreDetails.setChannelDescription(JSONObj.optString("channelDescription"));
                mLinearCoreDetails.setChannelNumber(JSONObj.optString("channelNumber"));
                mLinearCoreDetails.setBusId(JSONObj.optString("busId"));
                mLinearCoreDetails.setChannelGenre(JSONObj.optString("channelGenre"));
                mLinearCoreDetails.setChannelLanguage(JSONObj.optString("channelLanguage"));
                mLinearCoreDetails.setChannelLogoUrl(JSONObj.optString("channelLogoUrl"));
                mLinearCoreDetails.setHdFlag(JSONObj.optString("hdFlag"));
                mLinearCoreDetails.setHlsUrl(JSONObj.optString("hlsUrl"));
                mLinearCoreDetails.setDashUrl(JSONObj.optString("dashUrl"));
                mLinearCoreDetails.setCatchupStreamHlsUrl(JSONObj.optString("catchupStreamHlsUrl"));
                mLinearCoreDetails.setCatchupStreamDashUrl(JSONObj.optString("catchupStreamDashUrl"));
                mLinearCoreDetails.setQuality(JSONObj.optString("quality"));
                mLinearCoreDetails.setActiveFlag(JSONObj.optString("activeFlag"));
                mLinearCoreDetails.setCreatedDate(JSONObj.optString("createdDate"));
                mLinearCoreDetails.setCallSign(JSONObj.optString("callSign"));
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        return mLinearCoreDetails;
    }

    /**
     Getting LIVE EVENT list for subscribed media
     @param context current environment
     @return ArrayList containing LIVE EVENT list
     */
    public static ArrayList<LiveEvent> getSubscribedLiveEvents(Context context) {
        // Live events are built only from the stored product media. Unlike linear channels, no
        // server list is merged in.
        ArrayList<LiveEvent> mLiveEventList = new ArrayList<>();
        try{
            if (UserSession.getProductMedia(context) != null) {
                String productMediaInfo = UserSession.getProductMedia(context);
                JSONObject productObj = new JSONObject(productMediaInfo);
                // A stored product without a media object throws here, and the catch returns an
                // empty list.
                JSONObject mediaObject =  productObj.getJSONObject("media");
                JSONArray channelArray = mediaObject.optJSONArray("live_event");
                if(channelArray != null) {
                    for (int i = 0; i < channelArray.length(); i++) {
                        JSONObject jsonObject = channelArray.getJSONObject(i);
                        LiveEvent mLiveEvent = new LiveEvent();

                        // Every field is copied as a string with optString, so absent keys become
                        // empty strings and numeric values become their text.
                        mLiveEvent.setMedia_type(jsonObject.optString("media_type"));
                        mLiveEvent.setEventId(jsonObject.optString("eventId"));
                        mLiveEvent.setTrvscoreId(jsonObject.optString("trvscoreId"));
                        mLiveEvent.setSrcId(jsonObject.optString("srcId"));
                        mLiveEvent.setSource(jsonObject.optString("source"));
                        mLiveEvent.setEventName(jsonObject.optString("eventName"));
                        mLiveEvent.setEventDescription(jsonObject.optString("eventDescription"));
                        mLiveEvent.setCoreCategory(jsonObject.optString("coreCategory"));
                        mLiveEvent.setCoreDuration(jsonObject.optString("coreDuration"));
                        mLiveEvent.setEventDate(jsonObject.optString("eventDate"));
                        mLiveEvent.setReleaseYear(jsonObject.optString("releaseYear"));
                        mLiveEvent.setIsFinished(jsonObject.optString("isFinished"));
                        mLiveEvent.setKeywords(jsonObject.optString("keywords"));
                        mLiveEvent.setCoreHlsUrl(jsonObject.optString("coreHlsUrl"));
                        mLiveEvent.setCoreDashUrl(jsonObject.optString("coreDashUrl"));
                        mLiveEvent.setEventLanguage(jsonObject.optString("eventLanguage"));
                        mLiveEvent.setPromoUrl(jsonObject.optString("promoUrl"));
                        mLiveEvent.setEventVenue(jsonObject.optString("eventVenue"));
                        mLiveEvent.setEventGenre(jsonObject.optString("eventGenre"));
                        mLiveEvent.setEventSecondaryGenre(jsonObject.optString("eventSecondaryGenre"));
                        mLiveEvent.setImg_2x3_md(jsonObject.optString("img_2x3_md"));
                        mLiveEvent.setBusEventId(jsonObject.optString("busEventId"));
                        mLiveEvent.setLanguage(jsonObject.optString("language"));
                        mLiveEvent.setSubtitle(jsonObject.optString("subtitle"));
                        mLiveEvent.setDashUrl(jsonObject.optString("dashUrl"));
                        mLiveEvent.setHlsUrl(jsonObject.optString("hlsUrl"));
                        mLiveEvent.setSuspendedStatus(jsonObject.optString("suspendedStatus"));
                        mLiveEvent.setSuspendedDate(jsonObject.optString("suspendedDate"));

                        // Entries keep the order of the live_event array. A failure partway
                        // through keeps the events already added.
                        mLiveEventList.add(mLiveEvent);
                    }
                }
            }
        }catch(JSONException ex){
            ex.printStackTrace();
        }

        return mLiveEventList;
    }

    /**
     Getting Episode list for subscribed media
     @param context current environment
     @return ArrayList containing Episode list
     */
    public static ArrayList<EpisodeVOD> getSubscribedEpisodeVOD(Context context) {
        // Returned as is, including when the catch runs, so callers always get a list.
        ArrayList<EpisodeVOD> mEpisodeVODList = new ArrayList<>();
        try{
            if (UserSession.getProductMedia(context) != null) {
                String productMediaInfo = UserSession.getProductMedia(context);
                JSONObject productObj = new JSONObject(productMediaInfo);
                // optJSONObject here makes a missing media object give an empty list without going
                // through the catch.
                JSONObject mediaObject =  productObj.optJSONObject("media");
                if(mediaObject != null) {
                    JSONArray channelArray = mediaObject.optJSONArray("episode_vod");
                    if (channelArray != null && channelArray.length() > 0) {
                        for (int i = 0; i < channelArray.length(); i++) {
                            JSONObject jsonObject = channelArray.getJSONObject(i);
                            EpisodeVOD mEpisodeVOD = new EpisodeVOD();

                            // Only the bus episode id is filled in. Any other EpisodeVOD fields
                            // stay at whatever the model sets by default.
                            mEpisodeVOD.setBus_episode_id(jsonObject.optString("bus_episode_id"));

                            mEpisodeVODList.add(mEpisodeVOD);
                        }
                    }
                }
            }
        }catch(Exception ex){
            // This catch takes any Exception, so a null or malformed stored string also ends in an
            // empty or partial list.
            ex.printStackTrace();
        }

        return mEpisodeVODList;
    }

    /**
     Getting Show list for subscribed media
     @param context current environment
     @return ArrayList containing Show list
     */
    public static ArrayList<ShowVOD> getSubscribedShowVOD(Context context) {
        // Builds a three-level tree from the stored product media: shows, each with seasons, each
        // season with episodes.
        ArrayList<ShowVOD> mMediaShowVODList = new ArrayList<>();
        try{
            if (UserSession.getProductMedia(context) != null) {
                String productMediaInfo = UserSession.getProductMedia(context);
                JSONObject productObj = new JSONObject(productMediaInfo);
                // getJSONObject throws when media is absent, and the catch then returns the empty
                // list.
                JSONObject mediaObject =  productObj.getJSONObject("media");
                JSONArray mediaArray = mediaObject.optJSONArray("show_vod");
                if(mediaArray != null && mediaArray.length() > 0) {
                    for (int i = 0; i < mediaArray.length(); i++) {
                        JSONObject jsonObject = mediaArray.getJSONObject(i);
                        ShowVOD mMediaShowVOD = new ShowVOD();

                        // optString stores an empty string for any flag, name or image key the
                        // show entry lacks.
                        mMediaShowVOD.setMedia_type(jsonObject.optString("media_type"));
                        mMediaShowVOD.setChannel_prd_flag(jsonObject.optString("channel_prd_flag"));
                        mMediaShowVOD.setShow_prd_flag(jsonObject.optString("show_prd_flag"));
                        mMediaShowVOD.setSeason_prd_flag(jsonObject.optString("season_prd_flag"));
                        mMediaShowVOD.setMovie_prd_flag(jsonObject.optString("movie_prd_flag"));
                        mMediaShowVOD.setLive_flag(jsonObject.optString("live_flag"));
                        mMediaShowVOD.setVod_flag(jsonObject.optString("vod_flag"));
                        mMediaShowVOD.setCatchup_flag(jsonObject.optString("catchup_flag"));
                        mMediaShowVOD.setHasepg_flag(jsonObject.optString("hasepg_flag"));
                        mMediaShowVOD.setBus_show_id(jsonObject.optString("bus_show_id"));
                        mMediaShowVOD.setShow_language(jsonObject.optString("show_language"));
                        mMediaShowVOD.setShow_subtitle(jsonObject.optString("show_subtitle"));
                        mMediaShowVOD.setRev_aggregate(jsonObject.optString("rev_aggregate"));
                        mMediaShowVOD.setAd_rev_aggregate(jsonObject.optString("ad_rev_aggregate"));
                        mMediaShowVOD.setShow_name(jsonObject.optString("show_name"));
                        mMediaShowVOD.setShow_description(jsonObject.optString("show_description"));
                        mMediaShowVOD.setShow_create_date(jsonObject.optString("show_create_date"));
                        mMediaShowVOD.setHas_season(jsonObject.optString("has_season"));
                        mMediaShowVOD.setImg_4x3_sm(jsonObject.optString("img_4x3_sm"));
                        mMediaShowVOD.setImg_4x3_md(jsonObject.optString("img_4x3_md"));
                        mMediaShowVOD.setImg_4x3_lg(jsonObject.optString("img_4x3_lg"));
                        mMediaShowVOD.setImg_4x3_ms(jsonObject.optString("img_4x3_ms"));
                        mMediaShowVOD.setImg_16x9_sm(jsonObject.optString("img_16x9_sm"));
                        mMediaShowVOD.setImg_16x9_md(jsonObject.optString("img_16x9_md"));
                        mMediaShowVOD.setImg_16x9_lg(jsonObject.optString("img_16x9_lg"));
                        mMediaShowVOD.setImg_16x9_ms(jsonObject.optString("img_16x9_ms"));

                        // The stream URLs are set only when their keys exist, so a show without
                        // them leaves the model's own value untouched instead of storing an empty
                        // string.
                        if (jsonObject.has("url_hls")) {
                            mMediaShowVOD.setUrl_hls(jsonObject.optString("url_hls"));
                        }

                        if (jsonObject.has("url_dash")) {
                            mMediaShowVOD.setUrl_dash(jsonObject.optString("url_dash"));
                        }

                        // Every show receives a season list, which is empty when season_collection
                        // is missing or empty.
                        ArrayList<SeasonCollection> mSeasonCollectionList = new ArrayList<>();

                        JSONArray seasonArray = jsonObject.optJSONArray("season_collection");
                        if(seasonArray != null && seasonArray.length() > 0) {
                            for (int k = 0; k < seasonArray.length(); k++) {
                                JSONObject seasonObject = seasonArray.getJSONObject(k);
                                SeasonCollection mSeasonCollection = new SeasonCollection();

                                mSeasonCollection.setSeason_id(seasonObject.optString("season_id"));
                                mSeasonCollection.setHas_episodes(seasonObject.optString("has_episodes"));
                                mSeasonCollection.setSeason_name(seasonObject.optString("season_name"));
                                mSeasonCollection.setSeason_no(seasonObject.optString("season_no"));
                                mSeasonCollection.setPublish_date(seasonObject.optString("publish_date"));
                                mSeasonCollection.setCreate_date(seasonObject.optString("create_date"));
                                mSeasonCollection.setLanguage(seasonObject.optString("language"));
                                mSeasonCollection.setSubtitle(seasonObject.optString("subtitle"));

                                ArrayList<EpisodeCollection> mEpisodeCollectionList = new ArrayList<>();

                                // The episode array key is camel case, episodeCollection, while
                                // the season array key uses an underscore, season_collection.
                                JSONArray episodeArray = seasonObject.optJSONArray("episodeCollection");
                                if(episodeArray != null && episodeArray.length() > 0) {
                                    for (int l = 0; l < episodeArray.length(); l++) {
                                        JSONObject episodeObject = episodeArray.getJSONObject(l);
                                        EpisodeCollection mEpisodeCollection = new EpisodeCollection();

                                        // Each episode keeps its own season_id as sent by the
                                        // server. It is not taken from the enclosing season.
                                        mEpisodeCollection.setEpisode_id(episodeObject.optString("episode_id"));
                                        mEpisodeCollection.setEpisode_name(episodeObject.optString("episode_name"));
                                        mEpisodeCollection.setEpisode_description(episodeObject.optString("episode_description"));
                                        mEpisodeCollection.setEpisode_base_img(episodeObject.optString("episode_base_img"));
                                        mEpisodeCollection.setEpisode_sequence(episodeObject.optString("episode_sequence"));
                                        mEpisodeCollection.setEpisode_dash_url(episodeObject.optString("episode_dash_url"));
                                        mEpisodeCollection.setEpisode_hls_url(episodeObject.optString("episode_hls_url"));
                                        mEpisodeCollection.setOriginal_air_date(episodeObject.optString("original_air_date"));
                                        mEpisodeCollection.setSeason_id(episodeObject.optString("season_id"));
                                        mEpisodeCollection.setLanguage(episodeObject.optString("language"));
                                        mEpisodeCollection.setSubtitle(episodeObject.optString("subtitle"));
                                        mEpisodeCollection.setImg_4x3_sm(episodeObject.optString("img_4x3_sm"));
                                        mEpisodeCollection.setImg_4x3_md(episodeObject.optString("img_4x3_md"));
                                        mEpisodeCollection.setImg_4x3_lg(episodeObject.optString("img_4x3_lg"));
                                        mEpisodeCollection.setImg_4x3_ms(episodeObject.optString("img_4x3_ms"));
                                        mEpisodeCollection.setImg_16x9_sm(episodeObject.optString("img_16x9_sm"));
                                        mEpisodeCollection.setImg_16x9_md(episodeObject.optString("img_16x9_md"));
                                        mEpisodeCollection.setImg_16x9_lg(episodeObject.optString("img_16x9_lg"));
                                        mEpisodeCollection.setImg_16x9_ms(episodeObject.optString("img_16x9_ms"));
                                        mEpisodeCollection.setEpisode_primary_genre(episodeObject.optString("episode_primary_genre"));
                                        mEpisodeCollection.setEpisode_secondary_genre(episodeObject.optString("episode_secondary_genre"));

                                        mEpisodeCollectionList.add(mEpisodeCollection);
                                    }
                                }

                                // Every season receives an episode list, which is empty when it
                                // has no episodes.
                                mSeasonCollection.setEpisodeCollection(mEpisodeCollectionList);

                                mSeasonCollectionList.add(mSeasonCollection);
                            }
                        }

                        mMediaShowVOD.setSeasonCollection(mSeasonCollectionList);

                        // A JSONException at any depth stops the whole parse. Shows already added
                        // are returned, and the show being built is dropped.
                        mMediaShowVODList.add(mMediaShowVOD);
                    }
                }
            }
        }catch(JSONException ex){
            ex.printStackTrace();
        }

        return mMediaShowVODList;
    }

    /**
     Getting product packets from account
     @param context current environment
     @return product packets from account
     */
    public static ProductDetail getProductDetails(Context context) {
        // Returned even when parsing fails, with only the fields set before the failure.
        ProductDetail mProductDetail = new ProductDetail();
        try{
            // This is the detail JSON saved by parseSubscriptionInfo from index 1 of the last
            // product array it processed.
            String productDetailInfo = UserSession.getProductDetail(context);
            JSONObject productObj = new JSONObject(productDetailInfo);
            // If product_detail is absent, jsonObject is null and the first setter line throws.
            // The catch then leaves the ProductDetail blank.
            JSONObject jsonObject = productObj.optJSONObject("product_detail");
            mProductDetail.setAvailableproduct_id(jsonObject.optString("availableproduct_id"));
            mProductDetail.setCore_product_id(jsonObject.optString("core_product_id"));
            mProductDetail.setProduct_name(jsonObject.optString("product_name"));
            mProductDetail.setProduct_description(jsonObject.optString("product_description"));
            mProductDetail.setProduct_start_date(jsonObject.optString("product_start_date"));
            mProductDetail.setProduct_end_date(jsonObject.optString("product_end_date"));
            mProductDetail.setTrial_flag(jsonObject.optString("trial_flag"));
            mProductDetail.setSell_flag(jsonObject.optString("sell_flag"));
            mProductDetail.setTrial_duration(jsonObject.optString("trial_duration"));
            mProductDetail.setLiveStreamEnabled(jsonObject.optString("liveStreamEnabled"));
            // All values, including the flags and trial duration, are kept as strings exactly as
            // read with optString.
            mProductDetail.setFreeLiveStreamEnabled(jsonObject.optString("freeLiveStreamEnabled"));
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return mProductDetail;
    }

    /**
     Getting Category Node List from account
     @param context current environment
     @return ArrayList containing Category Node List
     */
    public static ArrayList<CategoryNode> getCategoryNodeList(Context context) {
        // Reads the category_info array text stored by parseLoginDetails.
        String strCategoryNode = ServiceSession.getCategoryResponse(context);
        ArrayList<CategoryInfo> mAllCategoryInfoList = new ArrayList<>();
        try{
            // Each element of the stored array becomes one CategoryInfo with its levels. Parsing
            // stops at the first exception, keeping the categories added so far.
            JSONArray jsonArray = new JSONArray(strCategoryNode);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CategoryInfo mCategoryInfo = new CategoryInfo();
                // total_levels and timestamp are stored as text. The number of levels actually
                // parsed comes from the array length, not from total_levels.
                mCategoryInfo.setTotal_levels(jsonObject.optString("total_levels"));
                mCategoryInfo.setTimestamp(jsonObject.optString("timestamp"));

                ArrayList<CategoryLevels> mAllCategoryLevelList = new ArrayList<>();
                // optJSONArray gives null for a missing category_levels. The length call below
                // then throws into the catch, which ends the whole loop without adding this
                // category.
                JSONArray levelsArray = jsonObject.optJSONArray("category_levels");
                if(levelsArray.length() > 0) {
                    for (int j = 0; j < levelsArray.length(); j++) {
                        JSONObject jobjLevels = levelsArray.getJSONObject(j);
                        CategoryLevels mCategoryLevels = new CategoryLevels();
                        mCategoryLevels.setCurrent_level(jobjLevels.optString("current_level"));
                        mCategoryLevels.setLevel_name(jobjLevels.optString("level_name"));
                        // The node list for this level is built by getLevelNodeList, which catches
                        // its own failures and returns a possibly empty list.
                        mCategoryLevels.setLevel_node_list(getLevelNodeList(jobjLevels));
                        mAllCategoryLevelList.add(mCategoryLevels);
                    }
                }

                mCategoryInfo.setCategory_levels(mAllCategoryLevelList);
                mAllCategoryInfoList.add(mCategoryInfo);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // Only the first level of the first category is returned; all other parsed levels and
        // categories are dropped. For [{category_levels:[{level_node_list:[A,B]},{...}]}], the
        // result is [A,B]. When there is no category or no level, the method returns null, so
        // callers must check for null.
        if(mAllCategoryInfoList.size() > 0 && mAllCategoryInfoList.get(0).getCategory_levels().size() > 0){
            return mAllCategoryInfoList.get(0).getCategory_levels().get(0).getLevel_node_list();
        }

        return null;
    }

    private static ArrayList<CategoryNode> getLevelNodeList(JSONObject jobjLevelNodeObj){
        // Returned even on failure. A missing level_node_list makes the length call throw, and the
        // catch then yields an empty list.
        ArrayList<CategoryNode> mCategoryNodeList = new ArrayList<>();

        try {
            JSONArray levelNodeArray = jobjLevelNodeObj.optJSONArray("level_node_list");
            if(levelNodeArray.length() > 0) {
                for (int i = 0; i < levelNodeArray.length(); i++) {
                    JSONObject jobj = levelNodeArray.getJSONObject(i);
                    CategoryNode mCategoryNode = new CategoryNode();
                    mCategoryNode.setNode_name(jobj.optString("node_name"));
                    mCategoryNode.setNode_desc(jobj.optString("node_desc"));
                    mCategoryNode.setNode_parent(jobj.optString("node_parent"));
                    // optInt returns 0 when node_sequence is missing or not numeric, so such nodes
                    // share sequence 0.
                    mCategoryNode.setNode_sequence(jobj.optInt("node_sequence"));

                    // Each node carries its own content list, parsed from that node's node_content
                    // array.
                    mCategoryNode.setNode_content(getNodeContent(jobj));

                    mCategoryNodeList.add(mCategoryNode);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return mCategoryNodeList;
    }

    private static ArrayList<NodeContent> getNodeContent(JSONObject jobjNodeContentObj){
        // A missing node_content array makes the length call throw. The catch then returns the
        // empty list, so each node gets a list rather than null.
        ArrayList<NodeContent> mNodeContentList = new ArrayList<>();

        try {
            JSONArray nodeContentArray = jobjNodeContentObj.optJSONArray("node_content");

            if(nodeContentArray.length() > 0) {
                for (int j = 0; j < nodeContentArray.length(); j++) {
                    JSONObject jobjNodeContentItem = nodeContentArray.getJSONObject(j);
                    NodeContent mNodeContent = new NodeContent();
                    mNodeContent.setBus_content_id(jobjNodeContentItem.optString("bus_content_id"));
                    mNodeContent.setContent_type(jobjNodeContentItem.optString("content_type"));
                    mNodeContent.setCore_content_id(jobjNodeContentItem.optString("core_content_id"));
                    mNodeContent.setCall_letter(jobjNodeContentItem.optString("call_letter"));
                    // optInt gives 0 for a missing or non-numeric content_sequence.
                    mNodeContent.setContent_sequence(jobjNodeContentItem.optInt("content_sequence"));

                    mNodeContentList.add(mNodeContent);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return mNodeContentList;
    }

    /**
     Getting Authentication information from account
     @param context current environment
     @param jsonResponse Authentication information from server
     */
    public static void parseAuthenticationInfo(Context context, JSONObject jsonResponse) {
        // A null response means no auth data to store. In that case basic authentication is
        // retried instead of writing anything to the session.
        if (jsonResponse != null) {
            try {
                // Both values are stored through the application context taken from
                // FightTVApplication, not the context passed in.
                UserSession.setAuthToken(FightTVApplication.getAppContext(), jsonResponse.optString("X-API-TOKEN"));
                // Writes the same core consumer id field that parseLoginDetails sets, replacing
                // its value with the X-API-CONSUMER-ID header value.
                UserSession.setCoreConsumerId(FightTVApplication.getAppContext(), jsonResponse.optString("X-API-CONSUMER-ID"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NetworkAuthCalls.tryBasicAuthenticate(context);
        }
    }

    /**
     Simple Custom Alert Dialog with message and ok button
     @param context current environment
     @param languageTextLabel dialog message text label
     */
    public static void showAppCompactAlertDialog(final Context context, String languageTextLabel) {
        // The dialog uses the app's own alert style and always shows the app name as its title.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        alertDialog.setTitle(context.getString(R.string.app_name));
        // The message label and the OK label are both passed through LanguageParser before being
        // shown.
        alertDialog.setMessage(LanguageParser.getLanguageSpecificLabel(context,languageTextLabel));
        // Back presses and outside touches are ignored, so the OK button is the only way out, and
        // pressing it always logs the user out.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(LanguageParser.getLanguageSpecificLabel(context,context.getString(android.R.string.ok)),
                new DialogInterface.OnClickListener() {
                    // The steps run in order: cancel scheduled alarms, end the session on the
                    // server, clear the local user session, then open the login screen.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.cancelAllAlarms(context);
                        NetworkAuthCalls.sessionLogout(context);
                        UserSession.logoutUser(context);
                        Intent intent = new Intent(context, LoginActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP is added to the intent, and the boolean extra
                        // For_Logout tells LoginActivity it was opened by a logout.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("For_Logout", true);
                        context.startActivity(intent);

                        // Only a MainActivity or LiveTVPlayerActivity context is finished here.
                        // Any other context is left running after the login screen opens.
                        if(context instanceof MainActivity){
                            ((MainActivity)context).finish();
                        }else if(context instanceof LiveTVPlayerActivity){
                            ((LiveTVPlayerActivity)context).finish();
                        }
                    }
                });
        // Builder.show creates and displays the dialog, so this must run on the UI thread of a
        // live activity context.
        alertDialog.show();
    }

    /**
     Get all registered devices
     @param jsonResponse The devices information from server
     @return ArrayList containing all registered devices
     */
    public static List<RegisteredDeviceModel> getRegisteredDevicesList(String jsonResponse){
        // Always returned, even when the response cannot be parsed.
        List<RegisteredDeviceModel> mRegisteredDeviceModelList = new ArrayList<>();

        try {
            JSONObject rootObject = new JSONObject(jsonResponse);
            // optJSONArray gives null when data is missing. The length call then throws into the
            // catch, and the list comes back empty.
            JSONArray jobjRegisteredDevicesArray = rootObject.optJSONArray("data");
            if(jobjRegisteredDevicesArray.length() > 0) {
                for (int j = 0; j < jobjRegisteredDevicesArray.length(); j++) {
                    JSONObject jobj = jobjRegisteredDevicesArray.getJSONObject(j);
                    RegisteredDeviceModel mRegisteredDeviceModel = new RegisteredDeviceModel();
                    // Each device field is read with optString, so a missing key is stored as an
                    // empty string, and devices keep the server's order.
                    mRegisteredDeviceModel.setTrvs_cnsmr_session_assoc_id(jobj.optString("trvs_cnsmr_session_assoc_id"));
                    mRegisteredDeviceModel.setTrvs_platform_consumer_assoc_id(jobj.optString("trvs_platform_consumer_assoc_id"));
                    mRegisteredDeviceModel.setConsumer_id(jobj.optString("consumer_id"));
                    mRegisteredDeviceModel.setBus_id(jobj.optString("bus_id"));
                    mRegisteredDeviceModel.setGeo_id(jobj.optString("geo_id"));
                    mRegisteredDeviceModel.setDevice_id(jobj.optString("device_id"));
                    mRegisteredDeviceModel.setDevice_name(jobj.optString("device_name"));
                    mRegisteredDeviceModel.setDevice_model(jobj.optString("device_model"));
                    mRegisteredDeviceModel.setSession_start_time(jobj.optString("session_start_time"));
                    mRegisteredDeviceModel.setIp_address(jobj.optString("ip_address"));

                    mRegisteredDeviceModelList.add(mRegisteredDeviceModel);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return mRegisteredDeviceModelList;
    }
}
