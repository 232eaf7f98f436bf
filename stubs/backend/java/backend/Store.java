/*
 * Part of the backend stand-in (see BackendServer): its data and state. The seed data are the
 * JSON files in stubs/backend/data (folder set by -Dbackend.data, else found from the working
 * directory); what requests change is kept in memory for the life of the process.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    private final Path dataDir;
    private final Map<String, JsonElement> loaded = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** Feed paths (FeedServer) whose host test code has taken down: they get no answer. */
    public final Set<String> feedsDown = ConcurrentHashMap.newKeySet();

    Store() {
        String configured = System.getProperty("backend.data");
        Path dir = configured != null ? Paths.get(configured) : Paths.get("stubs", "backend", "data");
        this.dataDir = dir.toAbsolutePath();
    }

    /**
     * The content of data/NAME.json, read once and then kept, so that changes made to the
     * returned element stay for later requests. A missing file gives an empty array.
     */
    public synchronized JsonElement data(String name) {
        JsonElement e = loaded.get(name);
        if (e == null) {
            Path file = dataDir.resolve(name + ".json");
            try {
                e = Files.exists(file)
                        ? new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                        : new JsonArray();
            } catch (IOException ex) {
                throw new IllegalStateException("backend stand-in: cannot read " + file, ex);
            }
            loaded.put(name, e);
        }
        return e;
    }

    /** data(name) as an array (kept state such as reminders, ratings, logs). */
    public JsonArray list(String name) {
        return data(name).getAsJsonArray();
    }

    /** data(name) as an object. */
    public JsonObject object(String name) {
        return data(name).getAsJsonObject();
    }

    /** A raw text file from the data folder (feeds), or null. */
    public String text(String fileName) {
        try {
            Path file = dataDir.resolve(fileName);
            return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A fresh numeric id, as text. */
    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public static String sha256Hex(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
