package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the telemetry collection server, on 127.0.0.1: every request (POST to
 * /datacollection/rest/v1/noauth/..., PUT to /rest/v1/.../records) is kept as "METHOD path body"
 * and answered with the status set in {@link #status} (200 unless a test changes it).
 */
public final class TelemetryStandIn extends HttpStandIn {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile int status = 200;

    private TelemetryStandIn() throws IOException {
    }

    public static TelemetryStandIn start() throws IOException {
        return started(new TelemetryStandIn());
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " "
                + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }
}
