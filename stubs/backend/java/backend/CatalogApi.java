/*
 * Part of the backend stand-in (see BackendServer): the catalog. Live channels, the component
 * hooks (home promo and rows, on-demand lists, live events) with the wrapped APIs they point at,
 * original shows, the genre map, show ratings and the consumer's view history and recently watched
 * list (built from the play log). Live events, purchases and reminders are in CatalogEvents, search
 * in CatalogSearch.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.CatalogData.str;

final class CatalogApi {

    /** The log codes of an on-demand episode play (view history). */
    private static final List<String> EPISODE_PLAY_CODES = Arrays.asList("PLAY_LIVE_SHOW", "PLAY_CATCHUP_SHOW");

    /** The wrapped API behind each list hook; the app appends "?" and its query. */
    private static final Map<String, String> WRAPPED = new LinkedHashMap<>();

    static {
        WRAPPED.put("VIEW_VOD_LIST_CSI", "wrapped/shows");
        WRAPPED.put("VIEW_SEASON_BY_SHOW_CSI", "wrapped/seasons");
        WRAPPED.put("VIEW_EPISODES_BY_SEASON_CSI", "wrapped/episodes");
        WRAPPED.put("LIVE_EVENT_LIST_CSI", "wrapped/live-events");
    }

    private CatalogApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route("linear-channels", r -> linearChannels(r, store));
        server.route("component", r -> component(r, store));
        server.route("wrapped/shows", r -> shows(r, store, false));
        server.route("original-shows", r -> shows(r, store, true));
        server.route("wrapped/seasons", r -> seasons(r, store));
        server.route("wrapped/episodes", r -> episodes(r, store));
        server.route("genre-map", r -> genreMap(r, store));
        server.route("rating/average", r -> averageRating(r, store));
        server.route("rating/consumer", r -> userRating(r, store));
        server.route("rating/set", r -> setRating(r, store));
        server.route("consumer/view-history", r -> viewHistory(r, store));
        server.route("consumer/recently-watched", r -> recentlyWatched(r, store));
        CatalogEvents.register(server);
        CatalogSearch.register(server);
    }

    // ---- live channels

    private static JsonObject linearChannels(Request r, Store store) {
        JsonArray data = new JsonArray();
        for (JsonElement e : store.list("channels")) {
            JsonObject ch = e.getAsJsonObject();
            String stream = str(ch, "stream");
            JsonObject o = new JsonObject();
            o.addProperty("busChannelId", str(ch, "busChannelId"));
            o.addProperty("channelId", str(ch, "channelId"));
            o.addProperty("busId", "1");
            o.addProperty("geoId", CatalogData.geo(r));
            o.addProperty("platformId", "2");
            o.addProperty("channelLanguage", "eng");
            o.addProperty("channelSubtitle", "");
            o.addProperty("activeFlag", "Y");
            o.addProperty("suspendedStatus", "N");
            o.addProperty("suspended_date", "");
            o.addProperty("channelSubscriptionRevAggregate", "0");
            o.addProperty("channelAdRevAggregate", "0");
            o.addProperty("hlsUrl", CatalogData.media(r, stream + ".m3u8"));
            o.addProperty("dashUrl", CatalogData.media(r, stream + ".mpd"));
            o.addProperty("geoName", "");
            o.addProperty("platformName", "Android");
            JsonObject c = new JsonObject();
            c.addProperty("coreChannelId", str(ch, "channelId"));
            c.addProperty("srcId", str(ch, "channelId"));
            c.addProperty("source", "TELTAVEX");
            c.addProperty("channelId", str(ch, "channelId"));
            c.addProperty("channelName", str(ch, "channelName"));
            c.addProperty("channelDescription", str(ch, "channelDescription"));
            c.addProperty("channelNumber", str(ch, "channelNumber"));
            c.addProperty("busId", "1");
            c.addProperty("channelGenre", str(ch, "channelGenre"));
            c.addProperty("channelLanguage", "eng");
            c.addProperty("channelLogoUrl", CatalogData.image(r, stream, "logo"));
            c.addProperty("hdFlag", str(ch, "hdFlag"));
            c.addProperty("hlsUrl", CatalogData.media(r, stream + ".m3u8"));
            c.addProperty("dashUrl", CatalogData.media(r, stream + ".mpd"));
            c.addProperty("catchupStreamHlsUrl", CatalogData.media(r, stream + "-catchup.m3u8"));
            c.addProperty("catchupStreamDashUrl", CatalogData.media(r, stream + "-catchup.mpd"));
            c.addProperty("quality", str(ch, "hdFlag").equals("Y") ? "HD" : "SD");
            c.addProperty("activeFlag", "Y");
            c.addProperty("createdDate", "2025-01-01 00:00:00");
            c.addProperty("callSign", str(ch, "callSign"));
            o.add("coreDetails", c);
            data.add(o);
        }
        return Replies.withAuth(r, data);
    }

    // ---- component hooks

    private static JsonObject component(Request r, Store store) {
        String hook = r.param("hookid");
        JsonObject reply = Replies.withAuth(r);
        JsonObject meta = new JsonObject();
        meta.addProperty("hookId", hook);
        if (hook.equalsIgnoreCase("HOME_PROMO_CSI")) {
            reply.addProperty("status", 200);
            meta.addProperty("label", "Promotions");
            reply.add("metaDetails", meta);
            reply.add("collectionData", promos(r, store));
            return reply;
        }
        String wrapped = WRAPPED.get(hook.toUpperCase());
        if (wrapped != null) {
            reply.addProperty("status", 200);
            meta.addProperty("label", hook);
            meta.addProperty("wrappedAPI", CatalogData.base(r) + "/api/" + wrapped);
            reply.add("metaDetails", meta);
            return reply;
        }
        JsonObject rows = store.object("home_rows");
        JsonObject row = rows.has(hook.toUpperCase()) ? rows.getAsJsonObject(hook.toUpperCase()) : null;
        if (row != null) {
            boolean popular = str(row, "shape").equals("popular");
            JsonArray data = new JsonArray();
            int sequence = 1;
            for (JsonElement id : row.getAsJsonArray("episodes")) {
                data.add(CatalogData.rowItem(r, store, id.getAsString(), sequence++, popular));
            }
            JsonObject episodes = new JsonObject();
            episodes.add("data", data);
            reply.addProperty("status", 200);
            // The label as the catalog holds it: a row without one gets "label": null.
            meta.add("label", row.get("label"));
            reply.add("metaDetails", meta);
            reply.add("episodes", episodes);
            return reply;
        }
        reply.addProperty("status", 404);
        reply.addProperty("message", "No component for hook " + hook);
        return reply;
    }

    /** The promo items, with the show and event that image promos of type TVSHOW and EVENT open. */
    private static JsonArray promos(Request r, Store store) {
        JsonArray out = new JsonArray();
        for (JsonElement p : store.list("promos")) {
            JsonObject promo = p.getAsJsonObject().deepCopy();
            for (JsonElement i : promo.getAsJsonArray("images")) {
                JsonObject image = i.getAsJsonObject();
                image.addProperty("url", CatalogData.url(r, str(image, "url")));
                JsonArray shows = new JsonArray();
                JsonObject show = CatalogData.showById(store, str(image, "showId"));
                if (show != null) shows.add(CatalogData.show(r, store, show));
                image.add("showDetails", shows);
                JsonArray events = new JsonArray();
                JsonObject event = CatalogData.find(CatalogData.events(store), "eventId", str(image, "eventId"));
                if (event != null) events.add(CatalogData.event(r, event));
                image.add("eventDetails", events);
                image.remove("showId");
                image.remove("eventId");
            }
            for (JsonElement v : promo.getAsJsonArray("videos")) {
                JsonObject video = v.getAsJsonObject();
                video.addProperty("url", CatalogData.url(r, str(video, "url")));
                for (JsonElement a : video.getAsJsonArray("associatedImages")) {
                    a.getAsJsonObject().addProperty("url", CatalogData.url(r, str(a.getAsJsonObject(), "url")));
                }
            }
            out.add(promo);
        }
        return out;
    }

    // ---- wrapped APIs and original shows

    /**
     * Shows filtered by titleid, primarygenre and secondarygenre (and isoriginal for the original
     * shows). The on-demand list reads an empty result as one entry whose coreDetails is an array.
     */
    private static JsonObject shows(Request r, Store store, boolean originals) {
        String title = r.param("titleid");
        String primary = r.param("primarygenre");
        String secondary = r.param("secondarygenre");
        String original = r.param("isoriginal");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("shows")) {
            JsonObject s = e.getAsJsonObject();
            if (!title.isEmpty() && !str(s, "showId").equalsIgnoreCase(title)) continue;
            if (!primary.isEmpty() && !str(s, "showGenre").equalsIgnoreCase(primary)) continue;
            if (!secondary.isEmpty() && !str(s, "showSecondaryGenre").equalsIgnoreCase(secondary)) continue;
            if (!original.isEmpty() && !str(s, "isOriginal").equalsIgnoreCase(original)) continue;
            found.add(s);
        }
        JsonArray data = new JsonArray();
        for (JsonObject s : found) data.add(CatalogData.show(r, store, s));
        if (data.size() == 0 && !originals) {
            JsonObject none = new JsonObject();
            none.add("coreDetails", new JsonArray());
            data.add(none);
        }
        JsonObject reply = Replies.withAuth(r);
        reply.add("data", data);
        reply.add("design", new JsonObject());
        return reply;
    }

    private static JsonObject seasons(Request r, Store store) {
        String showId = r.param("showid");
        JsonArray data = new JsonArray();
        for (JsonElement e : store.list("seasons")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "showId").equalsIgnoreCase(showId)) data.add(CatalogData.season(r, store, s));
        }
        JsonObject reply = Replies.withAuth(r);
        reply.add("data", data);
        reply.add("design", new JsonObject());
        return reply;
    }

    /** A season's episodes; one that names the "countries" (geo ids) it is offered in is left out elsewhere. */
    private static JsonObject episodes(Request r, Store store) {
        String seasonId = r.param("seasonid");
        JsonArray data = new JsonArray();
        for (JsonElement e : store.list("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            if (ep.has("countries") && !ep.getAsJsonArray("countries").contains(new JsonPrimitive(CatalogData.geo(r)))) continue;
            if (str(ep, "seasonId").equalsIgnoreCase(seasonId)) data.add(CatalogData.episode(r, store, ep));
        }
        JsonObject reply = Replies.withAuth(r);
        reply.add("data", data);
        reply.add("design", new JsonObject());
        return reply;
    }

    private static JsonObject genreMap(Request r, Store store) {
        JsonObject map = new JsonObject();
        for (JsonElement e : store.list("genres")) {
            JsonObject g = e.getAsJsonObject();
            map.add(str(g, "primary_genre_name").toLowerCase(), g);
        }
        JsonObject data = new JsonObject();
        data.add("genre_map", map);
        return Replies.withAuth(r, data);
    }

    // ---- ratings

    /** Path form: .../businessunit/BU/consumerid//activitytypename/RATE/trivuscontentid/SHOW/contenttype/SHOW. */
    private static JsonObject averageRating(Request r, Store store) {
        String showId = r.pathValue("trivuscontentid");
        JsonArray data = new JsonArray();
        int count = 0;
        synchronized (store) {
            for (JsonElement e : store.list("ratings")) {
                if (str(e.getAsJsonObject(), "bus_show_id").equalsIgnoreCase(showId)) count++;
            }
        }
        if (count > 0) {
            JsonObject avg = new JsonObject();
            avg.addProperty("average_content_rating", CatalogData.averageRating(store, showId));
            avg.addProperty("content_id", showId);
            avg.addProperty("content_type", r.pathValue("contenttype"));
            avg.addProperty("business_unit", r.pathValue("businessunit"));
            avg.addProperty("rating_count", count);
            data.add(avg);
        }
        return Replies.withAuth(r, data);
    }

    private static JsonObject userRating(Request r, Store store) {
        String consumer = r.param("consumerid");
        String showId = r.param("trivuscontentid");
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("ratings")) {
                JsonObject rating = e.getAsJsonObject();
                if (str(rating, "trvs_cnsmr_id").equals(consumer) && str(rating, "bus_show_id").equalsIgnoreCase(showId)) {
                    data.add(ratingRecord(rating));
                }
            }
        }
        return Replies.withAuth(r, data);
    }

    private static JsonObject ratingRecord(JsonObject rating) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"trvs_cnsmr_cnt_actvty_assoc_id", "actvty_name", "actvty_desc", "bus_channel_id",
                "bus_movie_id", "bus_show_id", "bus_episode_id", "trvs_cnsmr_id", "cnt_rating", "reminder_date",
                "chkin_airing_date", "actvty_date"}) {
            o.addProperty(key, str(rating, key));
        }
        return o;
    }

    /**
     * Stores the consumer's rating of a show, replacing an earlier one. Zero stars (which the app
     * sends when it shows a show nobody of this consumer rated yet) or activeflag N withdraw it.
     */
    private static JsonObject setRating(Request r, Store store) {
        String consumer = r.param("consumerid");
        String showId = r.param("contentid");
        JsonObject reply = Replies.withAuth(r);
        float stars;
        try {
            stars = Float.parseFloat(r.param("rating"));
        } catch (NumberFormatException e) {
            stars = -1;
        }
        if (consumer.isEmpty() || showId.isEmpty() || stars < 0 || stars > 5) {
            reply.addProperty("response_status", "failure");
            reply.addProperty("message", "consumerid, contentid and a rating from 0 to 5 are required");
            return reply;
        }
        synchronized (store) {
            JsonArray ratings = store.list("ratings");
            JsonObject mine = null;
            for (JsonElement e : ratings) {
                JsonObject rating = e.getAsJsonObject();
                if (str(rating, "trvs_cnsmr_id").equals(consumer) && str(rating, "bus_show_id").equalsIgnoreCase(showId)) {
                    mine = rating;
                }
            }
            if (stars == 0 || r.param("activeflag").equalsIgnoreCase("N")) {
                if (mine != null) ratings.remove(mine);
                reply.addProperty("response_status", "success");
                reply.addProperty("message", "Rating removed");
                return reply;
            }
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("trvs_cnsmr_cnt_actvty_assoc_id", store.nextId());
                mine.addProperty("trvs_cnsmr_id", consumer);
                mine.addProperty("bus_show_id", showId);
                mine.addProperty("actvty_name", "RATE");
                mine.addProperty("actvty_desc", "Rating");
                ratings.add(mine);
            }
            mine.addProperty("cnt_rating", String.valueOf(stars));
            mine.addProperty("actvty_date", CatalogData.now());
            reply.addProperty("response_status", "success");
            reply.addProperty("message", "Rating saved");
            reply.addProperty("trvs_cnsmr_cnt_actvty_assoc_id", str(mine, "trvs_cnsmr_cnt_actvty_assoc_id"));
        }
        return reply;
    }

    // ---- view history and recently watched (from the play log)

    /** The consumer's logged plays with one of the codes, newest first (a copy, taken under the lock). */
    private static List<JsonObject> plays(Store store, String consumer, List<String> codes) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("logs")) {
                JsonObject log = e.getAsJsonObject();
                if (str(log, "consumerid").equals(consumer) && codes.contains(str(log, "transactioncode"))
                        && !str(log, "episodeid").isEmpty()) {
                    out.add(log.deepCopy());
                }
            }
        }
        out.sort((a, b) -> {
            int byDate = str(b, "transaction_date").compareTo(str(a, "transaction_date"));
            return byDate != 0 ? byDate : Long.compare(activityId(b), activityId(a));
        });
        return out;
    }

    private static long activityId(JsonObject log) {
        try {
            return Long.parseLong(str(log, "trvs_cnsmr_activity_id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Seconds watched of a logged play: a duration the log entry carries, else the time until the
     * consumer's next logged activity (or until now), at most the episode's length.
     */
    private static long watchedSeconds(Store store, JsonObject play) {
        for (String key : new String[]{"durationseconds", "duration"}) {
            try {
                return Math.max(0, Long.parseLong(str(play, key)));
            } catch (NumberFormatException ignored) {
                // not given
            }
        }
        Instant start = CatalogData.parsePlain(str(play, "transaction_date"));
        if (start == null) return 0;
        Instant end = Instant.now();
        synchronized (store) {
            for (JsonElement e : store.list("logs")) {
                JsonObject log = e.getAsJsonObject();
                Instant t = CatalogData.parsePlain(str(log, "transaction_date"));
                if (t != null && str(log, "consumerid").equals(str(play, "consumerid")) && t.isAfter(start) && t.isBefore(end)) {
                    end = t;
                }
            }
        }
        long seconds = Math.max(0, Duration.between(start, end).getSeconds());
        JsonObject episode = CatalogData.episodeByBusId(store, str(play, "episodeid"));
        if (episode != null) seconds = Math.min(seconds, episode.get("duration").getAsLong() * 60);
        return seconds;
    }

    /** The episodes the consumer played within durationindays, each with the seconds watched of the latest play. */
    private static JsonObject viewHistory(Request r, Store store) {
        int days;
        try {
            days = Integer.parseInt(r.param("durationindays"));
        } catch (NumberFormatException e) {
            days = 2;
        }
        Instant from = Instant.now().minus(Duration.ofDays(days));
        JsonArray data = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject play : plays(store, r.param("consumerid"), EPISODE_PLAY_CODES)) {
            Instant t = CatalogData.parsePlain(str(play, "transaction_date"));
            String episode = str(play, "episodeid");
            if (t == null || t.isBefore(from) || seen.contains(episode.toUpperCase())) continue;
            seen.add(episode.toUpperCase());
            JsonObject o = new JsonObject();
            o.addProperty("trivuscontentid", episode);
            o.addProperty("durationseconds", String.valueOf(watchedSeconds(store, play)));
            o.addProperty("lastviewed", str(play, "transaction_date"));
            data.add(o);
        }
        return Replies.withAuth(r, data);
    }

    /** The consumer's logged plays of the given transaction type, newest first. */
    private static JsonObject recentlyWatched(Request r, Store store) {
        String type = r.param("transactiontype");
        List<String> codes = type.isEmpty() ? EPISODE_PLAY_CODES : Arrays.asList(type.toUpperCase());
        JsonArray data = new JsonArray();
        for (JsonObject play : plays(store, r.param("consumerid"), codes)) {
            String dash = str(play, "mediaurldash");
            if (dash.isEmpty()) dash = str(play, "media_url_dash");
            JsonObject o = new JsonObject();
            o.addProperty("transaction_date", str(play, "transaction_date"));
            o.addProperty("trvs_cnsmr_activity_id", str(play, "trvs_cnsmr_activity_id"));
            o.addProperty("consumer_id", str(play, "consumerid"));
            o.addProperty("bus_id", str(play, "businessunit"));
            o.addProperty("channel_id", str(play, "channelid"));
            o.addProperty("show_id", str(play, "showid"));
            o.addProperty("episode_id", str(play, "episodeid"));
            o.addProperty("media_url", str(play, "mediaurl"));
            o.addProperty("media_url_dash", dash);
            o.addProperty("transaction_type", str(play, "transactioncode"));
            o.addProperty("media_image", str(play, "mediaimage"));
            o.addProperty("media_title", str(play, "mediatitle"));
            o.addProperty("trvs_platform_code", str(play, "trvspltfrmcode"));
            o.addProperty("trvs_country_code", str(play, "trvscountrycode"));
            o.addProperty("description", str(play, "description"));
            o.addProperty("show_name", str(play, "showname"));
            o.addProperty("event_id", str(play, "eventid"));
            o.addProperty("event_name", str(play, "eventname"));
            o.addProperty("episode_name", str(play, "episodename"));
            data.add(o);
        }
        return Replies.withAuth(r, data);
    }
}
