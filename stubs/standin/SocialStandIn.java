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
 * /v1/pins/), Reddit (GET /api/v1/me, /subreddits/mine/subscriber, POST /api/submit; its implicit-grant sign-in: the
 * authorize page that sends the browser back to the app's redirect with a token in the fragment) and Flickr
 * (POST /services/upload/; REST /services/rest/ flickr.test.login, flickr.galleries.getList, create, addPhoto; its OAuth 1
 * sign-in: /services/oauth/request_token, the authorize page that sends the browser back to the app's callback with a
 * verifier, access_token). Uploaded files are kept (by id) and every answer carries the ids and
 * fields the app reads. The networks' own HTTPS addresses (the Retrofit clients' fixed base URLs) reach it
 * through run-time settings only (takeHttps): an HTTPS proxy (https.proxyHost/https.proxyPort) that tunnels
 * every CONNECT to this stand-in's TLS port, and a trust store (javax.net.ssl.trustStore) holding the
 * certificate it makes for those host names.
 */
public final class SocialStandIn {

    /** A file part of an upload, as received. */
    public static final class Upload {
        public final String path;
        public final String fileName;
        public final byte[] content;
        /** The upload's other form fields (a pin's board, a photo's title...). */
        public final Map<String, String> fields = new java.util.LinkedHashMap<>();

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
    /** Pinterest boards, as "id|name" (one to start with). */
    public final List<String> boards = new CopyOnWriteArrayList<>(List.of("11|Photos"));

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

    /** The host names the networks' clients call over HTTPS, which the stand-in's certificate names. */
    static final String[] HOSTS = {"api.pinterest.com", "oauth.reddit.com", "www.reddit.com", "ssl.reddit.com",
            "api.flickr.com", "up.flickr.com", "www.flickr.com", "api.imgur.com", "graph.facebook.com",
            "api.dropboxapi.com", "content.dropboxapi.com", "www.googleapis.com", "graph.microsoft.com"};

    private com.sun.net.httpserver.HttpsServer tls;
    private java.net.ServerSocket proxy;

    /**
     * Also takes the clients' HTTPS calls to the networks' own hosts: makes a certificate for HOSTS and moreHosts (keytool),
     * serves the same routes over TLS and points the JVM's HTTPS proxy and trust store settings at it. Call it
     * before the clients are built (before the app starts).
     */
    public SocialStandIn takeHttps(String... moreHosts) throws Exception {
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("social-tls");
        String keys = dir.resolve("keys.p12").toString(), cert = dir.resolve("standin.crt").toString();
        String trust = dir.resolve("trust.p12").toString();
        StringBuilder san = new StringBuilder("SAN=dns:localhost");
        for (String host : HOSTS) san.append(",dns:").append(host);
        for (String host : moreHosts) san.append(",dns:").append(host);
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=standin", "-ext", san.toString(), "-keystore", keys, "-storetype", "PKCS12",
                "-storepass", "standin", "-keypass", "standin");
        keytool("-exportcert", "-alias", "standin", "-keystore", keys, "-storepass", "standin", "-file", cert);
        keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cert, "-keystore", trust,
                "-storetype", "PKCS12", "-storepass", "standin");
        java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
        try (InputStream in = java.nio.file.Files.newInputStream(java.nio.file.Paths.get(keys))) {
            store.load(in, "standin".toCharArray());
        }
        javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, "standin".toCharArray());
        javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        tls = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(context));
        tls.createContext("/", this::handle);
        tls.start();
        proxy = new java.net.ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::tunnel, "social-standin-proxy");
        accept.setDaemon(true);
        accept.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", trust);
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = java.nio.file.Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException("keytool: " + output);
    }

    /** The HTTPS proxy: answers each CONNECT and pipes the tunnel to the TLS port, whatever host it names. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                java.net.Socket client = proxy.accept();
                Thread t = new Thread(() -> {
                    try {
                        InputStream in = client.getInputStream();
                        int last4 = 0;
                        while (last4 != 0x0D0A0D0A) {
                            int b = in.read();
                            if (b < 0) throw new IOException("closed");
                            last4 = (last4 << 8) | b;
                        }
                        java.net.Socket server = new java.net.Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort());
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                        Thread back = new Thread(() -> pipe(server, client));
                        back.setDaemon(true);
                        back.start();
                        pipe(client, server);
                    } catch (IOException e) {
                        try { client.close(); } catch (IOException ignored) { }
                    }
                });
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    static void pipe(java.net.Socket from, java.net.Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        } finally {
            try { from.close(); } catch (IOException ignored) { }
            try { to.close(); } catch (IOException ignored) { }
        }
    }

    /** Serves another stand-in's routes under path (e.g. CloudStandIn's) over the same HTTP and HTTPS ports. */
    public SocialStandIn route(String path, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(path, handler);
        if (tls != null) tls.createContext(path, handler);
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        if (tls != null) {
            tls.stop(0);
            try { proxy.close(); } catch (IOException ignored) { }
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
        }
    }

    /** Flickr: the callback the app gave with its request token (where the sign-in page sends the browser back). */
    private volatile String flickrCallback = "";
    /** Flickr galleries by id (one to start with, the one flickr.galleries.getList lists). */
    public final Map<String, String> flickrGalleryTitles = new ConcurrentHashMap<>(Map.of("21", "Trips"));
    /** Photos put in Flickr galleries (flickr.galleries.create with its primary photo, addPhoto), as "title|photo id". */
    public final List<String> flickrGalleryPhotos = new CopyOnWriteArrayList<>();

    /** flickr.galleries.create and flickr.galleries.addPhoto; null for another method. */
    private String flickrGalleries(String method, byte[] params) {
        if (method.equals("flickr.galleries.create")) {
            String id = String.valueOf(ids.incrementAndGet());
            flickrGalleryTitles.put(id, formValue(params, "title"));
            flickrGalleryPhotos.add(formValue(params, "title") + "|" + formValue(params, "primary_photo_id"));
            return "<gallery id=\"" + id + "\" url=\"" + baseUrl() + "g/" + id + "\"/>";
        }
        if (method.equals("flickr.galleries.addPhoto") && flickrGalleryTitles.containsKey(formValue(params, "gallery_id"))) {
            flickrGalleryPhotos.add(flickrGalleryTitles.get(formValue(params, "gallery_id")) + "|" + formValue(params, "photo_id"));
            return "";
        }
        return null;
    }

    /** While set, every upload waits for it (an upload in progress). */
    public volatile java.util.concurrent.CountDownLatch hold;
    /** Paths answered with HTTP 500 (a network that fails). */
    public final java.util.Set<String> failing = ConcurrentHashMap.newKeySet();

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        java.util.concurrent.CountDownLatch wait = hold;
        if (wait != null && path.matches("/services/upload/|/v1/pins/|/3/image")) {
            try {
                wait.await(30, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (failing.contains(path)) {
            readAll(ex.getRequestBody());
            send(ex, 500, "{\"message\":\"stand-in failure\"}");
            return;
        }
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
            case "GET /v1/oauth/inspect":
                send(ex, 200, "{\"data\":{\"user_id\":\"1\",\"scopes\":[\"read_public\",\"write_public\"]}}");
                break;
            case "GET /v1/me/boards/":
                StringBuilder list = new StringBuilder();
                for (String board : boards) {
                    String[] b = board.split("\\|", 2);
                    list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(b[0])
                            .append("\",\"name\":\"").append(b[1]).append("\"}");
                }
                send(ex, 200, "{\"data\":[" + list + "]}");
                break;
            case "POST /v1/boards/":
                boards.add(id + "|" + formValue(body, "name"));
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
            case "GET /services/rest/":
            case "POST /services/rest/":
                String query = ex.getRequestURI().getRawQuery();
                String method = formValue((query == null ? "" : query + "&").concat(new String(body, StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8), "method");
                String answer = method.equals("flickr.test.login") ? "<user id=\"1\"><username>standin</username></user>"
                        : method.equals("flickr.galleries.getList") ? "<galleries page=\"1\" pages=\"1\" per_page=\"100\" total=\"1\">"
                        + "<gallery id=\"21\" url=\"" + baseUrl() + "g/21\" owner=\"1\" primary_photo_id=\"1\" date_create=\"1\""
                        + " date_update=\"1\" count_photos=\"1\" count_videos=\"0\"><title>Trips</title><description/></gallery></galleries>"
                        : flickrGalleries(method, ((query == null ? "" : query + "&") + new String(body, StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8));
                send(ex, 200, "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n" + (answer == null
                        ? "<rsp stat=\"fail\"><err code=\"112\" msg=\"Method " + method + " not found\"/></rsp>"
                        : "<rsp stat=\"ok\">\n" + answer + "\n</rsp>"));
                break;
            case "POST /services/upload/":
                keep(ex, path, id, body);
                send(ex, 200, "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<rsp stat=\"ok\">\n<photoid>" + id + "</photoid>\n</rsp>");
                break;
            case "GET /services/oauth/request_token":
            case "POST /services/oauth/request_token":
                java.util.regex.Matcher callback = java.util.regex.Pattern.compile("oauth_callback=\"([^\"]*)\"")
                        .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
                flickrCallback = callback.find() ? java.net.URLDecoder.decode(callback.group(1), StandardCharsets.UTF_8) : "";
                send(ex, 200, "oauth_callback_confirmed=true&oauth_token=standin-request&oauth_token_secret=standin-request-secret");
                break;
            case "GET /api/v1/authorize.compact":
                // the sign-in page: the user allows the app and Reddit sends the browser back to its redirect with a new token
                byte[] asked = String.valueOf(ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Location", formValue(asked, "redirect_uri") + "#access_token=standin-" + id
                        + "&token_type=bearer&state=" + formValue(asked, "state") + "&expires_in=3600&scope="
                        + java.net.URLEncoder.encode(formValue(asked, "scope"), StandardCharsets.UTF_8));
                ex.sendResponseHeaders(302, -1);
                ex.close();
                break;
            case "GET /services/oauth/authorize":
                // the sign-in page: the user signs in and Flickr sends the browser back to the app's callback
                ex.getResponseHeaders().set("Location", flickrCallback + "?oauth_token=standin-request&oauth_verifier=standin-verifier");
                ex.sendResponseHeaders(302, -1);
                ex.close();
                break;
            case "GET /services/oauth/access_token":
            case "POST /services/oauth/access_token":
                boolean verified = String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).contains("oauth_verifier=\"standin-verifier\"");
                send(ex, verified ? 200 : 401, verified ? "fullname=Stand%20In&oauth_token=standin-access&oauth_token_secret="
                        + "standin-access-secret&user_nsid=1&username=standin" : "oauth_problem=verifier_invalid");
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
        Upload upload = null;
        Map<String, String> fields = new java.util.LinkedHashMap<>();
        for (String part : text.split(java.util.regex.Pattern.quote(mark))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("filename=\"");
            int field = part.indexOf("name=\"");
            if (headerEnd >= 0 && field >= 0 && (name < 0 || name > headerEnd)) {
                fields.put(part.substring(field + 6, part.indexOf('"', field + 6)), part.substring(headerEnd + 4, part.length() - 2));
            }
            if (headerEnd < 0 || name < 0 || name > headerEnd || upload != null) {
                continue;
            }
            String fileName = part.substring(name + 10, part.indexOf('"', name + 10));
            String content = part.substring(headerEnd + 4, part.length() - 2);
            upload = new Upload(path, fileName, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        if (upload == null) upload = new Upload(path, null, Arrays.copyOf(body, body.length));
        upload.fields.putAll(fields);
        files.put(id, upload);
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
