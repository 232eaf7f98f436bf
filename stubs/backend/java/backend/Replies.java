/* Part of the backend stand-in (see BackendServer): pieces that several endpoints' replies share. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Replies {

    private Replies() {
    }

    /**
     * The root "authorization_headers" object: the session's token and core consumer id, as the
     * request carried them (the app stores them again; without this object it signs in anew).
     */
    static JsonObject authHeaders(Request request) {
        JsonObject headers = new JsonObject();
        headers.addProperty("X-API-TOKEN", nonNull(request.header("X-API-TOKEN")));
        headers.addProperty("X-API-CONSUMER-ID", nonNull(request.header("X-API-CONSUMER-ID")));
        return headers;
    }

    /** A reply object that carries the authorization headers. */
    static JsonObject withAuth(Request request) {
        JsonObject reply = new JsonObject();
        reply.add("authorization_headers", authHeaders(request));
        return reply;
    }

    /** A reply object with the authorization headers and the given "data". */
    static JsonObject withAuth(Request request, JsonElement data) {
        JsonObject reply = withAuth(request);
        reply.add("data", data);
        return reply;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
