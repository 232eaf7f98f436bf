/*
 * Part of the backend stand-in (see BackendServer): the catalog's seed data (shows, seasons,
 * episodes, live events, genres) and the item shapes that the app's parsers and Gson models read,
 * built from those files. Stream and image URLs point at this server's /media/ path; nothing has
 * to play.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

final class CatalogData {

    /** Event dates, as LiveEventsParser and AppFunctions read them (UTC). */
    static final DateTimeFormatter ISO_Z = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    /** Log, reminder and air dates (UTC). */
    static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private static final String[] SIZES = {"sm", "md", "lg", "ms"};

    private CatalogData() {
    }

    // ---- small helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean contains(String text, String term) {
        return text.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
    }

    /** This server as the app reached it, e.g. "http://127.0.0.1:18765". */
    static String base(Request request) {
        String host = request.header("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + BackendServer.PORT : host);
    }

    /** A URL on this server for a path that starts with "/"; other URLs are kept as they are. */
    static String url(Request request, String pathOrUrl) {
        return pathOrUrl.startsWith("/") ? base(request) + pathOrUrl : pathOrUrl;
    }

    static String media(Request request, String name) {
        return base(request) + "/media/" + name;
    }

    static String image(Request request, String name, String kind) {
        return base(request) + "/media/images/" + name + "_" + kind + ".jpg";
    }

    static String now() {
        return PLAIN.format(Instant.now());
    }

    static Instant parsePlain(String text) {
        try {
            return LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A date the app sends (an event's eventDate or a guide AiringTime, "yyyy-MM-dd'T'HH:mm:ss'Z'",
     * UTC, or already "yyyy-MM-dd HH:mm:ss") in the reminder_date
     * form; null when it is no date.
     */
    static String toPlainDate(String raw) {
        String s = raw.trim();
        try {
            return PLAIN.format(OffsetDateTime.parse(s).toInstant());
        } catch (RuntimeException ignored) {
            // no offset given: UTC
        }
        s = s.replace('T', ' ');
        if (s.endsWith("Z")) s = s.substring(0, s.length() - 1);
        int dot = s.indexOf('.');
        if (dot > 0) s = s.substring(0, dot);
        Instant t = parsePlain(s);
        return t == null ? null : PLAIN.format(t);
    }

    /** The geo id the request names (geoid, else geolocation), else "1". */
    static String geo(Request request) {
        String g = request.param("geoid");
        if (g.isEmpty()) g = request.param("geolocation");
        return g.isEmpty() ? "1" : g;
    }

    // ---- catalog lookups

    static JsonObject showById(Store store, String showId) {
        return find(store.list("shows"), "showId", showId);
    }

    static JsonObject seasonById(Store store, String seasonId) {
        return find(store.list("seasons"), "seasonId", seasonId);
    }

    static JsonObject episodeByBusId(Store store, String busEpisodeId) {
        return find(store.list("episodes"), "busEpisodeId", busEpisodeId);
    }

    /** The show an episode belongs to (through its season), or an empty object. */
    static JsonObject showOfEpisode(Store store, JsonObject episode) {
        JsonObject season = seasonById(store, str(episode, "seasonId"));
        JsonObject show = season == null ? null : showById(store, str(season, "showId"));
        return show == null ? new JsonObject() : show;
    }

    static String genreName(Store store, String genreId) {
        JsonObject g = find(store.list("genres"), "primary_genre_id", genreId);
        return g == null ? "" : str(g, "primary_genre_name");
    }

    static String secondaryGenreName(Store store, String secondaryId) {
        for (JsonElement g : store.list("genres")) {
            JsonElement list = g.getAsJsonObject().get("associated_secondary_genre");
            if (list != null && list.isJsonArray()) {
                JsonObject s = find(list.getAsJsonArray(), "secondary_genre_id", secondaryId);
                if (s != null) return str(s, "secondary_genre_name");
            }
        }
        return "";
    }

    static int episodeCount(Store store, String seasonId) {
        int n = 0;
        for (JsonElement e : store.list("episodes")) {
            if (str(e.getAsJsonObject(), "seasonId").equals(seasonId)) n++;
        }
        return n;
    }

    static int seasonCount(Store store, String showId) {
        int n = 0;
        for (JsonElement s : store.list("seasons")) {
            if (str(s.getAsJsonObject(), "showId").equals(showId)) n++;
        }
        return n;
    }

    static int showEpisodeCount(Store store, String showId) {
        int n = 0;
        for (JsonElement s : store.list("seasons")) {
            JsonObject season = s.getAsJsonObject();
            if (str(season, "showId").equals(showId)) n += episodeCount(store, str(season, "seasonId"));
        }
        return n;
    }

    /** The average of the stored ratings of a show, or 0 when nobody rated it. */
    static double averageRating(Store store, String showId) {
        double sum = 0;
        int n = 0;
        synchronized (store) {
            for (JsonElement e : store.list("ratings")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "bus_show_id").equalsIgnoreCase(showId)) {
                    try {
                        sum += Double.parseDouble(str(r, "cnt_rating"));
                        n++;
                    } catch (NumberFormatException ignored) {
                        // not a rating
                    }
                }
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 100) / 100.0;
    }

    /**
     * The live events, each with its eventDate: the seed gives a start relative to the moment the
     * data was first used (startOffsetMinutes), so one event is live now, some are upcoming and
     * some have ended, whenever the stand-in runs. The dates stay fixed for the life of the process,
     * so that stored reminders keep matching them.
     */
    static JsonArray events(Store store) {
        JsonArray events = store.list("live_events");
        synchronized (store) {
            Instant loaded = null;
            for (JsonElement e : events) {
                JsonObject event = e.getAsJsonObject();
                if (!event.has("eventDate")) {
                    if (loaded == null) loaded = Instant.now().truncatedTo(ChronoUnit.MINUTES);
                    long offset = event.has("startOffsetMinutes") ? event.get("startOffsetMinutes").getAsLong() : 0;
                    event.addProperty("eventDate", ISO_Z.format(loaded.plus(offset, ChronoUnit.MINUTES)));
                }
            }
        }
        return events;
    }

    static Instant eventStart(JsonObject event) {
        return Instant.from(ISO_Z.parse(str(event, "eventDate")));
    }

    static Instant eventEnd(JsonObject event) {
        return eventStart(event).plus(event.get("coreDuration").getAsLong(), ChronoUnit.MINUTES);
    }

    // ---- item shapes

    /** A show as ShowsData (Gson; on-demand list, promo showDetails) and the original-shows row read it. */
    static JsonObject show(Request request, Store store, JsonObject s) {
        String id = str(s, "showId");
        String img = str(s, "image");
        JsonObject o = new JsonObject();
        o.addProperty("busShowId", str(s, "busShowId"));
        o.addProperty("showId", id);
        o.addProperty("busId", "1");
        o.addProperty("geoId", geo(request));
        o.addProperty("platformId", "2");
        o.addProperty("showLanguage", "eng");
        o.addProperty("showSubtitle", "");
        o.addProperty("activeFlag", "Y");
        o.addProperty("suspendedStatus", "N");
        o.addProperty("suspendedDate", "");
        o.addProperty("showSubscriptionRevAggregate", "0");
        o.addProperty("showAdRevAggregate", "0");
        o.addProperty("dashUrl", media(request, img + ".mpd"));
        o.addProperty("hlsUrl", media(request, img + ".m3u8"));
        o.addProperty("geoName", "");
        o.addProperty("platformName", "Android");

        JsonObject c = new JsonObject();
        c.addProperty("showId", id);
        c.addProperty("showName", str(s, "showName"));
        c.addProperty("hasSeason", str(s, "hasSeason"));
        c.addProperty("showDescription", str(s, "showDescription"));
        c.addProperty("showGenre", str(s, "showGenre"));
        c.addProperty("showLanguage", "eng");
        c.addProperty("coreShowId", str(s, "busShowId"));
        c.addProperty("srcId", id);
        c.addProperty("source", "TELTAVEX");
        c.addProperty("category", "TVSHOW");
        c.addProperty("showShortDescription", str(s, "showShortDescription"));
        c.addProperty("showSecondaryGenre", str(s, "showSecondaryGenre"));
        c.addProperty("duration", "");
        c.addProperty("hlsUrl", media(request, img + ".m3u8"));
        c.addProperty("dashUrl", media(request, img + ".mpd"));
        c.addProperty("hlsUrlLive", "");
        c.addProperty("hlsUrlPlayback", media(request, img + ".m3u8"));
        c.addProperty("hlsUrlTrailer", media(request, img + "-trailer.m3u8"));
        c.addProperty("dashUrlLive", "");
        c.addProperty("dashUrlPlayback", media(request, img + ".mpd"));
        c.addProperty("dashUrlTrailer", media(request, img + "-trailer.mpd"));
        c.addProperty("bus_id", "1");
        c.addProperty("createdDate", str(s, "releaseYear") + "-01-01 00:00:00");
        c.addProperty("publishDate", str(s, "releaseYear") + "-01-01 00:00:00");
        c.addProperty("tmsSeriesId", "");
        c.addProperty("releaseDate", str(s, "releaseYear") + "-01-01");
        c.addProperty("releaseYear", str(s, "releaseYear"));
        c.addProperty("keywords", str(s, "keywords"));
        c.addProperty("isFinished", "N");
        c.addProperty("isOriginal", str(s, "isOriginal"));
        c.addProperty("episodeCount", String.valueOf(showEpisodeCount(store, id)));
        c.addProperty("seasonCount", String.valueOf(seasonCount(store, id)));
        c.addProperty("trailerUrl", media(request, img + "-trailer.mpd"));
        c.addProperty("img_2x3_md", image(request, img, "2x3_md"));
        for (String size : SIZES) {
            c.addProperty("img_4x3_" + size, image(request, img, "4x3_" + size));
            c.addProperty("img_16x9_" + size, image(request, img, "16x9_" + size));
            c.addProperty("img_16x9_" + size + "_gradient", image(request, img, "16x9_" + size + "_gradient"));
        }
        c.addProperty("activeFlag", "Y");
        c.addProperty("displaySequence", str(s, "displaySequence"));
        c.addProperty("rating", String.valueOf(averageRating(store, id)));
        o.add("coreDetails", c);
        return o;
    }

    /** A season as SeasonDetails (Gson) reads it. */
    static JsonObject season(Request request, Store store, JsonObject s) {
        int count = episodeCount(store, str(s, "seasonId"));
        JsonObject o = new JsonObject();
        o.addProperty("bus_season_id", str(s, "busSeasonId"));
        o.addProperty("bus_id", "1");
        o.addProperty("platform_id", "2");
        o.addProperty("geo_id", geo(request));
        o.addProperty("language", "eng");
        o.addProperty("subtitle", "");
        JsonObject c = new JsonObject();
        c.addProperty("season_id", str(s, "seasonId"));
        c.addProperty("show_id", str(s, "showId"));
        c.addProperty("season_name", str(s, "seasonName"));
        c.addProperty("has_episodes", count > 0 ? "Y" : "N");
        c.addProperty("season_no", str(s, "seasonNo"));
        c.addProperty("episode_count", String.valueOf(count));
        c.addProperty("publish_date", str(s, "publishDate"));
        c.addProperty("create_date", str(s, "publishDate"));
        o.add("core", c);
        return o;
    }

    private static String episodeImage(Request request, JsonObject e, String kind) {
        return image(request, str(e, "episodeId").toLowerCase(Locale.ROOT), kind);
    }

    private static String episodeStream(Request request, JsonObject e, String ext) {
        return media(request, str(e, "episodeId").toLowerCase(Locale.ROOT) + ext);
    }

    /** An episode as EpisodeData (Gson) reads it. */
    static JsonObject episode(Request request, Store store, JsonObject e) {
        JsonObject show = showOfEpisode(store, e);
        JsonObject o = new JsonObject();
        o.addProperty("bus_episode_id", str(e, "busEpisodeId"));
        o.addProperty("episodeId", str(e, "episodeId"));
        o.addProperty("bus_id", "1");
        o.addProperty("platform_id", "2");
        o.addProperty("geo_id", geo(request));
        o.addProperty("language", "eng");
        o.addProperty("subtitle", "");
        JsonObject c = new JsonObject();
        c.addProperty("episode_id", str(e, "episodeId"));
        c.addProperty("episode_name", str(e, "name"));
        c.addProperty("episode_description", str(e, "description"));
        c.addProperty("episode_short_description", str(e, "description"));
        c.addProperty("episodeShowName", str(show, "showName"));
        c.addProperty("episode_sequence", str(e, "sequence"));
        c.addProperty("episode_dash_url", episodeStream(request, e, ".mpd"));
        c.addProperty("episode_hls_url", episodeStream(request, e, ".m3u8"));
        c.addProperty("episode_base_img", episodeImage(request, e, "base"));
        c.addProperty("season_id", str(e, "seasonId"));
        c.addProperty("original_air_date", str(e, "airDate"));
        c.addProperty("episode_primary_genre", genreName(store, str(show, "showGenre")));
        c.addProperty("episode_secondary_genre", secondaryGenreName(store, str(show, "showSecondaryGenre")));
        for (String size : SIZES) {
            c.addProperty("img_16x9_" + size, episodeImage(request, e, "16x9_" + size));
            c.addProperty("img_4x3_" + size, episodeImage(request, e, "4x3_" + size));
        }
        o.add("core", c);
        return o;
    }

    /**
     * One entry of a home row (episodes.data): the "most popular" shape (HomeParser
     * getMostPopularShows) or the "recently added" one (getRecentlyAddedEpisode). An episode that
     * is not (or no longer) in the catalog gives an entry without episodedetail, which the app
     * skips.
     */
    static JsonObject rowItem(Request request, Store store, String busEpisodeId, int sequence, boolean popular) {
        JsonObject e = episodeByBusId(store, busEpisodeId);
        JsonObject show = e == null ? new JsonObject() : showOfEpisode(store, e);
        JsonObject season = e == null ? null : seasonById(store, str(e, "seasonId"));
        JsonObject o = new JsonObject();
        o.addProperty("collectionContentAssocId", "CC" + busEpisodeId);
        o.addProperty("busChannelId", "");
        o.addProperty("busShowId", str(show, "busShowId"));
        o.addProperty("busMovieId", "");
        o.addProperty("episodeId", e == null ? "" : str(e, "episodeId"));
        o.addProperty("busSeasonId", season == null ? "" : str(season, "busSeasonId"));
        o.addProperty("geographyId", geo(request));
        o.addProperty("platformId", "2");
        o.addProperty("activeFlag", "Y");
        o.addProperty("entityType", "EPISODE");
        if (popular) {
            o.addProperty("contentSequenceNumber", sequence);
        } else {
            o.addProperty("contentSequenceNumber", String.valueOf(sequence));
        }
        if (e == null) return o;

        JsonObject d = new JsonObject();
        JsonObject c = new JsonObject();
        d.addProperty("busEpisodeId", str(e, "busEpisodeId"));
        d.addProperty("busId", "1");
        d.addProperty("geoId", geo(request));
        d.addProperty("platformId", "2");
        c.addProperty("episodeId", str(e, "episodeId"));
        c.addProperty("episodeName", str(e, "name"));
        c.addProperty("episodeDescription", str(e, "description"));
        c.addProperty("episodeShortDescription", str(e, "description"));
        c.addProperty("episodeSecondaryGenre", secondaryGenreName(store, str(show, "showSecondaryGenre")));
        c.addProperty("episodeDashUrl", episodeStream(request, e, ".mpd"));
        c.addProperty("episodeShowName", str(show, "showName"));
        for (String size : SIZES) {
            c.addProperty("img_16x9_" + size, episodeImage(request, e, "16x9_" + size));
            c.addProperty("img_4x3_" + size, episodeImage(request, e, "4x3_" + size));
        }
        if (popular) {
            d.addProperty("busShowId", str(show, "busShowId"));
            d.addProperty("showId", str(show, "showId"));
            d.addProperty("showLanguage", "eng");
            d.addProperty("showSubtitle", "");
            d.addProperty("activeFlag", "Y");
            d.addProperty("suspendedStatus", "N");
            d.addProperty("suspendedDate", "");
            d.addProperty("showSubscriptionRevAggregate", "0");
            d.addProperty("showAdRevAggregate", "0");
            d.addProperty("dashUrl", episodeStream(request, e, ".mpd"));
            d.addProperty("hlsUrl", episodeStream(request, e, ".m3u8"));
            c.addProperty("hasSeason", str(show, "hasSeason"));
            c.addProperty("showGenre", str(show, "showGenre"));
            c.addProperty("showLanguage", "eng");
            // The app takes the bus episode id of a most-popular entry from coreBusId.
            c.addProperty("coreBusId", str(e, "busEpisodeId"));
            c.addProperty("srcId", str(e, "episodeId"));
            c.addProperty("source", "TELTAVEX");
            c.addProperty("category", "EPISODE");
            c.addProperty("duration", String.valueOf(e.get("duration").getAsInt()));
            c.addProperty("hlsUrl", episodeStream(request, e, ".m3u8"));
            c.addProperty("hlsUrlLive", "");
            c.addProperty("hlsUrlPlayback", episodeStream(request, e, ".m3u8"));
            c.addProperty("hlsUrlTrailer", "");
            c.addProperty("dashUrlLive", "");
            c.addProperty("dashUrlPlayback", episodeStream(request, e, ".mpd"));
            c.addProperty("dashUrlTrailer", "");
            c.addProperty("createdDate", str(e, "airDate"));
            c.addProperty("publishDate", str(e, "airDate"));
            c.addProperty("tmsSeriesId", "");
            c.addProperty("releaseDate", str(e, "airDate").split(" ")[0]);
            c.addProperty("releaseYear", str(e, "airDate").substring(0, 4));
            c.addProperty("keywords", str(e, "keywords"));
            c.addProperty("isFinished", "Y");
            c.addProperty("isOriginal", str(show, "isOriginal"));
            c.addProperty("episodeCount", str(e, "sequence"));
            c.addProperty("seasonCount", season == null ? "" : str(season, "seasonNo"));
            c.addProperty("trailerUrl", "");
            c.addProperty("img_2x3_md", episodeImage(request, e, "2x3_md"));
            c.addProperty("activeFlag", "Y");
        } else {
            d.addProperty("episodeId", str(e, "episodeId"));
            d.addProperty("language", "eng");
            d.addProperty("subtitle", "");
            c.addProperty("episodeGenre", genreName(store, str(show, "showGenre")));
            c.addProperty("episodeSequence", str(e, "sequence"));
            c.addProperty("episodeHlsUrl", episodeStream(request, e, ".m3u8"));
            c.addProperty("originalAirDate", str(e, "airDate"));
            // The app keeps this value as the episode's season id.
            c.addProperty("seasonNo", str(e, "seasonId"));
        }
        d.add("coreDetails", c);
        o.add("episodedetail", d);
        return o;
    }

    /** A live event in the shape LiveEventsParser.parseModel reads (keys with the app's spellings). */
    static JsonObject event(Request request, JsonObject e) {
        String img = str(e, "image");
        boolean ended = eventEnd(e).isBefore(Instant.now());
        JsonObject o = new JsonObject();
        o.addProperty("eventId", str(e, "eventId"));
        o.addProperty("trvscoreId", str(e, "eventId"));
        o.addProperty("srcId", str(e, "eventId"));
        o.addProperty("source", "TELTAVEX");
        o.addProperty("eventName", str(e, "eventName"));
        o.addProperty("eventDescription", str(e, "eventDescription"));
        o.addProperty("eventShortDescription", str(e, "eventShortDescription"));
        o.addProperty("coreCategory", "EVENT");
        o.addProperty("coreDuration", e.get("coreDuration").getAsInt());
        o.addProperty("eventDate", str(e, "eventDate"));
        o.addProperty("releaseYear", str(e, "eventDate").substring(0, 4));
        o.addProperty("isFinished", ended ? "Y" : "N");
        o.addProperty("keywords", str(e, "keywords"));
        o.addProperty("coreHlsUrl", media(request, img + "-live.m3u8"));
        o.addProperty("coreDashUrl", media(request, img + "-live.mpd"));
        o.addProperty("eventLanguage", "eng");
        o.addProperty("promoUrl", base(request) + "/media/pages/" + img + ".html");
        o.addProperty("eventVenue", str(e, "eventVenue"));
        o.addProperty("eventGenre", str(e, "eventGenre"));
        o.addProperty("eventSecondaryGenre", str(e, "eventSecondaryGenre"));
        o.addProperty("img_2x3_md", image(request, img, "2x3_md"));
        o.addProperty("busEventId", str(e, "busEventId"));
        o.addProperty("language", "eng");
        o.addProperty("subtitle", "");
        o.addProperty("dashUrl", media(request, img + "-live.mpd"));
        o.addProperty("hlsUrl", media(request, img + "-live.m3u8"));
        o.addProperty("suspendedStatus", "N");
        o.addProperty("suspendedDate", "");
        for (String size : SIZES) {
            o.addProperty("img_16x9_" + size, image(request, img, "16x9_" + size));
        }
        o.addProperty("hlsUrlLive ", media(request, img + "-live.m3u8"));
        o.addProperty("hlsUrlPlayback", media(request, img + "-replay.m3u8"));
        o.addProperty("hlsUrlTrailer", media(request, img + "-trailer.m3u8"));
        o.addProperty("dashUrlLive", media(request, img + "-live.mpd"));
        o.addProperty("dashUrlPlayback", media(request, img + "-replay.mpd"));
        o.addProperty("dashUrlTrailer", media(request, img + "-trailer.mpd"));
        o.addProperty("geoId", geo(request));
        o.addProperty("platformId", "2");
        o.addProperty("tale_16x9_master_matchup", image(request, img, "matchup_master"));
        o.addProperty("tale_16x9_large_matchup", image(request, img, "matchup_large"));
        o.addProperty("tale_16x9_medium_matchup", image(request, img, "matchup_medium"));
        o.addProperty("tale_16x9_small", image(request, img, "matchup_small"));
        o.addProperty("handle_youtube", "");
        o.addProperty("handle_microsite", "");
        o.addProperty("handle_wiki", "");
        o.addProperty("handle_instagram", "");
        o.addProperty("handle_fb", "");
        o.addProperty("handle_twitter", "");
        o.addProperty("keywords_fighttv_news", str(e, "keywords_fighttv_news"));
        o.addProperty("keywords_related", str(e, "keywords_related"));
        return o;
    }
}
