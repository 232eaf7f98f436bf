/*
 * Turns the server's live-event JSON into LiveEventModel lists, then adds purchase state to those
 * lists. getLiveEventShows filters the "data" array by event type and time window. It builds each
 * kept entry through parseModel, which starts every model locked and not for sale.
 * getPurchasedMediaVOD and getAvailableForBuyEvents take such a list plus a purchase response and
 * change the same model objects in place, either unlocking them or attaching one-time-purchase
 * offers. Each public method catches every exception, prints the stack trace and returns whatever
 * list it holds at that point instead of throwing.
 */
package com.teltavex.fightsportsmax.parser;

import android.content.Context;
import android.util.Log;

import com.teltavex.fightsportsmax.constants.AppFunctions;
import com.teltavex.fightsportsmax.model.authenticate.LiveEvent;
import com.teltavex.fightsportsmax.model.events.LiveEventModel;
import com.teltavex.fightsportsmax.model.events.OneTimePurchaseMediaModel;
import com.teltavex.fightsportsmax.ui.fragment.LiveEventsFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveEventsParser {
	/**
	 * Only entries with a usable eventDate are considered, and pEventType picks which time test
	 * applies. Any value other than UPCOMING or REPLAY gives an empty list. If parsing fails part
	 * way through, the returned list holds the entries added before the failure.
	 */
	public static ArrayList<LiveEventModel> getLiveEventShows(Context activity, String pLiveEventsString, int pEventType) {
		ArrayList<LiveEventModel> mLiveEventsList = new ArrayList<>();
		LiveEventModel lLiveEventsModel;
		try {
			// A missing "data" key makes optJSONArray return null, so the length check below
			// throws and the catch returns the empty list.
			JSONObject jsonRootObject = new JSONObject(pLiveEventsString);
			JSONArray jsonMainNode = jsonRootObject.optJSONArray("data");
			if (jsonMainNode.length() > 0) {
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode;
					jsonChildNode = jsonMainNode.getJSONObject(i);
					// optString renders a JSON null as the text "null", so the second test drops
					// events whose date is explicitly null. A missing key yields an empty string,
					// which passes this guard and goes on to the time test.
					if (jsonChildNode.optString("eventDate") != null && !jsonChildNode.optString("eventDate").equalsIgnoreCase("null")) {
						if (pEventType == LiveEventsFragment.UPCOMING) {
							// An upcoming event is kept only if the UPCOMING test passes with no
							// lead time. coreDuration is read as an int here, so a missing or
							// non-numeric value becomes 0.
							if (AppFunctions.checkIsInLiveNow(jsonChildNode.optString("eventDate"), jsonChildNode.optInt("coreDuration"), LiveEventsFragment.UPCOMING, 0)) {
								// Among kept upcoming events, a second test in LIVE_NOW mode with
								// TIME_BEFORE_LIVE_IN_MINUTE as the lead time decides the isLive
								// flag. Events that fail it are still listed, just not flagged
								// live.
								if (AppFunctions.checkIsInLiveNow(jsonChildNode.optString("eventDate"), jsonChildNode.optInt("coreDuration"), LiveEventsFragment.LIVE_NOW, LiveEventsFragment.TIME_BEFORE_LIVE_IN_MINUTE)) {
									lLiveEventsModel = parseModel(jsonChildNode, true);
									mLiveEventsList.add(lLiveEventsModel);
								} else {
									lLiveEventsModel = parseModel(jsonChildNode, false);
									mLiveEventsList.add(lLiveEventsModel);
								}
							}
						} else if (pEventType == LiveEventsFragment.REPLAY) {
							// Replays use the REPLAY test alone and are always built with isLive
							// false.
							if (AppFunctions.checkIsInLiveNow(jsonChildNode.optString("eventDate"), jsonChildNode.optInt("coreDuration"), LiveEventsFragment.REPLAY, 0)) {
								lLiveEventsModel = parseModel(jsonChildNode, false);
								mLiveEventsList.add(lLiveEventsModel);
							}
						}
					}
				}
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return mLiveEventsList;
	}

	/**
	 * Copies each key into the model as a string, so missing keys become empty strings, not nulls.
	 * Numeric values such as coreDuration are kept as text even though the filter above reads that
	 * field as an int.
	 */
	static LiveEventModel parseModel(JSONObject jsonChildObject, boolean isLive) {
		LiveEventModel lLiveEventModel = new LiveEventModel();
		lLiveEventModel.setEventId(jsonChildObject.optString("eventId"));
		lLiveEventModel.setTrvscoreId(jsonChildObject.optString("trvscoreId"));
		lLiveEventModel.setSrcId(jsonChildObject.optString("srcId"));
		lLiveEventModel.setSource(jsonChildObject.optString("source"));
		lLiveEventModel.setEventName(jsonChildObject.optString("eventName"));
		lLiveEventModel.setEventDescription(jsonChildObject.optString("eventDescription"));
		lLiveEventModel.setEventShortDescription(jsonChildObject.optString("eventShortDescription"));
		lLiveEventModel.setCoreCategory(jsonChildObject.optString("coreCategory"));
		lLiveEventModel.setCoreDuration(jsonChildObject.optString("coreDuration"));
		lLiveEventModel.setEventDate(jsonChildObject.optString("eventDate"));
		lLiveEventModel.setReleaseYear(jsonChildObject.optString("releaseYear"));
		lLiveEventModel.setIsFinished(jsonChildObject.optString("isFinished"));
		lLiveEventModel.setKeywords(jsonChildObject.optString("keywords"));
		lLiveEventModel.setCoreHlsUrl(jsonChildObject.optString("coreHlsUrl"));
		lLiveEventModel.setCoreDashUrl(jsonChildObject.optString("coreDashUrl"));
		lLiveEventModel.setEventLanguage(jsonChildObject.optString("eventLanguage"));
		lLiveEventModel.setPromoUrl(jsonChildObject.optString("promoUrl"));
		lLiveEventModel.setEventVenue(jsonChildObject.optString("eventVenue"));
		lLiveEventModel.setEventGenre(jsonChildObject.optString("eventGenre"));
		lLiveEventModel.setEventSecondaryGenre(jsonChildObject.optString("eventSecondaryGenre"));
		lLiveEventModel.setImg_2x3_md(jsonChildObject.optString("img_2x3_md"));

		lLiveEventModel.setBusEventId(jsonChildObject.optString("busEventId"));
		lLiveEventModel.setLanguage(jsonChildObject.optString("language"));
		lLiveEventModel.setSubtitle(jsonChildObject.optString("subtitle"));
		lLiveEventModel.setDashUrl(jsonChildObject.optString("dashUrl"));
		lLiveEventModel.setHlsUrl(jsonChildObject.optString("hlsUrl"));
		lLiveEventModel.setSuspendedStatus(jsonChildObject.optString("suspendedStatus"));
		lLiveEventModel.setSuspendedDate(jsonChildObject.optString("suspendedDate"));
		lLiveEventModel.setImg_16x9_sm(jsonChildObject.optString("img_16x9_sm"));
		lLiveEventModel.setImg_16x9_md(jsonChildObject.optString("img_16x9_md"));
		lLiveEventModel.setImg_16x9_lg(jsonChildObject.optString("img_16x9_lg"));
		lLiveEventModel.setImg_16x9_ms(jsonChildObject.optString("img_16x9_ms"));
		lLiveEventModel.setHlsUrlLive(jsonChildObject.optString("hlsUrlLive "));
		lLiveEventModel.setHlsUrlPlayback(jsonChildObject.optString("hlsUrlPlayback"));
		lLiveEventModel.setHlsUrlTrailer(jsonChildObject.optString("hlsUrlTrailer"));
		lLiveEventModel.setDashUrlLive(jsonChildObject.optString("dashUrlLive"));
		lLiveEventModel.setDashUrlPlayback(jsonChildObject.optString("dashUrlPlayback"));
		lLiveEventModel.setDashUrlTrailer(jsonChildObject.optString("dashUrlTrailer"));
		lLiveEventModel.setGeoId(jsonChildObject.optString("geoId"));
		lLiveEventModel.setPlatformId(jsonChildObject.optString("platformId"));
		lLiveEventModel.setTale_16x9_master_matchup(jsonChildObject.optString("tale_16x9_master_matchup"));
		lLiveEventModel.setTale_16x9_large_matchup(jsonChildObject.optString("tale_16x9_large_matchup"));
		lLiveEventModel.setTale_16x9_medium_matchup(jsonChildObject.optString("tale_16x9_medium_matchup"));
		lLiveEventModel.setTale_16x9_small(jsonChildObject.optString("tale_16x9_small"));
		lLiveEventModel.setHandle_youtube(jsonChildObject.optString("handle_youtube"));
		lLiveEventModel.setHandle_microsite(jsonChildObject.optString("handle_microsite"));
		lLiveEventModel.setHandle_wiki(jsonChildObject.optString("handle_wiki"));
		lLiveEventModel.setHandle_instagram(jsonChildObject.optString("handle_instagram"));
		lLiveEventModel.setHandle_fb(jsonChildObject.optString("handle_fb"));
		lLiveEventModel.setHandle_twitter(jsonChildObject.optString("handle_twitter"));
		lLiveEventModel.setKeywords_fighttv_news(jsonChildObject.optString("keywords_fighttv_news"));
		lLiveEventModel.setKeywords_related(jsonChildObject.optString("keywords_related"));

		// isLive comes from the caller's time test. Locked true and not-for-sale are the starting
		// state that getPurchasedMediaVOD and getAvailableForBuyEvents later override for matching
		// events.
		lLiveEventModel.setLive(isLive);
		lLiveEventModel.setLocked(true);
		lLiveEventModel.setAvailableForBuy(false);
		return lLiveEventModel;
	}


	private static ArrayList<LiveEventModel> checkSubscribedLiveEvents(Context activity, ArrayList<LiveEventModel> pListLiveEvents) {
		ArrayList<LiveEventModel> lListLiveEvents = new ArrayList<LiveEventModel>();
		/**
		 * For subscribed user, checking if event is purchased
		 */
		List<LiveEvent> listLiveCoreEvent = LoginParser.getSubscribedLiveEvents(activity);
		/**
		 * Loop for Live Events
		 */
		if (listLiveCoreEvent.size() > 0) {
			for (int lLoopLiveEvent = 0; lLoopLiveEvent < pListLiveEvents.size(); lLoopLiveEvent++) {
				LiveEventModel liveEventModel = pListLiveEvents.get(lLoopLiveEvent);
				/**
				 * Loop for Core Events
				 */
				for (int lLoopCoreEvent = 0; lLoopCoreEvent < listLiveCoreEvent.size(); lLoopCoreEvent++) {
					if (listLiveCoreEvent.get(lLoopCoreEvent).getEventId().equals(pListLiveEvents.get(lLoopLiveEvent).getEventId())) {
						liveEventModel.setLocked(false);
						break;
					}
				}
				lListLiveEvents.add(liveEventModel);
			}
		} else {
			lListLiveEvents = pListLiveEvents;
		}
		return lListLiveEvents;
	}

	/**
	 * Maps one element of the purchase response to an offer model field by field. price stays text
	 * and is only parsed later, in getAvailableForBuyEvents.
	 */
	private static OneTimePurchaseMediaModel getOneTimePurchaseMedia(JSONObject item) {
		OneTimePurchaseMediaModel mOneTimePurchaseMediaModel = new OneTimePurchaseMediaModel();
		mOneTimePurchaseMediaModel.setTrvs_bus_event_id(item.optString("trvs_bus_event_id"));
		mOneTimePurchaseMediaModel.setTrvs_core_event_id(item.optString("trvs_core_event_id"));
		mOneTimePurchaseMediaModel.setEvent_name(item.optString("event_name"));
		mOneTimePurchaseMediaModel.setEvent_description(item.optString("event_description"));
		mOneTimePurchaseMediaModel.setPrice(item.optString("price"));
		mOneTimePurchaseMediaModel.setCurrency(item.optString("currency"));
		mOneTimePurchaseMediaModel.setValid_from(item.optString("valid_from"));
		mOneTimePurchaseMediaModel.setValid_to(item.optString("valid_to"));
		mOneTimePurchaseMediaModel.setEvent_image_small(item.optString("event_image_small"));
		mOneTimePurchaseMediaModel.setEvent_image_large(item.optString("event_image_large"));
		mOneTimePurchaseMediaModel.setTrvs_core_product_id(item.optString("trvs_core_product_id"));
		mOneTimePurchaseMediaModel.setBusiness_unit(item.optString("business_unit"));
		mOneTimePurchaseMediaModel.setGeo_id(item.optString("geo_id"));
		mOneTimePurchaseMediaModel.setPlatform_id(item.optString("platform_id"));

		return mOneTimePurchaseMediaModel;
	}


	/**
	 * Unlocks each model whose eventId exactly matches, case-sensitively, the trvs_core_content_id
	 * of any element in the "response" array. The models are changed in place, so the caller's
	 * list sees the same unlocks. The result is a new list of the same objects when the response
	 * has elements, and the input list itself otherwise.
	 */
	public static ArrayList<LiveEventModel> getPurchasedMediaVOD(ArrayList<LiveEventModel> pOnDemandModelArrayList, String pPurchasedMedia) {
		ArrayList<LiveEventModel> mOnDemandModelArrayList = new ArrayList<>();
		try {
			JSONObject jsonRootObject = new JSONObject(pPurchasedMedia);
			JSONArray jsonMainNode = jsonRootObject.optJSONArray("response");
			// With an empty response nothing is unlocked and the input list is returned as is. A
			// missing "response" key throws here, and the catch also returns the input list.
			if (jsonMainNode.length() != 0) {
				for (int i = 0; i < pOnDemandModelArrayList.size(); i++) {
					LiveEventModel liveEventModel = pOnDemandModelArrayList.get(i);
					for (int j = 0; j < jsonMainNode.length(); j++) {
						JSONObject jsonChildNode = jsonMainNode.getJSONObject(j);
						Log.d("Test111", "Core->" + pOnDemandModelArrayList.get(i).getEventId());
						Log.d("Test111", "Purchase->" + jsonChildNode.optString("trvs_core_content_id"));
						if (pOnDemandModelArrayList.get(i).getEventId().equals(jsonChildNode.optString("trvs_core_content_id"))) {

							liveEventModel.setLocked(false);
							// One match is enough, so further response elements are not checked
							// for this event.
							break;
						}
					}
					// Every model is carried over whether or not it matched, so the output keeps
					// the input's size and order.
					mOnDemandModelArrayList.add(liveEventModel);
				}
				pOnDemandModelArrayList = mOnDemandModelArrayList;
			}

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return pOnDemandModelArrayList;
	}

	/**
	 * Attaches a one-time-purchase offer to each model whose eventId matches an element's
	 * trvs_core_event_id, ignoring case, and marks it available for buying. The inner loop does
	 * not stop at a match, so when several elements match, the last one's offer is the one kept.
	 */
	public static ArrayList<LiveEventModel> getAvailableForBuyEvents(Context mContext, ArrayList<LiveEventModel> pOnDemandModelArrayList, String pPurchasedMedia) {
		ArrayList<LiveEventModel> mOnDemandModelArrayList = new ArrayList<>();
		try {
			JSONObject jsonRootObject = new JSONObject(pPurchasedMedia);
			JSONArray jsonMainNode = jsonRootObject.optJSONArray("response");
			if (jsonMainNode.length() != 0) {
				for (int i = 0; i < pOnDemandModelArrayList.size(); i++) {
					LiveEventModel liveEventModel = pOnDemandModelArrayList.get(i);
					for (int j = 0; j < jsonMainNode.length(); j++) {
						JSONObject jsonChildNode = jsonMainNode.getJSONObject(j);
						if (pOnDemandModelArrayList.get(i).getEventId().equalsIgnoreCase(jsonChildNode.optString("trvs_core_event_id"))) {
							liveEventModel.setOneTimePurchaseMediaModel(getOneTimePurchaseMedia(jsonChildNode));

							liveEventModel.setAvailableForBuy(true);
							// Price decides the free flag: "0" or "0.00" parse to 0 and mark the
							// event free, while "4.99" leaves the flag as it was. Text that does
							// not parse as a float throws NumberFormatException and ends the whole
							// pass in the catch. The input list is then returned, and models
							// already visited keep the changes made to them.
							if (liveEventModel.getOneTimePurchaseMediaModel().getPrice() != null) {
								if (Float.parseFloat(liveEventModel.getOneTimePurchaseMediaModel().getPrice()) == 0) {
									liveEventModel.setFree(true);
								}
							} else
								liveEventModel.setFree(true);

						}
					}
					mOnDemandModelArrayList.add(liveEventModel);
				}
				pOnDemandModelArrayList = mOnDemandModelArrayList;
			}

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return pOnDemandModelArrayList;
	}

}
