/*
 * Turns guide (EPG) JSON responses into model objects and reshapes them for the on-demand screens.
 * getAllShows walks data.Response.ResponseData.Epg.Category.Airing, building one ProgrammeDetails
 * per airing through getProgrammeDetails. getEpisodeFormList then maps those into EpisodeData, and
 * the three getRecommendedShows methods first cut a small window of neighbouring programmes from
 * the list. getAllReminders parses a reminder list after storing the raw response in UserSession.
 * The public response parsers hand the response's authorization_headers to LoginParser before
 * reading anything else, while getAllReminders skips that step when isLLC is true. A JSONException
 * is printed and yields null or whatever list was built so far.
 */
package com.teltavex.fightsportsmax.parser;

import android.content.Context;

import com.teltavex.fightsportsmax.model.guide.Reminder;
import com.teltavex.fightsportsmax.model.guide.progdetail.ProgrammeDetails;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.CatchupUrls;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.IDs;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.Media;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.Station;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.media.Image;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.media.Program;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeCore;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideParser {

    /**
     * Returns metaDetails.wrappedAPI only when status is the string "200". Any other status, a
     * missing status (optString gives ""), or text that is not a JSON object leaves the result
     * null.
     */
    public static String getEPGWrappedAPI(Context mContext, String responseGuide) {
        String wrappedAPI = null;
        try {
            JSONObject jsobj = new JSONObject(responseGuide);
            // This runs before the status test, so authorization headers are forwarded even for a
            // non-200 response; a missing key passes null.
            LoginParser.parseAuthenticationInfo(mContext, jsobj.optJSONObject("authorization_headers"));

            if (jsobj.optString("status").equals("200")) {
                JSONObject jsonObject = jsobj.optJSONObject("metaDetails");
                wrappedAPI = jsonObject.optString("wrappedAPI");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrappedAPI;
    }

    /**
     * Each level of the data.Response.ResponseData.Epg path is read with get* accessors, so a
     * missing level throws JSONException, which is caught. Nothing has been added at that point,
     * so the list comes back empty. A ResponseStatus other than "200" and an Epg without Category
     * also return an empty list.
     */
    public static List<ProgrammeDetails> getAllShows(Context mContext, String response) {
        List<ProgrammeDetails> programmeDetailsList = new ArrayList<>();
        try {
            JSONObject jsobj = new JSONObject(response);
            LoginParser.parseAuthenticationInfo(mContext, jsobj.optJSONObject("authorization_headers"));

            JSONObject jsonObject = jsobj.getJSONObject("data");
            JSONObject jsonObjectResponse = jsonObject.getJSONObject("Response");

            if (jsonObjectResponse.getString("ResponseStatus").equals("200")) {
                JSONObject jsonObjectResponseData = jsonObjectResponse.getJSONObject("ResponseData");
                JSONObject jsonObjectEpg = jsonObjectResponseData.getJSONObject("Epg");

                if(jsonObjectEpg.has("Category")) {
                    // "Airing" is an array when the category has several airings and a bare object
                    // when it has one; both shapes are handled, and any other value type adds
                    // nothing. A missing Airing key throws and ends with an empty list.
                    Object object = jsonObjectEpg.getJSONObject("Category").get("Airing");
                    if (object instanceof JSONArray) {
                        for (int i = 0; i < ((JSONArray) object).length(); i++) {
                            // getProgrammeDetails builds a new object on every call and returns
                            // null only for a null input. The test and the add therefore each
                            // build one, and the object stored is the second.
                            if (getProgrammeDetails((JSONObject) ((JSONArray) object).get(i)) != null) {
                                programmeDetailsList.add(getProgrammeDetails((JSONObject) ((JSONArray) object).get(i)));
                            }
                        }
                    } else if (object instanceof JSONObject) {
                        if (getProgrammeDetails((JSONObject) object) != null) {
                            programmeDetailsList.add(getProgrammeDetails((JSONObject) object));
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return programmeDetailsList;
    }

    /**
     * Maps each guide programme into the on-demand EpisodeData shape. A programme without Media
     * gets placeholder texts. CatchupUrls, and the IDs of a present Media, are dereferenced
     * directly, so they must be set.
     */
    public static List<EpisodeData> getEpisodeFormList(List<ProgrammeDetails> programmeDetailsList){
        EpisodeCore episodeCore;
        EpisodeData episodeData;
        List<EpisodeData> episodeDataList = new ArrayList<>();
        for(ProgrammeDetails programmeDetails : programmeDetailsList){
            episodeData = new EpisodeData();
            if (programmeDetails.getMedia() != null) {
                // busId comes from the media's TELTAVEX_ID and busEpisodeId from EpisodeNo;
                // without Media neither setter is called.
                episodeData.setBusId(programmeDetails.getMedia().getIDs().getTELTAVEX_ID());
                episodeData.setBusEpisodeId(programmeDetails.getMedia().getEpisodeNo());
            }

            episodeCore = new EpisodeCore();
            if (programmeDetails.getMedia() != null) {
                episodeCore.setEpisodeName(programmeDetails.getMedia().getTitle());
                episodeCore.setEpisodeDescription(programmeDetails.getMedia().getDescription());
                episodeCore.setEpisodeTitle(programmeDetails.getMedia().getTitle());
            }

            // One URL fills both the 4x3 large and the 16x9 small image fields; without Media or
            // Image both are left unset.
            if(programmeDetails.getMedia() != null && programmeDetails.getMedia().getImage() != null &&
                    programmeDetails.getMedia().getImage().getImageUrl() != null){
                episodeCore.setImg4x3Lg(programmeDetails.getMedia().getImage().getImageUrl());
                episodeCore.setImg16x9Sm(programmeDetails.getMedia().getImage().getImageUrl());
            }

            if(programmeDetails.getMedia() != null){
                // The Program title is the series name. Primary genre and show name take it before
                // the placeholder test, so they keep a raw value. For example, a Program title ""
                // leaves genre and show name as "" while the episode title becomes "No Series
                // Title".
                String seriesName = programmeDetails.getMedia().getProgram().getTitle();
                String episodeName = programmeDetails.getMedia().getTitle();
                String description = programmeDetails.getMedia().getDescription();

                episodeCore.setEpisodePrimaryGenre(seriesName);
                episodeCore.setEpisodeShowName(seriesName);

                // The org.json optString call returns the text "null" for a JSON null value, so
                // that text is treated like an empty string. A Title of "null" becomes "No Episode
                // Name".
                episodeName = (episodeName.equalsIgnoreCase("null") || episodeName.isEmpty()) ? "No Episode Name" : episodeName;
                episodeCore.setEpisodeName(episodeName);
                seriesName = (seriesName.equalsIgnoreCase("null") || seriesName.isEmpty()) ? "No Series Title" : seriesName;
                // The episode title field holds the series name, not the episode's own Title,
                // which went into the episode name above.
                episodeCore.setEpisodeTitle(seriesName);

                description = (description.equalsIgnoreCase("null") || description.isEmpty()) ? "No Description" : description;
                episodeCore.setEpisodeDescription(description);
            }else{
                // Without Media only these four texts are set; show name, episode id and images
                // stay unset.
                episodeCore.setEpisodePrimaryGenre("No Series Name");
                episodeCore.setEpisodeName("No Episode Name ");
                episodeCore.setEpisodeDescription("No Description");
                episodeCore.setEpisodeTitle("No Series Title");
            }
            episodeCore.setEpisodeHlsUrl(programmeDetails.getCatchupUrls().getHLS_URL());
            if (programmeDetails.getMedia() != null) {
                episodeCore.setEpisodeId(programmeDetails.getMedia().getEpisodeNo());
            }
            // Duration and airing time are copied as the raw strings read from the guide, without
            // parsing.
            episodeCore.setEpisodeSequence(programmeDetails.getDuration()); //EPISODE_SEQUENCE = DURATION
            episodeCore.setOriginalAirDate(programmeDetails.getAiringTime()); //AIRING_TIME = ORIGINAL_AIR_DATE
            episodeData.setEpisodeCore(episodeCore);

            episodeDataList.add(episodeData);
        }
        return episodeDataList;
    }

    /**
     * Takes up to two programmes after currentProgrammeIndex (offsets 1 and 2) and drops indices
     * past the end. For example, index 3 in a list of 5 yields only index 4, and index 4 yields an
     * empty list.
     */
    public static List<EpisodeData> getRecommendedShowsList(int currentProgrammeIndex, List<ProgrammeDetails> programmeDetailsList){

        List<ProgrammeDetails> programmeDetailsListTemp = new ArrayList<>();
        for(int i = 1; i <= 2; i++){
            if((currentProgrammeIndex+i) < programmeDetailsList.size()) {
            programmeDetailsListTemp.add(programmeDetailsList.get(currentProgrammeIndex + i));
            }
        }
        List<EpisodeData> episodeDataList = new ArrayList<>();
        episodeDataList.addAll(getEpisodeFormList(programmeDetailsListTemp));
        return episodeDataList;
    }
    /**
     * Unlike getRecommendedShowsList, the window starts at the current index itself (offsets 0 and
     * 1). For example, index 0 in a one-element list yields just that element.
     */
    public static List<EpisodeData> getRecommendedShowsListFromNextDay(int currentProgrammeIndex, List<ProgrammeDetails> programmeDetailsList){
        List<ProgrammeDetails> programmeDetailsListTemp = new ArrayList<>();
        for(int i = 0; i <= 1; i++){
            if((currentProgrammeIndex+i) < programmeDetailsList.size()) {
                programmeDetailsListTemp.add(programmeDetailsList.get(currentProgrammeIndex + i));
            }
        }
        List<EpisodeData> episodeDataList = new ArrayList<>();
        episodeDataList.addAll(getEpisodeFormList(programmeDetailsListTemp));
        return episodeDataList;
    }

    /**
     * Every field is read with opt* accessors, so a missing scalar becomes "" and a missing nested
     * object (Station, Media, Image, Program, CatchupUrls, IDs) leaves a null reference instead of
     * throwing. The result is null only when the airing itself is null.
     */
    private static ProgrammeDetails getProgrammeDetails(JSONObject jsonObjectAirings) {
        ProgrammeDetails programmeDetails = null;
        if (jsonObjectAirings != null) {
            programmeDetails = new ProgrammeDetails();
            JSONObject jsonObjectStation = jsonObjectAirings.optJSONObject("Station");
            Station station = null;
            if (jsonObjectStation != null) {
                station = new Station();
                station.setSourceDisplayName(jsonObjectStation.optString("SourceDisplayName"));
                station.setChannelNo(jsonObjectStation.optString("ChannelNo"));
                station.setCallLetters(jsonObjectStation.optString("CallLetters"));

                JSONObject jsonObjectIDs = jsonObjectStation.optJSONObject("IDs");
                com.teltavex.fightsportsmax.model.guide.progdetail.items.station.IDs ids = null;
                if (jsonObjectIDs != null) {
                    ids = new com.teltavex.fightsportsmax.model.guide.progdetail.items.station.IDs();
                    ids.setSOURCE_ID(jsonObjectIDs.optString("SOURCE_ID"));
                    ids.setTELTAVEX_ID(jsonObjectIDs.optString("TELTAVEX_ID"));
                }
                station.setIDs(ids);
            }
            programmeDetails.setStation(station);
            programmeDetails.setSource(jsonObjectAirings.optString("Source"));

            JSONObject jsonObjectMedia = jsonObjectAirings.optJSONObject("Media");
            Media media = null;
            if (jsonObjectMedia != null) {
                media = new Media();
                media.setDisplayTitle(jsonObjectMedia.optString("DisplayTitle"));
                media.setDescription(jsonObjectMedia.optString("Description"));
                media.setCategory(jsonObjectMedia.optString("Category"));
                media.setEpisodeNo(jsonObjectMedia.optString("EpisodeNo"));
                media.setTitle(jsonObjectMedia.optString("Title"));
                media.setOriginalAirDate(jsonObjectMedia.optString("OriginalAirDate"));

                JSONObject jsonObjectMediaIDs = jsonObjectMedia.optJSONObject("IDs");
                com.teltavex.fightsportsmax.model.guide.progdetail.items.media.IDs mediaIDs = null;
                if (jsonObjectMediaIDs != null) {
                    mediaIDs = new com.teltavex.fightsportsmax.model.guide.progdetail.items.media.IDs();
                    mediaIDs.setSOURCE_ID(jsonObjectMediaIDs.optString("SOURCE_ID"));
                    mediaIDs.setTELTAVEX_ID(jsonObjectMediaIDs.optString("TELTAVEX_ID"));
                    // Media IDs also carry TMS_SERIES_ID, which the station and airing IDs do not
                    // read.
                    mediaIDs.setTMS_SERIES_ID(jsonObjectMediaIDs.optString("TMS_SERIES_ID"));
                }
                media.setIDs(mediaIDs);

                JSONObject jsonObjectImage = jsonObjectMedia.optJSONObject("Image");
                Image image = null;
                if (jsonObjectImage != null) {
                    image = new Image();
                    image.setImageId(jsonObjectImage.optString("ImageId"));
                    image.setImageTitle(jsonObjectImage.optString("ImageTitle"));
                    image.setImageUrl(jsonObjectImage.optString("ImageUrl"));
                }

                media.setImage(image);

                JSONObject jsonObjectProgram= jsonObjectMedia.optJSONObject("Program");

                Program program = null;
                if (jsonObjectProgram != null) {
                    program = new Program();
                    program.setTitle(jsonObjectProgram.optString("Title"));
                }
                media.setProgram(program);
            }
            programmeDetails.setMedia(media);
            programmeDetails.setAiringTime(jsonObjectAirings.optString("AiringTime"));

            JSONObject jsonObjectCatchupUrls = jsonObjectAirings.optJSONObject("CatchupUrls");
            CatchupUrls catchupUrls = null;
            if (jsonObjectCatchupUrls != null) {
                catchupUrls = new CatchupUrls();
                catchupUrls.setHLS_URL(jsonObjectCatchupUrls.optString("HLS_URL"));
                catchupUrls.setDASH_URL(jsonObjectCatchupUrls.optString("DASH_URL"));
            }
            programmeDetails.setCatchupUrls(catchupUrls);
            programmeDetails.setCatchupCategory(jsonObjectAirings.optString("CatchupCategory"));

            JSONObject jsonObjectIDs = jsonObjectAirings.optJSONObject("IDs");
            IDs ids = null;
            if (jsonObjectIDs != null) {
                ids = new IDs();
                ids.setSOURCE_ID(jsonObjectIDs.optString("SOURCE_ID"));
                ids.setTELTAVEX_ID(jsonObjectIDs.optString("TELTAVEX_ID"));
            }
            programmeDetails.setIDs(ids);
            programmeDetails.setAiringCreatedAt(jsonObjectAirings.optString("AiringCreatedAt"));
            programmeDetails.setDuration(jsonObjectAirings.optString("Duration"));
            programmeDetails.setVideoQuality(jsonObjectAirings.optString("VideoQuality"));
        }
        return programmeDetails;
    }

    /**
     * The raw response is saved through UserSession.saveReminders before parsing, so it is stored
     * even if it fails to parse. "data" may be an array or a single object; a missing "data"
     * throws and is caught, returning an empty list.
     */
    public static List<Reminder> getAllReminders(Context context, String response, boolean isLLC) {
        List<Reminder> reminders = new ArrayList<>();
        UserSession.saveReminders(context, response);
        try {
            JSONObject jsobj = new JSONObject(response);
            if (!isLLC) {
                LoginParser.parseAuthenticationInfo(context, jsobj.optJSONObject("authorization_headers"));
            }
            Object object = jsobj.get("data");
            if (object instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) object).length(); i++) {
                    // As in getAllShows, getReminder runs twice per element and rejects only a
                    // null element; the second object built is the one kept.
                    if (getReminder((JSONObject) ((JSONArray) object).get(i)) != null) {
                        reminders.add(getReminder((JSONObject) ((JSONArray) object).get(i)));
                    }
                }
            } else if (object instanceof JSONObject) {
                if (getReminder((JSONObject) object) != null) {
                    reminders.add(getReminder((JSONObject) object));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reminders;
    }

    /**
     * Maps each snake_case key to its Reminder setter; a missing key becomes "", and only a null
     * input gives null.
     */
    private static Reminder getReminder(JSONObject jsobj) {
        Reminder reminder = null;
        if (jsobj != null) {
            reminder = new Reminder();
            reminder.setTrvsCnsmrCntActvtyAssocId(jsobj.optString("trvs_cnsmr_cnt_actvty_assoc_id"));
            reminder.setActvtyName(jsobj.optString("actvty_name"));
            reminder.setActvtyDesc(jsobj.optString("actvty_desc"));
            reminder.setBusChannelId(jsobj.optString("bus_channel_id"));
            reminder.setBusMovieId(jsobj.optString("bus_movie_id"));
            reminder.setBusShowId(jsobj.optString("bus_show_id"));
            reminder.setBusEpisodeId(jsobj.optString("bus_episode_id"));
            reminder.setTrvsCnsmrId(jsobj.optString("trvs_cnsmr_id"));
            reminder.setCntRating(jsobj.optString("cnt_rating"));
            reminder.setReminderDate(jsobj.optString("reminder_date"));
            reminder.setChkinAiringDate(jsobj.optString("chkin_airing_date"));
            reminder.setActvtyDate(jsobj.optString("actvty_date"));
        }
        return reminder;
    }

    /**
     * Takes up to three programmes starting at the current one (offsets 0, 1 and 2). For example,
     * index 8 in a list of 10 yields indices 8 and 9.
     */
    public static List<EpisodeData> getRecommendedShowsListLiveShow(int currentProgrammeIndex, List<ProgrammeDetails> programmeDetailsList){

        List<ProgrammeDetails> programmeDetailsListTemp = new ArrayList<>();
        for(int i = 0; i <= 2; i++){
            if((currentProgrammeIndex+i) < programmeDetailsList.size()) {
                programmeDetailsListTemp.add(programmeDetailsList.get(currentProgrammeIndex + i));
            }
        }
        List<EpisodeData> episodeDataList = new ArrayList<>();
        episodeDataList.addAll(getEpisodeFormList(programmeDetailsListTemp));
        return episodeDataList;
    }
}
