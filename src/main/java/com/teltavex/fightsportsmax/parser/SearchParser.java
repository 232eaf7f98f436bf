/*
 * Turns JSON response strings from the search, auto-suggest, EPG airing and news endpoints into
 * lists of model objects, and converts search results into episode records. Each public list
 * method parses the outer envelope and checks a status value. It then hands each element of a
 * collection, which may be a single object or an array, to a private builder for that item type.
 * The search, suggest and EPG methods also pass the envelope's optional "authorization_headers"
 * object to LoginParser before the status check. JSON errors are caught and printed, so a
 * malformed response gives an empty or partly filled list instead of an exception.
 */
package com.teltavex.fightsportsmax.parser;

import android.content.Context;

import com.teltavex.fightsportsmax.model.guide.progdetail.items.Media;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.Station;
import com.teltavex.fightsportsmax.model.guide.progdetail.items.media.Program;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeCore;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.model.search.EPG;
import com.teltavex.fightsportsmax.model.search.News;
import com.teltavex.fightsportsmax.model.search.SearchResult;
import com.teltavex.fightsportsmax.model.search.SearchSuggest;
import com.teltavex.fightsportsmax.model.search.items.Genre;
import com.teltavex.fightsportsmax.model.search.items.IDs;
import com.teltavex.fightsportsmax.model.search.items.Image;
import com.teltavex.fightsportsmax.model.search.items.LiveStreamingUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchParser {

    /**
     * Parses a search response into SearchResult items. The path data, Response, ResponseData,
     * Search, MediaItems, Media must exist, because getJSONObject and get throw JSONException when
     * a level is missing; that exception is caught below and the empty list is returned.
     */
    public static List<SearchResult> getSearchResults(Context mContext,String response) {
        List<SearchResult> searchResults=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONObject dataObject=jsonObject.getJSONObject("data");
            // The headers object is passed after "data" is found but before the status check, so
            // it is processed even for non-200 responses; optJSONObject passes null when the key
            // is absent.
            LoginParser.parseAuthenticationInfo(mContext,jsonObject.optJSONObject("authorization_headers"));
            JSONObject responseObject=dataObject.getJSONObject("Response");
            String responseStatus=responseObject.getString("ResponseStatus");
            // Status is compared as a string; any other value skips item parsing and returns the
            // empty list without an error.
            if(responseStatus.equals("200")){
                JSONObject ResponseDataObject=responseObject.getJSONObject("ResponseData");
                JSONObject searchObject=ResponseDataObject.getJSONObject("Search");
                JSONObject MediaItemsObject=searchObject.getJSONObject("MediaItems");
                // "Media" is either a single object or an array of objects
                Object mediaObject=MediaItemsObject.get("Media");
                // An array is walked element by element, and a lone object becomes a one-item
                // list; any other type, such as a string, adds nothing.
                if(mediaObject instanceof JSONArray){
                    for(int i=0;i<((JSONArray) mediaObject).length();i++){
                        // getJSONObject(i) throws for an element that is not an object, which ends
                        // the whole loop and keeps only the results added before it;
                        // getSearchResultItem returns null only for a null argument, so every
                        // object element is added.
                        if(getSearchResultItem(((JSONArray) mediaObject).getJSONObject(i))!=null){
                            searchResults.add(getSearchResultItem(((JSONArray) mediaObject).getJSONObject(i)));
                        }
                    }
                }else if(mediaObject instanceof JSONObject){
                    if(getSearchResultItem((JSONObject) mediaObject)!=null){
                        searchResults.add(getSearchResultItem((JSONObject) mediaObject));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchResults;
    }

    /**
     * Builds one SearchResult using optString and optInt, so missing scalar keys become "" or 0
     * and never throw. Nested LiveStreamingUrls, IDs, Image and Genre are left null when their
     * objects are absent, and callers must check them before dereferencing.
     */
    private static SearchResult getSearchResultItem(JSONObject jsonObject) {
        SearchResult searchResult=null;
        if(jsonObject!=null){
            searchResult=new SearchResult();
            searchResult.setDescription(jsonObject.optString("Description"));
            searchResult.setEpisodeTitle(jsonObject.optString("EpisodeTitle"));
            searchResult.setTitleType(jsonObject.optString("TitleType"));
            JSONObject LiveStreamingUrlsObject=jsonObject.optJSONObject("LiveStreamingUrls");
            LiveStreamingUrls liveStreamingUrls=null;
            if(LiveStreamingUrlsObject!=null){
                liveStreamingUrls=new LiveStreamingUrls();
                liveStreamingUrls.setDASHURL(LiveStreamingUrlsObject.optString("DASH_URL"));
                liveStreamingUrls.setHLSURL(LiveStreamingUrlsObject.optString("HLS_URL"));
            }
            searchResult.setLiveStreamingUrls(liveStreamingUrls);
            searchResult.setCreateDate(jsonObject.optString("CreateDate"));
            searchResult.setEarnings(jsonObject.optString("Earnings"));
            searchResult.setSeasonId(jsonObject.optString("SeasonId"));
            searchResult.setTitle(jsonObject.optString("Title"));
            searchResult.setSource(jsonObject.optString("Source"));
            searchResult.setStatus(jsonObject.optString("Status"));
            searchResult.setCategory(jsonObject.optString("Category"));
            searchResult.setSeasonId(jsonObject.optString("SeasonId"));
            JSONObject IDsObject=jsonObject.optJSONObject("IDs");
            IDs ids=null;
            if(IDsObject!=null){
                ids=new IDs();
                ids.setSOURCEID(IDsObject.optString("SOURCE_ID"));
                ids.setTRIVUSID(IDsObject.optString("TELTAVEX_ID"));
            }
            searchResult.setIDs(ids);
            searchResult.setRightsWorkflow(jsonObject.optString("RightsWorkflow"));
            // optInt gives 0 when "Duration" is missing or not numeric; EPG items below keep
            // Duration as a string instead.
            searchResult.setDuration(jsonObject.optInt("Duration"));
            JSONObject ImageObject=jsonObject.optJSONObject("Image");
            Image image=null;
            if(ImageObject!=null){
                image=new Image();
                image.setImageId(ImageObject.optString("ImageId"));
                image.setImageTitle(ImageObject.optString("ImageTitle"));
                image.setImageUrl(ImageObject.optString("ImageUrl"));
            }
            searchResult.setImage(image);
            JSONObject GenreObject=jsonObject.optJSONObject("Genre");
            Genre genre=null;
            if(GenreObject!=null){
                genre=new Genre();
                genre.setSecodaryGenre(GenreObject.optString("SecodaryGenre"));
                genre.setPrimaryGenre(GenreObject.optString("PrimaryGenre"));
            }

            searchResult.setGenre(genre);
            searchResult.setSeriesTitle(jsonObject.optString("SeriesTitle"));
            searchResult.setQCWorkflow(jsonObject.optString("QCWorkflow"));
            searchResult.setSeriesId(jsonObject.optString("SeriesId"));
            searchResult.setAirings(jsonObject.optString("Airings"));
        }
        return searchResult;
    }

    /**
     * Uses the same envelope, header handling and status check as getSearchResults but reads
     * ResponseData.SuggestionList.Suggestion; a missing level gives an empty list.
     */
    public static List<SearchSuggest> getAutoSuggestionList(Context mContext,String response) {
        List<SearchSuggest> searchSuggestList=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONObject dataObject=jsonObject.getJSONObject("data");
            LoginParser.parseAuthenticationInfo(mContext,jsonObject.optJSONObject("authorization_headers"));
            JSONObject responseObject=dataObject.getJSONObject("Response");
            String responseStatus=responseObject.getString("ResponseStatus");
            if(responseStatus.equals("200")){
                JSONObject ResponseDataObject=responseObject.getJSONObject("ResponseData");
                JSONObject suggestionlistObject=ResponseDataObject.getJSONObject("SuggestionList");
                Object suggestionObject=suggestionlistObject.get("Suggestion");
                // A single suggestion object is wrapped as a one-item list; an array is walked in
                // order and stops at the first element that is not an object.
                if(suggestionObject instanceof JSONObject){
                    if(getSearchSuggestItem((JSONObject)suggestionObject)!=null){
                        searchSuggestList.add(getSearchSuggestItem((JSONObject)suggestionObject));
                    }
                }else if(suggestionObject instanceof JSONArray){
                    for(int i=0;i<((JSONArray) suggestionObject).length();i++){
                        if(getSearchSuggestItem(((JSONArray) suggestionObject).getJSONObject(i))!=null){
                            searchSuggestList.add(getSearchSuggestItem(((JSONArray) suggestionObject).getJSONObject(i)));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchSuggestList;
    }

    /**
     * Returns null only for a null argument; a missing "Term" or "Type" becomes an empty string.
     */
    private static SearchSuggest getSearchSuggestItem(JSONObject jsonObject) {
        SearchSuggest searchSuggest=null;
        if(jsonObject!=null){
            searchSuggest=new SearchSuggest();
            searchSuggest.setTerm(jsonObject.optString("Term"));
            searchSuggest.setType(jsonObject.optString("Type"));
        }
        return searchSuggest;
    }

    /**
     * Also reads the "Search" object like getSearchResults, but takes AiringList.Airing instead of
     * MediaItems, so the two methods expect differently shaped responses.
     */
    public static List<EPG> getEPGList(Context mContext,String response) {
        List<EPG> epgList=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONObject dataObject=jsonObject.getJSONObject("data");
            LoginParser.parseAuthenticationInfo(mContext,jsonObject.optJSONObject("authorization_headers"));
            JSONObject responseObject=dataObject.getJSONObject("Response");
            String responseStatus=responseObject.getString("ResponseStatus");
            if(responseStatus.equals("200")){
                JSONObject ResponseDataObject=responseObject.getJSONObject("ResponseData");
                JSONObject searchObject=ResponseDataObject.getJSONObject("Search");
                JSONObject airingListObject=searchObject.getJSONObject("AiringList");
                Object airingObject=airingListObject.get("Airing");
                if(airingObject instanceof JSONObject){
                    if(getEPGSearchItem((JSONObject)airingObject)!=null){
                        epgList.add(getEPGSearchItem((JSONObject)airingObject));
                    }
                }else if(airingObject instanceof JSONArray){
                    for(int i=0;i<((JSONArray) airingObject).length();i++){
                        if(getEPGSearchItem(((JSONArray) airingObject).getJSONObject(i))!=null){
                            epgList.add(getEPGSearchItem(((JSONArray) airingObject).getJSONObject(i)));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return epgList;
    }

    /**
     * Builds one airing from three nested parts, Station, Media and the airing's own IDs. Each
     * part uses its own IDs class from the guide model packages, so the objects are not
     * interchangeable between parts. Any absent nested object leaves that field null.
     */
    private static EPG getEPGSearchItem(JSONObject jsonObject) {
        EPG epg=null;
        if(jsonObject!=null){
            epg=new EPG();
            JSONObject StationObject=jsonObject.optJSONObject("Station");
           Station station=null;
            if(StationObject!=null){
                station=new Station();
                station.setSourceDisplayName(StationObject.optString("SourceDisplayName"));
                JSONObject IDsObject=StationObject.optJSONObject("IDs");
                com.teltavex.fightsportsmax.model.guide.progdetail.items.station.IDs ids=null;
                if(IDsObject!=null){
                    ids=new com.teltavex.fightsportsmax.model.guide.progdetail.items.station.IDs();
                    ids.setTELTAVEX_ID(IDsObject.optString("TELTAVEX_ID"));
                    ids.setSOURCE_ID(IDsObject.optString("SOURCE_ID"));
                }
                station.setIDs(ids);
                station.setChannelNo(StationObject.optString("ChannelNo"));
                station.setCallLetters(StationObject.optString("CallLetters"));
            }
            epg.setStation(station);
            epg.setSource(jsonObject.optString("Source"));
            // Media nests its own IDs, Image and Program. Program reads only "Title", which is
            // separate from the media "Title" read at the end of this block.
            JSONObject MediaObject=jsonObject.optJSONObject("Media");
            Media media=null;
            if(MediaObject!=null){
                media=new Media();
                media.setDisplayTitle(MediaObject.optString("DisplayTitle"));
                media.setDescription(MediaObject.optString("Description"));
                media.setCategory(MediaObject.optString("Category"));
                JSONObject IDsObject=MediaObject.optJSONObject("IDs");
                com.teltavex.fightsportsmax.model.guide.progdetail.items.media.IDs ids=null;
                if(IDsObject!=null){
                    ids=new com.teltavex.fightsportsmax.model.guide.progdetail.items.media.IDs();
                    ids.setTELTAVEX_ID(IDsObject.optString("TELTAVEX_ID"));
                    ids.setSOURCE_ID(IDsObject.optString("SOURCE_ID"));
                    // Only media IDs carry TMS_SERIES_ID. Station and airing IDs read just
                    // TELTAVEX_ID and SOURCE_ID.
                    ids.setTMS_SERIES_ID(IDsObject.optString("TMS_SERIES_ID"));
                }
                media.setIDs(ids);
                JSONObject ImageObject=MediaObject.optJSONObject("Image");
                com.teltavex.fightsportsmax.model.guide.progdetail.items.media.Image image=null;
                if(ImageObject!=null){
                    image=new com.teltavex.fightsportsmax.model.guide.progdetail.items.media.Image();
                    image.setImageId(ImageObject.optString("ImageId"));
                    image.setImageTitle(ImageObject.optString("ImageTitle"));
                    image.setImageUrl(ImageObject.optString("ImageUrl"));
                }
                media.setImage(image);
                media.setEpisodeNo(MediaObject.optString("EpisodeNo"));
                JSONObject ProgramObject=MediaObject.optJSONObject("Program");
                Program program=null;
                if(ProgramObject!=null){
                    program=new Program();
                    program.setTitle(ProgramObject.optString("Title"));
                }
                media.setProgram(program);
                media.setTitle(MediaObject.optString("Title"));
            }
            epg.setMedia(media);
            epg.setAiringTime(jsonObject.optString("AiringTime"));
            // "CatchupUrls" is stored as a plain string; if the server sends an object or array
            // there, optString stores its JSON text.
            epg.setCatchupUrls(jsonObject.optString("CatchupUrls"));
            epg.setCatchupCategory(jsonObject.optString("CatchupCategory"));
            JSONObject IDsObject=jsonObject.optJSONObject("IDs");
            com.teltavex.fightsportsmax.model.guide.progdetail.items.IDs ids=null;
            if(IDsObject!=null){
                ids=new com.teltavex.fightsportsmax.model.guide.progdetail.items.IDs();
                ids.setTELTAVEX_ID(IDsObject.optString("TELTAVEX_ID"));
                ids.setSOURCE_ID(IDsObject.optString("SOURCE_ID"));
            }
            epg.setIDs(ids);
            // Duration stays a string here, unlike the integer read for search results.
            epg.setDuration(jsonObject.optString("Duration"));
            epg.setVideoQuality(jsonObject.optString("VideoQuality"));
        }
        return epg;
    }

    /**
     * News uses a different envelope, with top-level "code" and "message" plus "data.status", and
     * no authorization headers. Items are added only when code is "success" and status is "200",
     * both compared ignoring case. For example, "SUCCESS" with "200" passes, while "success" with
     * "201" gives an empty list.
     */
    public static List<News> getNewsList(Context mContext,String response) {
        List<News> newsList=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(response);
            String code=jsonObject.getString("code");
            // Required field; throws if missing
            jsonObject.getString("message");
            JSONObject dataObject=jsonObject.getJSONObject("data");
            String status=dataObject.getString("status");
            if(code.equalsIgnoreCase("success") && status.equalsIgnoreCase("200")){
                // get throws when "posts" is absent; that exception is caught and the empty list
                // is returned.
                Object postsObject=dataObject.get("posts");
                if(postsObject instanceof JSONObject){
                    if(getNewsItem((JSONObject)postsObject)!=null){
                        newsList.add(getNewsItem((JSONObject)postsObject));
                    }
                }else if(postsObject instanceof JSONArray){
                    for(int i=0;i<((JSONArray) postsObject).length();i++){
                        if(getNewsItem(((JSONArray) postsObject).getJSONObject(i))!=null){
                            newsList.add(getNewsItem(((JSONArray) postsObject).getJSONObject(i)));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsList;
    }

    /**
     * Maps six lower-case keys directly; missing ones become empty strings.
     */
    private static News getNewsItem(JSONObject jsonObject) {
        News news=null;
        if(jsonObject!=null){
            news=new News();
            news.setTitle(jsonObject.optString("title"));
            news.setLink(jsonObject.optString("link"));
            news.setPubDate(jsonObject.optString("pubDate"));
            news.setDescription(jsonObject.optString("description"));
            news.setCategory(jsonObject.optString("category"));
            news.setImg_url(jsonObject.optString("img_url"));
        }
        return news;
    }

    /**
     * Converts search results into EpisodeData records, one per result in the same order; for
     * example, three results give three records. The list must not be null. Each result must have
     * non-null LiveStreamingUrls, Genre and Image, since their getters are dereferenced without
     * checks and a null throws NullPointerException.
     */
    public static List<EpisodeData> getEpisodeListFromSearchList(List<SearchResult> searchResultList) {
        List<EpisodeData> episodeDataList=new ArrayList<>();
        if(searchResultList.size()>0){
            for(int i=0;i<searchResultList.size();i++){
                EpisodeData episodeData=new EpisodeData();
                // The series id fills the bus episode id. Identifiers with no search counterpart
                // are set to empty strings rather than left null.
                episodeData.setBusEpisodeId(searchResultList.get(i).getSeriesId());
                episodeData.setBusId("");
                episodeData.setEpisodeId("");
                episodeData.setSubtitle("");
                episodeData.setPlatformId("");
                episodeData.setPlatformId("");
                episodeData.setLanguage("");
                episodeData.setGeoId("");
                EpisodeCore episodeCore=new EpisodeCore();
                episodeCore.setEpisodeShowName(searchResultList.get(i).getSeriesTitle());
                episodeCore.setEpisodeBaseImg(searchResultList.get(i).getImage());
                episodeCore.setEpisodeDescription(searchResultList.get(i).getDescription());
                // SeasonId is used as episode id, episode sequence and season id, so all three
                // hold the same value for a given result.
                episodeCore.setEpisodeId(searchResultList.get(i).getSeasonId());
                episodeCore.setEpisodeName(searchResultList.get(i).getTitle());
                episodeCore.setEpisodeHlsUrl(searchResultList.get(i).getLiveStreamingUrls().getHLSURL());
                episodeCore.setEpisodePrimaryGenre(searchResultList.get(i).getGenre().getPrimaryGenre());
                episodeCore.setEpisodeSecondaryGenre(searchResultList.get(i).getGenre().getSecodaryGenre());
                episodeCore.setEpisodeSequence(searchResultList.get(i).getSeasonId());
                episodeCore.setEpisodeTitle(searchResultList.get(i).getEpisodeTitle());
                episodeCore.setSeasonId(searchResultList.get(i).getSeasonId());
                episodeCore.setOriginalAirDate(searchResultList.get(i).getCreateDate());
                // The single image URL fills all eight 16x9 and 4x3 size slots, so every size
                // points to the same picture.
                episodeCore.setImg16x9Sm(searchResultList.get(i).getImage().getImageUrl());
                episodeCore.setImg16x9Ms(searchResultList.get(i).getImage().getImageUrl());
                episodeCore.setImg16x9Md(searchResultList.get(i).getImage().getImageUrl());
                episodeCore.setImg16x9Lg(searchResultList.get(i).getImage().getImageUrl());
                episodeCore.setImg4x3Sm(searchResultList.get(i).getImage().getImageUrl());
                episodeCore.setImg4x3Ms(searchResultList.get(i).getImage().getImageUrl());
                episodeCore.setImg4x3Md(searchResultList.get(i).getImage().getImageUrl());
                episodeCore.setImg4x3Lg(searchResultList.get(i).getImage().getImageUrl());
                episodeCore.setEpisodeDashUrl(searchResultList.get(i).getLiveStreamingUrls().getDASHURL());
                // The full description is also used as the short description.
                episodeCore.setEpisodeShortDescription(searchResultList.get(i).getDescription());
                episodeData.setEpisodeCore(episodeCore);
                episodeDataList.add(episodeData);
            }
        }
        return episodeDataList;
    }
}
