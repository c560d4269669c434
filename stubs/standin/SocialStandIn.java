package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the social networks' upload and account APIs the sharing code calls, on
 * 127.0.0.1: Imgur (POST /3/image), Pinterest v1 (GET /v1/me/, /v1/me/boards/, POST /v1/boards/,
 * /v1/pins/), Reddit (GET /api/v1/me, /subreddits/mine/subscriber, POST /api/submit) and Flickr
 * (POST /services/upload/). Uploaded files are kept (by id) and every answer carries the ids and
 * fields the app reads.
 */
public final class SocialStandIn {

    /** A file part of an upload, as received. */
    public static final class Upload {
        public final String path;
        public final String fileName;
        public final byte[] content;

        Upload(String path, String fileName, byte[] content) {
            this.path = path;
            this.fileName = fileName;
            this.content = content;
        }
    }

    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger(100);
    public final Map<String, Upload> files = new ConcurrentHashMap<>();
    /** Reddit link posts, as "subreddit|title|url". */
    public final List<String> posts = new CopyOnWriteArrayList<>();

    private SocialStandIn(HttpServer server) {
        this.server = server;
    }

    public static SocialStandIn start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SocialStandIn standIn = new SocialStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String id = String.valueOf(ids.incrementAndGet());
        String link = baseUrl() + "i/" + id;
        switch (ex.getRequestMethod() + " " + path) {
            case "POST /3/image":
                keep(ex, path, id, body);
                send(ex, 200, "{\"data\":{\"id\":\"" + id + "\",\"link\":\"" + link + "\"},\"success\":true,\"status\":200}");
                break;
            case "POST /v1/pins/":
                keep(ex, path, id, body);
                send(ex, 201, "{\"data\":{\"id\":\"" + id + "\",\"url\":\"" + link + "\"}}");
                break;
            case "GET /v1/me/":
                send(ex, 200, "{\"data\":{\"id\":\"1\",\"username\":\"standin\",\"first_name\":\"Stand\",\"last_name\":\"In\"}}");
                break;
            case "GET /v1/me/boards/":
                send(ex, 200, "{\"data\":[{\"id\":\"11\",\"name\":\"Photos\"}]}");
                break;
            case "POST /v1/boards/":
                send(ex, 201, "{\"data\":{\"id\":\"" + id + "\",\"name\":\"" + formValue(body, "name") + "\"}}");
                break;
            case "GET /api/v1/me":
                send(ex, 200, "{\"name\":\"standin\"}");
                break;
            case "GET /subreddits/mine/subscriber":
                send(ex, 200, "{\"data\":{\"children\":[{\"data\":{\"display_name\":\"pics\",\"title\":\"Pictures\"}}]}}");
                break;
            case "POST /api/submit":
                posts.add(formValue(body, "sr") + "|" + formValue(body, "title") + "|" + formValue(body, "url"));
                send(ex, 200, "{\"json\":{\"errors\":[],\"data\":{\"id\":\"" + id + "\",\"url\":\"" + link + "\"}}}");
                break;
            case "POST /services/upload/":
                keep(ex, path, id, body);
                send(ex, 200, "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<rsp stat=\"ok\">\n<photoid>" + id + "</photoid>\n</rsp>");
                break;
            default:
                send(ex, 404, "{\"error\":\"not found\"}");
        }
    }

    /** Keeps the first file part of a multipart body (or the whole body when not multipart). */
    private void keep(HttpExchange ex, String path, String id, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            files.put(id, new Upload(path, null, body));
            return;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String mark = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(mark))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("filename=\"");
            if (headerEnd < 0 || name < 0 || name > headerEnd) {
                continue;
            }
            String fileName = part.substring(name + 10, part.indexOf('"', name + 10));
            String content = part.substring(headerEnd + 4, part.length() - 2);
            files.put(id, new Upload(path, fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
            return;
        }
        files.put(id, new Upload(path, null, Arrays.copyOf(body, body.length)));
    }

    private static String formValue(byte[] body, String key) {
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        String json = new String(body, StandardCharsets.UTF_8);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", text.startsWith("<") ? "text/xml" : "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
