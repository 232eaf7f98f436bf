/*
 * Stand-in for the streaming service's backend web API (the server behind WS_BASE_URL), which
 * can't be had here. A small working replacement on the JDK's HTTP server: it answers each
 * endpoint that the app calls from the JSON files in stubs/backend/data and from what earlier
 * requests stored (accounts, sessions, reminders, ratings, logs, ...). It also serves the outside
 * feeds that the app names by fixed URLs, for runs that point those host names at this machine.
 */
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The port that WS_BASE_URL and the full-URL resources in res/values/endpoints.xml name. */
    public static final int PORT = 18765;

    /** Answers one request; returns a JsonElement (sent as JSON), a String (sent as is) or a Reply. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A body with its own status and content type. */
    public static final class Reply {
        final int status;
        final String contentType;
        final String body;

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static BackendServer running;
    private static Store data;

    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer server;

    private BackendServer(Store store, int port) throws IOException {
        this.store = store;
        AccountApi.register(this);
        CatalogApi.register(this);
        GuideSearchBillingApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the stand-in once per process and returns it; later calls return the same one. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                if (data == null) {
                    data = new Store();
                    FeedServer.start(data);
                }
                running = new BackendServer(data, PORT);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in: cannot listen on port " + PORT, e);
            }
        }
        return running;
    }

    /** Stops answering on the API port (the feeds go on); start() then answers again, with the same data. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public Store store() {
        return store;
    }

    /** Registers a handler for a path under /api/ (the endpoint resource without its "?"), any method. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Handler handler = find(request.path);
        Object result;
        try {
            result = handler == null ? new Reply(404, "text/plain", "no such endpoint: " + request.path)
                    : handler.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            result = new Reply(500, "text/plain", String.valueOf(e));
        }
        Reply reply;
        if (result instanceof Reply) {
            reply = (Reply) result;
        } else if (result instanceof JsonElement) {
            reply = new Reply(200, "application/json; charset=utf-8", result.toString());
        } else {
            reply = new Reply(200, "text/plain; charset=utf-8", String.valueOf(result));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The longest registered path that the request's path starts with (paths may carry a tail). */
    private Handler find(String path) {
        String best = null;
        for (String key : routes.keySet()) {
            if ((path.equals(key) || path.startsWith(key + "/")) && (best == null || key.length() > best.length()))
                best = key;
        }
        return best == null ? null : routes.get(best);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in listening on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }
}
