package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the cloud file API the proof-sheet backup calls: Dropbox API v2 (api.dropboxapi.com and
 * content.dropboxapi.com, /2/files/upload, get_metadata, list_folder, download, delete_v2, move_v2,
 * /2/auth/token/revoke). It keeps the files in memory, by lower-case path. It is served on 127.0.0.1 through
 * SocialStandIn's HTTPS proxy and trust-store settings (SocialStandIn.route).
 */
public final class CloudStandIn {

    /** A file (content) or folder (content null). */
    public static final class Item {
        public final String id;
        public final String path;
        public final byte[] content;

        Item(String id, String path, byte[] content) {
            this.id = id;
            this.path = path;
            this.content = content;
        }
    }

    public final Map<String, Item> dropbox = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    /** The Dropbox routes ("/2/"). */
    public void dropbox(HttpExchange exchange) throws IOException {
        try {
            String header = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
            byte[] body = exchange.getRequestBody().readAllBytes();
            String argText = header != null ? header : new String(body, StandardCharsets.UTF_8);
            JsonObject arg = argText.isEmpty() || argText.equals("null") ? new JsonObject() : JsonParser.parseString(argText).getAsJsonObject();
            String route = exchange.getRequestURI().getPath();
            Item item = arg.has("path") ? find(arg.get("path").getAsString()) : null;
            switch (route) {
                case "/2/files/upload": {
                    String path = arg.get("path").getAsString();
                    folders(path.substring(0, path.lastIndexOf('/')));
                    Item file = new Item(item != null ? item.id : "id:" + ids.getAndIncrement(), path, body);
                    dropbox.put(path.toLowerCase(), file);
                    json(exchange, 200, metadata(file));
                    return;
                }
                case "/2/auth/token/revoke":
                    json(exchange, 200, "null");
                    return;
                case "/2/files/move_v2": {
                    Item from = find(arg.get("from_path").getAsString());
                    if (from == null) break;
                    String to = arg.get("to_path").getAsString();
                    folders(to.substring(0, to.lastIndexOf('/')));
                    for (Item child : dropbox.values()) {
                        if (!child.path.toLowerCase().startsWith(from.path.toLowerCase())) continue;
                        dropbox.remove(child.path.toLowerCase());
                        Item moved = new Item(child.id, to + child.path.substring(from.path.length()), child.content);
                        dropbox.put(moved.path.toLowerCase(), moved);
                    }
                    json(exchange, 200, "{\"metadata\":" + metadata(find(to)) + "}");
                    return;
                }
                default:
                    if (item == null) break;
                    if (route.equals("/2/files/get_metadata")) {
                        json(exchange, 200, metadata(item));
                    } else if (route.equals("/2/files/list_folder")) {
                        StringBuilder entries = new StringBuilder();
                        for (Item child : dropbox.values()) {
                            if (child.path.substring(0, child.path.lastIndexOf('/')).equalsIgnoreCase(item.path)) {
                                entries.append(entries.length() > 0 ? "," : "").append(metadata(child));
                            }
                        }
                        json(exchange, 200, "{\"entries\":[" + entries + "],\"cursor\":\"c\",\"has_more\":false}");
                    } else if (route.equals("/2/files/download")) {
                        exchange.getResponseHeaders().add("Dropbox-API-Result", metadata(item));
                        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                        exchange.sendResponseHeaders(200, item.content.length);
                        try (OutputStream out = exchange.getResponseBody()) { out.write(item.content); }
                    } else if (route.equals("/2/files/delete_v2")) {
                        dropbox.values().removeIf(child -> (child.path.toLowerCase() + "/").startsWith(item.path.toLowerCase() + "/"));
                        json(exchange, 200, "{\"metadata\":" + metadata(item) + "}");
                    } else {
                        json(exchange, 400, "{\"error_summary\":\"unknown route\"}");
                    }
                    return;
            }
            String tag = route.endsWith("delete_v2") ? "path_lookup" : route.endsWith("move_v2") ? "from_lookup" : "path";
            json(exchange, 409, "{\"error_summary\":\"" + tag + "/not_found/\",\"error\":{\".tag\":\"" + tag + "\",\""
                    + tag + "\":{\".tag\":\"not_found\"}}}");
        } catch (RuntimeException e) {
            json(exchange, 500, "{\"error_summary\":\"" + e + "\"}");
        }
    }

    /** The item at a path ("/a/b", "" for the root) or id ("id:7"); null when there is none. */
    private Item find(String path) {
        if (path.isEmpty()) return new Item("id:0", "", null);
        if (path.startsWith("id:")) {
            for (Item item : dropbox.values()) if (item.id.equals(path)) return item;
            return null;
        }
        return dropbox.get(path.toLowerCase());
    }

    private void folders(String path) {
        for (int i = path.indexOf('/', 1); path.length() > 0; i = path.indexOf('/', i + 1)) {
            String folder = i < 0 ? path : path.substring(0, i);
            dropbox.computeIfAbsent(folder.toLowerCase(), key -> new Item("id:" + ids.getAndIncrement(), folder, null));
            if (i < 0) return;
        }
    }

    private static String metadata(Item item) {
        JsonObject json = new JsonObject();
        json.addProperty(".tag", item.content == null ? "folder" : "file");
        json.addProperty("name", item.path.substring(item.path.lastIndexOf('/') + 1));
        json.addProperty("id", item.id);
        json.addProperty("path_lower", item.path.toLowerCase());
        json.addProperty("path_display", item.path);
        if (item.content != null) {
            json.addProperty("client_modified", "2026-01-01T00:00:00Z");
            json.addProperty("server_modified", "2026-01-01T00:00:00Z");
            json.addProperty("rev", "0123456789abcdef");
            json.addProperty("size", item.content.length);
        }
        return json.toString();
    }

    private static void json(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }
}
