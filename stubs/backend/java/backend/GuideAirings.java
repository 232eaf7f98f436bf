/*
 * Part of the backend stand-in (see BackendServer): the TV guide's airings. They are made from
 * the one channel's daily schedule in data/airings.json (the same programmes at the same UTC
 * times every day), in the EPG airing shape that the guide and the EPG search read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GuideAirings {

    /** AiringTime and AiringCreatedAt, in UTC (the app's default pattern for them ends in 'Z'). */
    static final DateTimeFormatter AIRING_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter AIRING_ID = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmm").withZone(ZoneOffset.UTC);

    /** Time-zone abbreviations that WS_INIT's list may lack (the app falls back to the initials of the zone's name). */
    private static final Map<String, Integer> OFFSETS = new LinkedHashMap<>();

    static {
        OFFSETS.put("UTC", 0);
        OFFSETS.put("GMT", 0);
        OFFSETS.put("CUT", 0);      // initials of "Coordinated Universal Time"
        OFFSETS.put("WET", 0);
        OFFSETS.put("CET", 60);
        OFFSETS.put("EET", 120);
        OFFSETS.put("MSK", 180);
        OFFSETS.put("IST", 330);
        OFFSETS.put("JST", 540);
        OFFSETS.put("AST", -240);
        OFFSETS.put("EST", -300);
        OFFSETS.put("CST", -360);
        OFFSETS.put("MST", -420);
        OFFSETS.put("PST", -480);
    }

    private GuideAirings() {
    }

    /**
     * The offset in minutes of a time-zone abbreviation: WS_INIT's timezone_by_country (data/init.json)
     * for that country first, then for any country, then the table above; UTC when unknown.
     */
    static int offsetMinutes(Store store, String abbreviation, String country) {
        JsonElement init = store.data("init");
        if (init.isJsonObject() && init.getAsJsonObject().has("timezone_by_country")) {
            JsonArray zones = init.getAsJsonObject().getAsJsonArray("timezone_by_country");
            for (int pass = 0; pass < 2; pass++) {
                for (JsonElement e : zones) {
                    JsonObject zone = e.getAsJsonObject();
                    if (text(zone, "timezone_abbreviation").equalsIgnoreCase(abbreviation)
                            && (pass == 1 || text(zone, "country_code").equalsIgnoreCase(country)))
                        return zone.get("offset").getAsInt();
                }
            }
        }
        Integer offset = OFFSETS.get(abbreviation.toUpperCase());
        return offset == null ? 0 : offset;
    }

    /** The airings that are on air at some time in [from, to), in start order. */
    static List<JsonObject> between(Store store, Instant from, Instant to) {
        List<JsonObject> airings = new ArrayList<>();
        synchronized (store) {
            JsonObject guide = store.object("airings");
            JsonArray schedule = guide.getAsJsonArray("schedule");
            LocalDate last = to.atOffset(ZoneOffset.UTC).toLocalDate();
            for (LocalDate day = from.atOffset(ZoneOffset.UTC).toLocalDate().minusDays(1); !day.isAfter(last); day = day.plusDays(1)) {
                for (JsonElement e : schedule) {
                    JsonObject slot = e.getAsJsonObject();
                    Instant start = day.atTime(LocalTime.parse(text(slot, "start"))).toInstant(ZoneOffset.UTC);
                    int minutes = slot.get("duration").getAsInt();
                    JsonObject programme = programme(guide, text(slot, "programme"));
                    if (programme != null && start.isBefore(to) && start.plus(Duration.ofMinutes(minutes)).isAfter(from))
                        airings.add(airing(guide, programme, start, minutes));
                }
            }
        }
        airings.sort((a, b) -> text(a, "AiringTime").compareTo(text(b, "AiringTime")));
        return airings;
    }

    private static JsonObject programme(JsonObject guide, String id) {
        for (JsonElement e : guide.getAsJsonArray("programmes")) {
            if (text(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** One airing of a programme, in the EPG airing shape. */
    private static JsonObject airing(JsonObject guide, JsonObject programme, Instant start, int minutes) {
        String id = text(programme, "id");
        String title = text(programme, "title");

        JsonObject mediaIds = new JsonObject();
        mediaIds.addProperty("SOURCE_ID", "SRC-" + id);
        mediaIds.addProperty("TELTAVEX_ID", id);
        mediaIds.addProperty("TMS_SERIES_ID", text(programme, "series_id"));
        JsonObject image = new JsonObject();
        image.addProperty("ImageId", "IMG-" + id);
        image.addProperty("ImageTitle", title);
        image.addProperty("ImageUrl", text(programme, "image"));
        JsonObject program = new JsonObject();
        program.addProperty("Title", title);

        JsonObject media = new JsonObject();
        media.addProperty("DisplayTitle", title);
        media.addProperty("Description", text(programme, "description"));
        media.addProperty("Category", text(programme, "category"));
        media.addProperty("EpisodeNo", text(programme, "episode_no"));
        media.addProperty("Title", text(programme, "episode_title"));
        media.addProperty("OriginalAirDate", text(programme, "original_air_date"));
        media.add("IDs", mediaIds);
        media.add("Image", image);
        media.add("Program", program);

        JsonObject catchup = new JsonObject();
        catchup.addProperty("HLS_URL", text(programme, "hls"));
        catchup.addProperty("DASH_URL", text(programme, "dash"));

        // One id for the airing, under both names: the guide sets a reminder with SOURCE_ID and
        // removes it with TELTAVEX_ID.
        String airingId = "EPG-" + id + "-" + AIRING_ID.format(start);
        JsonObject ids = new JsonObject();
        ids.addProperty("SOURCE_ID", airingId);
        ids.addProperty("TELTAVEX_ID", airingId);

        JsonObject airing = new JsonObject();
        airing.add("Station", guide.getAsJsonObject("station").deepCopy());
        airing.addProperty("Source", text(guide, "source"));
        airing.add("Media", media);
        airing.addProperty("AiringTime", AIRING_TIME.format(start));
        airing.add("CatchupUrls", catchup);
        airing.addProperty("CatchupCategory", "CATCHUP");
        airing.add("IDs", ids);
        airing.addProperty("AiringCreatedAt", AIRING_TIME.format(start.minus(Duration.ofDays(14))));
        airing.addProperty("Duration", String.valueOf(minutes));
        airing.addProperty("VideoQuality", "HD");
        return airing;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
