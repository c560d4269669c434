package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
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
public final class UpdateStandIn extends HttpStandIn {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public volatile String version = "2.0.0";
    public volatile String url;
    public volatile String md5 = "";

    private UpdateStandIn() throws IOException {
        url = baseUrl() + "/firmware/update.bin";
    }

    public static UpdateStandIn start() throws IOException {
        return started(new UpdateStandIn());
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        requests.add(ex.getRequestMethod() + " " + path);
        byte[] file = files.get(path);
        if (file != null) {
            reply(ex, 200, file);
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
            json(ex, 404, "{}");
            return;
        }
        json(ex, 200, body);
    }
}
