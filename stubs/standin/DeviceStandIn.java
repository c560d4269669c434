/*
 * Serves a JSON control API and hands /dav requests to WebDavStandIn, all from one loopback
 * HttpServer whose handler maps ApiError and other runtime failures to a JSON code and message.
 * Routes write shared state under the instance lock. Jobs and long tasks run on daemon threads and
 * push event names into each client's queue, which waitForEvent drains, so a client must poll once
 * to get a clientId before it receives events.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the USB storage device the app drives: its HTTP control API (app/api/ControlApi)
 * and its WebDAV file service (app/webdav), on 127.0.0.1. A folder given on start is the device's
 * storage, served under /dav: its subfolder "internal" is the internal drive, every other
 * subfolder an attached card or drive ("sd..." an SD card, others USB). Answers are computed from
 * that folder and from what the routes set (name, date, store, ingest config, jobs, events).
 * Start: {@code DeviceStandIn.start(folder, 0)}; the port is also put in the system property
 * "standin.device.port", which the native stand-in's mapPort answers.
 */
public final class DeviceStandIn {

    public static final String PORT_PROPERTY = "standin.device.port";
    static final String DAV = "/dav";
    private static final String INTERNAL = "internal";

    final Path root;
    private final HttpServer server;
    private final Gson gson = new Gson();
    final WebDavStandIn webDav;
    /** How long waitForEvent holds a request open when nothing is pending. */
    public volatile long pollMillis = 20_000;
    /** How long a job takes over each file it copies (0: as fast as the disk), so a test can stop one midway. */
    public volatile long jobMillisPerFile;
    /** How long the WebDAV storage takes to send each 64 KB of a file (0: as fast as the disk), so a test can see a copy midway. */
    public volatile long davMillisPer64k;
    /** Sizes reported for drives (by folder name) instead of the disk's, e.g. a drive large enough to clone onto. */
    public final Map<String, Long> driveSizes = new ConcurrentHashMap<>();
    /**
     * Drives (by folder name) listed with several volumes instead of one: each a subfolder of the drive's folder,
     * with the id "drive/subfolder" (driveSizes and readOnly take that id too); a clone onto it copies into the subfolder,
     * and of the drive's volumes only the one last cloned onto is marked a clone target (none before: the app asks which).
     */
    public final Map<String, List<String>> driveVolumes = new ConcurrentHashMap<>();
    /** Whether the device reports its power cable plugged in (deviceInfo's externalPower). */
    public volatile boolean externalPower = true;
    /** Drives reported read-only whatever their folder allows (tests run as root write anywhere). */
    public final java.util.Set<String> readOnly = ConcurrentHashMap.newKeySet();

    private String deviceName = "Stand-in device";
    private int batteryLevel = 100;
    private boolean charging = true;
    private String temperatureStatus = "normal";
    private volatile long freeSpace = -1;
    private long clockOffset;
    private boolean dateSet;
    private String timezone = TimeZone.getDefault().getID();
    private String firmwareVersion = "1.0.0";
    private boolean telemetryOn = true;
    private final String installId = UUID.randomUUID().toString();
    private final Map<String, JsonObject> store = new LinkedHashMap<>();
    private final Map<String, Object> ingestConfig = new LinkedHashMap<>();
    private final Set<String> ejected = new LinkedHashSet<>();
    private final Set<String> pulled = new LinkedHashSet<>();
    private final Set<String> notCloneTargets = new LinkedHashSet<>();
    private final Map<String, String> clonedVolumes = new HashMap<>();
    private final Map<String, Job> jobs = new LinkedHashMap<>();
    private final Map<String, LinkedBlockingQueue<String>> clients = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> telemetry = new LinkedHashMap<>();
    private final Map<String, Progress> tasks = new HashMap<>();

    private DeviceStandIn(Path root, int port) throws IOException {
        this.root = root;
        Files.createDirectories(root.resolve(INTERNAL));
        resetSettings();
        clearTelemetry();
        webDav = new WebDavStandIn(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "device-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(PORT_PROPERTY, String.valueOf(port()));
    }

    public static DeviceStandIn start(Path storage, int port) throws IOException {
        return new DeviceStandIn(storage, port);
    }

    public static void main(String[] args) throws IOException {
        DeviceStandIn device = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Device stand-in on 127.0.0.1:" + device.port() + ", storage " + args[0]);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The device's clock: this machine's, moved by what POST /api/system/date set. */
    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.equals(DAV) || path.startsWith(DAV + "/")) {
                webDav.handle(ex, path.substring(DAV.length()));
            } else {
                route(ex, ex.getRequestMethod(), path.replaceAll("/+$", ""), query(ex));
            }
        } catch (ApiError e) {
            send(ex, e.status, map("code", e.code, "message", e.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, map("code", "1", "message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        return q;
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement e = text.isBlank() ? null : JsonParser.parseString(text);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    void send(HttpExchange ex, int code, Object json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** An error answered as the app's ApiErrorDto reads it: code (its numeric type) and message. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static <T> T found(T value, String what) {
        if (value == null) throw new ApiError(404, "2", what + " not found");
        return value;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void route(HttpExchange ex, String method, String p, Map<String, String> q) throws IOException {
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        Matcher m;
        if (get && p.equals("/api/versions")) {
            send(ex, 200, List.of("v1"));
        } else if (get && p.equals("/api/licenses")) {
            sendLicenses(ex);
        } else if (post && p.equals("/api/system/date")) {
            send(ex, 200, setDate(body(ex)));
        } else if (get && p.equals("/api/v1/system/capabilities")) {
            send(ex, 200, map("apis", List.of("/api/v1/job", "/api/v1/devices", "/api/v1/media", "/api/v1/telemetry")));
        } else if (get && p.equals("/api/system/features")) {
            send(ex, 200, map("incremental", true, "cloning", true));
        } else if (get && p.equals("/api/system/deviceInfo")) {
            send(ex, 200, deviceInfo());
        } else if (p.equals("/api/v1/system/deviceName") && (get || post)) {
            if (post) setDeviceName(body(ex));
            send(ex, 200, map("deviceName", name()));
        } else if (get && p.equals("/api/v1/waitForEvent")) {
            send(ex, 200, waitForEvent(q.get("clientId")));
        } else if (get && p.equals("/api/v1/devices")) {
            send(ex, 200, devices());
        } else if (post && (m = match("/api/v1/devices/([^/]+)/(eject|disableCloneTarget)", p)) != null) {
            deviceAction(decode(m.group(1)), m.group(2));
            send(ex, 200, null);
        } else if (post && (p.equals("/api/v1/job/start") || p.equals("/api/v1/ingest/start"))) {
            send(ex, 200, startJob(body(ex), p.contains("ingest")));
        } else if (post && (m = match("/api/v1/(job|ingest)/(stop|read)/([^/]+)", p)) != null) {
            jobAction(decode(m.group(3)), m.group(2));
            send(ex, 200, null);
        } else if (post && (p.equals("/api/v1/job/clear") || p.equals("/api/v1/ingest/clear"))) {
            clearJobs();
            send(ex, 200, null);
        } else if (get && (p.equals("/api/v1/job") || p.equals("/api/v1/ingest"))) {
            send(ex, 200, listJobs(q, p.endsWith("ingest")));
        } else if (p.equals("/api/v1/ingest/config") && (get || post)) {
            send(ex, 200, ingestConfig(post ? body(ex) : null));
        } else if (post && p.equals("/api/store")) {
            send(ex, 200, putStore(body(ex)));
        } else if ((m = match("/api/store/([^/]+)", p)) != null && (get || method.equals("DELETE"))) {
            JsonObject value = found(storeValue(decode(m.group(1)), !get), "key");
            send(ex, 200, get ? value : null);
        } else if (post && (p.equals("/api/system/shutdown") || p.equals("/api/system/resetToDefault"))) {
            if (p.endsWith("resetToDefault")) resetSettings();
            send(ex, 200, null);
        } else if (post && p.equals("/api/system/diagnostic")) {
            send(ex, 202, startDiagnostic());
        } else if (get && (m = match("/api/system/diagnostic/([^/]+)", p)) != null) {
            sendDiagnostic(ex, decode(m.group(1)));
        } else if (p.equals("/api/v1/system/format") && (get || post)) {
            if (post) startFormat();
            send(ex, post || isRunning("format") ? 202 : 200, null);
        } else if (post && p.equals("/api/v1/update/start")) {
            send(ex, 202, startUpdate(body(ex)));
        } else if (get && p.equals("/api/update/status")) {
            Progress u = found(task("update"), "update");
            send(ex, u.done ? 200 : 202, u.json());
        } else if ((post && p.equals("/api/v1/media/metadata"))
                || (get && (m = match("/api/v1/media/metadata/([^/]+)", p)) != null)) {
            String media = post ? firstString(body(ex)) : decode(m.group(1));
            send(ex, 200, found(media == null ? null : webDav.metadata(media), "media"));
        } else if (get && match("/api/v1/media/thumbnails/([^/]+)/cancel", p) != null) {
            send(ex, 200, null);
        } else if (get && p.equals("/api/v1/telemetry")) {
            send(ex, 200, telemetry());
        } else if (post && p.equals("/api/v1/telemetry/status")) {
            JsonObject b = body(ex);
            synchronized (this) {
                telemetryOn = !b.has("newTelemetryStatus") || b.get("newTelemetryStatus").getAsBoolean();
            }
            send(ex, 200, null);
        } else if (post && p.equals("/api/v1/telemetry/clear")) {
            clearTelemetry();
            send(ex, 200, null);
        } else if (get && p.equals("/api/v1/hwMonitoring/cpu")) {
            send(ex, 200, cpu());
        } else if (get && p.equals("/api/v1/hwMonitoring/ram")) {
            Runtime rt = Runtime.getRuntime();
            send(ex, 200, map("total", (int) (rt.maxMemory() >> 10), "used", (int) ((rt.totalMemory() - rt.freeMemory()) >> 10),
                    "buffers", (int) (rt.freeMemory() >> 10), "date", iso(now())));
        } else {
            throw new ApiError(404, "2", "no route " + method + " " + p);
        }
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static String firstString(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
        }
        return null;
    }

    // --- system ---

    private synchronized Map<String, Object> setDate(JsonObject b) {
        boolean valid = false;
        if (b.has("date")) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                clockOffset = f.parse(b.get("date").getAsString()).getTime() - System.currentTimeMillis();
                valid = dateSet = true;
                if (b.has("timezone")) timezone = b.get("timezone").getAsString();
                record("dateChangedEvents", map("activityID", 0, "installID", installId, "timestamp", iso(now())));
            } catch (java.text.ParseException | RuntimeException e) {
                valid = false;
            }
        }
        if (valid) notifyClients("system/deviceInfo");
        return map("date", iso(now()), "timezone", timezone, "isValid", valid);
    }

    private synchronized String name() {
        return deviceName;
    }

    private void setDeviceName(JsonObject b) {
        if (b.has("newDeviceName")) {
            synchronized (this) {
                deviceName = b.get("newDeviceName").getAsString();
            }
            notifyClients("system/deviceInfo");
        }
    }

    private synchronized void resetSettings() {
        deviceName = "Stand-in device";
        store.clear();
        ingestConfig.clear();
        ingestConfig.putAll(map("folderTemplate", "{date}", "forceVerification", false, "logFolderTemplate", "{date}",
                "logRootFolderName", "Logs", "rootFolderName", "Backups", "activateUserLog", false,
                "incremental", false, "thumbnailsGeneration", "all"));
    }

    private synchronized Map<String, Object> deviceInfo() {
        Map<String, Object> info = map("deviceName", deviceName, "productName", "Stand-in", "productId", "standin",
                "vendorName", "Stand-in", "firmwareVersion", firmwareVersion, "batteryLevel", batteryLevel, "charging", charging,
                "deviceBootDuration", (int) (ManagementFactory.getRuntimeMXBean().getUptime() / 1000),
                "externalPower", externalPower);
        for (String k : List.of("mcuFirmwareVersion", "mcuAgentVersion", "mcuPlatform", "architecture")) info.put(k, "");
        info.put("installId", installId);
        for (String k : List.of("biosVersion", "metaPackage", "updateId")) info.put(k, "");
        info.put("serialNumber", "SN-" + installId.substring(0, 8));
        for (String k : List.of("hardwareId", "hardwareRevision", "ccg4ApplicationVersion", "ccg4ApplicationName",
                "ccg4BaseVersion", "fuelGaugeFwVersion", "fuelGaugeFwBuild", "goldenFileVersion")) info.put(k, "");
        info.put("locale", Locale.getDefault().toString());
        info.put("marketingName", "Stand-in device");
        info.put("temperatureStatus", temperatureStatus);
        info.put("fileAccessRootPath", List.of(map("fileAccessProtocol", "webdav", "rootPath", DAV)));
        info.put("status", dateSet ? List.of() : List.of("incorrectDate"));
        return info;
    }

    /** What the device's battery and temperature sensors report (deviceInfo); the app is told by its deviceInfo event. */
    public void setHealth(int batteryLevel, boolean charging, String temperatureStatus) {
        synchronized (this) {
            this.batteryLevel = batteryLevel;
            this.charging = charging;
            this.temperatureStatus = temperatureStatus;
        }
        notifyClients("system/deviceInfo");
    }

    /** The free bytes every drive reports (-1: its folder's disk space), so a test can fill the device. */
    public void setFreeSpace(long bytes) {
        freeSpace = bytes;
        notifyClients("devices");
    }

    /** A card or drive put into the device: a new subfolder of the storage with the given files (name, text). */
    public void insertCard(String name, String... files) throws IOException {
        for (int i = 0; i + 1 < files.length; i += 2) {
            Path file = root.resolve(name).resolve(files[i]);
            Files.createDirectories(file.getParent());
            Files.write(file, files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        notifyClients("devices");
    }

    /** A card or drive pulled out of the device: no longer listed (its folder stays). */
    public void removeCard(String name) {
        synchronized (this) {
            pulled.add(name);
        }
        notifyClients("devices");
    }

    private Map<String, Object> cpu() {
        double load = Math.max(0, ManagementFactory.getOperatingSystemMXBean().getSystemLoadAverage());
        int percent = (int) Math.min(100, 100 * load / Runtime.getRuntime().availableProcessors());
        return map("cpuAverage", percent, "cpuUser", percent, "cpuSystem", 0, "date", iso(now()));
    }

    // --- events (long poll) ---

    private Map<String, Object> waitForEvent(String clientId) {
        if (clientId == null || !clients.containsKey(clientId)) {
            clientId = UUID.randomUUID().toString();
            clients.put(clientId, new LinkedBlockingQueue<>());
        }
        LinkedBlockingQueue<String> queue = clients.get(clientId);
        Set<String> events = new LinkedHashSet<>();
        try {
            String first = queue.poll(pollMillis, TimeUnit.MILLISECONDS);
            if (first != null) events.add(first);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        queue.drainTo(events);
        return map("clientId", clientId, "events", new ArrayList<>(events));
    }

    void notifyClients(String event) {
        for (LinkedBlockingQueue<String> q : clients.values()) q.offer(event);
    }

    // --- devices and volumes: the storage folder's subfolders ---

    private List<Path> deviceFolders() {
        try (Stream<Path> s = Files.list(root)) {
            List<Path> all = s.filter(Files::isDirectory).filter(d -> !d.getFileName().toString().startsWith("."))
                    .sorted().collect(Collectors.toList());
            all.removeIf(d -> pulled.contains(d.getFileName().toString()));
            return all;
        } catch (IOException e) {
            return List.of();
        }
    }

    private static String type(String id) {
        return id.equals(INTERNAL) ? "INTERNAL" : id.startsWith("sd") ? "SDCARD" : "USB";
    }

    static long used(Path dir) {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum();
        } catch (IOException e) {
            return 0;
        }
    }

    private Map<String, Object> device(Path dir) {
        String id = dir.getFileName().toString();
        boolean cloneTarget;
        String cloned;
        synchronized (this) {
            cloneTarget = type(id).equals("USB") && !notCloneTargets.contains(id);
            cloned = clonedVolumes.get(id);
        }
        List<Map<String, Object>> volumes = new ArrayList<>();
        for (String name : driveVolumes.getOrDefault(id, List.of())) {
            volumes.add(volume(dir.resolve(name), id + "/" + name, name, id, cloneTarget && (id + "/" + name).equals(cloned)));
        }
        if (volumes.isEmpty()) volumes.add(volume(dir, id, id, id, cloneTarget));
        return map("name", id, "friendlyName", id.equals(INTERNAL) ? name() : id, "deviceId", id, "type", type(id), "volumes", volumes,
                "cloneTarget", cloneTarget);
    }

    /** A volume of drive deviceId: the folder dir, whose path below the storage is its id. */
    private Map<String, Object> volume(Path dir, String id, String name, String deviceId, boolean cloneTarget) {
        long used = used(dir);
        long size = driveSizes.getOrDefault(id, freeSpace >= 0 ? used + freeSpace : dir.toFile().getTotalSpace()); // a drive's size stays fixed
        return map("name", name, "friendlyName", name, "uid", id, "id", id, "mountPath", "/" + id,
                "fileSystem", "exfat", "size", size, "used", used, "isUsed", isBusy(deviceId), "isReadOnly", readOnly.contains(id) || !Files.isWritable(dir),
                "cloneTarget", cloneTarget);
    }

    /** Whether the app ejected the drive (it stays listed, idle, until its card is pulled: its folder removed). */
    public synchronized boolean ejected(String id) {
        return ejected.contains(id);
    }

    /** Whether the drive is a clone target: a USB drive until the app disables it, again once cloned onto. */
    public synchronized boolean cloneTarget(String id) {
        return type(id).equals("USB") && !notCloneTargets.contains(id);
    }

    private List<Map<String, Object>> devices() {
        return deviceFolders().stream().map(this::device).collect(Collectors.toList());
    }

    private void deviceAction(String id, String action) {
        found(deviceFolders().stream().filter(d -> d.getFileName().toString().equals(id)).findFirst().orElse(null), "device");
        synchronized (this) {
            (action.equals("eject") ? ejected : notCloneTargets).add(id);
        }
        notifyClients("devices");
    }

    // --- jobs: ingest copies a drive into internal/<rootFolderName>/<drive>, clone copies internal onto a drive ---

    private final class Job {
        final String id = UUID.randomUUID().toString().substring(0, 8);
        final String type, deviceId, volume, ref;
        final boolean incremental;
        final long requestDate = now();
        volatile String status = "pending", volumeStatus = "pending";
        volatile long sizeDone, totalSize, finishedDate;
        volatile int filesDone, totalFiles, errorCode;
        volatile boolean read, cancelled;
        final Path source, target;

        Job(String type, String deviceId, String volume, String ref, boolean incremental) {
            this.type = type;
            this.deviceId = deviceId;
            this.volume = volume;
            this.ref = ref;
            this.incremental = incremental;
            Path drive = root.resolve(deviceId);
            Path internal = root.resolve(INTERNAL);
            String folder;
            synchronized (DeviceStandIn.this) {
                folder = String.valueOf(ingestConfig.get("rootFolderName"));
            }
            source = type.equals("clone") ? internal : drive;
            target = type.equals("clone") ? root.resolve(volume) : internal.resolve(folder).resolve(deviceId);
        }

        void run() {
            try (Stream<Path> s = Files.walk(source)) {
                List<Path> files = s.filter(Files::isRegularFile)
                        .filter(f -> !f.startsWith(target) && !f.getFileName().toString().startsWith("."))
                        .collect(Collectors.toList());
                totalFiles = files.size();
                totalSize = files.stream().mapToLong(f -> f.toFile().length()).sum();
                if (totalSize > (freeSpace >= 0 ? freeSpace : root.toFile().getUsableSpace())) throw new IOException("no space left");
                status = "running";
                volumeStatus = "running";
                notifyClients("ingest");
                for (Path f : files) {
                    if (cancelled) break;
                    if (jobMillisPerFile > 0) {
                        try {
                            Thread.sleep(jobMillisPerFile);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        if (cancelled) break;
                    }
                    synchronized (DeviceStandIn.this) {
                        if (pulled.contains(deviceId)) throw new IOException("drive pulled out");
                    }
                    Path to = target.resolve(source.relativize(f).toString());
                    long size = f.toFile().length();
                    if (!(incremental && Files.exists(to) && to.toFile().length() == size)) {
                        Files.createDirectories(to.getParent());
                        Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                    }
                    sizeDone += size;
                    filesDone++;
                }
                volumeStatus = cancelled ? "cancelled" : "success";
                if (!cancelled && type.equals("clone")) {
                    synchronized (DeviceStandIn.this) {
                        notCloneTargets.remove(deviceId);
                        clonedVolumes.put(deviceId, volume);
                    }
                }
            } catch (IOException e) {
                volumeStatus = "failed";
                errorCode = "no space left".equals(e.getMessage()) ? 1007 : 1009;
            }
            finishedDate = now();
            status = "done";
            record("finishedIngestEvents", map("activityID", 0, "installID", installId, "ingestionID", id,
                    "ingestedDeviceUUID", deviceId, "ingestionFilesizeMB", sizeDone >> 20, "ingestionFileNumber", (long) filesDone,
                    "volumes", List.of(deviceId), "timestamp", iso(finishedDate)));
            notifyClients("ingest");
            notifyClients("devices");
        }

        Map<String, Object> json(boolean ingestNames) {
            int progress = totalSize == 0 ? (status.equals("done") ? 100 : 0) : (int) (100 * sizeDone / totalSize);
            long seconds = Math.max(1, ((finishedDate == 0 ? now() : finishedDate) - requestDate) / 1000);
            String location = "/api/v1/job/" + id;
            Map<String, Object> volume = map("status", volumeStatus, "errorCode", errorCode,
                    "volumeId", this.volume, "sizeDone", sizeDone, "totalSize", totalSize, "progress", progress,
                    "totalNbElements", totalFiles, "nbElementsDone", filesDone, "ingestId", id, "location", location,
                    "volumeName", this.volume, "destinationPath", DAV + "/" + root.relativize(target).toString().replace('\\', '/'),
                    ingestNames ? "isUpdate" : "update", incremental);
            Map<String, Object> job = map("ref", ref, "status", status, "type", type, "deviceId", deviceId,
                    "nbVolumes", 1, "nbVolumesDone", status.equals("done") ? 1 : 0, "location", location, "progress", progress,
                    ingestNames ? "ingestId" : "jobId", id, "deviceName", deviceId, "deviceType", type(deviceId),
                    "speed", sizeDone / seconds, "volumes", List.of(volume), "requestDate", iso(requestDate),
                    "finishedDate", finishedDate == 0 ? null : iso(finishedDate), "read", read, "incremental", incremental);
            if (ingestNames) job.remove("type");
            return job;
        }
    }

    private synchronized boolean isBusy(String deviceId) {
        return jobs.values().stream().anyMatch(j -> !j.status.equals("done")
                && (j.deviceId.equals(deviceId) || deviceId.equals(INTERNAL)));
    }

    private Map<String, Object> startJob(JsonObject b, boolean ingestRoute) {
        String type = ingestRoute || !b.has("type") ? "ingest" : b.get("type").getAsString().toLowerCase(Locale.ROOT);
        String deviceId = b.has("deviceId") ? b.get("deviceId").getAsString()
                : b.has("fileOperation") ? firstString(b.getAsJsonObject("fileOperation")) : null;
        if (deviceId == null || deviceId.equals(INTERNAL)) throw new ApiError(400, "1003", "no source device");
        found(deviceFolders().stream().filter(d -> d.getFileName().toString().equals(deviceId)).findFirst().orElse(null), "device");
        if (isBusy(deviceId)) throw new ApiError(409, "1006", "a job runs on " + deviceId);
        boolean incremental;
        synchronized (this) {
            incremental = b.has("incremental") && !b.get("incremental").isJsonNull() ? b.get("incremental").getAsBoolean()
                    : Boolean.TRUE.equals(ingestConfig.get("incremental"));
        }
        // a clone goes onto the volume asked for, if the drive lists it (driveVolumes); else onto the drive
        String asked = type.equals("clone") && b.has("volumes") && b.getAsJsonArray("volumes").size() > 0
                ? b.getAsJsonArray("volumes").get(0).getAsString() : "";
        String volume = driveVolumes.getOrDefault(deviceId, List.of()).stream().map(n -> deviceId + "/" + n)
                .filter(asked::equals).findFirst().orElse(deviceId);
        Job job = new Job(type, deviceId, volume, b.has("ref") ? b.get("ref").getAsString() : "", incremental);
        synchronized (this) {
            jobs.put(job.id, job);
            record("startIngestEvents", map("activityID", 0, "installID", installId, "ingestionID", job.id,
                    "ingestedDeviceUUID", deviceId, "clientRef", job.ref, "ingestionSourceType", type(deviceId),
                    "volumes", List.of(deviceId), "ingestionGeoLocationLat", "", "ingestionGeoLocationLong", "",
                    "fromButton", false, "deviceMakeModel", "", "deviceVendorIDModelID", "", "incremental", incremental,
                    "jobType", type, "timestamp", iso(job.requestDate)));
        }
        Thread t = new Thread(job::run, "stand-in job " + job.id);
        t.setDaemon(true);
        t.start();
        return map("location", "/api/v1/job/" + job.id, "progress", 0, "status", "pending");
    }

    private synchronized void jobAction(String id, String action) {
        Job job = jobs.get(id);
        if (job == null) throw new ApiError(404, "1005", "no job " + id);
        if (action.equals("stop")) job.cancelled = true;
        else job.read = true;
    }

    private synchronized void clearJobs() {
        jobs.values().removeIf(j -> j.status.equals("done"));
    }

    private synchronized List<Map<String, Object>> listJobs(Map<String, String> q, boolean ingestRoute) {
        Stream<Job> s = jobs.values().stream();
        if (ingestRoute) s = s.filter(j -> j.type.equals("ingest"));
        if (q.get("status") != null) s = s.filter(j -> j.status.equals(q.get("status")));
        if (q.get("jobType") != null) s = s.filter(j -> j.type.equals(q.get("jobType")));
        if (q.get("read") != null) s = s.filter(j -> j.read == Boolean.parseBoolean(q.get("read")));
        if (q.get("offset") != null) s = s.skip(Long.parseLong(q.get("offset")));
        if (q.get("limit") != null) s = s.limit(Long.parseLong(q.get("limit")));
        return s.map(j -> j.json(ingestRoute)).collect(Collectors.toList());
    }

    private synchronized Map<String, Object> ingestConfig(JsonObject update) {
        if (update != null) {
            for (Map.Entry<String, JsonElement> e : update.entrySet()) {
                if (!ingestConfig.containsKey(e.getKey()) || e.getValue().isJsonNull()) continue;
                JsonElement v = e.getValue();
                ingestConfig.put(e.getKey(), v.getAsJsonPrimitive().isBoolean() ? (Object) v.getAsBoolean() : v.getAsString());
            }
        }
        return new LinkedHashMap<>(ingestConfig);
    }

    // --- key-value store ---

    private synchronized JsonObject putStore(JsonObject value) {
        store.put(value.has("key") ? value.get("key").getAsString() : firstString(value), value);
        return value;
    }

    /** What the app keeps under key on the device's store (/api/store), or null. */
    public synchronized JsonObject stored(String key) {
        return store.get(key);
    }

    /** Puts a value on the device's store, as the app's POST /api/store does (value: its JSON text). */
    public synchronized void store(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        store.put(key, o);
    }

    private synchronized JsonObject storeValue(String key, boolean delete) {
        return delete ? store.remove(key) : store.get(key);
    }

    // --- long-running tasks: diagnostic, format, update ---

    private final class Progress {
        final String location;
        volatile int progress;
        volatile boolean done;
        volatile String status = "running";
        volatile int errorCode;
        volatile byte[] result;

        Progress(String location) {
            this.location = location;
        }

        Map<String, Object> json() {
            return map("location", location, "progress", progress, "status", status, "errorCode", errorCode);
        }
    }

    private synchronized Progress task(String name) {
        return tasks.get(name);
    }

    private synchronized boolean isRunning(String name) {
        Progress p = tasks.get(name);
        return p != null && !p.done;
    }

    private Progress runTask(String name, String location, TaskBody body) {
        Progress p = new Progress(location);
        synchronized (this) {
            tasks.put(name, p);
        }
        Thread t = new Thread(() -> {
            try {
                body.run(p);
                p.status = "done";
            } catch (Exception e) {
                p.status = "error";
                p.errorCode = 1;
            }
            p.progress = 100;
            p.done = true;
        }, "stand-in " + name);
        t.setDaemon(true);
        t.start();
        return p;
    }

    private interface TaskBody {
        void run(Progress p) throws Exception;
    }

    private Map<String, Object> startDiagnostic() {
        String genId = UUID.randomUUID().toString().substring(0, 8);
        Progress p = runTask("diagnostic/" + genId, "/api/system/diagnostic/" + genId, task -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("deviceInfo.json"));
                zip.write(gson.toJson(deviceInfo()).getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("devices.json"));
                zip.write(gson.toJson(devices()).getBytes(StandardCharsets.UTF_8));
            }
            task.result = bytes.toByteArray();
        });
        return map("location", p.location, "progress", 0, "status", "running");
    }

    /** The licences of the device's own software, as plain text. */
    static final String LICENSES = "Stand-in device licences: the device's software is used here under test.\n";

    private void sendLicenses(HttpExchange ex) throws IOException {
        byte[] text = LICENSES.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, text.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(text);
        }
    }

    private void sendDiagnostic(HttpExchange ex, String genId) throws IOException {
        Progress p = found(task("diagnostic/" + genId), "diagnostic");
        if (!p.done || p.result == null) {
            send(ex, 202, p.json());
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(200, p.result.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(p.result);
        }
    }

    private void startFormat() {
        if (isRunning("format")) throw new ApiError(409, "5", "format is running");
        Path internal = root.resolve(INTERNAL);
        long size = used(internal) + internal.toFile().getUsableSpace();
        record("formatEvents", map("activityID", 0, "installID", installId, "filesystemType", "exfat",
                "filesystemSize", size, "timestamp", iso(now())));
        runTask("format", "/api/v1/system/format", task -> {
            try (Stream<Path> s = Files.walk(internal)) {
                for (Path f : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) {
                    if (!f.equals(internal)) Files.delete(f);
                }
            }
            record("formatFinishedEvents", map("activityID", 0, "installID", installId, "filesystemType", "exfat",
                    "filesystemSize", size, "timestamp", iso(now())));
            notifyClients("devices");
            notifyClients("system/deviceInfo");
        });
    }

    /** The update image is a file on the device's storage; its name (less extension) becomes the firmware version. */
    private Map<String, Object> startUpdate(JsonObject b) {
        String path = firstString(b);
        Path image = path == null ? null : webDav.file(path.startsWith(DAV) ? path.substring(DAV.length()) : path);
        if (image == null || !Files.isRegularFile(image)) throw new ApiError(404, "2", "no update image " + path);
        if (isRunning("update")) throw new ApiError(409, "5", "an update is running");
        Progress p = runTask("update", "/api/update/status", task -> {
            long size = Math.max(1, image.toFile().length()), read = 0;
            try (InputStream in = Files.newInputStream(image)) {
                byte[] buffer = new byte[65536];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    read += n;
                    task.progress = (int) (99 * read / size);
                }
            }
            String name = image.getFileName().toString();
            synchronized (DeviceStandIn.this) {
                firmwareVersion = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            }
            notifyClients("system/deviceInfo");
        });
        return p.json();
    }

    // --- telemetry ---

    private static final List<String> TELEMETRY = List.of("startIngestEvents", "startIngestVolumeEvents",
            "finishedIngestEvents", "completedVolumeIngestEvents", "failedVolumeIngestEvents",
            "cancelledVolumeIngestEvents", "formatEvents", "formatFinishedEvents", "dateChangedEvents", "logTooBigEvents");

    private synchronized void record(String list, Map<String, Object> event) {
        if (telemetryOn) telemetry.get(list).add(event);
    }

    private synchronized void clearTelemetry() {
        for (String k : TELEMETRY) telemetry.put(k, new ArrayList<>());
    }

    private synchronized Map<String, Object> telemetry() {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : TELEMETRY) r.put(k, new ArrayList<>(telemetry.get(k)));
        return r;
    }
}
