/*
 * Part of the backend stand-in (see BackendServer): search over the catalog. WS_GET_SEARCH finds
 * episodes (category Episode) or live events (category Events) whose title, description, show
 * name or keywords hold every word of the search string, ignoring case; WS_AUTO_SUGGEST_SEARCH
 * offers the show, episode and event titles that start with (first) or contain the typed text.
 * Both answer in the data.Response.ResponseData envelope that SearchParser reads.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.CatalogData.str;

final class CatalogSearch {

    private static final int MAX_SUGGESTIONS = 10;

    private CatalogSearch() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route("search", r -> search(r, store));
        server.route("search/suggest", r -> suggest(r, store));
    }

    private static boolean matches(String text, String[] words) {
        if (words.length == 0) return false;
        for (String w : words) {
            if (!CatalogData.contains(text, w)) return false;
        }
        return true;
    }

    private static String[] words(String searchString) {
        String s = searchString.trim();
        return s.isEmpty() ? new String[0] : s.split("[\\s,+]+");
    }

    private static JsonObject search(Request r, Store store) {
        String[] words = words(r.param("searchstring"));
        JsonArray media = new JsonArray();
        if (r.param("category").equalsIgnoreCase("Events")) {
            for (JsonElement e : CatalogData.events(store)) {
                JsonObject event = e.getAsJsonObject();
                String text = str(event, "eventName") + " " + str(event, "eventDescription") + " " + str(event, "keywords")
                        + " " + str(event, "eventGenre") + " " + str(event, "eventVenue");
                if (matches(text, words)) media.add(eventMedia(r, event));
            }
        } else {
            for (JsonElement e : store.list("episodes")) {
                JsonObject episode = e.getAsJsonObject();
                JsonObject show = CatalogData.showOfEpisode(store, episode);
                String text = str(episode, "name") + " " + str(episode, "description") + " " + str(episode, "keywords")
                        + " " + str(show, "showName");
                if (matches(text, words)) media.add(episodeMedia(r, store, episode, show));
            }
        }
        JsonObject items = new JsonObject();
        items.add("Media", media);
        JsonObject searchObj = new JsonObject();
        searchObj.add("MediaItems", items);
        searchObj.addProperty("TotalCount", media.size());
        JsonObject data = new JsonObject();
        data.add("Search", searchObj);
        return envelope(r, data);
    }

    private static JsonObject envelope(Request r, JsonObject responseData) {
        JsonObject response = new JsonObject();
        response.addProperty("ResponseStatus", "200");
        response.addProperty("ResponseMessage", "OK");
        response.add("ResponseData", responseData);
        JsonObject data = new JsonObject();
        data.add("Response", response);
        return Replies.withAuth(r, data);
    }

    private static JsonObject urls(String dash, String hls) {
        JsonObject o = new JsonObject();
        o.addProperty("DASH_URL", dash);
        o.addProperty("HLS_URL", hls);
        return o;
    }

    private static JsonObject ids(String source, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("SOURCE_ID", source);
        o.addProperty("TELTAVEX_ID", id);
        return o;
    }

    private static JsonObject image(String id, String title, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("ImageId", id);
        o.addProperty("ImageTitle", title);
        o.addProperty("ImageUrl", url);
        return o;
    }

    private static JsonObject genre(String primary, String secondary) {
        JsonObject o = new JsonObject();
        o.addProperty("PrimaryGenre", primary);
        o.addProperty("SecodaryGenre", secondary);
        return o;
    }

    /**
     * An episode hit. IDs.TELTAVEX_ID is the episode id (the app matches it with the season's
     * episode_id) and SeasonId the season it loads; the app takes SeriesId as the bus episode id.
     */
    private static JsonObject episodeMedia(Request r, Store store, JsonObject e, JsonObject show) {
        String name = str(e, "episodeId").toLowerCase(Locale.ROOT);
        JsonObject o = new JsonObject();
        o.addProperty("Title", str(e, "name"));
        o.addProperty("EpisodeTitle", str(e, "name"));
        o.addProperty("TitleType", "Episode");
        o.addProperty("Description", str(e, "description"));
        o.add("LiveStreamingUrls", urls(CatalogData.media(r, name + ".mpd"), CatalogData.media(r, name + ".m3u8")));
        o.addProperty("CreateDate", str(e, "airDate"));
        o.addProperty("Earnings", "");
        o.addProperty("SeasonId", str(e, "seasonId"));
        o.addProperty("Source", "TELTAVEX");
        o.addProperty("Status", "Active");
        o.addProperty("Category", "Episode");
        o.add("IDs", ids(str(e, "busEpisodeId"), str(e, "episodeId")));
        o.addProperty("RightsWorkflow", "Approved");
        o.addProperty("Duration", e.get("duration").getAsInt());
        o.add("Image", image(name, str(e, "name"), CatalogData.image(r, name, "16x9_md")));
        o.add("Genre", genre(CatalogData.genreName(store, str(show, "showGenre")),
                CatalogData.secondaryGenreName(store, str(show, "showSecondaryGenre"))));
        o.addProperty("SeriesTitle", str(show, "showName"));
        o.addProperty("QCWorkflow", "Passed");
        o.addProperty("SeriesId", str(e, "busEpisodeId"));
        o.addProperty("Airings", "");
        return o;
    }

    /** An event hit: IDs.TELTAVEX_ID is the event id that opens the event's detail screen. */
    private static JsonObject eventMedia(Request r, JsonObject e) {
        String img = str(e, "image");
        boolean ended = CatalogData.eventEnd(e).isBefore(Instant.now());
        String stream = img + (ended ? "-replay" : "-live");
        JsonObject o = new JsonObject();
        o.addProperty("Title", str(e, "eventName"));
        o.addProperty("EpisodeTitle", str(e, "eventName"));
        o.addProperty("TitleType", "Event");
        o.addProperty("Description", str(e, "eventDescription"));
        o.add("LiveStreamingUrls", urls(CatalogData.media(r, stream + ".mpd"), CatalogData.media(r, stream + ".m3u8")));
        o.addProperty("CreateDate", CatalogData.PLAIN.format(CatalogData.eventStart(e)));
        o.addProperty("Earnings", "");
        o.addProperty("SeasonId", "");
        o.addProperty("Source", "TELTAVEX");
        o.addProperty("Status", "Active");
        o.addProperty("Category", "Events");
        o.add("IDs", ids(str(e, "busEventId"), str(e, "eventId")));
        o.addProperty("RightsWorkflow", "Approved");
        o.addProperty("Duration", e.get("coreDuration").getAsInt());
        o.add("Image", image(img, str(e, "eventName"), CatalogData.image(r, img, "16x9_md")));
        o.add("Genre", genre(str(e, "eventGenre"), str(e, "eventSecondaryGenre")));
        o.addProperty("SeriesTitle", str(e, "eventVenue"));
        o.addProperty("QCWorkflow", "Passed");
        o.addProperty("SeriesId", str(e, "busEventId"));
        o.addProperty("Airings", "");
        return o;
    }

    private static JsonObject suggest(Request r, Store store) {
        String typed = r.param("searchstring").trim().toLowerCase(Locale.ROOT);
        List<String[]> titles = new ArrayList<>();
        for (JsonElement e : store.list("shows")) titles.add(new String[]{str(e.getAsJsonObject(), "showName"), "Show"});
        for (JsonElement e : store.list("episodes")) titles.add(new String[]{str(e.getAsJsonObject(), "name"), "Episode"});
        for (JsonElement e : CatalogData.events(store)) titles.add(new String[]{str(e.getAsJsonObject(), "eventName"), "Event"});
        List<String[]> found = new ArrayList<>();
        if (!typed.isEmpty()) {
            for (boolean prefix : new boolean[]{true, false}) {
                for (String[] t : titles) {
                    String lower = t[0].toLowerCase(Locale.ROOT);
                    boolean hit = prefix ? lower.startsWith(typed) : !lower.startsWith(typed) && lower.contains(typed);
                    if (hit && found.size() < MAX_SUGGESTIONS) found.add(t);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String[] t : found) {
            JsonObject o = new JsonObject();
            o.addProperty("Term", t[0]);
            o.addProperty("Type", t[1]);
            list.add(o);
        }
        JsonObject suggestions = new JsonObject();
        suggestions.add("Suggestion", list);
        JsonObject data = new JsonObject();
        data.add("SuggestionList", suggestions);
        return envelope(r, data);
    }
}
