package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * What the small HTTP stand-ins share (not a stand-in itself): a server on 127.0.0.1 at a free port that hands
 * every request to {@link #handle}, its URL, start and stop; and the replies they send.
 */
public abstract class HttpStandIn {
    private final HttpServer server;
    /** The URL's port: the server's own stays inner, behind {@link #pass}. */
    private final ServerSocket front;

    HttpStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    abstract void handle(HttpExchange ex) throws IOException;

    static <T extends HttpStandIn> T started(T standIn) {
        ((HttpStandIn) standIn).server.start();
        daemon(((HttpStandIn) standIn)::accept);
        return standIn;
    }

    private static void daemon(Runnable work) {
        Thread t = new Thread(work);
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        try {
            while (true) {
                Socket client = front.accept();
                daemon(() -> pass(client));
            }
        } catch (IOException closed) {
        }
    }

    /**
     * A connection that opens with a TLS handshake record (0x16: an https try) is answered 400 and closed, as a plain
     * HTTP server answers it (the JDK's HttpServer would wait for a request line for ever); any other is piped to it.
     */
    private void pass(Socket client) {
        try {
            int first = client.getInputStream().read();
            if (first == 0x16) {
                client.getOutputStream().write(("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
            }
            if (first < 0 || first == 0x16) {
                client.close();
                return;
            }
            Socket inner = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
            inner.getOutputStream().write(first);
            daemon(() -> SocialStandIn.pipe(inner, client));
            SocialStandIn.pipe(client, inner);
        } catch (IOException e) {
            try { client.close(); } catch (IOException ignored) { }
        }
    }

    /** The URL to point the app's client at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        try { front.close(); } catch (IOException ignored) { }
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
