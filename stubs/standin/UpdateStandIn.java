package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the firmware update server (app/api/UpgradeApi), on 127.0.0.1, reached through the
 * app's firmware-URL setting (AppPreferences.setFirmwareUpdateUrl): GET api/v1/labels answers no
 * labels; GET api/v1/checkForUpdate/{updateId}[#labels=...] offers {@link #version} to download from
 * {@link #url} with {@link #md5} (no url: no update). A path a test puts in {@link #files} (e.g. the
 * firmware image's bytes) is answered with those bytes first. Every request is kept as "METHOD path".
 */
public final class UpdateStandIn {
    private final HttpServer server;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public volatile String version = "2.0.0";
    public volatile String url;
    public volatile String md5 = "";

    private UpdateStandIn(HttpServer server) {
        this.server = server;
        url = baseUrl() + "/firmware/update.bin";
    }

    public static UpdateStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        UpdateStandIn standIn = new UpdateStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    /** The URL to set as the app's firmware update URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        requests.add(ex.getRequestMethod() + " " + path);
        byte[] file = files.get(path);
        if (file != null) {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        String body;
        if (path.endsWith("/api/v1/labels")) {
            body = "{\"code\":0,\"data\":[]}";
        } else if (path.contains("/api/v1/checkForUpdate/")) {
            body = url == null ? "{\"data\":{\"download\":{},\"metaPackage\":{}}}"
                    : "{\"data\":{\"download\":{\"url\":\"" + url + "\",\"md5\":\"" + md5 + "\"},"
                    + "\"metaPackage\":{\"version\":\"" + version + "\",\"name\":\"firmware\"}}}";
        } else {
            send(ex, 404, "{}");
            return;
        }
        send(ex, 200, body);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
