/*
 * Part of the backend stand-in (see BackendServer): start-up data, languages, sign-in and
 * sessions, logout, the activity log, the profile and passwords. Accounts are data/accounts.json,
 * seeded sessions data/sessions.json; sign-ins, logouts, OTPs and log entries are kept in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class AccountApi {

    private static final String PAGES = "http://127.0.0.1:" + BackendServer.PORT + "/pages/";
    /** How long a password OTP stays valid. */
    private static final long OTP_VALID_MILLIS = 30 * 60 * 1000L;

    private static Store store;

    private AccountApi() {
    }

    static void register(BackendServer server) {
        store = server.store();
        server.route("init", AccountApi::init);
        server.route("languages", AccountApi::languages);
        server.route("language-labels", AccountApi::languageLabels);
        server.route("consumer/preferred-language", AccountApi::preferredLanguage);
        server.route("authenticate", AccountApi::authenticate);
        server.route("logout", AccountApi::logout);
        server.route("consumer/sessions", AccountApi::activeSessions);
        server.route("logger", AccountApi::logger);
        server.route("consumer/profile", AccountApi::profile);
        server.route("password/otp", AccountApi::passwordOtp);
        server.route("password/change-with-otp", AccountApi::changePasswordWithOtp);
        server.route("password/change-with-auth", AccountApi::changePasswordWithAuth);
        server.route("pages", AccountApi::page);
        server.route("media/pages", AccountApi::page);
    }

    // ---- WS_INIT ----

    /** The template data the app keeps in TemplateSession, plus guest credentials for the language list. */
    private static Object init(Request r) {
        JsonObject init = store.object("init");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"template_id", "template_name", "template_desc", "business_id", "platform_id"}) {
            data.add(key, init.get(key));
        }
        data.addProperty("base_video_url", "http://127.0.0.1:" + BackendServer.PORT + "/media/");
        for (Map.Entry<String, JsonElement> page : init.getAsJsonObject("pages").entrySet()) {
            data.addProperty(page.getKey(), PAGES + page.getValue().getAsString() + ".html");
        }
        JsonArray hooks = new JsonArray();
        for (JsonElement name : init.getAsJsonArray("hooks")) {
            JsonObject hook = new JsonObject();
            hook.add("block_name", name);
            hook.add("block_cnt_hook_id", name);
            hooks.add(hook);
        }
        data.add("block_hook_collection", hooks);
        data.add("geography_list", init.get("geography_list"));
        data.add("timezone_by_country", init.get("timezone_by_country"));
        JsonObject credentials = new JsonObject();
        credentials.addProperty("consumerid", "guest");
        credentials.addProperty("token", "guest-" + UUID.randomUUID());
        credentials.addProperty("deviceid", "guest-device-" + store.nextId());
        data.add("user_credentials", credentials);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    // ---- Languages ----

    private static Object languages(Request r) {
        String unit = r.param("businessunit");
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("languages")) {
            if (unit.isEmpty() || unit.equals(str(e.getAsJsonObject(), "bus_id"))) list.add(e);
        }
        return Replies.withAuth(r, list);
    }

    /** The labels of one language: English text → translation. English has none (its own texts). */
    private static Object languageLabels(Request r) {
        String code = r.param("langcode");
        String file = r.param("langresfile");
        JsonObject language = language(code);
        JsonObject reply = Replies.withAuth(r);
        if (language == null || (!file.isEmpty() && !file.equals(str(language, "rsrc_bundle_path")))) {
            reply.addProperty("message", "No labels for language " + code + " (" + file + ")");
            return reply;
        }
        String name = "language_labels_" + str(language, "language_code").toLowerCase();
        reply.add("data", store.text(name + ".json") == null ? new JsonObject() : store.data(name));
        return reply;
    }

    private static Object preferredLanguage(Request r) {
        JsonObject reply = Replies.withAuth(r);
        JsonObject data = new JsonObject();
        reply.add("data", data);
        String code = r.param("preferredlanguage");
        synchronized (store) {
            JsonObject account = consumer(r.param("consumerid"));
            if (account == null) {
                data.addProperty("Status", "false");
                data.addProperty("message", "Consumer not found");
            } else if (language(code) == null) {
                data.addProperty("Status", "false");
                data.addProperty("message", "Unknown language " + code);
            } else {
                account.addProperty("preferred_language", language(code).get("language_code").getAsString());
                data.addProperty("Status", "true");
                data.addProperty("message", "Updation successful");
            }
        }
        return reply;
    }

    private static JsonObject language(String code) {
        for (JsonElement e : store.list("languages")) {
            if (str(e.getAsJsonObject(), "language_code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- Sign-in and sessions ----

    /**
     * Modes TELTAVEX (email + SHA-256 password; also the app's silent re-login, which quotes its
     * session id) and FACEBOOK (email + Facebook user id). A new session is refused while the
     * account has its maximum of active sessions on other devices.
     */
    private static Object authenticate(Request r) {
        JsonObject reply = new JsonObject();
        JsonObject data = new JsonObject();
        reply.add("data", data);
        String email = r.param("email").trim();
        boolean facebook = "FACEBOOK".equalsIgnoreCase(r.param("authenticationmode"));
        synchronized (store) {
            JsonObject account = email.isEmpty() ? null : find("email", email);
            if (facebook) {
                if (account == null) {
                    data.addProperty("authentication_status", "FAILURE");
                    data.addProperty("session_failure_reason", "No account is registered for " + email);
                    return reply;
                }
                account.addProperty("facebook_id", r.param("facebookidentifier"));
            } else if (account == null || !str(account, "password_sha256").equalsIgnoreCase(r.param("password"))) {
                data.addProperty("authentication_status", "FAILURE");
                data.addProperty("session_failure_reason", "Invalid email or password");
                if (account != null) {
                    int failed = (account.has("failed_attempts") ? account.get("failed_attempts").getAsInt() : 0) + 1;
                    account.addProperty("failed_attempts", failed);
                    data.addProperty("login_attempts_message",
                            "Invalid email or password. Failed sign-in attempts: " + failed + ".");
                }
                return reply;
            }
            account.addProperty("failed_attempts", 0);

            String cid = str(account, "consumer_id");
            data.addProperty("authentication_status", "SUCCESS");
            data.addProperty("teltavex_consumerid", cid);
            data.addProperty("teltavex_core_consumerid", str(account, "core_consumer_id"));
            data.addProperty("clientid_header", "X-API-CLIENT-ID");
            data.addProperty("authtoken_header", "X-API-TOKEN");
            data.addProperty("is_admin", str(account, "is_admin"));
            data.addProperty("preferred_language", str(account, "preferred_language"));

            String deviceId = r.header("X-API-DEVICE-ID") != null ? r.header("X-API-DEVICE-ID") : r.param("deviceid");
            JsonObject session = null;
            String quoted = r.param("trivusconsumerplatformsessionid");
            JsonObject earlier = quoted.isEmpty() ? null : session(quoted);
            if (earlier != null && cid.equals(str(earlier, "consumer_id"))) {
                if (!earlier.get("active").getAsBoolean()) {
                    return sessionRefused(reply, data, "This session was ended from another device. Please sign in again.");
                }
                session = earlier;
            }
            if (session == null) {
                int others = 0;
                for (JsonElement e : store.list("sessions")) {
                    JsonObject s = e.getAsJsonObject();
                    if (s.get("active").getAsBoolean() && cid.equals(str(s, "consumer_id"))
                            && !str(s, "device_id").equals(deviceId)) others++;
                }
                int max = account.has("max_sessions") ? account.get("max_sessions").getAsInt() : 2;
                if (others >= max) {
                    return sessionRefused(reply, data, "This account is already signed in on " + others
                            + " devices, the most it may use. Sign out one of them to continue.");
                }
                session = newSession(r, account, deviceId);
            }
            data.addProperty("session_status", "SUCCESS");
            data.addProperty("teltavex_consumer_device_platform_session_id", str(session, "session_id"));
            data.addProperty("auth_client_id", str(session, "client_id"));
            data.addProperty("auth_token", str(session, "token"));
            data.add("subscription_products", products(account));
            data.add("category_info", store.data("category_info"));
            JsonObject headers = new JsonObject();
            headers.addProperty("X-API-TOKEN", str(session, "token"));
            headers.addProperty("X-API-CONSUMER-ID", str(account, "core_consumer_id"));
            reply.add("authorization_headers", headers);
            return reply;
        }
    }

    private static JsonObject sessionRefused(JsonObject reply, JsonObject data, String reason) {
        data.addProperty("session_status", "FAILURE");
        data.addProperty("session_failure_reason", reason);
        data.addProperty("auth_client_id", "");
        data.addProperty("auth_token", "");
        data.add("subscription_products", new JsonArray());
        return reply;
    }

    /** Ends the account's earlier sessions on this device and starts a new one. */
    private static JsonObject newSession(Request r, JsonObject account, String deviceId) {
        String cid = str(account, "consumer_id");
        for (JsonElement e : store.list("sessions")) {
            JsonObject s = e.getAsJsonObject();
            if (cid.equals(str(s, "consumer_id")) && str(s, "device_id").equals(deviceId)) s.addProperty("active", false);
        }
        String deviceName = r.param("deviceName");
        String geo = r.param("geolocation");
        JsonObject s = new JsonObject();
        s.addProperty("session_id", store.nextId());
        s.addProperty("platform_consumer_assoc_id", store.nextId());
        s.addProperty("consumer_id", cid);
        s.addProperty("geo_id", geo.isEmpty() || geo.equals("0") ? str(account, "geo_id") : geo);
        s.addProperty("device_id", deviceId);
        s.addProperty("device_name", deviceName);
        s.addProperty("device_model", r.param("devicemodel"));
        s.addProperty("device_timezone", r.param("devicetimezone"));
        s.addProperty("session_start_time", utc(new Date(), "yyyy-MM-dd HH:mm:ss"));
        s.addProperty("ip_address", "127.0.0.1");   // the stand-in listens on the loopback only
        s.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        s.addProperty("client_id", "client-" + cid + "-" + store.nextId());
        s.addProperty("active", true);
        store.list("sessions").add(s);
        return s;
    }

    /** subscription_products: one {key: [product_media, product_detail]} per product the account holds. */
    private static JsonArray products(JsonObject account) {
        JsonArray list = new JsonArray();
        if (!account.has("subscription_products")) return list;
        for (JsonElement key : account.getAsJsonArray("subscription_products")) {
            for (JsonElement e : store.list("products")) {
                JsonObject product = e.getAsJsonObject();
                if (str(product, "key").equals(key.getAsString())) {
                    JsonArray pair = new JsonArray();
                    pair.add(product.get("product_media"));
                    pair.add(product.get("product_detail"));
                    JsonObject entry = new JsonObject();
                    entry.add(key.getAsString(), pair);
                    list.add(entry);
                }
            }
        }
        return list;
    }

    private static Object logout(Request r) {
        JsonObject reply = Replies.withAuth(r);
        String consumerId = r.param("consumerid");
        synchronized (store) {
            JsonObject s = session(r.param("trivusconsumerplatformsessionid"));
            if (s == null || !s.get("active").getAsBoolean()
                    || (!consumerId.isEmpty() && !consumerId.equals(str(s, "consumer_id")))) {
                reply.addProperty("error_code", "1");
                reply.addProperty("message", "No active session " + r.param("trivusconsumerplatformsessionid"));
                return reply;
            }
            s.addProperty("active", false);
            s.addProperty("session_end_time", utc(new Date(), "yyyy-MM-dd HH:mm:ss"));
        }
        reply.addProperty("error_code", "0");
        reply.addProperty("message", "Logged out successfully");
        return reply;
    }

    private static Object activeSessions(Request r) {
        JsonArray rows = new JsonArray();
        synchronized (store) {
            JsonObject account = consumer(r.param("consumerid"));
            String cid = account == null ? "" : str(account, "consumer_id");
            for (JsonElement e : store.list("sessions")) {
                JsonObject s = e.getAsJsonObject();
                if (!s.get("active").getAsBoolean() || !str(s, "consumer_id").equals(cid)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("trvs_cnsmr_session_assoc_id", str(s, "session_id"));
                row.addProperty("trvs_platform_consumer_assoc_id", str(s, "platform_consumer_assoc_id"));
                row.addProperty("consumer_id", cid);
                row.addProperty("bus_id", str(store.object("init"), "business_id"));
                row.addProperty("geo_id", str(s, "geo_id"));
                row.addProperty("device_id", str(s, "device_id"));
                row.addProperty("device_name", str(s, "device_name"));
                row.addProperty("device_model", str(s, "device_model"));
                row.addProperty("session_start_time", str(s, "session_start_time"));
                row.addProperty("ip_address", str(s, "ip_address"));
                rows.add(row);
            }
        }
        return Replies.withAuth(r, rows);
    }

    private static JsonObject session(String id) {
        for (JsonElement e : store.list("sessions")) {
            if (str(e.getAsJsonObject(), "session_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- Activity log ----

    /**
     * Keeps each logged activity (the received fields that carry a value, e.g. no consumer id
     * before sign-in, + transaction_date, UTC, and an activity id).
     */
    private static Object logger(Request r) {
        JsonObject entry = r.json.deepCopy();
        entry.entrySet().removeIf(field -> field.getValue().isJsonNull());
        for (Map.Entry<String, String> field : r.form.entrySet()) entry.addProperty(field.getKey(), field.getValue());
        String id = store.nextId();
        entry.addProperty("transaction_date", utc(new Date(), "yyyy-MM-dd HH:mm:ss"));
        entry.addProperty("trvs_cnsmr_activity_id", id);
        synchronized (store) {
            store.list("logs").add(entry);
        }
        JsonObject reply = Replies.withAuth(r);
        reply.addProperty("status", "success");
        reply.addProperty("message", "Activity logged");
        reply.addProperty("trvs_cnsmr_activity_id", id);
        return reply;
    }

    // ---- Profile ----

    private static Object profile(Request r) {
        JsonObject reply = Replies.withAuth(r);
        JsonArray list = new JsonArray();
        reply.add("data", list);
        JsonObject a;
        synchronized (store) {
            a = consumer(r.param("consumerid"));
            if (a == null) {
                reply.addProperty("message", "Consumer not found");
                return reply;
            }
            a = a.deepCopy();
        }
        String geoName = "";
        for (JsonElement e : store.object("init").getAsJsonArray("geography_list")) {
            if (str(e.getAsJsonObject(), "country_id").equals(str(a, "geo_id"))) geoName = str(e.getAsJsonObject(), "country_name");
        }
        // The bill cycle is the current calendar month.
        Calendar month = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        month.set(Calendar.DAY_OF_MONTH, 1);
        String cycleStart = utc(month.getTime(), "yyyy-MM-dd");
        month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        String cycleEnd = utc(month.getTime(), "yyyy-MM-dd");

        JsonObject p = new JsonObject();
        p.addProperty("cnsmrFirstName", str(a, "first_name"));
        p.addProperty("cnsmrLastName", str(a, "last_name"));
        p.addProperty("cnsmrId", str(a, "consumer_id"));
        p.addProperty("cnsmrEmail", str(a, "email"));
        p.addProperty("contactNo", str(a, "contact_no"));
        p.addProperty("busId", str(store.object("init"), "business_id"));
        p.addProperty("geoId", str(a, "geo_id"));
        p.addProperty("locId", str(a, "loc_id"));
        p.addProperty("addressLine1", str(a, "address_line1"));
        p.addProperty("addressLine2", str(a, "address_line2"));
        p.addProperty("registrationDate", str(a, "registration_date"));
        p.addProperty("city", str(a, "city"));
        p.addProperty("state", str(a, "state"));
        p.addProperty("zipcode", str(a, "zipcode"));
        p.addProperty("country", str(a, "country"));
        p.addProperty("ccHandle", "");     // no card on file: the stand-in takes no payments
        p.addProperty("ccDesc", "");
        p.addProperty("ccExpiryDate", "");
        p.addProperty("billCycleStartDate", cycleStart);
        p.addProperty("billCycleEndDate", cycleEnd);
        p.addProperty("activeFlag", str(a, "active_flag"));
        p.addProperty("deactivation_date", "");
        p.addProperty("lTV", "0");
        p.addProperty("geoName", geoName);
        list.add(p);
        return reply;
    }

    // ---- Passwords ----

    /** Makes a 6-digit OTP for a known email; the stand-in's log stands in for the mail. */
    private static Object passwordOtp(Request r) {
        JsonObject reply = new JsonObject();
        String email = r.param("email").trim();
        synchronized (store) {
            JsonObject account = email.isEmpty() ? null : find("email", email);
            if (account == null) {
                reply.addProperty("success_code", "1");
                reply.addProperty("message", "No account is registered for " + email);
                return reply;
            }
            String otp = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
            JsonObject entry = new JsonObject();
            entry.addProperty("email", str(account, "email"));
            entry.addProperty("otp", otp);
            entry.addProperty("created", System.currentTimeMillis());
            entry.addProperty("used", false);
            store.list("otps").add(entry);
            System.out.println("OTP for " + str(account, "email") + ": " + otp);
        }
        reply.addProperty("success_code", "0");
        reply.addProperty("message", "A verification code has been sent to " + email);
        return reply;
    }

    private static Object changePasswordWithOtp(Request r) {
        JsonObject reply = new JsonObject();
        String email = r.param("email").trim();
        String otp = r.param("otp").trim();
        String hash = r.param("newpassword");
        synchronized (store) {
            JsonObject account = email.isEmpty() ? null : find("email", email);
            JsonObject match = null;
            long now = System.currentTimeMillis();
            for (JsonElement e : store.list("otps")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "email").equalsIgnoreCase(email) && str(o, "otp").equals(otp) && !o.get("used").getAsBoolean()
                        && now - o.get("created").getAsLong() <= OTP_VALID_MILLIS) match = o;
            }
            if (account == null || match == null) {
                reply.addProperty("success_code", "1");
                reply.addProperty("message", "The verification code is not valid");
                return reply;
            }
            if (!hash.matches("[0-9a-fA-F]{64}")) {
                reply.addProperty("success_code", "2");
                reply.addProperty("message", "The new password is missing");
                return reply;
            }
            match.addProperty("used", true);
            account.addProperty("password_sha256", hash.toLowerCase());
            account.addProperty("failed_attempts", 0);
        }
        reply.addProperty("success_code", "0");
        reply.addProperty("message", "Your password has been changed");
        return reply;
    }

    private static Object changePasswordWithAuth(Request r) {
        JsonObject reply = Replies.withAuth(r);
        JsonObject data = new JsonObject();
        String hash = r.param("newpassword");
        synchronized (store) {
            JsonObject account = consumer(r.param("trivusconsumerid"));
            if (account == null && !r.param("email").trim().isEmpty()) account = find("email", r.param("email").trim());
            if (account == null) {
                JsonObject error = new JsonObject();
                error.addProperty("message", "Consumer not found");
                return error;
            }
            if (!str(account, "password_sha256").equalsIgnoreCase(r.param("oldpassword"))) {
                data.addProperty("message", "The old password is not correct");
                data.addProperty("status", false);
            } else if (!hash.matches("[0-9a-fA-F]{64}")) {
                data.addProperty("message", "The new password is missing");
                data.addProperty("status", false);
            } else {
                account.addProperty("password_sha256", hash.toLowerCase());
                data.addProperty("message", "Your password has been changed");
                data.addProperty("status", true);
            }
        }
        reply.add("data", data);
        return reply;
    }

    // ---- Web pages named by WS_INIT (/pages/NAME.html), and each event's promoUrl (/media/pages/IMAGE.html) ----

    private static Object page(Request r) {
        boolean promo = r.path.startsWith("media/");
        String name = r.path.substring(r.path.indexOf("pages/") + 6).replaceAll("\\.html$", "");
        JsonObject event = promo ? CatalogData.find(store.list("live_events"), "image", name) : null;
        boolean known = event != null;
        for (Map.Entry<String, JsonElement> page : store.object("init").getAsJsonObject("pages").entrySet()) {
            if (!promo && page.getValue().getAsString().equals(name)) known = true;
        }
        if (!known || r.path.indexOf('/') < 0) {
            return new BackendServer.Reply(404, "text/html; charset=utf-8", "<html><body><h1>Not found</h1></body></html>");
        }
        String heading = event != null ? str(event, "eventName") : name.substring(0, 1).toUpperCase() + name.substring(1);
        String text = event != null ? str(event, "eventDescription") : "FightSportsMax " + name + " page (served by the backend stand-in).";
        return new BackendServer.Reply(200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + heading + "</title></head><body><h1>"
                        + heading + "</h1><p>" + text + "</p></body></html>");
    }

    // ---- Lookups ----

    /** The account whose consumer id or core consumer id is the given id, or null. */
    static JsonObject consumer(String id) {
        if (id == null || id.isEmpty()) return null;
        JsonObject a = find("consumer_id", id);
        return a != null ? a : find("core_consumer_id", id);
    }

    private static JsonObject find(String key, String value) {
        for (JsonElement e : store.list("accounts")) {
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String utc(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
