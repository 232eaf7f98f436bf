/*
 * Part of the backend stand-in (see BackendServer): the TV guide (EPG component and wrapped EPG),
 * the EPG and news searches, and billing (products, subscription, plan change, cancellation,
 * payment history), feedback, FAQs and the billing web page. Billing answers unpaid: nothing here
 * gives an account a product.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class GuideSearchBillingApi {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private GuideSearchBillingApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        server.route("epg-component", r -> epgComponent(r));
        server.route("wrapped/epg", r -> epg(store, r));
        server.route("search/epg", r -> searchEpg(store, r));
        server.route("news/search", r -> searchNews(store, r));
        server.route("products/sellable", r -> sellableProducts(store, r));
        server.route("subscription", r -> subscription(store, r));
        server.route("subscription/change", r -> changePlan(r));
        server.route("subscription/cancel-reasons", r -> cancelReasons(store));
        server.route("subscription/cancel", r -> cancel(store, r));
        server.route("payments", r -> payments(store, r));
        server.route("feedback", r -> feedback(store, r));
        server.route("faq", r -> faq(store));
        server.route("billing/settings.html", r -> billingPage(r));
    }

    // ---- Guide ----

    /** WS_GET_EPG_VIA_COMP: where the guide's data is (the app appends "?businessunit=..."). */
    private static JsonObject epgComponent(Request r) {
        JsonObject meta = new JsonObject();
        meta.addProperty("hookid", r.param("hookid"));
        meta.addProperty("label", "TV Guide");
        meta.addProperty("wrappedAPI", apiBase(r) + "wrapped/epg");
        JsonObject reply = Replies.withAuth(r);
        reply.addProperty("status", "200");
        reply.add("metaDetails", meta);
        return reply;
    }

    /** The wrapped EPG: the airings on epgdate (yyyy-MM-dd) in the time zone named by its abbreviation. */
    private static JsonObject epg(Store store, Request r) {
        String timezone = r.param("timezone");
        ZoneOffset zone = ZoneOffset.ofTotalSeconds(60 * GuideAirings.offsetMinutes(store, timezone, r.param("country")));
        LocalDate day;
        try {
            day = LocalDate.parse(r.param("epgdate"));
        } catch (DateTimeParseException e) {
            return envelope(r, "400", "epgdate must be yyyy-MM-dd", new JsonObject());
        }
        JsonObject epg = new JsonObject();
        epg.addProperty("Date", day.toString());
        epg.addProperty("TimeZone", timezone);
        // The channel's schedule reaches 7 days either side of today; other dates have no Category.
        if (Math.abs(ChronoUnit.DAYS.between(LocalDate.now(zone), day)) <= 7) {
            Instant from = day.atStartOfDay().toInstant(zone);
            List<JsonObject> airings = GuideAirings.between(store, from, from.plus(Duration.ofDays(1)));
            if (!airings.isEmpty()) {
                JsonObject category = new JsonObject();
                category.addProperty("Name", GuideAirings.text(store.object("airings").getAsJsonObject("station"), "SourceDisplayName"));
                category.add("Airing", array(airings));
                epg.add("Category", category);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Epg", epg);
        return envelope(r, "200", "OK", data);
    }

    /** WS_SEARCH_EPG: the coming week's airings whose programme or episode title holds the search text. */
    private static JsonObject searchEpg(Store store, Request r) {
        String term = r.param("searchstring").trim();
        String lower = term.toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        if (!lower.isEmpty()) {
            Instant now = Instant.now();
            for (JsonObject airing : GuideAirings.between(store, now, now.plus(Duration.ofDays(7)))) {
                JsonObject media = airing.getAsJsonObject("Media");
                if (GuideAirings.text(media, "DisplayTitle").toLowerCase().contains(lower)
                        || GuideAirings.text(media, "Title").toLowerCase().contains(lower))
                    found.add(airing);
            }
        }
        JsonObject list = new JsonObject();
        list.add("Airing", array(found));
        JsonObject search = new JsonObject();
        search.addProperty("SearchString", term);
        search.addProperty("TotalCount", found.size());
        search.add("AiringList", list);
        JsonObject data = new JsonObject();
        data.add("Search", search);
        return envelope(r, "200", "OK", data);
    }

    /** The search services' envelope: data.Response.{ResponseStatus, ResponseMessage, ResponseData}, with AH. */
    private static JsonObject envelope(Request r, String status, String message, JsonObject responseData) {
        JsonObject response = new JsonObject();
        response.addProperty("ResponseStatus", status);
        response.addProperty("ResponseMessage", message);
        response.add("ResponseData", responseData);
        JsonObject data = new JsonObject();
        data.add("Response", response);
        return Replies.withAuth(r, data);
    }

    // ---- News search ----

    /** WS_SEARCH_NEWS (GET) and WS_SEARCH_NEWS_LIVE_EVENT (POST form): posts holding any word of the search term. */
    private static JsonObject searchNews(Store store, Request r) {
        List<String> words = new ArrayList<>();
        for (String w : r.param("searchterm").toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (w.length() >= 3) words.add(w);
        }
        List<JsonObject> posts = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("news")) {
                JsonObject post = e.getAsJsonObject();
                String text = (GuideAirings.text(post, "title") + " " + GuideAirings.text(post, "description") + " "
                        + GuideAirings.text(post, "category")).toLowerCase();
                for (String w : words) {
                    if (text.contains(w)) {
                        posts.add(post.deepCopy());
                        break;
                    }
                }
            }
        }
        posts.sort((a, b) -> GuideAirings.text(b, "pubDate").compareTo(GuideAirings.text(a, "pubDate")));
        JsonObject data = new JsonObject();
        data.addProperty("status", "200");
        data.add("posts", array(posts));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "success");
        reply.addProperty("message", posts.size() + " posts found");
        reply.add("data", data);
        return reply;
    }

    // ---- Billing ----

    /** GET_SELLABLE_PROD_BY_COUNTRY: the products sold in the country geolocationid (all when none is given). */
    private static JsonObject sellableProducts(Store store, Request r) {
        String geo = r.param("geolocationid");
        JsonArray rows = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("products")) {
                JsonObject row = e.getAsJsonObject().getAsJsonObject("sellable");
                if (geo.isEmpty() || geo.equals("0") || GuideAirings.text(row, "productCountryId").equals(geo))
                    rows.add(row.deepCopy());
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", rows);
        return reply;
    }

    /** GET_SUBSCRIPTION_PACK: the consumer's current subscriptions; an empty data array when there is none. */
    private static JsonObject subscription(Store store, Request r) {
        JsonArray rows = new JsonArray();
        JsonObject reply = new JsonObject();
        synchronized (store) {
            JsonObject account = account(store, "consumer_id", r.param("consumerid"));
            if (account != null) {
                String consumerId = GuideAirings.text(account, "consumer_id");
                for (JsonElement key : account.getAsJsonArray("subscription_products")) {
                    JsonObject product = product(store, key.getAsString());
                    if (product == null) continue;
                    JsonObject sellable = product.getAsJsonObject("sellable");
                    String productId = GuideAirings.text(sellable, "coreProductId");
                    JsonObject payment = lastPayment(store, consumerId, productId, GuideAirings.text(sellable, "availableProductName"));
                    JsonObject row = new JsonObject();
                    row.addProperty("subscriptionId", "SUB-" + consumerId + "-" + productId);
                    row.addProperty("productId", productId);
                    row.addProperty("productName", GuideAirings.text(sellable, "availableProductName"));
                    row.addProperty("subscriptionStatus", "Active");
                    row.addProperty("subscriptionStartDate", GuideAirings.text(sellable, "productStartDate"));
                    row.addProperty("subscriptionEndDate", GuideAirings.text(sellable, "productEndDate"));
                    row.addProperty("activeFlag", "Y");
                    row.addProperty("lastPaymentDate", payment == null ? "" : GuideAirings.text(payment, "paymentDate"));
                    row.addProperty("consumerId", consumerId);
                    row.addProperty("lastPaymentAmount", payment == null ? "" : GuideAirings.text(payment, "paymentAmount"));
                    row.addProperty("coreSubscriptionId", "CSUB-" + GuideAirings.text(account, "core_consumer_id") + "-" + productId);
                    rows.add(row);
                }
            }
            reply.addProperty("message", account == null ? "Consumer not found" : rows.size() == 0 ? "No active subscription" : "success");
        }
        reply.add("data", rows);
        return reply;
    }

    /** PUT_CONSUME_PACKAGE: no payment is taken here, so the plan stays as it is. */
    private static JsonObject changePlan(Request r) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", 1);
        reply.addProperty("transaction_status", false);
        reply.addProperty("message", "No payment was made, so your plan has not been changed.");
        return reply;
    }

    private static JsonObject cancelReasons(Store store) {
        JsonObject reply = new JsonObject();
        synchronized (store) {
            reply.add("data", store.list("cancel_reasons").deepCopy());
        }
        return reply;
    }

    /** WS_UNSUBSCRIBE: ends the consumer's subscription to coreproductid, if there is one. */
    private static JsonObject cancel(Store store, Request r) {
        JsonObject reply = new JsonObject();
        synchronized (store) {
            JsonObject account = account(store, "core_consumer_id", r.param("coreconsumerid"));
            String productId = r.param("coreproductid");
            JsonElement held = null;
            if (account != null) {
                for (JsonElement key : account.getAsJsonArray("subscription_products")) {
                    JsonObject product = product(store, key.getAsString());
                    if (product != null && !productId.isEmpty() && productId.equals(coreProductId(product))) held = key;
                }
            }
            if (held == null) {
                reply.addProperty("transaction_status", false);
                reply.addProperty("message", "There is no active subscription to cancel.");
            } else if (!knownReason(store, r.param("cancelreasonid"))) {
                reply.addProperty("transaction_status", false);
                reply.addProperty("message", "Please choose a reason for cancelling.");
            } else {
                account.getAsJsonArray("subscription_products").remove(held);
                JsonObject row = new JsonObject();
                row.addProperty("core_consumer_id", r.param("coreconsumerid"));
                row.addProperty("core_product_id", productId);
                row.addProperty("cancel_reason_id", r.param("cancelreasonid"));
                row.addProperty("cancel_date", DATE_TIME.format(Instant.now()));
                store.list("cancellations").add(row);
                reply.addProperty("transaction_status", true);
                reply.addProperty("message", "Your subscription has been cancelled.");
            }
        }
        return reply;
    }

    /** WS_GET_CONSUMER_PAYMENT_HISTORY: the consumer's payments dated from startdate to enddate, inclusive, newest first. */
    private static JsonObject payments(Store store, Request r) {
        JsonObject reply = new JsonObject();
        LocalDate start, end;
        try {
            start = LocalDate.parse(r.param("startdate"));
            end = LocalDate.parse(r.param("enddate"));
        } catch (DateTimeParseException e) {
            reply.addProperty("message", "startdate and enddate must be yyyy-MM-dd");
            reply.add("data", new JsonArray());
            return reply;
        }
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("payments")) {
                JsonObject row = e.getAsJsonObject();
                String date = GuideAirings.text(row, "paymentDate");
                if (!GuideAirings.text(row, "consumerId").equals(r.param("consumerid")) || date.length() < 10) continue;
                try {
                    LocalDate paid = LocalDate.parse(date.substring(0, 10));
                    if (!paid.isBefore(start) && !paid.isAfter(end)) rows.add(row.deepCopy());
                } catch (DateTimeParseException ignored) {
                    // a row without a yyyy-MM-dd date lies in no range
                }
            }
        }
        rows.sort((a, b) -> GuideAirings.text(b, "paymentDate").compareTo(GuideAirings.text(a, "paymentDate")));
        reply.addProperty("message", rows.size() + " payments found");
        reply.add("data", array(rows));
        return reply;
    }

    // ---- Support ----

    /** WS_POST_FEEDBACK: keeps the message (a JSON body, sent without a JSON content type). */
    private static JsonObject feedback(Store store, Request r) {
        JsonObject reply = new JsonObject();
        if (r.param("messagetext").trim().isEmpty()) {
            reply.addProperty("message", "Please write a message before sending.");
            return reply;
        }
        JsonObject row = r.json.size() > 0 ? r.json.deepCopy() : new JsonObject();
        for (String key : r.form.keySet()) row.addProperty(key, r.form.get(key));
        row.addProperty("feedback_id", store.nextId());
        row.addProperty("received_date", DATE_TIME.format(Instant.now()));
        synchronized (store) {
            store.list("feedback").add(row);
        }
        reply.addProperty("message", "Thank you for your message. Our support team will get back to you soon.");
        return reply;
    }

    /** WS_GET_APPLICATION_FAQ_WRAPPER: the FAQs as forum → topics → posts → replies. */
    private static JsonObject faq(Store store) {
        JsonArray topics = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("faqs")) {
                JsonObject faq = e.getAsJsonObject();
                JsonObject topic = null;
                for (JsonElement t : topics) {
                    if (GuideAirings.text(t.getAsJsonObject(), "topicName").equals(GuideAirings.text(faq, "topic"))) topic = t.getAsJsonObject();
                }
                if (topic == null) {
                    topic = new JsonObject();
                    topic.addProperty("topicName", GuideAirings.text(faq, "topic"));
                    topic.add("forumPostCollection", new JsonArray());
                    topics.add(topic);
                }
                JsonObject postEntity = new JsonObject();
                postEntity.addProperty("postmessage", GuideAirings.text(faq, "question"));
                JsonArray replies = new JsonArray();
                for (JsonElement a : faq.getAsJsonArray("answers")) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("reply", a.getAsString());
                    replies.add(reply);
                }
                JsonObject post = new JsonObject();
                post.add("postEntity", postEntity);
                post.add("replyCollection", replies);
                topic.getAsJsonArray("forumPostCollection").add(post);
            }
        }
        JsonObject forum = new JsonObject();
        forum.addProperty("forumName", "Help");
        forum.add("forumTopicCollection", topics);
        JsonArray forums = new JsonArray();
        forums.add(forum);
        JsonObject reply = new JsonObject();
        reply.add("forumCollection", forums);
        return reply;
    }

    /** WS_SETTING: the billing web page, for the consumer it was opened with. */
    private static BackendServer.Reply billingPage(Request r) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Billing settings</title></head><body>\n"
                + "<h1>Billing settings</h1>\n"
                + "<p id=\"consumerId\">Consumer: " + escape(r.param("consumerId")) + "</p>\n"
                + "<p id=\"busId\">Business unit: " + escape(r.param("busId")) + "</p>\n"
                + "<p>No payment method on file.</p>\n</body></html>\n";
        return new BackendServer.Reply(200, "text/html; charset=utf-8", html);
    }

    // ---- Helpers ----

    /** The base URL of this API as the request reached it, ending in "/api/". */
    private static String apiBase(Request r) {
        String host = r.header("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + BackendServer.PORT : host) + "/api/";
    }

    private static JsonObject account(Store store, String key, String value) {
        if (value.isEmpty()) return null;
        for (JsonElement e : store.list("accounts")) {
            if (GuideAirings.text(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject product(Store store, String key) {
        for (JsonElement e : store.list("products")) {
            if (GuideAirings.text(e.getAsJsonObject(), "key").equals(key)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String coreProductId(JsonObject product) {
        return GuideAirings.text(product.getAsJsonObject("product_detail").getAsJsonObject("product_detail"), "core_product_id");
    }

    /** The consumer's newest payment for a product (matched by productId or productName), or null. */
    private static JsonObject lastPayment(Store store, String consumerId, String productId, String productName) {
        JsonObject last = null;
        for (JsonElement e : store.list("payments")) {
            JsonObject row = e.getAsJsonObject();
            boolean forProduct = GuideAirings.text(row, "productId").equals(productId) || GuideAirings.text(row, "productName").equals(productName);
            if (GuideAirings.text(row, "consumerId").equals(consumerId) && forProduct
                    && (last == null || GuideAirings.text(row, "paymentDate").compareTo(GuideAirings.text(last, "paymentDate")) > 0))
                last = row;
        }
        return last;
    }

    private static boolean knownReason(Store store, String id) {
        for (JsonElement e : store.list("cancel_reasons")) {
            JsonObject reason = e.getAsJsonObject();
            if (GuideAirings.text(reason, "subscription_cancel_reason_crm_id").equals(id)
                    || GuideAirings.text(reason, "subscription_cancel_reason_id").equals(id))
                return true;
        }
        return false;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
