package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * What the small HTTP stand-ins share (not a stand-in itself): a server on 127.0.0.1 at a free port that hands
 * every request to {@link #handle}, its URL, start and stop; and the replies they send.
 */
public abstract class HttpStandIn {
    private final HttpServer server;

    HttpStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    abstract void handle(HttpExchange ex) throws IOException;

    static <T extends HttpStandIn> T started(T standIn) {
        ((HttpStandIn) standIn).server.start();
        return standIn;
    }

    /** The URL to point the app's client at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers with these bytes. */
    static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers with this JSON text. */
    static void json(HttpExchange ex, int code, String text) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json");
        reply(ex, code, text.getBytes(StandardCharsets.UTF_8));
    }
}
