/*
 * Turns home-screen feed payloads (JSON text or org.json values) into model lists: promotional
 * items with their media, an RSS channel from an Instagram-style feed, an article feed, recently
 * watched items, most popular episodes, original shows and recently added episodes. Each parser
 * copies fields one by one with optString/optInt, so a missing key becomes an empty string or zero
 * rather than an error. Most parsers then order their result by sequence id, by the model's
 * natural ordering or by display sequence. A second group of static converters reshapes parsed
 * lists into EpisodeData or ShowsData and expects items as the parsers above produce them. No
 * state is kept between calls.
 */
package com.teltavex.fightsportsmax.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.model.events.LiveEventModel;
import com.teltavex.fightsportsmax.model.home.CoreDetail;
import com.teltavex.fightsportsmax.model.home.MostPopularShowDetail;
import com.teltavex.fightsportsmax.model.home.MostPopularShows;
import com.teltavex.fightsportsmax.model.home.OriginalShows;
import com.teltavex.fightsportsmax.model.home.RecentlyAddedEpisode;
import com.teltavex.fightsportsmax.model.home.RecentlyWatchedModel;
import com.teltavex.fightsportsmax.model.instagram.AtomLink;
import com.teltavex.fightsportsmax.model.instagram.Channel;
import com.teltavex.fightsportsmax.model.instagram.Guid;
import com.teltavex.fightsportsmax.model.instagram.InstagramModel;
import com.teltavex.fightsportsmax.model.instagram.Item;
import com.teltavex.fightsportsmax.model.instagram.Thumbnail;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeCore;
import com.teltavex.fightsportsmax.model.ondemand.episode.EpisodeData;
import com.teltavex.fightsportsmax.model.ondemand.shows.CoreDetails;
import com.teltavex.fightsportsmax.model.ondemand.shows.ShowsData;
import com.teltavex.fightsportsmax.model.profile.CallToAction;
import com.teltavex.fightsportsmax.model.profile.Captions;
import com.teltavex.fightsportsmax.model.profile.Images;
import com.teltavex.fightsportsmax.model.profile.Platform;
import com.teltavex.fightsportsmax.model.profile.PromoComponentItem;
import com.teltavex.fightsportsmax.model.profile.PromoMedia;
import com.teltavex.fightsportsmax.model.profile.Videos;
import com.teltavex.fightsportsmax.model.rss.Category;
import com.teltavex.fightsportsmax.model.rss.RssMainModel;
import com.teltavex.fightsportsmax.utils.Validator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static parsers that turn home-screen feed JSON into model lists. The parse methods catch every
 * exception and return whatever was built before the failure, so bad input shortens a result
 * rather than throwing.
 */
public class HomeParser {
    /**
     * Accepts either a JSONObject that holds the items under "collectionData" or a bare JSONArray
     * of items. Each item becomes a PromoComponentItem with sorted images, sorted videos, a merged
     * and sorted media list, platforms, captions and an optional call to action. A null argument,
     * or an object without a "collectionData" array, gives an empty list. Any other argument type
     * fails the cast below, and the caught ClassCastException also leaves the list empty.
     */
    public static ArrayList<PromoComponentItem> getPromotionalContent(Object jsonObj) {
        ArrayList<PromoComponentItem> auxpromoComponentItemArrayList = new ArrayList<>();
        try {
            // Starts as null so the null check below can stop both a null argument and an object
            // that lacks "collectionData".
            JSONArray PromoContentJsonArray = null;
            if (jsonObj instanceof JSONObject) {
                JSONObject collectionDataObj = (JSONObject) jsonObj;
                PromoContentJsonArray = collectionDataObj.optJSONArray("collectionData");
            } else {
                // A null argument passes this cast unchanged and is then stopped by the null check
                // that follows.
                PromoContentJsonArray = (JSONArray) jsonObj;
            }
            // The length test only skips the loop for an empty array; the loop would not run in
            // that case anyway.
            if (PromoContentJsonArray != null && PromoContentJsonArray.length() > 0) {
                for (int i = 0; i < PromoContentJsonArray.length(); i++) {
                    // getJSONObject throws when an element is not an object. The catch at the end
                    // then ends the whole loop, keeping the items already added and dropping the
                    // one being built.
                    JSONObject PromotionalDataJSONObject = PromoContentJsonArray.getJSONObject(i);
                    PromoComponentItem promoComponentItem = new PromoComponentItem();
                    // Every scalar field is read with optString, so a missing key yields an empty
                    // string. Flags such as is_enable, is_active and is_sticky are kept as the
                    // text the feed sends and are not turned into booleans here.
                    promoComponentItem.setName(PromotionalDataJSONObject.optString("name"));
                    promoComponentItem.setPromo_id(PromotionalDataJSONObject.optString("promo_id"));
                    promoComponentItem.setDescription(PromotionalDataJSONObject.optString("description"));
                    promoComponentItem.setStartDate(PromotionalDataJSONObject.optString("startDate"));
                    promoComponentItem.setEndDate(PromotionalDataJSONObject.optString("endDate"));
                    promoComponentItem.setKeywords(PromotionalDataJSONObject.optString("keywords"));
                    promoComponentItem.setIs_enable(PromotionalDataJSONObject.optString("is_enable"));
                    promoComponentItem.setCountryName(PromotionalDataJSONObject.optString("countryName"));
                    promoComponentItem.setProductCategoryName(PromotionalDataJSONObject.optString("productCategoryName"));
                    promoComponentItem.setProductcategoryContentName(PromotionalDataJSONObject.optString("productcategoryContentName"));
                    promoComponentItem.setFacebookLink(PromotionalDataJSONObject.optString("facebookLink"));
                    promoComponentItem.setTwitterLink(PromotionalDataJSONObject.optString("twitterLink"));
                    promoComponentItem.setIs_active(PromotionalDataJSONObject.optString("is_active"));
                    promoComponentItem.setIs_sticky(PromotionalDataJSONObject.optString("is_sticky"));
                    JSONArray imagesArray = PromotionalDataJSONObject.optJSONArray("images");
                    // Two lists are filled side by side. imagesArrayList receives only images,
                    // while promoMediaArrayList receives each image and, later, each video as a
                    // PromoMedia, so one list can hold every medium of the item in sequence order.
                    ArrayList<PromoMedia> promoMediaArrayList = new ArrayList<>();
                    ArrayList<Images> imagesArrayList = new ArrayList<>();
                    // Without an "images" array both lists stay empty for now, and the videos loop
                    // below may still add entries to the merged list.
                    if (imagesArray != null) {
                        for (int j = 0; j < imagesArray.length(); j++) {
                            JSONObject imagesJSONObject = imagesArray.getJSONObject(j);
                            Images images = new Images();
                            images.setUrl(imagesJSONObject.optString("url"));
                            images.setTitle(imagesJSONObject.optString("title"));
                            images.setDesc(imagesJSONObject.optString("desc"));
                            images.setKeyword(imagesJSONObject.optString("keyword"));
                            images.setCaption(imagesJSONObject.optString("caption"));
                            images.setStartDate(imagesJSONObject.optString("startDate"));
                            images.setEndDate(imagesJSONObject.optString("endDate"));
                            // optInt gives 0 when sequenceId is absent or not numeric, so such an
                            // image sorts ahead of every image with a positive sequence id.
                            images.setSequenceId(imagesJSONObject.optInt("sequenceId"));
                            images.setType(imagesJSONObject.optString("type"));
                            // The PromoMedia copy repeats the Images fields and adds a media type,
                            // which is what tells image entries from video entries once both sit
                            // in the merged list.
                            PromoMedia promoMedia = new PromoMedia();
                            promoMedia.setUrl(imagesJSONObject.optString("url"));
                            promoMedia.setTitle(imagesJSONObject.optString("title"));
                            promoMedia.setDesc(imagesJSONObject.optString("desc"));
                            promoMedia.setKeyword(imagesJSONObject.optString("keyword"));
                            promoMedia.setCaption(imagesJSONObject.optString("caption"));
                            promoMedia.setStartDate(imagesJSONObject.optString("startDate"));
                            promoMedia.setEndDate(imagesJSONObject.optString("endDate"));
                            promoMedia.setSequenceId(imagesJSONObject.optInt("sequenceId"));
                            promoMedia.setMediaType(Constants.MEDIA_IMAGE);
                            promoMedia.setType(imagesJSONObject.optString("type"));
                            //Events
                            JSONArray eventDetails = imagesJSONObject.optJSONArray("eventDetails");
                            // One event list object is built per image and passed to both the
                            // PromoMedia and the Images entry.
                            List<LiveEventModel> eventDetailsList = new ArrayList<>();
                            // An empty or missing "eventDetails" array leaves the list empty,
                            // never null.
                            if (eventDetails != null && eventDetails.length() > 0) {
                                for (int ed = 0; ed < eventDetails.length(); ed++) {
                                    // Each event object is turned into a LiveEventModel by
                                    // LiveEventsParser.parseModel, with false as its second
                                    // argument.
                                    LiveEventModel liveEventModel = LiveEventsParser.parseModel(eventDetails.getJSONObject(ed), false);
                                    eventDetailsList.add(liveEventModel);
                                }
                            }
                            promoMedia.setEventDetail(eventDetailsList);
                            images.setEventDetail(eventDetailsList);
                            //Shows
                            JSONArray showDetails = imagesJSONObject.optJSONArray("showDetails");
                            // Starts as an empty list, so an image without "showDetails" still
                            // gets a non-null shows list; the Gson result replaces it only when
                            // the array has entries.
                            List<ShowsData> showsDataList = new ArrayList<>();
                            if (showDetails != null && showDetails.length() > 0) {
                                // Gson maps the array onto ShowsData objects by field name. The
                                // TypeToken carries the generic List<ShowsData> type, which a
                                // plain class literal cannot express.
                                Gson gson = new Gson();
                                Type userType = new TypeToken<List<ShowsData>>() {
                                }.getType();
                                // The org.json array is turned back into text because Gson parses
                                // strings, not org.json objects.
                                showsDataList = gson.fromJson(showDetails.toString(), userType);
                            }
                            promoMedia.setShowsDataList(showsDataList);
                            images.setShowsDataList(showsDataList);
                            imagesArrayList.add(images);
                            promoMediaArrayList.add(promoMedia);
                        }
                    }
                    // Collections.sort is stable, so images with equal sequenceId keep their feed
                    // order. Example: sequence ids 3, 1, 1 become 1, 1, 3, with the two 1s in the
                    // order they arrived.
                    Collections.sort(imagesArrayList, new Comparator<Images>() {
                        @Override
                        public int compare(Images lhs, Images rhs) {
                            Integer seq1 = lhs.getSequenceId();
                            Integer seq2 = rhs.getSequenceId();
                            return seq1.compareTo(seq2);

                        }
                    });
                    promoComponentItem.setImagesArrayList(imagesArrayList);
                    // The videos list starts empty, so an item without "videos" still gets a
                    // non-null list.
                    ArrayList<Videos> videosArrayList = new ArrayList<>();
                    JSONArray videosArray = PromotionalDataJSONObject.optJSONArray("videos");
                    if (videosArray != null) {
                        for (int k = 0; k < videosArray.length(); k++) {
                            JSONObject videosJSONObject = videosArray.getJSONObject(k);
                            Videos videos = new Videos();
                            videos.setUrl(videosJSONObject.optString("url"));
                            videos.setTitle(videosJSONObject.optString("title"));
                            videos.setDesc(videosJSONObject.optString("desc"));
                            videos.setKeyword(videosJSONObject.optString("keyword"));
                            videos.setCaption(videosJSONObject.optString("caption"));
                            videos.setStartDate(videosJSONObject.optString("startDate"));
                            videos.setEndDate(videosJSONObject.optString("endDate"));
                            // As with images, a missing or non-numeric sequenceId reads as 0 and
                            // places the video first after sorting.
                            videos.setSequenceId(videosJSONObject.optInt("sequenceId"));
                            // The url of the first element of "associatedImages" becomes the
                            // video's thumbnail. When that array or its first object is missing,
                            // the thumbnail is left empty.
                            JSONArray associatedImages = videosJSONObject.optJSONArray("associatedImages");
                            // optJSONObject(0) returns null for an empty array instead of
                            // throwing, so an empty "associatedImages" array takes the same
                            // empty-thumbnail path as a missing one.
                            JSONObject associatedImage = associatedImages != null ? associatedImages.optJSONObject(0) : null;
                            String videoImageUrl = associatedImage != null ? associatedImage.optString("url") : "";
                            videos.setImageUrl(videoImageUrl);
                            videosArrayList.add(videos);
                            PromoMedia promoMedia = new PromoMedia();
                            promoMedia.setUrl(videosJSONObject.optString("url"));
                            promoMedia.setTitle(videosJSONObject.optString("title"));
                            promoMedia.setDesc(videosJSONObject.optString("desc"));
                            promoMedia.setKeyword(videosJSONObject.optString("keyword"));
                            promoMedia.setCaption(videosJSONObject.optString("caption"));
                            promoMedia.setStartDate(videosJSONObject.optString("startDate"));
                            promoMedia.setEndDate(videosJSONObject.optString("endDate"));
                            // The video PromoMedia carries the same thumbnail url as its Videos
                            // entry; image PromoMedia entries never get setImageUrl called.
                            promoMedia.setImageUrl(videoImageUrl);
                            promoMedia.setSequenceId(videosJSONObject.optInt("sequenceId"));
                            // MEDIA_VIDEO marks this entry as a video in the merged list, matching
                            // the MEDIA_IMAGE tag on image entries.
                            promoMedia.setMediaType(Constants.MEDIA_VIDEO);
                            promoMedia.setType(videosJSONObject.optString("type"));
                            // Video media are appended after all image media of the item, so
                            // before sorting the merged list holds images first, then videos.
                            promoMediaArrayList.add(promoMedia);
                        }
                    }
                    // Videos are sorted on their own list by the same sequenceId rule as images.
                    Collections.sort(videosArrayList, new Comparator<Videos>() {
                        @Override
                        public int compare(Videos lhs, Videos rhs) {
                            Integer seq1 = lhs.getSequenceId();
                            Integer seq2 = rhs.getSequenceId();
                            return seq1.compareTo(seq2);
                        }
                    });
                    promoComponentItem.setVideosArrayList(videosArrayList);
                    // Because images are inserted first and the sort is stable, an image and a
                    // video with the same sequenceId end up image first. Example: images with ids
                    // 2 and 1 and a video with id 1 become image 1, video 1, image 2.
                    Collections.sort(promoMediaArrayList, new Comparator<PromoMedia>() {
                        @Override
                        public int compare(PromoMedia lhs, PromoMedia rhs) {
                            Integer seq1 = lhs.getSequenceId();
                            Integer seq2 = rhs.getSequenceId();
                            return seq1.compareTo(seq2);
                        }
                    });
                    // The merged list is attached only after sorting, so screens reading
                    // getPromoMediaArrayList see sequence order.
                    promoComponentItem.setPromoMediaArrayList(promoMediaArrayList);

                    // Each platform entry is copied field by field as text, audit fields such as
                    // created_by and updated_date included; none of them are checked or filtered
                    // here.
                    ArrayList<Platform> platformArrayList = new ArrayList<>();
                    JSONArray platformArray = PromotionalDataJSONObject.optJSONArray("platform");
                    // A missing "platform" array leaves an empty platform list on the item.
                    if (platformArray != null) {
                        for (int l = 0; l < platformArray.length(); l++) {

                            JSONObject platformJSONObject = platformArray.getJSONObject(l);
                            Platform platform = new Platform();
                            platform.setPlatform_name(platformJSONObject.optString("platform_name"));
                            platform.setPlatform_id(platformJSONObject.optString("platform_id"));
                            platform.setPromo_platform_id(platformJSONObject.optString("promo_platform_id"));
                            platform.setPlatform_desc(platformJSONObject.optString("platform_desc"));
                            platform.setIs_active(platformJSONObject.optString("is_active"));
                            platform.setCreated_by(platformJSONObject.optString("created_by"));
                            platform.setCreated_date(platformJSONObject.optString("created_date"));
                            platform.setUpdated_by(platformJSONObject.optString("updated_by"));
                            platform.setUpdated_date(platformJSONObject.optString("updated_date"));
                            platformArrayList.add(platform);

                        }
                    }
                    promoComponentItem.setPlatformArrayList(platformArrayList);

                    // Captions are kept in feed order; unlike images, videos and merged media they
                    // are not sorted.
                    ArrayList<Captions> captionsArrayList = new ArrayList<>();
                    JSONArray captionsArray = PromotionalDataJSONObject.optJSONArray("captions");
                    if (captionsArray != null) {
                        for (int l = 0; l < captionsArray.length(); l++) {
                            JSONObject captionsJSONObject = captionsArray.getJSONObject(l);
                            Captions captions = new Captions();
                            captions.setCaption(captionsJSONObject.optString("caption"));
                            captions.setStartDate(captionsJSONObject.optString("startDate"));
                            captions.setEndDate(captionsJSONObject.optString("endDate "));
                            captions.setSequenceId(captionsJSONObject.optString("sequenceIdendDate"));
                            captionsArrayList.add(captions);

                        }
                    }
                    promoComponentItem.setCaptionsArrayList(captionsArrayList);

                    // The call to action is a single optional object. When it is absent,
                    // setCallToAction is not called and the item keeps whatever default its model
                    // holds.
                    JSONObject callToActionJsonObject = PromotionalDataJSONObject.optJSONObject("callToAction");
                    if (callToActionJsonObject != null) {
                        CallToAction callToAction = new CallToAction();
                        callToAction.setTypeId(callToActionJsonObject.optString("typeId"));
                        callToAction.setHasCoupon(callToActionJsonObject.optString("hasCoupon"));
                        callToAction.setCouponCode(callToActionJsonObject.optString("couponCode"));
                        callToAction.setCaption(callToActionJsonObject.optString("caption"));
                        callToAction.setCouponId(callToActionJsonObject.optString("couponId"));
                        callToAction.setStartDate(callToActionJsonObject.optString("startDate"));
                        callToAction.setEndDate(callToActionJsonObject.optString("endDate"));
                        callToAction.setPhoneIn(callToActionJsonObject.optString("phoneIn"));
                        callToAction.setMicrositeUrl(callToActionJsonObject.optString("micrositeUrl"));
                        callToAction.setEmail(callToActionJsonObject.optString("email"));
                        callToAction.setFrequencyCap(callToActionJsonObject.optString("frequencyCap  "));
                        callToAction.setOverlayImageIngestionUrl(callToActionJsonObject.optString("overlayImageIngestionUrl"));
                        callToAction.setTwitterHandle(callToActionJsonObject.optString("twitterHandle"));
                        callToAction.setFacebookHandle(callToActionJsonObject.optString("facebookHandle"));
                        promoComponentItem.setCallToAction(callToAction);
                    }
                    // An item is added only after all of its parts parsed, so a failure partway
                    // through an item leaves that item out entirely.
                    auxpromoComponentItemArrayList.add(promoComponentItem);
                }
            }
        } catch (Exception e) {
            // The exception is only printed; callers get the partial list and cannot tell from the
            // return value that parsing stopped early.
            e.printStackTrace();
        }
        return auxpromoComponentItemArrayList;

    }

    /**
     * Reads an RSS feed that was converted to JSON, where XML namespace declarations and prefixed
     * tags survive as keys such as "xmlns:media", "dc:creator" and "media:thumbnail". The root
     * model is filled from the rss attributes, then a Channel with its atom links and items is
     * built and attached. An "rss" object is required: without it the first read throws and the
     * caught exception returns the root model with nothing set.
     */
    public static InstagramModel getInstagramModel(String instagramJson) {
        InstagramModel rootInstagramModel = new InstagramModel();
        try {
            JSONObject rootJSONObj = new JSONObject(instagramJson);
            JSONObject rss = rootJSONObj.optJSONObject("rss");
            // The xmlns values are namespace declarations, copied as plain strings without being
            // used to resolve the prefixed keys below.
            rootInstagramModel.setSy(rss.optString("xmlns:sy"));
            rootInstagramModel.setRdf(rss.optString("xmlns:rdf"));
            rootInstagramModel.setAdmin(rss.optString("xmlns:admin"));
            rootInstagramModel.setAtom(rss.optString("xmlns:atom"));
            rootInstagramModel.setMedia(rss.optString("xmlns:media"));
            rootInstagramModel.setDc(rss.optString("xmlns:dc"));
            rootInstagramModel.setVersion(rss.optString("version"));

            JSONObject channel = rss.optJSONObject("channel");
            Channel instagramchannel = new Channel();
            // When "channel" is missing, an empty Channel is still attached to the root model
            // below.
            if (channel != null) {

                instagramchannel.setTitle(channel.optString("title"));
                instagramchannel.setLink(channel.optString("link"));
                instagramchannel.setDescription(channel.optString("description"));
                // The dc-prefixed keys are read by their literal prefixed names, as the JSON
                // conversion keeps them.
                instagramchannel.setLanguage(channel.optString("dc:language"));
                instagramchannel.setCreator(channel.optString("dc:creator"));
                instagramchannel.setPubDate(channel.optString("pubDate"));

                ArrayList<AtomLink> atomLinkArrayList = new ArrayList<>();
                // optJSONArray returns null when "atom:link" is a single object rather than an
                // array, so that shape leaves the link list empty.
                JSONArray atomLinkJsonArray = channel.optJSONArray("atom:link");
                if (atomLinkJsonArray != null && atomLinkJsonArray.length() > 0) {
                    for (int i = 0; i < atomLinkJsonArray.length(); i++) {
                        JSONObject atomJsonObject = atomLinkJsonArray.getJSONObject(i);
                        AtomLink atomLink = new AtomLink();
                        atomLink.setType(atomJsonObject.optString("type"));
                        atomLink.setHref(atomJsonObject.optString("href"));
                        atomLink.setRel(atomJsonObject.optString("rel"));
                        atomLinkArrayList.add(atomLink);
                    }
                }
                instagramchannel.setAtomLinkArrayList(atomLinkArrayList);
                ArrayList<Item> itemArrayList = new ArrayList<>();
                // The same holds for "item": a feed whose single item arrives as an object, not an
                // array, gives an empty item list.
                JSONArray itemJsonArray = channel.optJSONArray("item");
                if (itemJsonArray != null && itemJsonArray.length() > 0) {
                    for (int i = 0; i < itemJsonArray.length(); i++) {
                        Item instagramItem = new Item();
                        JSONObject itemJsonOjb = itemJsonArray.getJSONObject(i);
                        instagramItem.setPubDate(itemJsonOjb.optString("pubDate"));
                        instagramItem.setTitle(itemJsonOjb.optString("title"));
                        instagramItem.setDescription(itemJsonOjb.optString("description"));
                        instagramItem.setLink(itemJsonOjb.optString("link"));
                        Guid guid = new Guid();
                        // guid and media:thumbnail are read without a null check, so each item
                        // needs both objects. If one is missing, the exception skips the
                        // setChannel call at the end, and the returned root model has no channel
                        // set.
                        JSONObject guidJsonObj = itemJsonOjb.optJSONObject("guid");
                        guid.setContent(guidJsonObj.optString("content"));
                        guid.setIsPermaLink(guidJsonObj.optString("isPermaLink"));
                        instagramItem.setGuid(guid);
                        Thumbnail thumbnail = new Thumbnail();
                        JSONObject thumbnailJsonObj = itemJsonOjb.optJSONObject("media:thumbnail");
                        // Only the thumbnail url is kept; other attributes of media:thumbnail are
                        // not read.
                        thumbnail.setUrl(thumbnailJsonObj.optString("url"));
                        instagramItem.setThumbnail(thumbnail);
                        itemArrayList.add(instagramItem);
                    }
                }
                instagramchannel.setItemArrayList(itemArrayList);
            }
            // The channel is attached only after every item has parsed, so a failure inside the
            // channel leaves it off the root model.
            rootInstagramModel.setChannel(instagramchannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootInstagramModel;
    }

    /**
     * Parses an RSS-as-JSON article feed into RssMainModel items, each with title, description,
     * link, publication date, an image url and category texts. The path rss, then channel, then
     * item must exist; if any step is missing the null dereference is caught and the empty list is
     * returned.
     */
    public static List<RssMainModel> getRssFeeds(String fightsportsFeedsJson) {
        List<RssMainModel> rssMainModelList = new ArrayList<>();
        try {
            JSONObject rootJSONObj = new JSONObject(fightsportsFeedsJson);
            JSONObject rssJSONObj = rootJSONObj.optJSONObject("rss");
            JSONObject channelJSONObj = rssJSONObj.optJSONObject("channel");
            JSONArray itemArray = channelJSONObj.optJSONArray("item");

            if (itemArray.length() > 0) {

                for (int i = 0; i < itemArray.length(); i++) {
                    RssMainModel rssMainModel = new RssMainModel();
                    JSONObject iemJSONObject = itemArray.getJSONObject(i);
                    rssMainModel.setTitle(iemJSONObject.optString("title"));
                    rssMainModel.setDescription(iemJSONObject.optString("description"));
                    rssMainModel.setLink(iemJSONObject.optString("link"));
                    rssMainModel.setPubDate(iemJSONObject.optString("pubDate"));
                    // The image url is derived from the description's HTML by
                    // Validator.getImageUrlFromHtml; no separate image key is read.
                    rssMainModel.setImageUrl(Validator.getImageUrlFromHtml(iemJSONObject.optString("description")));
                    // Each category is an object with its text under "content". A missing or empty
                    // category array leaves an empty list on the item, never null.
                    JSONArray categoryArray = iemJSONObject.optJSONArray("category");
                    List<Category> categoryList = new ArrayList<>();
                    if (categoryArray != null && categoryArray.length() > 0) {
                        for (int j = 0; j < categoryArray.length(); j++) {
                            JSONObject categoryJSONObj = categoryArray.getJSONObject(j);
                            Category category = new Category();
                            category.setContent(categoryJSONObj.optString("content"));
                            categoryList.add(category);
                        }
                    }
                    rssMainModel.setCategory(categoryList);
                    rssMainModelList.add(rssMainModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rssMainModelList;
    }

    /**
     * Joins two JSON payloads by episode id: activity records under "data" in recentActivityJson
     * and watch positions under "data" in duration. Records are sorted by reversed natural order,
     * reduced to one per episode id and capped at 10. Both strings must parse as JSON objects; if
     * either fails, the exception is caught before any record is built and an empty list results.
     * The context argument is not read here.
     */
    public static List<RecentlyWatchedModel> getRecentlyWatchedList(Context context, String recentActivityJson, String duration) {
        List<RecentlyWatchedModel> recentlyWatchedModelList = new ArrayList<>();
        try {
            JSONObject recentlyAddedObj = new JSONObject(recentActivityJson);
            JSONArray recentlyAddedArray = recentlyAddedObj.optJSONArray("data");
            // The duration payload is parsed before the loop, so a bad duration string stops the
            // method even when the activity data is fine.
            JSONObject durationObj = new JSONObject(duration);
            JSONArray durationArray = durationObj.optJSONArray("data");
            if (recentlyAddedArray != null && recentlyAddedArray.length() > 0) {
                for (int i = 0; i < recentlyAddedArray.length(); i++) {
                    JSONObject dataJSONObject = recentlyAddedArray.getJSONObject(i);
                    RecentlyWatchedModel recentlyWatchedModel = new RecentlyWatchedModel();
                    // Every record starts with duration "0", which stays when no watch-position
                    // entry matches its episode id.
                    recentlyWatchedModel.setDuration("0");
                    // When duration holds no "data" array, every record keeps the default
                    // duration.
                    if (durationArray != null && durationArray.length() > 0) {
                        // A linear search per record, so the work grows with records times
                        // positions, and the first matching entry wins. Example: episode_id "E12"
                        // matches trivuscontentid "e12" because equalsIgnoreCase ignores case, and
                        // that entry's durationseconds, say "340", becomes the record's duration.
                        for (int i1 = 0; i1 < durationArray.length(); i1++) {
                            JSONObject getDurationObj = durationArray.getJSONObject(i1);
                            if (dataJSONObject.optString("episode_id").equalsIgnoreCase(getDurationObj.optString("trivuscontentid"))) {
                                // durationseconds is stored exactly as the text sent, not parsed
                                // into a number.
                                recentlyWatchedModel.setDuration((durationArray.getJSONObject(i1).optString("durationseconds")));
                                break;
                            }
                        }
                    }
                    recentlyWatchedModel.setTransaction_date(dataJSONObject.optString("transaction_date"));
                    recentlyWatchedModel.setTrvs_cnsmr_activity_id(dataJSONObject.optString("trvs_cnsmr_activity_id"));
                    recentlyWatchedModel.setConsumer_id(dataJSONObject.optString("consumer_id"));
                    recentlyWatchedModel.setBus_id(dataJSONObject.optString("bus_id"));
                    recentlyWatchedModel.setChannel_id(dataJSONObject.optString("channel_id"));
                    recentlyWatchedModel.setShow_id(dataJSONObject.optString("show_id"));
                    recentlyWatchedModel.setEpisode_id(dataJSONObject.optString("episode_id"));
                    recentlyWatchedModel.setMedia_url(dataJSONObject.optString("media_url"));
                    recentlyWatchedModel.setMedia_url_dash(dataJSONObject.optString("media_url_dash"));
                    recentlyWatchedModel.setTransaction_type(dataJSONObject.optString("transaction_type"));
                    recentlyWatchedModel.setMedia_image(dataJSONObject.optString("media_image"));
                    recentlyWatchedModel.setMedia_title(dataJSONObject.optString("media_title"));
                    recentlyWatchedModel.setTrvs_platform_code(dataJSONObject.optString("trvs_platform_code"));
                    recentlyWatchedModel.setTrvs_country_code(dataJSONObject.optString("trvs_country_code"));
                    recentlyWatchedModel.setDescription(dataJSONObject.optString("description"));
                    recentlyWatchedModel.setShow_name(dataJSONObject.optString("show_name"));
                    recentlyWatchedModel.setEvent_id(dataJSONObject.optString("event_id"));
                    recentlyWatchedModel.setEvent_name(dataJSONObject.optString("event_name"));
                    recentlyWatchedModel.setEpisode_name(dataJSONObject.optString("episode_name"));
                    recentlyWatchedModelList.add(recentlyWatchedModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sort uses RecentlyWatchedModel's natural ordering, reversed, so the record ranked
        // highest there comes first. It runs before de-duplication, so the copy kept for each
        // episode is the highest-ranked one. Sorting sits outside the try block, so a partial list
        // is still ordered.
        if (recentlyWatchedModelList.size() > 0) {
            Collections.sort(recentlyWatchedModelList, Collections.<RecentlyWatchedModel>reverseOrder());
        }
        //Make Last Played Unique
        List<RecentlyWatchedModel> uniqueRecentlyWatchedModelList = removeDuplicate(recentlyWatchedModelList);
        // subList returns a view of the first 10 entries of the unique list, not a separate list.
        // Example: 14 unique episodes give the first 10; 7 give all 7.
        if (uniqueRecentlyWatchedModelList.size() > 10) {
            return uniqueRecentlyWatchedModelList.subList(0, 10);
        } else {
            return uniqueRecentlyWatchedModelList;
        }
    }

    /**
     * Set.add returns false for an id already seen, which is how later copies are skipped.
     * Example: ids "A1", "a1" and "B2" give the "A1" and "B2" records. The ids come from optString
     * results set by the parser.
     */
    private static List<RecentlyWatchedModel> removeDuplicate(List<RecentlyWatchedModel> recentlyPlayedModels) {
        // Keeps the first entry of each episode id (ignoring case), in list order.
        Set<String> episodeIds = new HashSet<>();
        List<RecentlyWatchedModel> uniqueRecentlyWatchedModelList = new ArrayList<>();
        for (RecentlyWatchedModel recentlyWatchedModel : recentlyPlayedModels) {
            if (episodeIds.add(recentlyWatchedModel.getEpisode_id().toLowerCase())) {
                uniqueRecentlyWatchedModelList.add(recentlyWatchedModel);
            }
        }
        return uniqueRecentlyWatchedModelList;
    }

    /**
     * Reads "episodes", then its "data" array, and builds a MostPopularShows for each entry that
     * has an "episodedetail" object; entries without it are skipped, not added. The result is
     * ordered by the natural ordering of MostPopularShows. "episodes" and its "data" array are
     * required; without them the null dereference is caught and an empty list is returned. The
     * context argument is not read here.
     */
    public static List<MostPopularShows> getMostPopularShows(Context context, String mostPopularShowsJson) {
        List<MostPopularShows> mostPopularShowsList = new ArrayList<>();
        try {
            JSONObject mostPopularWrapper = new JSONObject(mostPopularShowsJson);
            JSONObject mostPopularJsonObj = mostPopularWrapper.optJSONObject("episodes");
            JSONArray mostPopularShowsArray = mostPopularJsonObj.optJSONArray("data");
            if (mostPopularShowsArray.length() > 0) {
                for (int i = 0; i < mostPopularShowsArray.length(); i++) {
                    JSONObject mostPopularData = mostPopularShowsArray.getJSONObject(i);
                    MostPopularShows mostPopularShows = new MostPopularShows();
                    mostPopularShows.setCollectionContentAssocId(mostPopularData.optString("collectionContentAssocId"));
                    mostPopularShows.setBusChannelId(mostPopularData.optString("busChannelId"));
                    mostPopularShows.setBusShowId(mostPopularData.optString("busShowId"));
                    mostPopularShows.setBusMovieId(mostPopularData.optString("busMovieId"));
                    mostPopularShows.setEpisodeId(mostPopularData.optString("episodeId"));
                    mostPopularShows.setBusSeasonId(mostPopularData.optString("busSeasonId"));
                    mostPopularShows.setGeographyId(mostPopularData.optString("geographyId"));
                    mostPopularShows.setPlatformId(mostPopularData.optString("platformId"));
                    mostPopularShows.setActiveFlag(mostPopularData.optString("activeFlag"));
                    mostPopularShows.setEntityType(mostPopularData.optString("entityType"));
                    // contentSequenceNumber is read as an int here, 0 when missing or non-numeric.
                    mostPopularShows.setContentSequenceNumber(mostPopularData.optInt("contentSequenceNumber"));
                    JSONObject episodedetailJSONObject = mostPopularData.optJSONObject("episodedetail");
                    if (episodedetailJSONObject != null) {
                        MostPopularShowDetail mostPopularShowDetail = new MostPopularShowDetail();
                        mostPopularShowDetail.setBusEpisodeId(episodedetailJSONObject.optString("busEpisodeId"));
                        mostPopularShowDetail.setBusShowId(episodedetailJSONObject.optString("busShowId"));
                        mostPopularShowDetail.setShowId(episodedetailJSONObject.optString("showId"));
                        mostPopularShowDetail.setBusId(episodedetailJSONObject.optString("busId"));
                        mostPopularShowDetail.setGeoId(episodedetailJSONObject.optString("geoId"));
                        mostPopularShowDetail.setPlatformId(episodedetailJSONObject.optString("platformId"));
                        mostPopularShowDetail.setShowLanguage(episodedetailJSONObject.optString("showLanguage"));
                        mostPopularShowDetail.setShowSubtitle(episodedetailJSONObject.optString("showSubtitle"));
                        mostPopularShowDetail.setActiveFlag(episodedetailJSONObject.optString("activeFlag"));
                        mostPopularShowDetail.setSuspendedStatus(episodedetailJSONObject.optString("suspendedStatus"));
                        mostPopularShowDetail.setSuspendedDate(episodedetailJSONObject.optString("suspendedDate"));
                        mostPopularShowDetail.setShowSubscriptionRevAggregate(episodedetailJSONObject.optString("showSubscriptionRevAggregate"));
                        mostPopularShowDetail.setShowAdRevAggregate(episodedetailJSONObject.optString("showAdRevAggregate"));
                        mostPopularShowDetail.setDashUrl(episodedetailJSONObject.optString("dashUrl"));
                        mostPopularShowDetail.setHlsUrl(episodedetailJSONObject.optString("hlsUrl"));
                        // "coreDetails" is required inside each episodedetail; a missing one
                        // throws on the first read below, and parsing stops with the entries added
                        // so far.
                        JSONObject coreDetailsJSONObject = episodedetailJSONObject.optJSONObject("coreDetails");
                        /*
                         * Core details
                         * */
                        CoreDetail coreDetail = new CoreDetail();
                        // The episode's own keys are stored in CoreDetail's show-named fields:
                        // episodeId goes to showId, episodeName to showName and episodeDescription
                        // to showDescription. getEpisodeCoreFromMostPopular reads them back from
                        // those fields, so the two methods must change together.
                        coreDetail.setShowId(coreDetailsJSONObject.optString("episodeId"));
                        coreDetail.setShowName(coreDetailsJSONObject.optString("episodeName"));
                        coreDetail.setHasSeason(coreDetailsJSONObject.optString("hasSeason"));
                        coreDetail.setShowDescription(coreDetailsJSONObject.optString("episodeDescription"));
                        coreDetail.setShowGenre(coreDetailsJSONObject.optString("showGenre"));
                        coreDetail.setShowLanguage(coreDetailsJSONObject.optString("showLanguage"));
                        // coreBusId fills both coreShowId and bus_id.
                        // getEpisodeDataListFromMostPopular later reads coreShowId as the bus
                        // episode id and bus_id as the bus id.
                        coreDetail.setCoreShowId(coreDetailsJSONObject.optString("coreBusId"));
                        coreDetail.setSrcId(coreDetailsJSONObject.optString("srcId"));
                        coreDetail.setSource(coreDetailsJSONObject.optString("source"));
                        coreDetail.setCategory(coreDetailsJSONObject.optString("category"));
                        coreDetail.setShowShortDescription(coreDetailsJSONObject.optString("episodeShortDescription"));
                        coreDetail.setShowSecondaryGenre(coreDetailsJSONObject.optString("episodeSecondaryGenre"));
                        coreDetail.setDuration(coreDetailsJSONObject.optString("duration"));
                        coreDetail.setHlsUrl(coreDetailsJSONObject.optString("hlsUrl"));
                        // The DASH url comes from "episodeDashUrl", while the HLS url comes from
                        // the plain "hlsUrl" key.
                        coreDetail.setDashUrl(coreDetailsJSONObject.optString("episodeDashUrl"));
                        coreDetail.setHlsUrlLive(coreDetailsJSONObject.optString("hlsUrlLive"));
                        coreDetail.setHlsUrlPlayback(coreDetailsJSONObject.optString("hlsUrlPlayback"));
                        coreDetail.setHlsUrlTrailer(coreDetailsJSONObject.optString("hlsUrlTrailer"));
                        coreDetail.setDashUrlLive(coreDetailsJSONObject.optString("dashUrlLive"));
                        coreDetail.setDashUrlPlayback(coreDetailsJSONObject.optString("dashUrlPlayback"));
                        coreDetail.setDashUrlTrailer(coreDetailsJSONObject.optString("dashUrlTrailer"));
                        coreDetail.setBus_id(coreDetailsJSONObject.optString("coreBusId"));
                        coreDetail.setCreatedDate(coreDetailsJSONObject.optString("createdDate"));
                        coreDetail.setPublishDate(coreDetailsJSONObject.optString("publishDate"));
                        coreDetail.setTmsSeriesId(coreDetailsJSONObject.optString("tmsSeriesId"));
                        coreDetail.setReleaseDate(coreDetailsJSONObject.optString("releaseDate"));
                        coreDetail.setReleaseYear(coreDetailsJSONObject.optString("releaseYear"));
                        coreDetail.setKeywords(coreDetailsJSONObject.optString("keywords"));
                        coreDetail.setIsFinished(coreDetailsJSONObject.optString("isFinished"));
                        coreDetail.setIsOriginal(coreDetailsJSONObject.optString("isOriginal"));
                        coreDetail.setEpisodeCount(coreDetailsJSONObject.optString("episodeCount"));
                        coreDetail.setSeasonCount(coreDetailsJSONObject.optString("seasonCount"));
                        coreDetail.setTrailerUrl(coreDetailsJSONObject.optString("trailerUrl"));
                        coreDetail.setImg_2x3_md(coreDetailsJSONObject.optString("img_2x3_md"));
                        coreDetail.setImg_4x3_sm(coreDetailsJSONObject.optString("img_4x3_sm"));
                        coreDetail.setImg_4x3_md(coreDetailsJSONObject.optString("img_4x3_md"));
                        coreDetail.setImg_4x3_lg(coreDetailsJSONObject.optString("img_4x3_lg"));
                        coreDetail.setImg_4x3_ms(coreDetailsJSONObject.optString("img_4x3_ms"));
                        coreDetail.setImg_16x9_sm(coreDetailsJSONObject.optString("img_16x9_sm"));
                        coreDetail.setImg_16x9_md(coreDetailsJSONObject.optString("img_16x9_md"));
                        coreDetail.setImg_16x9_lg(coreDetailsJSONObject.optString("img_16x9_lg"));
                        coreDetail.setImg_16x9_ms(coreDetailsJSONObject.optString("img_16x9_ms"));
                        coreDetail.setActiveFlag(coreDetailsJSONObject.optString("activeFlag"));
                        coreDetail.setEpisodeShowName(coreDetailsJSONObject.optString("episodeShowName"));
                        mostPopularShowDetail.setCoreDetail(coreDetail);
                        mostPopularShows.setMostPopularShowDetail(mostPopularShowDetail);
                        // The add sits inside the episodedetail null check, which is what leaves
                        // out entries without that object.
                        mostPopularShowsList.add(mostPopularShows);
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting runs after the catch, so even a list cut short by an exception comes back
        // ordered.
        if (mostPopularShowsList.size() > 0) {
            Collections.sort(mostPopularShowsList);
        }
        return mostPopularShowsList;
    }

    /**
     * Produces one OriginalShows per "data" entry. Each entry needs a "coreDetails" object, or
     * parsing stops there and keeps the earlier items. The result is ordered by displaySequence,
     * ascending, when every displaySequence is an integer; otherwise parse order is kept.
     */
    public static List<OriginalShows> getHomeOriginalShows(String orignalShowJson) {
        List<OriginalShows> originalShowsList = new ArrayList<>();
        try {
            JSONObject originalShowsWrapper = new JSONObject(orignalShowJson);
            JSONArray originalShowsArray = originalShowsWrapper.optJSONArray("data");
            if (originalShowsArray != null && originalShowsArray.length() > 0) {
                for (int i = 0; i < originalShowsArray.length(); i++) {
                    JSONObject originalShowJsonObject = originalShowsArray.getJSONObject(i);
                    OriginalShows originalShows = new OriginalShows();
                    originalShows.setBusShowId(originalShowJsonObject.optString("busShowId"));
                    originalShows.setShowId(originalShowJsonObject.optString("showId"));
                    originalShows.setBusId(originalShowJsonObject.optString("busId"));
                    originalShows.setGeoId(originalShowJsonObject.optString("geoId"));
                    originalShows.setPlatformId(originalShowJsonObject.optString("platformId"));
                    originalShows.setShowLanguage(originalShowJsonObject.optString("showLanguage"));
                    originalShows.setShowSubtitle(originalShowJsonObject.optString("showSubtitle"));
                    originalShows.setActiveFlag(originalShowJsonObject.optString("activeFlag"));
                    originalShows.setSuspendedStatus(originalShowJsonObject.optString("suspendedStatus"));
                    originalShows.setSuspendedDate(originalShowJsonObject.optString("suspendedDate"));
                    originalShows.setShowSubscriptionRevAggregate(originalShowJsonObject.optString("showSubscriptionRevAggregate"));
                    originalShows.setShowAdRevAggregate(originalShowJsonObject.optString("showAdRevAggregate"));
                    originalShows.setDashUrl(originalShowJsonObject.optString("dashUrl"));
                    originalShows.setHlsUrl(originalShowJsonObject.optString("hlsUrl"));
                    originalShows.setGeoName(originalShowJsonObject.optString("geoName"));
                    originalShows.setPlatformName(originalShowJsonObject.optString("platformName"));
                    JSONObject coreDetailsJson = originalShowJsonObject.optJSONObject("coreDetails");
                    CoreDetail coreDetail = new CoreDetail();
                    coreDetail.setShowId(coreDetailsJson.optString("showId"));
                    coreDetail.setShowName(coreDetailsJson.optString("showName"));
                    coreDetail.setHasSeason(coreDetailsJson.optString("hasSeason"));
                    coreDetail.setShowDescription(coreDetailsJson.optString("showDescription"));
                    coreDetail.setShowGenre(coreDetailsJson.optString("showGenre"));
                    coreDetail.setShowLanguage(coreDetailsJson.optString("showLanguage"));
                    coreDetail.setCoreShowId(coreDetailsJson.optString("coreShowId"));
                    coreDetail.setSrcId(coreDetailsJson.optString("srcId"));
                    coreDetail.setSource(coreDetailsJson.optString("source"));
                    coreDetail.setCategory(coreDetailsJson.optString("category"));
                    coreDetail.setShowShortDescription(coreDetailsJson.optString("showShortDescription"));
                    coreDetail.setShowSecondaryGenre(coreDetailsJson.optString("showSecondaryGenre"));
                    coreDetail.setDuration(coreDetailsJson.optString("duration"));
                    coreDetail.setHlsUrl(coreDetailsJson.optString("hlsUrl"));
                    coreDetail.setDashUrl(coreDetailsJson.optString("dashUrl"));
                    coreDetail.setHlsUrlLive(coreDetailsJson.optString("hlsUrlLive"));
                    coreDetail.setHlsUrlPlayback(coreDetailsJson.optString("hlsUrlPlayback"));
                    coreDetail.setHlsUrlTrailer(coreDetailsJson.optString("hlsUrlTrailer"));
                    coreDetail.setDashUrlLive(coreDetailsJson.optString("dashUrlLive"));
                    coreDetail.setDashUrlPlayback(coreDetailsJson.optString("dashUrlPlayback"));
                    coreDetail.setDashUrlTrailer(coreDetailsJson.optString("dashUrlTrailer"));
                    // Here bus_id is read from the "bus_id" key itself, unlike the most-popular
                    // parser, which reads it from "coreBusId".
                    coreDetail.setBus_id(coreDetailsJson.optString("bus_id"));
                    coreDetail.setCreatedDate(coreDetailsJson.optString("createdDate"));
                    coreDetail.setPublishDate(coreDetailsJson.optString("publishDate"));
                    coreDetail.setTmsSeriesId(coreDetailsJson.optString("tmsSeriesId"));
                    coreDetail.setReleaseDate(coreDetailsJson.optString("releaseDate"));
                    coreDetail.setReleaseYear(coreDetailsJson.optString("releaseYear"));
                    coreDetail.setKeywords(coreDetailsJson.optString("keywords"));
                    coreDetail.setIsFinished(coreDetailsJson.optString("isFinished"));
                    coreDetail.setIsOriginal(coreDetailsJson.optString("isOriginal"));
                    coreDetail.setEpisodeCount(coreDetailsJson.optString("episodeCount"));
                    coreDetail.setSeasonCount(coreDetailsJson.optString("seasonCount"));
                    coreDetail.setTrailerUrl(coreDetailsJson.optString("trailerUrl"));
                    coreDetail.setImg_2x3_md(coreDetailsJson.optString("img_2x3_md"));
                    coreDetail.setImg_4x3_sm(coreDetailsJson.optString("img_4x3_sm"));
                    coreDetail.setImg_4x3_md(coreDetailsJson.optString("img_4x3_md"));
                    coreDetail.setImg_4x3_lg(coreDetailsJson.optString("img_4x3_lg"));
                    coreDetail.setImg_4x3_ms(coreDetailsJson.optString("img_4x3_ms"));
                    coreDetail.setImg_16x9_sm(coreDetailsJson.optString("img_16x9_sm"));
                    coreDetail.setImg_16x9_md(coreDetailsJson.optString("img_16x9_md"));
                    coreDetail.setImg_16x9_lg(coreDetailsJson.optString("img_16x9_lg"));
                    coreDetail.setImg_16x9_ms(coreDetailsJson.optString("img_16x9_ms"));
                    coreDetail.setActiveFlag(coreDetailsJson.optString("activeFlag"));
                    // displaySequence stays a string here; it is turned into a number only by
                    // OriginalShowsComparator during the sort below.
                    coreDetail.setDisplaySequence(coreDetailsJson.optString("displaySequence"));
                    originalShows.setCoreDetail(coreDetail);
                    // An item is added only after its coreDetails has been read, so each returned
                    // item carries a CoreDetail, which getShowDataFromHomeOriginal relies on.
                    originalShowsList.add(originalShows);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A displaySequence that is missing or not an integer throws NumberFormatException in
        // the comparator; the sort works on a copy, so the list then keeps its parse order. An
        // empty or one-item list never reaches the comparator.
        try {
            List<OriginalShows> sortedList = new ArrayList<>(originalShowsList);
            Collections.sort(sortedList, new OriginalShowsComparator());
            originalShowsList = sortedList;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return originalShowsList;
    }

    /**
     * Converts one OriginalShows into the on-demand ShowsData model: top-level ids, urls,
     * geography and platform fields, plus a CoreDetails built from its CoreDetail. getCoreDetail()
     * must be non-null; getHomeOriginalShows sets one on every item it returns. Only the fields
     * set below are carried over, so values such as displaySequence are not part of the result.
     */
    public static ShowsData getShowDataFromHomeOriginal(OriginalShows originalShows) {
        ShowsData showsData = new ShowsData();
        showsData.setBusShowId(originalShows.getBusShowId());
        showsData.setActiveFlag(originalShows.getActiveFlag());
        showsData.setShowId(originalShows.getShowId());

        CoreDetails coreDetails = new CoreDetails();
        coreDetails.setActiveFlag(originalShows.getCoreDetail().getActiveFlag());
        coreDetails.setShowId(originalShows.getCoreDetail().getShowId());
        coreDetails.setShowName(originalShows.getCoreDetail().getShowName());
        coreDetails.setHasSeason(originalShows.getCoreDetail().getHasSeason());
        coreDetails.setShowDescription(originalShows.getCoreDetail().getShowDescription());
        coreDetails.setShowGenre(originalShows.getCoreDetail().getShowGenre());
        coreDetails.setShowLanguage(originalShows.getCoreDetail().getShowLanguage());
        coreDetails.setCoreShowId(originalShows.getCoreDetail().getCoreShowId());
        coreDetails.setSrcId(originalShows.getCoreDetail().getSrcId());
        coreDetails.setSource(originalShows.getCoreDetail().getSource());
        coreDetails.setCategory(originalShows.getCoreDetail().getCategory());
        coreDetails.setShowShortDescription(originalShows.getCoreDetail().getShowShortDescription());
        coreDetails.setShowSecondaryGenre(originalShows.getCoreDetail().getShowSecondaryGenre());
        coreDetails.setDuration(originalShows.getCoreDetail().getDuration());
        coreDetails.setHlsUrl(originalShows.getCoreDetail().getHlsUrl());
        coreDetails.setDashUrl(originalShows.getCoreDetail().getDashUrl());
        coreDetails.setCreatedDate(originalShows.getCoreDetail().getCreatedDate());
        coreDetails.setPublishDate(originalShows.getCoreDetail().getPublishDate());
        coreDetails.setTmsSeriesId(originalShows.getCoreDetail().getTmsSeriesId());
        coreDetails.setReleaseDate(originalShows.getCoreDetail().getReleaseDate());
        coreDetails.setReleaseYear(originalShows.getCoreDetail().getReleaseYear());
        coreDetails.setKeywords(originalShows.getCoreDetail().getKeywords());
        coreDetails.setIsFinished(originalShows.getCoreDetail().getIsFinished());
        coreDetails.setEpisodeCount(originalShows.getCoreDetail().getEpisodeCount());
        coreDetails.setSeasonCount(originalShows.getCoreDetail().getSeasonCount());
        coreDetails.setTrailerUrl(originalShows.getCoreDetail().getTrailerUrl());
        // The image keys change naming style between the models: img_2x3_md becomes img2x3Md, and
        // the same holds for each 4x3 and 16x9 size.
        coreDetails.setImg2x3Md(originalShows.getCoreDetail().getImg_2x3_md());
        coreDetails.setImg4x3Lg(originalShows.getCoreDetail().getImg_4x3_lg());
        coreDetails.setImg4x3Md(originalShows.getCoreDetail().getImg_4x3_md());
        coreDetails.setImg4x3Ms(originalShows.getCoreDetail().getImg_4x3_ms());
        coreDetails.setImg16x9Lg(originalShows.getCoreDetail().getImg_16x9_lg());
        coreDetails.setImg4x3Sm(originalShows.getCoreDetail().getImg_4x3_sm());
        coreDetails.setImg16x9Md(originalShows.getCoreDetail().getImg_16x9_md());
        coreDetails.setImg16x9Sm(originalShows.getCoreDetail().getImg_16x9_sm());
        coreDetails.setImg16x9Ms(originalShows.getCoreDetail().getImg_16x9_ms());
        coreDetails.setActiveFlag(originalShows.getCoreDetail().getActiveFlag());

        // The CoreDetails is attached before the remaining top-level fields are copied; the order
        // of these setters has no effect on the result.
        showsData.setCoreDetails(coreDetails);

        showsData.setBusId(originalShows.getBusId());
        showsData.setDashUrl(originalShows.getDashUrl());
        showsData.setGeoId(originalShows.getGeoId());
        showsData.setGeoName(originalShows.getGeoName());
        showsData.setHlsUrl(originalShows.getHlsUrl());
        showsData.setPlatformId(originalShows.getPlatformId());
        showsData.setPlatformName(originalShows.getPlatformName());
        showsData.setShowAdRevAggregate(originalShows.getShowAdRevAggregate());
        showsData.setShowLanguage(originalShows.getShowLanguage());
        showsData.setShowSubtitle(originalShows.getShowSubtitle());
        showsData.setSuspendedStatus(originalShows.getSuspendedStatus());
        showsData.setSuspendedDate(originalShows.getSuspendedDate());

        return showsData;
    }

    /**
     * Orders shows by displaySequence compared as integers, ascending. Example: "10" and "3"
     * compare as 10 against 3, so "3" comes first, where a string comparison would put "10" first.
     */
    private static class OriginalShowsComparator implements Comparator<OriginalShows> {
        @Override
        public int compare(OriginalShows o1, OriginalShows o2) {
            // parseInt throws NumberFormatException for empty or non-numeric text, including
            // surrounding spaces; getHomeOriginalShows catches it around the sort.
            int one = Integer.parseInt(o1.getCoreDetail().getDisplaySequence());
            int two = Integer.parseInt(o2.getCoreDetail().getDisplaySequence());
            if (one > two) {
                return 1;
            } else if (one < two) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Reads "episodes", then its "data" array, and builds a RecentlyAddedEpisode holding
     * EpisodeData and EpisodeCore for each entry with an "episodedetail"; entries without it are
     * skipped. Unlike getMostPopularShows, a missing "episodes" object or "data" array is checked
     * and gives an empty list without an exception. The result is ordered by the natural ordering
     * of RecentlyAddedEpisode. The context argument is not read here.
     */
    public static List<RecentlyAddedEpisode> getRecentlyAddedEpisode(Context context, String recentlyAddedEpisodeJson) {
        List<RecentlyAddedEpisode> recentlyAddedEpisodeList = new ArrayList<>();
        try {
            JSONObject rootObj = new JSONObject(recentlyAddedEpisodeJson);
            final JSONObject episodes = rootObj.optJSONObject("episodes");
            if (episodes != null) {
                JSONArray recentlyAddedArray = episodes.optJSONArray("data");
                if (recentlyAddedArray != null && recentlyAddedArray.length() > 0) {
                    for (int i = 0; i < recentlyAddedArray.length(); i++) {
                        JSONObject recentlyAddedData = recentlyAddedArray.getJSONObject(i);
                        RecentlyAddedEpisode recentlyAddedEpisode = new RecentlyAddedEpisode();
                        recentlyAddedEpisode.setCollectionContentAssocId(recentlyAddedData.optString("collectionContentAssocId"));
                        recentlyAddedEpisode.setBusChannelId(recentlyAddedData.optString("busChannelId"));
                        recentlyAddedEpisode.setBusShowId(recentlyAddedData.optString("busShowId"));
                        recentlyAddedEpisode.setBusMovieId(recentlyAddedData.optString("busMovieId"));
                        recentlyAddedEpisode.setEpisodeId(recentlyAddedData.optString("episodeId"));
                        recentlyAddedEpisode.setBusSeasonId(recentlyAddedData.optString("busSeasonId"));
                        recentlyAddedEpisode.setGeographyId(recentlyAddedData.optString("geographyId"));
                        recentlyAddedEpisode.setPlatformId(recentlyAddedData.optString("platformId"));
                        recentlyAddedEpisode.setActiveFlag(recentlyAddedData.optString("activeFlag"));
                        recentlyAddedEpisode.setEntityType(recentlyAddedData.optString("entityType"));
                        // contentSequenceNumber is kept as a string here, unlike the int read in
                        // getMostPopularShows.
                        recentlyAddedEpisode.setContentSequenceNumber(recentlyAddedData.optString("contentSequenceNumber"));
                        // An EpisodeData is created for every entry but is attached and kept only
                        // when episodedetail exists.
                        EpisodeData episodeData = new EpisodeData();
                        JSONObject episodedetail = recentlyAddedData.optJSONObject("episodedetail");
                        if (episodedetail != null) {
                            episodeData.setBusEpisodeId(episodedetail.optString("busEpisodeId"));
                            episodeData.setEpisodeId(episodedetail.optString("episodeId"));
                            episodeData.setBusId(episodedetail.optString("busId"));
                            episodeData.setGeoId(episodedetail.optString("geoId"));
                            episodeData.setPlatformId(episodedetail.optString("platformId"));
                            episodeData.setLanguage(episodedetail.optString("language"));
                            episodeData.setSubtitle(episodedetail.optString("subtitle"));
                            // coreDetails is read without a null check; an episodedetail without
                            // it throws, and parsing stops with the earlier entries kept.
                            JSONObject coreDetailsJsonObj = episodedetail.optJSONObject("coreDetails");
                            EpisodeCore episodeCore = new EpisodeCore();
                            episodeCore.setEpisodeId(coreDetailsJsonObj.optString("episodeId"));
                            episodeCore.setEpisodeName(coreDetailsJsonObj.optString("episodeName"));
                            episodeCore.setEpisodeDescription(coreDetailsJsonObj.optString("episodeDescription"));
                            episodeCore.setEpisodeShortDescription(coreDetailsJsonObj.optString("episodeShortDescription"));
                            episodeCore.setEpisodePrimaryGenre(coreDetailsJsonObj.optString("episodePrimaryGenre"));
                            episodeCore.setEpisodeSecondaryGenre(coreDetailsJsonObj.optString("episodeSecondaryGenre"));
                            episodeCore.setEpisodeSequence(coreDetailsJsonObj.optString("episodeSequence"));
                            episodeCore.setEpisodeDashUrl(coreDetailsJsonObj.optString("episodeDashUrl"));
                            episodeCore.setEpisodeHlsUrl(coreDetailsJsonObj.optString("episodeHlsUrl"));
                            episodeCore.setSeasonId(coreDetailsJsonObj.optString("seasonId"));
                            episodeCore.setOriginalAirDate(coreDetailsJsonObj.optString("originalAirDate"));
                            episodeCore.setImg4x3Sm(coreDetailsJsonObj.optString("img_4x3_sm"));
                            episodeCore.setImg4x3Md(coreDetailsJsonObj.optString("img_4x3_md"));
                            episodeCore.setImg4x3Lg(coreDetailsJsonObj.optString("img_4x3_lg"));
                            episodeCore.setImg4x3Ms(coreDetailsJsonObj.optString("img_4x3_ms"));
                            episodeCore.setImg16x9Sm(coreDetailsJsonObj.optString("img_16x9_sm"));
                            episodeCore.setImg16x9Md(coreDetailsJsonObj.optString("img_16x9_md"));
                            episodeCore.setImg16x9Lg(coreDetailsJsonObj.optString("img_16x9_lg"));
                            episodeCore.setImg16x9Ms(coreDetailsJsonObj.optString("img_16x9_ms"));
                            // This call runs after the one reading "episodePrimaryGenre" and
                            // replaces that value, so the stored primary genre is whatever
                            // "episodeGenre" holds, an empty string when that key is missing.
                            episodeCore.setEpisodePrimaryGenre(coreDetailsJsonObj.optString("episodeGenre"));
                            // Likewise "seasonNo" replaces the value read from "seasonId" above;
                            // the later setter wins.
                            episodeCore.setSeasonId(coreDetailsJsonObj.optString("seasonNo"));
                            episodeCore.setEpisodeShowName(coreDetailsJsonObj.optString("episodeShowName"));
                            episodeData.setEpisodeCore(episodeCore);
                            recentlyAddedEpisode.setEpisodeData(episodeData);
                            recentlyAddedEpisodeList.add(recentlyAddedEpisode);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recentlyAddedEpisodeList.size() > 0) {
            // Sorting runs after the catch, so a list cut short by an exception is still ordered.
            Collections.sort(recentlyAddedEpisodeList);
        }
        return recentlyAddedEpisodeList;
    }

    /**
     * Reshapes most-popular items into EpisodeData, one per item and in the same order. Each item
     * needs a detail with a CoreDetail, which getMostPopularShows sets on every item it returns.
     * The episode id comes from CoreDetail.showId because the parser stored "episodeId" there.
     */
    public static List<EpisodeData> getEpisodeDataListFromMostPopular(List<MostPopularShows> mostPopularShowsList) {
        List<EpisodeData> episodeDataList = new ArrayList<>();
        for (int i = 0; i < mostPopularShowsList.size(); i++) {
            EpisodeData episodeData = new EpisodeData();
            episodeData.setEpisodeId(mostPopularShowsList.get(i).getMostPopularShowDetail().getCoreDetail().getShowId());
            episodeData.setBusEpisodeId(mostPopularShowsList.get(i).getMostPopularShowDetail().getCoreDetail().getCoreShowId());
            episodeData.setBusId(mostPopularShowsList.get(i).getMostPopularShowDetail().getCoreDetail().getBus_id());
            episodeData.setGeoId(mostPopularShowsList.get(i).getMostPopularShowDetail().getCoreDetail().getSrcId());
            episodeData.setLanguage(mostPopularShowsList.get(i).getMostPopularShowDetail().getCoreDetail().getShowLanguage());
            episodeData.setPlatformId(mostPopularShowsList.get(i).getMostPopularShowDetail().getCoreDetail().getKeywords());
            episodeData.setSubtitle(mostPopularShowsList.get(i).getMostPopularShowDetail().getCoreDetail().getCategory());
            // The EpisodeCore is built separately from the same detail by
            // getEpisodeCoreFromMostPopular.
            EpisodeCore episodeCore = getEpisodeCoreFromMostPopular(mostPopularShowsList.get(i).getMostPopularShowDetail());
            episodeData.setEpisodeCore(episodeCore);
            episodeDataList.add(episodeData);
        }
        return episodeDataList;
    }

    /**
     * Builds an EpisodeCore from one most-popular detail, reading episode values back from the
     * show-named CoreDetail fields the parser filled: getShowId holds episodeId, and getShowName
     * holds episodeName, which becomes both the episode name and the episode title. Each 16x9 and
     * 4x3 image size is copied to the matching size, and the 2x3 medium image becomes the base
     * image.
     */
    private static EpisodeCore getEpisodeCoreFromMostPopular(MostPopularShowDetail mostPopularShowDetail) {
        EpisodeCore episodeCore = new EpisodeCore();
        episodeCore.setEpisodeDashUrl(mostPopularShowDetail.getCoreDetail().getDashUrl());
        episodeCore.setEpisodeBaseImg(mostPopularShowDetail.getCoreDetail().getImg_2x3_md());
        episodeCore.setEpisodeDescription(mostPopularShowDetail.getCoreDetail().getShowDescription());
        episodeCore.setEpisodeId(mostPopularShowDetail.getCoreDetail().getShowId());
        episodeCore.setEpisodeName(mostPopularShowDetail.getCoreDetail().getShowName());
        episodeCore.setEpisodeHlsUrl(mostPopularShowDetail.getCoreDetail().getHlsUrl());
        episodeCore.setEpisodePrimaryGenre(mostPopularShowDetail.getCoreDetail().getEpisodeShowName());
        episodeCore.setEpisodeSecondaryGenre(mostPopularShowDetail.getCoreDetail().getShowSecondaryGenre());
        episodeCore.setEpisodeSequence(mostPopularShowDetail.getCoreDetail().getEpisodeCount());
        episodeCore.setEpisodeShortDescription(mostPopularShowDetail.getCoreDetail().getShowShortDescription());
        episodeCore.setEpisodeShowName(mostPopularShowDetail.getCoreDetail().getEpisodeShowName());
        episodeCore.setEpisodeTitle(mostPopularShowDetail.getCoreDetail().getShowName());
        episodeCore.setSeasonId(mostPopularShowDetail.getCoreDetail().getSeasonCount());
        episodeCore.setOriginalAirDate(mostPopularShowDetail.getCoreDetail().getCreatedDate());
        episodeCore.setImg16x9Sm(mostPopularShowDetail.getCoreDetail().getImg_16x9_sm());
        episodeCore.setImg16x9Ms(mostPopularShowDetail.getCoreDetail().getImg_16x9_ms());
        episodeCore.setImg16x9Md(mostPopularShowDetail.getCoreDetail().getImg_16x9_md());
        episodeCore.setImg16x9Lg(mostPopularShowDetail.getCoreDetail().getImg_16x9_lg());
        episodeCore.setImg4x3Sm(mostPopularShowDetail.getCoreDetail().getImg_4x3_sm());
        episodeCore.setImg4x3Ms(mostPopularShowDetail.getCoreDetail().getImg_4x3_ms());
        episodeCore.setImg4x3Md(mostPopularShowDetail.getCoreDetail().getImg_4x3_md());
        episodeCore.setImg4x3Lg(mostPopularShowDetail.getCoreDetail().getImg_4x3_lg());
        return episodeCore;
    }

    /**
     * Copies each RecentlyAddedEpisode's EpisodeData field by field into a new EpisodeData, in
     * list order. The existing EpisodeCore is handed to the new object rather than rebuilt.
     * getEpisodeData() must be non-null, which getRecentlyAddedEpisode ensures for every item it
     * keeps.
     */
    public static List<EpisodeData> getEpisodeDataListFromEpisode(List<RecentlyAddedEpisode> recentlyPlayedModelList) {
        List<EpisodeData> episodeDataList = new ArrayList<>();
        for (int i = 0; i < recentlyPlayedModelList.size(); i++) {
            EpisodeData episodeData = new EpisodeData();
            episodeData.setEpisodeId(recentlyPlayedModelList.get(i).getEpisodeData().getEpisodeId());
            episodeData.setBusEpisodeId(recentlyPlayedModelList.get(i).getEpisodeData().getBusEpisodeId());
            episodeData.setBusId(recentlyPlayedModelList.get(i).getEpisodeData().getBusId());
            episodeData.setGeoId(recentlyPlayedModelList.get(i).getEpisodeData().getGeoId());
            episodeData.setLanguage(recentlyPlayedModelList.get(i).getEpisodeData().getLanguage());
            episodeData.setPlatformId(recentlyPlayedModelList.get(i).getEpisodeData().getPlatformId());
            episodeData.setSubtitle(recentlyPlayedModelList.get(i).getEpisodeData().getSubtitle());
            episodeData.setEpisodeCore(recentlyPlayedModelList.get(i).getEpisodeData().getEpisodeCore());
            episodeDataList.add(episodeData);
        }
        return episodeDataList;
    }

    /**
     * Builds EpisodeData and EpisodeCore from flat RecentlyWatchedModel records, one per record
     * and in order. episode_id serves as both the episode id and the bus episode id, media_url
     * becomes the HLS url and media_url_dash the DASH url. Where a record has no field of its own
     * for a target, values such as media_title or show_id are reused.
     */
    public static List<EpisodeData> getEpisodeDataListFromRecently(List<RecentlyWatchedModel> recentlyPlayedModelList) {
        List<EpisodeData> episodeDataList = new ArrayList<>();
        for (int i = 0; i < recentlyPlayedModelList.size(); i++) {
            EpisodeData episodeData = new EpisodeData();
            episodeData.setEpisodeId(recentlyPlayedModelList.get(i).getEpisode_id());
            episodeData.setBusEpisodeId(recentlyPlayedModelList.get(i).getEpisode_id());
            episodeData.setBusId(recentlyPlayedModelList.get(i).getBus_id());
            episodeData.setGeoId(recentlyPlayedModelList.get(i).getShow_id());
            episodeData.setLanguage(recentlyPlayedModelList.get(i).getMedia_title());
            episodeData.setPlatformId(recentlyPlayedModelList.get(i).getChannel_id());
            episodeData.setSubtitle(recentlyPlayedModelList.get(i).getMedia_title());
            EpisodeCore episodeCore = new EpisodeCore();
            // The two stream urls come straight from the record, so playback uses the urls saved
            // with the watch activity.
            episodeCore.setEpisodeDashUrl(recentlyPlayedModelList.get(i).getMedia_url_dash());
            episodeCore.setEpisodeBaseImg(recentlyPlayedModelList.get(i).getMedia_image());
            episodeCore.setEpisodeDescription(recentlyPlayedModelList.get(i).getMedia_title());
            episodeCore.setEpisodeId(recentlyPlayedModelList.get(i).getEpisode_id());
            episodeCore.setEpisodeName(recentlyPlayedModelList.get(i).getMedia_title());
            episodeCore.setEpisodeHlsUrl(recentlyPlayedModelList.get(i).getMedia_url());
            episodeCore.setEpisodePrimaryGenre(recentlyPlayedModelList.get(i).getShow_id());
            episodeCore.setEpisodeSecondaryGenre(recentlyPlayedModelList.get(i).getMedia_title());
            episodeCore.setEpisodeSequence(recentlyPlayedModelList.get(i).getMedia_title());
            episodeCore.setEpisodeShortDescription(recentlyPlayedModelList.get(i).getMedia_title());
            episodeCore.setEpisodeShowName(recentlyPlayedModelList.get(i).getShow_id());
            episodeCore.setEpisodeTitle(recentlyPlayedModelList.get(i).getMedia_title());
            episodeCore.setSeasonId(recentlyPlayedModelList.get(i).getMedia_title());
            episodeCore.setOriginalAirDate(recentlyPlayedModelList.get(i).getDuration());
            // A watched record carries one image, so the same media_image url fills every 16x9 and
            // 4x3 size as well as the base image.
            episodeCore.setImg16x9Sm(recentlyPlayedModelList.get(i).getMedia_image());
            episodeCore.setImg16x9Ms(recentlyPlayedModelList.get(i).getMedia_image());
            episodeCore.setImg16x9Md(recentlyPlayedModelList.get(i).getMedia_image());
            episodeCore.setImg16x9Lg(recentlyPlayedModelList.get(i).getMedia_image());
            episodeCore.setImg4x3Sm(recentlyPlayedModelList.get(i).getMedia_image());
            episodeCore.setImg4x3Ms(recentlyPlayedModelList.get(i).getMedia_image());
            episodeCore.setImg4x3Md(recentlyPlayedModelList.get(i).getMedia_image());
            episodeCore.setImg4x3Lg(recentlyPlayedModelList.get(i).getMedia_image());
            episodeData.setEpisodeCore(episodeCore);
            episodeDataList.add(episodeData);
        }
        return episodeDataList;
    }
}
