package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the video app's remote server (the API of app.data.Api and app.data.VideoApi, the
 * cover images, the MP4 files and the agreement / privacy pages). It serves on 127.0.0.1 at the
 * port its starter chooses (0: any free port), from the data files in stubs/data/video, and filters
 * and pages those for each request. Not the real server: run it with
 * {@code java stubserver.VideoServer PORT} or {@link #start(int)}.
 */
public final class VideoServer {

    static final int CHANNEL_PAGE_SIZE = 6;
    static final int RELATED_SIZE = 5;

    private final HttpServer server;
    private final File dataDir;
    private final Gson gson = new Gson();
    private final String channels;
    private final String hotWords;
    private final List<JsonObject> videos = new ArrayList<>();
    private final Map<String, String> channelNames = new HashMap<>();

    private VideoServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        channels = read("channels.json");
        hotWords = read("hotwords.json");
        for (JsonElement e : JsonParser.parseString(channels).getAsJsonArray()) {
            channelNames.put(e.getAsJsonObject().get("channelId").getAsString(), e.getAsJsonObject().get("channelName").getAsString());
        }
        for (JsonElement e : JsonParser.parseString(read("videos.json")).getAsJsonArray()) {
            videos.add(e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "video-stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        NovelServer.register(server, new File(dataDir.getParentFile(), "novel"));
        server.start();
    }

    /** Starts the server on 127.0.0.1:port with the data in stubs/data/video (under the current directory). */
    public static VideoServer start(int port) throws IOException {
        return new VideoServer(port, new File("stubs/data/video"));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL for app.data.ApiClient's setting, e.g. http://127.0.0.1:40123/. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        VideoServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Video stub server on " + server.getBaseUrl());
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            switch (path) {
                case "/api/channels":
                    sendJson(exchange, channels);
                    return;
                case "/api/hotwords":
                    sendJson(exchange, hotWords);
                    return;
                case "/api/videos": {
                    // Without a channel id (the app's recommend page before it knows the 精选 id) every video is listed.
                    String channelId = query.getOrDefault("channelId", "");
                    List<JsonObject> found = new ArrayList<>();
                    for (JsonObject v : videos) {
                        if (channelId.isEmpty() || categories(v).contains(channelId)) found.add(v);
                    }
                    sendJson(exchange, page(found, intParam(query, "pageIndex", 1), CHANNEL_PAGE_SIZE, base));
                    return;
                }
                case "/api/search": {
                    // A video matches by its title, its author or the name of one of its channels.
                    String keyword = query.getOrDefault("keyword", "").trim().toLowerCase();
                    List<JsonObject> found = new ArrayList<>();
                    for (JsonObject v : videos) {
                        StringBuilder text = new StringBuilder(v.get("title").getAsString()).append(' ').append(v.get("author").getAsString());
                        for (String id : categories(v)) text.append(' ').append(channelNames.getOrDefault(id, ""));
                        if (!keyword.isEmpty() && text.toString().toLowerCase().contains(keyword)) found.add(v);
                    }
                    sendJson(exchange, page(found, intParam(query, "pageIndex", 1), Math.max(1, intParam(query, "pageSize", 10)), base));
                    return;
                }
                case "/api/related": {
                    // The most viewed videos, as the list to play on after the current one.
                    List<JsonObject> found = new ArrayList<>(videos);
                    found.sort(Comparator.comparingInt((JsonObject v) -> v.get("views").getAsInt()).reversed());
                    sendJson(exchange, page(found, 1, RELATED_SIZE, base));
                    return;
                }
                case "/api/playurl": {
                    JsonObject v = findVideo(query.get("videoId"));
                    if (v == null) {
                        send(exchange, 404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
                    } else {
                        sendJson(exchange, gson.toJson(base + "media/" + v.get("file").getAsString()));
                    }
                    return;
                }
                default:
                    sendFile(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * One page (1-based) of the list as a VideoPage: {"nextPageIndex": n, "materialList": [...]},
     * where nextPageIndex is the following page, or 0 after the last one.
     */
    private String page(List<JsonObject> all, int pageIndex, int size, String base) {
        int index = Math.max(1, pageIndex);
        int from = Math.min(all.size(), (index - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject v : all.subList(from, to)) list.add(toVideo(v, base));
        JsonObject page = new JsonObject();
        page.addProperty("nextPageIndex", to < all.size() ? index + 1 : 0);
        page.add("materialList", list);
        return gson.toJson(page);
    }

    /** A listed video: the data file's fields, with absolute cover / avatar URLs and the MP4's size; the play URL is left to /api/playurl. */
    private JsonObject toVideo(JsonObject data, String base) {
        JsonObject v = data.deepCopy();
        v.remove("file");
        v.addProperty("coverUrl", base + "covers/" + v.remove("cover").getAsString());
        v.addProperty("authorHeadUrl", base + "covers/" + v.remove("authorHead").getAsString());
        v.addProperty("size", new File(dataDir, "media/" + data.get("file").getAsString()).length());
        return v;
    }

    private JsonObject findVideo(String videoId) {
        for (JsonObject v : videos) {
            if (v.get("videoId").getAsString().equals(videoId)) return v;
        }
        return null;
    }

    private static List<String> categories(JsonObject v) {
        return Arrays.asList(v.get("categoryIds").getAsString().split(","));
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        try {
            return Integer.parseInt(query.getOrDefault(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** /covers/*.png, /media/*.mp4 and /config/*.html from the data folder; nothing outside it. */
    private void sendFile(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        File file = parts.length == 3 && Arrays.asList("covers", "media", "config").contains(parts[1])
                && !parts[2].startsWith(".") ? new File(dataDir, parts[1] + "/" + parts[2]) : null;
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(body);
        }
    }
}
