/*
 * Part of the backend stand-in (see BackendServer): the outside feeds that the app names by fixed
 * URLs, served from the data folder on 127.0.0.1 port 80 (HTTP) and port 443 (HTTPS, with the
 * self-signed certificate for web.stagram.com in data/tls/feeds.p12). Runs point the host names
 * at this machine (the JVM's jdk.net.hosts.file; data/tls/truststore.p12 as the trust store):
 *   http://www.newsfeed.example/feed/ and http://www.news-feed.example/feed/   data/rss/news.xml
 *   https://web.stagram.com/rss/n/exampleaccount                              data/rss/instagram.xml
 *   http://api.twitter.com/1.1/statuses/user_timeline.json?screen_name=NAME    data/twitter/NAME.json
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class FeedServer {

    private static final char[] PASSWORD = "changeit".toCharArray();

    private FeedServer() {
    }

    /** Starts both listeners; one that cannot bind (port taken, no rights) is reported and left out. */
    static void start(Store store) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", exchange -> serve(store, exchange));
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
        } catch (IOException e) {
            System.err.println("backend stand-in: feeds not served on port 80: " + e);
        }
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            SSLContext context = sslContext();
            // Sets up the JDK's TLS classes now, with the JDK's own providers: the host (Robolectric)
            // later puts Conscrypt first, whose EC parameters the JDK's TLS server can't start with.
            context.createSSLEngine();
            https.setHttpsConfigurator(new HttpsConfigurator(context));
            https.createContext("/", exchange -> serve(store, exchange));
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        } catch (Exception e) {
            System.err.println("backend stand-in: feeds not served on port 443: " + e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String configured = System.getProperty("backend.data");
        Path dir = configured != null ? Paths.get(configured) : Paths.get("stubs", "backend", "data");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("tls").resolve("feeds.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(Store store, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (store.feedsDown.contains(path)) {
            // A host that can't be reached: the connection closes with no answer.
            exchange.close();
            return;
        }
        String body = null;
        String type = "application/rss+xml; charset=utf-8";
        if (path.equals("/feed") || path.equals("/feed/")) {
            body = store.text("rss/news.xml");
        } else if (path.equals("/rss/n/exampleaccount")) {
            body = store.text("rss/instagram.xml");
        } else if (path.equals("/1.1/statuses/user_timeline.json")) {
            type = "application/json; charset=utf-8";
            String name = screenName(exchange.getRequestURI().getRawQuery());
            if (!name.isEmpty()) {
                body = store.text("twitter/" + name + ".json");
                if (body == null) body = store.text("twitter/" + name.toLowerCase() + ".json");
                if (body == null) body = store.text("twitter/" + name.toUpperCase() + ".json");
            }
            if (body == null) {
                send(exchange, 404, type, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
                return;
            }
        }
        if (body == null) send(exchange, 404, "text/plain; charset=utf-8", "no such feed: " + path);
        else send(exchange, 200, type, body);
    }

    /** The screen_name query parameter (letters, digits and "_" only), or "". */
    private static String screenName(String query) {
        if (query == null) return "";
        for (String pair : query.split("&")) {
            if (pair.startsWith("screen_name=")) return pair.substring(12).replaceAll("[^A-Za-z0-9_]", "");
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
