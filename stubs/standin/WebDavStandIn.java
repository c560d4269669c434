/*
 * Serves WebDAV requests straight from the device's storage folder, where it differs from RFC 4918
 * in a few spots: a fixed property set, a capped PROPFIND depth, and a COPY that ignores Depth.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the device's WebDAV file service under /dav (what app/webdav/WebDavFileManager
 * calls): PROPFIND (depth 0 or 1, elements written with the literal "D:" prefix the app's
 * parser matches), GET, PUT, MKCOL, COPY, MOVE and DELETE on the storage folder, plus the media
 * metadata the control API reports for a stored file. Every answer carries the Date header the app
 * reads the server's time from (the JDK's server adds it).
 */
final class WebDavStandIn {

    private final DeviceStandIn device;

    WebDavStandIn(DeviceStandIn device) {
        this.device = device;
    }

    static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    /** The storage file for a decoded path under /dav, or null when it would leave the storage. */
    Path file(String path) {
        Path f = device.root.resolve(path.replaceFirst("^/+", "")).normalize();
        return f.startsWith(device.root) ? f : null;
    }

    private static String href(String path, boolean dir) {
        StringBuilder b = new StringBuilder(DeviceStandIn.DAV);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) b.append('/').append(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return dir ? b.append('/').toString() : b.toString();
    }

    void handle(HttpExchange ex, String rawPath) throws IOException {
        String path = DeviceStandIn.decode(rawPath);
        Path f = file(path);
        String method = ex.getRequestMethod();
        if (f == null) {
            status(ex, 403);
            return;
        }
        // Bodies other than PUT's are read and dropped, so a PROPFIND naming particular properties
        // still gets the same fixed set, and a MKCOL with a body still makes the folder, where RFC
        // 4918 answers 415 for a body it does not understand.
        if (!method.equals("PUT")) ex.getRequestBody().readAllBytes();
        switch (method) {
            case "PROPFIND": propFind(ex, path, f); break;
            case "GET": get(ex, f); break;
            case "PUT": put(ex, f); break;
            case "MKCOL": status(ex, Files.exists(f) ? 405 : !Files.isDirectory(f.getParent()) ? 409 : mkdir(f)); break;
            case "COPY":
            case "MOVE": copyOrMove(ex, f, method.equals("MOVE")); break;
            case "DELETE": status(ex, Files.exists(f) ? delete(f) : 404); break;
            default: status(ex, 405);
        }
    }

    private static void status(HttpExchange ex, int code) throws IOException {
        ex.sendResponseHeaders(code, -1);
    }

    private static int mkdir(Path f) throws IOException {
        Files.createDirectory(f);
        return 201;
    }

    private int delete(Path f) throws IOException {
        try (Stream<Path> s = Files.walk(f)) {
            for (Path p : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) Files.delete(p);
        }
        device.notifyClients("devices");
        return 204;
    }

    private void propFind(HttpExchange ex, String path, Path f) throws IOException {
        if (!Files.exists(f)) {
            status(ex, 404);
            return;
        }
        String depth = ex.getRequestHeaders().getFirst("Depth");
        List<Path> entries = new ArrayList<>();
        entries.add(f);
        // A missing Depth header, and depth infinity, are both handled like depth 1 here, listing
        // only direct children, whereas RFC 4918 treats a missing header as infinity and walks the
        // whole tree.
        if (Files.isDirectory(f) && !"0".equals(depth)) {
            try (Stream<Path> s = Files.list(f)) {
                s.sorted().forEach(entries::add);
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<D:multistatus xmlns:D=\"DAV:\">");
        for (Path e : entries) {
            boolean dir = Files.isDirectory(e);
            String rel = device.root.relativize(e).toString().replace(File.separatorChar, '/');
            String name = e.equals(device.root) ? DeviceStandIn.DAV.substring(1) : e.getFileName().toString();
            xml.append("<D:response><D:href>").append(href(rel, dir)).append("</D:href><D:propstat><D:prop>")
                    .append("<D:displayname>").append(escape(name)).append("</D:displayname>")
                    .append(dir ? "<D:resourcetype><D:collection/></D:resourcetype>" : "<D:resourcetype/>")
                    .append(dir ? "" : "<D:getcontentlength>" + Files.size(e) + "</D:getcontentlength>")
                    .append("<D:getlastmodified>").append(httpDate(Files.getLastModifiedTime(e).toMillis()))
                    .append("</D:getlastmodified></D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>");
        }
        byte[] bytes = xml.append("</D:multistatus>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        ex.sendResponseHeaders(207, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void get(HttpExchange ex, Path f) throws IOException {
        if (!Files.isRegularFile(f)) {
            status(ex, Files.isDirectory(f) ? 405 : 404);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, Files.size(f));
        try (OutputStream os = ex.getResponseBody(); java.io.InputStream in = Files.newInputStream(f)) {
            byte[] chunk = new byte[65536];
            for (int n; (n = in.read(chunk)) > 0; ) {
                os.write(chunk, 0, n);
                if (device.davMillisPer64k > 0) {
                    try { Thread.sleep(device.davMillisPer64k); } catch (InterruptedException e) { throw new IOException(e); }
                }
            }
        }
    }

    private void put(HttpExchange ex, Path f) throws IOException {
        if (!Files.isDirectory(f.getParent()) || Files.isDirectory(f)) {
            status(ex, 409);
            return;
        }
        String length = ex.getRequestHeaders().getFirst("Content-Length");
        if (length != null && Long.parseLong(length) > f.getParent().toFile().getUsableSpace()) {
            status(ex, 507);
            return;
        }
        boolean existed = Files.exists(f);
        try (InputStream in = ex.getRequestBody()) {
            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
        }
        status(ex, existed ? 204 : 201);
    }

    private void copyOrMove(HttpExchange ex, Path f, boolean move) throws IOException {
        String destination = ex.getRequestHeaders().getFirst("Destination");
        String destPath = destination == null ? null : URI.create(destination).getRawPath();
        Path to = destPath == null || !destPath.startsWith(DeviceStandIn.DAV) ? null
                : file(DeviceStandIn.decode(destPath.substring(DeviceStandIn.DAV.length())));
        if (to == null || to.equals(f)) {
            status(ex, to == null ? 400 : 403);
            return;
        }
        if (!Files.exists(f)) {
            status(ex, 404);
            return;
        }
        if (!Files.isDirectory(to.getParent())) {
            status(ex, 409);
            return;
        }
        boolean existed = Files.exists(to);
        if (existed && "F".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Overwrite"))) {
            status(ex, 412);
            return;
        }
        if (existed) delete(to);
        if (move) {
            Files.move(f, to);
        } else {
            try (Stream<Path> s = Files.walk(f)) {
                // The Depth header is not read, so a COPY of a folder with Depth 0 still copies
                // every member, while RFC 4918 copies only the folder itself in that case.
                for (Path p : s.collect(Collectors.toList())) {
                    Files.copy(p, to.resolve(f.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        device.notifyClients("devices");
        status(ex, existed ? 204 : 201);
    }

    /** Media metadata of a stored file (path relative to /dav), with thumbnails made for images and videos. */
    Map<String, Object> metadata(String path) {
        Path f = file(path);
        if (f == null || !Files.isRegularFile(f)) return null;
        String name = f.getFileName().toString();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        String mime = URLConnection.guessContentTypeFromName(name);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("location", "/api/v1/media/metadata/" + URLEncoder.encode(path, StandardCharsets.UTF_8).replace("+", "%20"));
        m.put("progress", 100);
        m.put("status", "done");
        m.put("fileName", name);
        m.put("fileExtension", ext);
        m.put("mediaType", mime == null ? "other" : mime.substring(0, mime.indexOf('/')));
        m.put("fileSize", f.toFile().length());
        m.put("modificationDate", DeviceStandIn.iso(f.toFile().lastModified()));
        List<Map<String, Object>> thumbnails = new ArrayList<>();
        try {
            BufferedImage image = ImageIO.read(f.toFile());
            if (image != null) {
                m.put("width", image.getWidth());
                m.put("height", image.getHeight());
                m.put("pixelSize", image.getWidth() + "x" + image.getHeight());
                for (int size : new int[] {116, 512}) {
                    thumbnails.add(Map.of("size", size + "x" + size, "path", thumbnail(f, image, size)));
                }
            } else if (mime != null && mime.startsWith("video/") && videoHeader(f, m)) {
                // a placeholder: the stand-in has no video decoder, so a video's thumbnails are one solid grey
                BufferedImage frame = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
                Graphics g = frame.getGraphics();
                g.setColor(Color.GRAY);
                g.fillRect(0, 0, 512, 512);
                for (int size : new int[] {116, 512}) {
                    thumbnails.add(Map.of("size", size + "x" + size, "path", thumbnail(f, frame, size)));
                }
            }
        } catch (IOException e) {
            // not an image the JDK reads: no dimensions, no thumbnails
        }
        m.put("thumbnails", Map.of("thumbnails", thumbnails, "progress", 100, "status", "done"));
        return m;
    }

    /**
     * Puts a video's length (decimal seconds) and frame size from its MP4 headers: the movie header (moov/mvhd, version
     * 0 or 1: timescale and duration) and the first track header (moov/trak/tkhd) with a size. False when it has no size.
     */
    private static boolean videoHeader(Path f, Map<String, Object> m) {
        try (RandomAccessFile in = new RandomAccessFile(f.toFile(), "r")) {
            long at = 0, end = in.length();
            byte[] type = new byte[4];
            while (at + 8 <= end) {
                in.seek(at);
                long size = in.readInt() & 0xFFFFFFFFL;
                in.readFully(type);
                int header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - at;
                }
                if (size < header) break;
                String box = new String(type, StandardCharsets.ISO_8859_1);
                if (box.equals("moov") || box.equals("trak")) {
                    at += header;
                    continue;
                }
                if (box.equals("mvhd")) {
                    boolean v1 = in.readInt() >>> 24 == 1;
                    in.skipBytes(v1 ? 16 : 8);
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = v1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    if (timescale > 0) m.put("mediaDuration", String.format(Locale.ROOT, "%.6f", (double) duration / timescale));
                } else if (box.equals("tkhd") && !m.containsKey("width")) {
                    in.seek(at + size - 8);
                    int width = in.readInt() >>> 16, height = in.readInt() >>> 16;
                    if (width > 0 && height > 0) {
                        m.put("width", width);
                        m.put("height", height);
                        m.put("pixelSize", width + "x" + height);
                    }
                }
                at += size;
            }
        } catch (IOException e) {
            // cut short: what was read stays
        }
        return m.containsKey("width");
    }

    private String thumbnail(Path f, BufferedImage image, int size) throws IOException {
        String name = "/.thumbnails/" + Integer.toHexString(f.toString().hashCode()) + "_" + size + ".jpg";
        Path out = device.root.resolve(name.substring(1));
        Files.createDirectories(out.getParent());
        double scale = Math.min(1.0, (double) size / Math.max(image.getWidth(), image.getHeight()));
        int w = Math.max(1, (int) (image.getWidth() * scale)), h = Math.max(1, (int) (image.getHeight() * scale));
        BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        small.getGraphics().drawImage(image.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
        ImageIO.write(small, "jpg", out.toFile());
        return name;
    }
}
