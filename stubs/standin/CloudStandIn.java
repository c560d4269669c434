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
 * Stand-in for the cloud file APIs the proof-sheet backup calls, keeping the files in memory:
 * - Dropbox API v2 (api.dropboxapi.com and content.dropboxapi.com, /2/files/upload, get_metadata, list_folder,
 *   download, delete_v2, move_v2, /2/auth/token/revoke), by lower-case path (dropbox);
 * - Microsoft Graph's OneDrive app folder (graph.microsoft.com /v1.0/drive/special/approot:{path} GET, PATCH
 *   (move), DELETE, approot:{path}:/content PUT; /v1.0/drive/items/{id} DELETE, /children, /content), by
 *   lower-case path (oneDrive);
 * - Google Drive v3 in the appDataFolder space (www.googleapis.com /drive/v3/files list by q, create, update
 *   (parents, name), delete, get alt=media; /upload/drive/v3/files resumable uploads), by id (drive), and the
 *   OAuth token endpoint (/oauth2/v4/token) the Google sign-in exchanges its code at.
 * It is served on 127.0.0.1 through SocialStandIn's HTTPS proxy and trust-store settings (SocialStandIn.route).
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
                    // The arg's write mode and autorename are ignored, so an existing file at the
                    // path is always replaced and keeps its id, whereas Dropbox's default add mode
                    // answers a conflict.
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
                    // Nothing checks that to_path is free, so a move onto an existing item
                    // replaces it, whereas Dropbox answers a to/conflict error.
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
                        // Every child comes back in one page with a fixed cursor and has_more
                        // false, and a recursive flag in the arg is not read, whereas Dropbox
                        // pages long listings and lists the whole subtree when recursive is set.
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

    public final Map<String, Item> oneDrive = new ConcurrentHashMap<>();

    /** The Microsoft Graph routes ("/v1.0/"): the app folder by path, its items by id. */
    public void graph(HttpExchange exchange) throws IOException {
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null ? override : exchange.getRequestMethod();
        String route = exchange.getRequestURI().getPath().substring("/v1.0/drive/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (route.startsWith("special/approot:")) {
            String path = route.substring("special/approot:".length());
            if (method.equals("PUT") && path.endsWith(":/content")) {
                path = path.substring(0, path.length() - ":/content".length());
                graphFolders(path.substring(0, path.lastIndexOf('/')));
                Item old = oneDrive.get(path.toLowerCase());
                Item file = new Item(old != null ? old.id : "od" + ids.getAndIncrement(), path, body);
                oneDrive.put(path.toLowerCase(), file);
                json(exchange, 201, driveItem(file));
                return;
            }
            Item item = path.isEmpty() ? new Item("root", "", null) : oneDrive.get(path.toLowerCase());
            if (item == null) {
                json(exchange, 404, "{\"error\":{\"code\":\"itemNotFound\"}}");
            } else if (method.equals("GET")) {
                json(exchange, 200, driveItem(item));
            } else if (method.equals("DELETE")) {
                removeTree(item);
                exchange.sendResponseHeaders(204, -1);
            } else if (method.equals("PATCH")) {
                JsonObject move = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                String parentId = move.getAsJsonObject("parentReference").get("id").getAsString();
                Item parent = byId(parentId);
                if (parent == null) { json(exchange, 404, "{\"error\":{\"code\":\"itemNotFound\"}}"); return; }
                String to = parent.path + "/" + move.get("name").getAsString();
                for (Item child : oneDrive.values()) {
                    if (!(child.path.toLowerCase() + "/").startsWith(item.path.toLowerCase() + "/")) continue;
                    oneDrive.remove(child.path.toLowerCase());
                    Item moved = new Item(child.id, to + child.path.substring(item.path.length()), child.content);
                    oneDrive.put(moved.path.toLowerCase(), moved);
                }
                json(exchange, 200, driveItem(oneDrive.get(to.toLowerCase())));
            } else {
                json(exchange, 405, "{}");
            }
            return;
        }
        String[] parts = route.split("/");
        Item item = parts.length > 1 ? byId(parts[1]) : null;
        if (item == null) {
            json(exchange, 404, "{\"error\":{\"code\":\"itemNotFound\"}}");
        } else if (parts.length == 2 && method.equals("DELETE")) {
            removeTree(item);
            exchange.sendResponseHeaders(204, -1);
        } else if (parts.length == 3 && parts[2].equals("children")) {
            StringBuilder value = new StringBuilder();
            for (Item child : oneDrive.values()) {
                if (child.path.substring(0, child.path.lastIndexOf('/')).equalsIgnoreCase(item.path)) {
                    value.append(value.length() > 0 ? "," : "").append(driveItem(child));
                }
            }
            // All children come back in one response with no nextLink, whereas Graph may split a
            // long listing into pages.
            json(exchange, 200, "{\"value\":[" + value + "]}");
        } else if (parts.length == 3 && parts[2].equals("content") && item.content != null) {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, item.content.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(item.content); }
        } else {
            json(exchange, 400, "{\"error\":{\"code\":\"invalidRequest\"}}");
        }
    }

    private Item byId(String id) {
        if (id.equals("root")) return new Item("root", "", null);
        for (Item item : oneDrive.values()) if (item.id.equals(id)) return item;
        return null;
    }

    private void removeTree(Item item) {
        oneDrive.values().removeIf(child -> (child.path.toLowerCase() + "/").startsWith(item.path.toLowerCase() + "/"));
    }

    private void graphFolders(String path) {
        for (int i = path.indexOf('/', 1); path.length() > 0; i = path.indexOf('/', i + 1)) {
            String folder = i < 0 ? path : path.substring(0, i);
            oneDrive.computeIfAbsent(folder.toLowerCase(), key -> new Item("od" + ids.getAndIncrement(), folder, null));
            if (i < 0) return;
        }
    }

    private String driveItem(Item item) {
        JsonObject json = new JsonObject();
        json.addProperty("id", item.id);
        json.addProperty("name", item.path.substring(item.path.lastIndexOf('/') + 1));
        json.addProperty("size", item.content == null ? 0 : item.content.length);
        // Every item reports the same fixed time as its last change, whereas Graph reports when
        // each item really changed.
        json.addProperty("lastModifiedDateTime", "2026-01-01T00:00:00Z");
        JsonObject facet = new JsonObject();
        if (item.content == null) {
            int count = 0;
            for (Item child : oneDrive.values())
                if (child.path.substring(0, child.path.lastIndexOf('/')).equalsIgnoreCase(item.path)) count++;
            facet.addProperty("childCount", count);
            json.add("folder", facet);
        } else {
            facet.addProperty("mimeType", "application/octet-stream");
            json.add("file", facet);
        }
        return json.toString();
    }

    /** A Google Drive file: a folder when its content is null. */
    public static final class DriveFile {
        public final String id;
        public volatile String name;
        public volatile String parent;
        public volatile byte[] content;
        final String mimeType;

        DriveFile(String id, String name, String parent, String mimeType) {
            this.id = id;
            this.name = name;
            this.parent = parent;
            this.mimeType = mimeType;
        }
    }

    public final Map<String, DriveFile> drive = new ConcurrentHashMap<>();
    /** Resumable uploads begun and not yet sent: upload id to file id. */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();

    /** The Google routes: Drive v3 ("/drive/v3/", "/upload/drive/v3/") and the OAuth token endpoint ("/oauth2/"). */
    public void google(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) method = override;
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
        }
        if (path.equals("/oauth2/v4/token")) {
            // Every request gets the same fixed token, with no refresh token and no check of the
            // code or client, unlike Google's endpoint, which rejects an unknown or already used
            // code.
            json(exchange, 200, "{\"access_token\":\"standin-google-token\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
            return;
        }
        boolean upload = path.startsWith("/upload/");
        String rest = path.substring(path.indexOf("/files") + "/files".length());
        String id = rest.startsWith("/") ? rest.substring(1) : null;
        if (upload && query.containsKey("upload_id")) {
            // The request body is taken as the whole file and Content-Range chunks are not
            // supported, whereas Drive answers 308 to each chunk before the last.
            DriveFile file = drive.get(uploads.remove(query.get("upload_id")));
            file.content = body;
            json(exchange, 200, driveFile(file));
            return;
        }
        if (id == null && method.equals("GET")) {
            // Only a "'id' in parents" term and a "name = '...'" term of q are applied; any other
            // term, such as trashed or mimeType, is ignored and results are never paged, whereas
            // Drive evaluates the whole query.
            String q = query.getOrDefault("q", "");
            java.util.regex.Matcher parent = java.util.regex.Pattern.compile("'([^']*)' in parents").matcher(q);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name = '((?:[^'\\\\]|\\\\.)*)'").matcher(q);
            String parentId = parent.find() ? parent.group(1) : null;
            String wanted = name.find() ? name.group(1).replace("\\'", "'").replace("\\\\", "\\") : null;
            StringBuilder files = new StringBuilder();
            for (DriveFile file : drive.values()) {
                if (parentId != null && !parentId.equals(file.parent)) continue;
                if (wanted != null && !wanted.equals(file.name)) continue;
                files.append(files.length() > 0 ? "," : "").append(driveFile(file));
            }
            json(exchange, 200, "{\"files\":[" + files + "]}");
            return;
        }
        JsonObject meta = body.length == 0 || upload && id == null && !query.get("uploadType").equals("resumable")
                ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (id == null && method.equals("POST")) {
            // A file created with no parents lands in appDataFolder here, whereas Drive puts it in
            // the root of My Drive.
            DriveFile file = new DriveFile("g" + ids.getAndIncrement(), meta.get("name").getAsString(),
                    meta.has("parents") ? meta.getAsJsonArray("parents").get(0).getAsString() : "appDataFolder",
                    meta.has("mimeType") ? meta.get("mimeType").getAsString() : "");
            drive.put(file.id, file);
            if (upload) {
                resumable(exchange, file);
            } else {
                json(exchange, 200, driveFile(file));
            }
            return;
        }
        DriveFile file = id == null ? null : drive.get(id);
        if (file == null) {
            json(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\",\"errors\":[{\"reason\":\"notFound\"}]}}");
        } else if (method.equals("GET") && "media".equals(query.get("alt")) && file.content != null) {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, file.content.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(file.content); }
        } else if (method.equals("GET")) {
            json(exchange, 200, driveFile(file));
        } else if (method.equals("DELETE")) {
            java.util.List<String> gone = new java.util.ArrayList<>(java.util.List.of(file.id));
            for (int i = 0; i < gone.size(); i++)
                for (DriveFile child : drive.values()) if (gone.get(i).equals(child.parent)) gone.add(child.id);
            drive.keySet().removeAll(gone);
            exchange.sendResponseHeaders(204, -1);
        } else if (method.equals("PATCH")) {
            if (meta.has("name")) file.name = meta.get("name").getAsString();
            // removeParents is not read; addParents replaces the one parent the file holds.
            if (query.containsKey("addParents")) file.parent = query.get("addParents");
            if (upload) {
                resumable(exchange, file);
            } else {
                json(exchange, 200, driveFile(file));
            }
        } else {
            json(exchange, 405, "{}");
        }
    }

    /**
     * Google's authorization page, the user consenting: the address it sends the browser on to (the request's
     * redirect_uri with a code and the request's state), which the token endpoint then takes.
     */
    public static String googleConsent(String authorizationUrl) {
        Map<String, String> request = query(java.net.URI.create(authorizationUrl).getRawQuery());
        return request.get("redirect_uri") + "?code=standin-code&state="
                + java.net.URLEncoder.encode(request.get("state"), StandardCharsets.UTF_8);
    }

    private void resumable(HttpExchange exchange, DriveFile file) throws IOException {
        String uploadId = "u" + ids.getAndIncrement();
        uploads.put(uploadId, file.id);
        exchange.getResponseHeaders().add("Location", "https://www.googleapis.com/upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
        exchange.sendResponseHeaders(200, -1);
    }

    private static String driveFile(DriveFile file) {
        JsonObject json = new JsonObject();
        json.addProperty("kind", "drive#file");
        json.addProperty("id", file.id);
        json.addProperty("name", file.name);
        json.addProperty("mimeType", file.mimeType);
        // Every file reports the same fixed creation time rather than the time it was made.
        json.addProperty("createdTime", "2026-01-01T00:00:00.000Z");
        com.google.gson.JsonArray parents = new com.google.gson.JsonArray();
        parents.add(file.parent);
        json.add("parents", parents);
        return json.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new java.util.HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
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
            // Every file has the same fixed rev and modified times, so its rev never changes
            // between uploads as it does on Dropbox.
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
