/*
 * Part of the backend stand-in (see BackendServer): live events (the wrapped event list), the
 * consumer's one-time purchases, the events for sale, the one-time purchase itself (billing
 * answers unpaid: no payment is taken and nothing is recorded) and the consumer's reminders, which
 * events and guide airings share.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static backend.CatalogData.str;

final class CatalogEvents {

    private CatalogEvents() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route("wrapped/live-events", r -> liveEvents(r, store));
        server.route("consumer/purchases", r -> purchases(r, store));
        server.route("onetime-purchase/items", r -> itemsForSale(r, store));
        server.route("onetime-purchase", r -> purchase(r, store));
        server.route("reminders", r -> reminders(r, store));
        server.route("reminders/set", r -> setReminder(r, store));
    }

    /** Events by start time; titleid picks one event (the detail screen shows data[0]). */
    private static JsonObject liveEvents(Request r, Store store) {
        String title = r.param("titleid");
        String category = r.param("category");
        List<JsonObject> found = new ArrayList<>();
        if (category.isEmpty() || category.equalsIgnoreCase("EVENT")) {
            for (JsonElement e : CatalogData.events(store)) {
                JsonObject event = e.getAsJsonObject();
                if (title.isEmpty() || str(event, "eventId").equalsIgnoreCase(title)) found.add(event);
            }
        }
        found.sort((a, b) -> CatalogData.eventStart(a).compareTo(CatalogData.eventStart(b)));
        JsonArray data = new JsonArray();
        for (JsonObject event : found) data.add(CatalogData.event(r, event));
        return Replies.withAuth(r, data);
    }

    /**
     * The consumer's one-time purchases: store.list("purchases") entries whose "consumerid" is the
     * requested one (seeded empty; only test code adds one), in the shape the app reads.
     */
    private static JsonObject purchases(Request r, Store store) {
        String consumer = r.param("consumerid");
        String type = r.param("contenttype");
        JsonArray response = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("purchases")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "consumerid").equals(consumer)) continue;
                if (!type.isEmpty() && !str(p, "trvs_content_type").isEmpty() && !str(p, "trvs_content_type").equalsIgnoreCase(type)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("trvs_core_content_id", str(p, "trvs_core_content_id"));
                o.addProperty("trvs_core_purchase_id", str(p, "trvs_core_purchase_id"));
                o.addProperty("date_purchase", str(p, "date_purchase"));
                o.addProperty("trvs_content_type", str(p, "trvs_content_type").isEmpty() ? "EVENTS" : str(p, "trvs_content_type"));
                response.add(o);
            }
        }
        JsonObject reply = Replies.withAuth(r);
        reply.add("response", response);
        return reply;
    }

    /** An item for sale (onetime_items.json) with the event's name, text and images. */
    private static JsonObject saleItem(Request r, Store store, JsonObject item) {
        JsonObject event = CatalogData.find(CatalogData.events(store), "eventId", str(item, "trvs_core_event_id"));
        if (event == null) return null;
        String img = str(event, "image");
        JsonObject o = new JsonObject();
        o.addProperty("trvs_core_event_id", str(event, "eventId"));
        o.addProperty("trvs_bus_event_id", str(event, "busEventId"));
        o.addProperty("event_name", str(event, "eventName"));
        o.addProperty("event_description", str(event, "eventDescription"));
        o.addProperty("price", str(item, "price"));
        o.addProperty("currency", str(item, "currency"));
        o.addProperty("valid_from", CatalogData.PLAIN.format(CatalogData.eventStart(event).minus(Duration.ofDays(30))));
        o.addProperty("valid_to", CatalogData.PLAIN.format(CatalogData.eventEnd(event)));
        o.addProperty("event_image_small", CatalogData.image(r, img, "16x9_sm"));
        o.addProperty("event_image_large", CatalogData.image(r, img, "16x9_lg"));
        o.addProperty("trvs_core_product_id", str(item, "trvs_core_product_id"));
        o.addProperty("business_unit", "1");
        o.addProperty("geo_id", CatalogData.geo(r));
        o.addProperty("platform_id", "2");
        return o;
    }

    private static JsonObject itemsForSale(Request r, Store store) {
        String type = r.param("contenttype");
        JsonArray response = new JsonArray();
        if (type.isEmpty() || type.equalsIgnoreCase("EVENT") || type.equalsIgnoreCase("EVENTS")) {
            for (JsonElement e : store.list("onetime_items")) {
                JsonObject item = saleItem(r, store, e.getAsJsonObject());
                if (item != null) response.add(item);
            }
        }
        JsonObject reply = Replies.withAuth(r);
        reply.add("response", response);
        return reply;
    }

    /** PUT: billing answers unpaid. No payment method is on file for anybody, so nothing is bought. */
    private static JsonObject purchase(Request r, Store store) {
        JsonObject reply = Replies.withAuth(r);
        JsonObject item = CatalogData.find(store.list("onetime_items"), "trvs_core_event_id", r.param("corecontentid"));
        if (r.param("consumerid").isEmpty() || item == null) {
            reply.addProperty("error_code", 2);
            reply.addProperty("message", "No such item for sale");
            reply.addProperty("messagetouser", "No such item for sale");
            reply.addProperty("response", "NOT_FOUND");
            return reply;
        }
        reply.addProperty("error_code", 1);
        reply.addProperty("message", "Payment could not be completed: no payment method on file");
        reply.addProperty("messagetouser", "Payment could not be completed: no payment method on file");
        reply.addProperty("response", "PAYMENT_DECLINED");
        return reply;
    }

    // ---- reminders

    /** GET reminders?businessunit=&consumerid=: the consumer's active reminders. */
    private static JsonObject reminders(Request r, Store store) {
        String consumer = r.param("consumerid");
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("reminders")) {
                if (str(e.getAsJsonObject(), "trvs_cnsmr_id").equals(consumer)) data.add(e.getAsJsonObject().deepCopy());
            }
        }
        return Replies.withAuth(r, data);
    }

    /**
     * POST form: activeflag Y stores a reminder for contentid at reminderdate (the raw event date or
     * AiringTime, kept as "yyyy-MM-dd HH:mm:ss" UTC); activeflag N removes the reminder
     * contentconsumerassocid.
     */
    private static JsonObject setReminder(Request r, Store store) {
        String consumer = r.param("consumerid");
        String content = r.param("contentid");
        String date = CatalogData.toPlainDate(r.param("reminderdate"));
        JsonObject reply = Replies.withAuth(r);
        if (consumer.isEmpty()) {
            return fail(reply, "consumerid is required");
        }
        synchronized (store) {
            JsonArray reminders = store.list("reminders");
            if (r.param("activeflag").equalsIgnoreCase("N")) {
                String id = r.param("contentconsumerassocid");
                for (Iterator<JsonElement> it = reminders.iterator(); it.hasNext(); ) {
                    JsonObject rem = it.next().getAsJsonObject();
                    boolean match = id.isEmpty()
                            ? str(rem, "bus_show_id").equals(content) && str(rem, "reminder_date").equals(date)
                            : str(rem, "trvs_cnsmr_cnt_actvty_assoc_id").equals(id);
                    if (match && str(rem, "trvs_cnsmr_id").equals(consumer)) {
                        it.remove();
                        reply.addProperty("response_status", "success");
                        reply.addProperty("message", "Reminder removed");
                        reply.addProperty("trvs_cnsmr_cnt_actvty_assoc_id", str(rem, "trvs_cnsmr_cnt_actvty_assoc_id"));
                        return reply;
                    }
                }
                return fail(reply, "No such reminder");
            }
            if (content.isEmpty() || date == null) {
                return fail(reply, "contentid and a reminderdate are required");
            }
            JsonObject rem = null;
            for (JsonElement e : reminders) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "trvs_cnsmr_id").equals(consumer) && str(o, "bus_show_id").equals(content)
                        && str(o, "reminder_date").equals(date)) {
                    rem = o;
                }
            }
            if (rem == null) {
                rem = new JsonObject();
                rem.addProperty("trvs_cnsmr_cnt_actvty_assoc_id", store.nextId());
                rem.addProperty("actvty_name", r.param("activity").isEmpty() ? "REMIND" : r.param("activity"));
                rem.addProperty("actvty_desc", "Reminder");
                rem.addProperty("bus_channel_id", "");
                rem.addProperty("bus_movie_id", "");
                rem.addProperty("bus_show_id", content);
                rem.addProperty("bus_episode_id", "");
                rem.addProperty("trvs_cnsmr_id", consumer);
                rem.addProperty("cnt_rating", "");
                rem.addProperty("reminder_date", date);
                rem.addProperty("chkin_airing_date", date);
                rem.addProperty("actvty_date", CatalogData.now());
                reminders.add(rem);
            }
            reply.addProperty("response_status", "success");
            reply.addProperty("message", "Reminder set");
            reply.addProperty("trvs_cnsmr_cnt_actvty_assoc_id", str(rem, "trvs_cnsmr_cnt_actvty_assoc_id"));
        }
        return reply;
    }

    private static JsonObject fail(JsonObject reply, String message) {
        reply.addProperty("response_status", "failure");
        reply.addProperty("message", message);
        return reply;
    }
}
