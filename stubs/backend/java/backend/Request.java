/* Part of the backend stand-in (see BackendServer): one parsed request. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {

    public final String method;
    /** The path after "/api/" (or the whole path without its leading "/" for other hosts' pages). */
    public final String path;
    /** What follows the route's path, e.g. "/businessunit/1/..." for the average rating. */
    public final String rawPath;
    public final String rawQuery;
    public final String body;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    /** The JSON body, or an empty object when the body is no JSON object. */
    public final JsonObject json;
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        String p = exchange.getRequestURI().getRawPath();
        rawPath = p;
        p = p.startsWith("/api/") ? p.substring(5) : p.substring(1);
        path = p;
        rawQuery = exchange.getRequestURI().getRawQuery();
        parse(rawQuery, query);
        body = read(exchange.getRequestBody());
        JsonObject parsed = new JsonObject();
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            try {
                JsonElement e = new JsonParser().parse(trimmed);
                if (e.isJsonObject()) parsed = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        } else if (!trimmed.isEmpty()) {
            parse(trimmed, form);
        }
        json = parsed;
    }

    /** A request header, or null. */
    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter from the query, the form body or the JSON body, in that order; "" when absent. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        JsonElement e = json.get(name);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return "";
    }

    /** The path segments after the route's own path, e.g. for "rating/average/businessunit/1": tail("businessunit") = "1". */
    public String pathValue(String key) {
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            if (parts[i].equals(key)) return decode(parts[i + 1]);
        }
        return "";
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;   // raw text that is not valid percent-encoding (the app appends search text unencoded)
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
