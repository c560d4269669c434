/*
 * Exercises DeviceStandIn over real HTTP on a temporary storage folder, reading its answers with
 * the app's own models. The first test does the control handshake with HttpURLConnection and Gson,
 * starts an ingest job, polls it to DONE, and checks the copied file and the ingest event. The
 * second drives the WebDAV side with the Jackrabbit and Commons HttpClient methods. It then parses
 * the raw PROPFIND body with the app's Simple XML model.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.selnobex.eagle_eye.app.data.network.request.DateTimeRequest;
import com.selnobex.eagle_eye.app.data.network.request.JobStartRequest;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobOperation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobStatus;
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType;
import com.selnobex.eagle_eye.app.data.network.response.control_api.long_poll.EventInformation;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.CapabilitiesResponse;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DateResponse;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.data.webdav.model.Response;
import com.selnobex.eagle_eye.app.data.webdav.model.StreamMultiStatus;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.jackrabbit.webdav.DavConstants;
import org.apache.jackrabbit.webdav.MultiStatusResponse;
import org.apache.jackrabbit.webdav.client.methods.MkColMethod;
import org.apache.jackrabbit.webdav.client.methods.MoveMethod;
import org.apache.jackrabbit.webdav.client.methods.PropFindMethod;
import org.apache.jackrabbit.webdav.client.methods.PutMethod;
import org.apache.jackrabbit.webdav.property.DavPropertyName;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.simpleframework.xml.core.Persister;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import start.AppRunner;

/**
 * The stand-in device answered as the app reads it: the app's DTOs (Gson, as ControlApi's
 * converter does) for the handshake, and the WebDAV client calls of WebDavFileManager (under
 * Robolectric, whose XML parsers the app's WebDAV code uses).
 */
@RunWith(AppRunner.class)
public class DeviceStandInTest {

    /**
     * A fresh storage root for each test, which JUnit removes afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn device;
    private String base;
    // the app's Gson reads the jobs' Joda dates as ISO text
    private final Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class,
            (JsonDeserializer<DateTime>) (json, type, context) -> DateTime.parse(json.getAsString())).create();

    @Before
    public void start() throws Exception {
        // One card, sd1, holds DCIM/a.jpg of 1000 zero bytes; the ingest test expects the same
        // 1000 bytes under internal/Backups/sd1/DCIM.
        Path storage = tmp.getRoot().toPath();
        Files.createDirectories(storage.resolve("sd1/DCIM"));
        Files.write(storage.resolve("sd1/DCIM/a.jpg"), new byte[1000]);
        // start is given port 0, and base is built from port() rather than from that argument.
        device = DeviceStandIn.start(storage, 0);
        device.pollMillis = 500;
        base = "http://127.0.0.1:" + device.port();
    }

    @After
    public void stop() {
        device.stop();
    }

    /**
     * Sends the body, if any, as Gson JSON in UTF-8, and returns the answer as UTF-8 text. Any
     * status outside 200–299 fails, with the path as the message. Integer division does the range
     * check: 204 / 100 is 2 and passes, while 404 / 100 is 4 and fails.
     */
    private String call(String method, String path, Object body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        assertTrue(path, c.getResponseCode() / 100 == 2);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test(timeout = 30_000)
    public void handshakeThenAnIngestJobCopiesTheCardIntoInternalStorage() throws Exception {
        assertTrue(call("GET", "/api/versions", null).contains("\"v1\""));
        DateResponse date = gson.fromJson(call("POST", "/api/system/date",
                new DateTimeRequest("2024-05-01T10:00:00.000Z", "Europe/Paris")), DateResponse.class);
        assertTrue(date.isValid());
        assertTrue(gson.fromJson(call("GET", "/api/v1/system/capabilities", null), CapabilitiesResponse.class)
                .isJobCapabilityAvailable());
        DeviceInfo info = gson.fromJson(call("GET", "/api/system/deviceInfo", null), DeviceInfo.class);
        assertEquals("/dav", info.getWebDavRootPath());
        assertFalse(info.isIncorrectDate());

        // The first waitForEvent, sent without a client id, returns one; the later call passes it
        // back and expects the ingest among the events.
        String clientId = gson.fromJson(call("GET", "/api/v1/waitForEvent", null), EventInformation.class).getClientId();
        call("POST", "/api/v1/job/start", new JobStartRequest(JobType.INGEST, "sd1", List.of(), null, List.of("sd1")));
        JobOperation job;
        // Polls with no pause, relying on the 30 s timeout. Only element 0 of the job list is
        // read, so the ingest job must be listed first.
        do {
            job = gson.fromJson(call("GET", "/api/v1/job", null), JobOperation[].class)[0];
        } while (job.getStatus() != JobStatus.DONE);
        assertEquals(JobType.INGEST, job.getType());
        assertEquals(100, (int) job.getProgress());
        assertEquals(1000, Files.size(tmp.getRoot().toPath().resolve("internal/Backups/sd1/DCIM/a.jpg")));
        assertTrue(gson.fromJson(call("GET", "/api/v1/waitForEvent?clientId=" + clientId, null), EventInformation.class)
                .containsIngest());
    }

    @Test
    public void webDavPutThenMoveAndListAsWebDavFileManagerDoes() throws Exception {
        HttpClient client = new HttpClient();
        // Requests carry an Expect: 100-continue header, so the server must accept that handshake
        // for PUT bodies.
        client.getParams().setParameter(HttpMethodParams.USE_EXPECT_CONTINUE, Boolean.TRUE);
        // The 42 bytes go to a hidden .upload name first and are then renamed by MOVE with
        // overwrite off; the space in the target name is percent-encoded.
        PutMethod put = new PutMethod(base + "/dav/internal/.upload");
        put.setRequestEntity(new InputStreamRequestEntity(new ByteArrayInputStream(new byte[42]), 42, "application/octet-stream"));
        client.executeMethod(put);
        assertTrue(put.succeeded());
        MoveMethod move = new MoveMethod(base + "/dav/internal/.upload", base + "/dav/internal/My%20file.bin", false);
        client.executeMethod(move);
        assertTrue(move.succeeded());
        // the app reads the server's time from the Date header with this pattern
        DateTime.parse(move.getResponseHeader("Date").getValue(), new DateTimeFormatterBuilder()
                .appendPattern("EE, dd MMM yyyy HH:mm:ss z").toFormatter().withLocale(Locale.ENGLISH));

        MkColMethod mkcol = new MkColMethod(base + "/dav/internal");
        client.executeMethod(mkcol);
        // MKCOL on a collection that already exists must be refused with 405.
        assertEquals(405, mkcol.getStatusCode());

        PropFindMethod find = new PropFindMethod(base + "/dav/internal/", DavConstants.PROPFIND_ALL_PROP, DavConstants.DEPTH_1);
        client.executeMethod(find);
        MultiStatusResponse[] responses = find.getResponseBodyAsMultiStatus().getResponses();
        // Depth 1 gives the folder itself plus its one file. The .upload entry is gone after the
        // move, and the file must come second, after the folder.
        assertEquals(2, responses.length);
        assertEquals("/dav/internal/My%20file.bin", responses[1].getHref());
        assertEquals("42", responses[1].getProperties(200).get(DavPropertyName.GETCONTENTLENGTH).getValue());
        // the app's own stream parser (StreamPropFindMethod) matches the literal "D:" names
        EntityEnclosingMethod stream = new EntityEnclosingMethod(base + "/dav/internal/") {
            @Override public String getName() {
                return "PROPFIND";
            }
        };
        client.executeMethod(stream);
        String body = stream.getResponseBodyAsString();
        assertTrue(body.contains("<D:response><D:href>/dav/internal/</D:href>"));
        // and the app's Simple XML model of the listing (StreamPropFindMethod.getMultiStatus)
        List<Response> listed = new Persister().read(StreamMultiStatus.class, body, false).getResponse();
        // The first entry is the folder, whose resource type holds a collection; the second is the
        // file, with its content length of 42.
        assertNotNull(listed.get(0).getPropStat().get(0).getProp().getResourceType().getCollection());
        assertEquals(42L, (long) listed.get(1).getPropStat().get(0).getProp().getContentLength());
    }
}
