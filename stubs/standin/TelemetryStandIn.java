package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the telemetry collection server, on 127.0.0.1: every request (POST to
 * /datacollection/rest/v1/noauth/..., PUT to /rest/v1/.../records) is kept as "METHOD path body"
 * and answered with the status set in {@link #status} (200 unless a test changes it).
 */
public final class TelemetryStandIn {
    private final HttpServer server;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile int status = 200;

    private TelemetryStandIn(HttpServer server) {
        this.server = server;
    }

    public static TelemetryStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        TelemetryStandIn standIn = new TelemetryStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    /** The URL to give the telemetry client as its server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " "
                + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }
}
