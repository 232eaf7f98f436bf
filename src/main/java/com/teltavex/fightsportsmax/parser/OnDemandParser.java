/*
 * Parses a consumer show-activity and rating response into ConsumerShowsRating objects, one per
 * element of its "data" array, copying each field as a string.
 */
package com.teltavex.fightsportsmax.parser;

import com.teltavex.fightsportsmax.model.ondemand.rating.consumer.ConsumerShowsRating;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnDemandParser {
    /**
     * A missing or empty "data" array gives an empty list without reaching the catch. Malformed
     * JSON, or an element that is not an object, is caught, and the list built so far is returned.
     * optString is used for every key, so absent keys become empty strings, and cnt_rating stays
     * text rather than a number.
     */
    public static List<ConsumerShowsRating> getConsumerShowsRating(String pShowsRating) {
        List<ConsumerShowsRating> mShowsRatings = new ArrayList<>();
        try {
            JSONObject jsonRootObject = new JSONObject(pShowsRating);
            JSONArray jsonMainNode = jsonRootObject.optJSONArray("data");
            if (jsonMainNode != null && jsonMainNode.length() > 0) {
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    final JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    ConsumerShowsRating lConsumerShowsRating = new ConsumerShowsRating();
                    lConsumerShowsRating.setTrvs_cnsmr_cnt_actvty_assoc_id(jsonChildNode.optString("trvs_cnsmr_cnt_actvty_assoc_id"));
                    lConsumerShowsRating.setActvty_name(jsonChildNode.optString("actvty_name"));
                    lConsumerShowsRating.setActvty_desc(jsonChildNode.optString("actvty_desc"));
                    lConsumerShowsRating.setBus_channel_id(jsonChildNode.optString("bus_channel_id"));
                    lConsumerShowsRating.setBus_movie_id(jsonChildNode.optString("bus_movie_id"));
                    lConsumerShowsRating.setBus_show_id(jsonChildNode.optString("bus_show_id"));
                    lConsumerShowsRating.setBus_episode_id(jsonChildNode.optString("bus_episode_id"));
                    lConsumerShowsRating.setTrvs_cnsmr_id(jsonChildNode.optString("trvs_cnsmr_id"));
                    lConsumerShowsRating.setCnt_rating(jsonChildNode.optString("cnt_rating"));
                    lConsumerShowsRating.setReminder_date(jsonChildNode.optString("reminder_date"));
                    lConsumerShowsRating.setChkin_airing_date(jsonChildNode.optString("chkin_airing_date"));
                    lConsumerShowsRating.setActvty_date(jsonChildNode.optString("actvty_date"));
                    mShowsRatings.add(lConsumerShowsRating);
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return mShowsRatings;
    }
}
