/*
 * Tests FirmwareUpgradeRepository.checkForUpdate against an in-process HTTP server on a free
 * loopback port. The server answers 200 with a download URL, an md5 and a version when the path
 * ends in /U1, and 404 with an empty JSON object otherwise. Before each test the UpgradeApi is
 * built on that port and wrapped in a new repository, and after each test the server is stopped.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.data.network.response.upgrade_api.UpgradeResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import h6.b_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;

/** The firmware update check through UpgradeApi, built as the app builds its Retrofit, against a local server. */
@RunWith(AppRunner.class)
public class FirmwareUpgradeRepositoryTest {

    private HttpServer server;
    private FirmwareUpgradeRepository repository;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // building the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/checkForUpdate/", exchange -> {
            // Only the updateId U1 counts as having an update; any other id gets the 404 branch.
            boolean known = exchange.getRequestURI().getPath().endsWith("/U1");
            byte[] body = (known ? "{\"data\":{\"download\":{\"url\":\"http://127.0.0.1/fw.bin\",\"md5\":\"ab\"},"
                    + "\"metaPackage\":{\"version\":\"2.0\"}}}" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        UpgradeApi api = new tn.n_2.b_2()
                .g(new dn.x_2())
                .a(un.i_2.e(lo.a_2.d()))
                .b(vn.a_2.e(new sb.f_2()))
                .d("http://127.0.0.1:" + server.getAddress().getPort())
                .e()
                .d(UpgradeApi.class);
        repository = new FirmwareUpgradeRepository(api);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static DeviceInfo device(String updateId) {
        // Parses a DeviceInfo whose only field is updateId, which selects the server's branch.
        return new sb.f_2().h("{\"updateId\":\"" + updateId + "\"}", DeviceInfo.class);
    }

    @Test(timeout = 30_000)
    public void anAvailableUpdateIsReadWithItsDownload() {
        b_2<UpgradeResponse> result = repository.checkForUpdate(device("U1"), Collections.emptyList())
                .toBlocking().single();
        assertTrue(result.b());
        assertEquals("http://127.0.0.1/fw.bin", result.d(null).getUrl());
        assertEquals("2.0", result.d(null).getMeta().getVersion());
    }

    @Test(timeout = 30_000)
    public void anHttpErrorComesAsTheHttpException() {
        Throwable error = repository.checkForUpdate(device("U2"), Collections.emptyList())
                .materialize().toBlocking().single().getThrowable();
        assertTrue(String.valueOf(error), error instanceof tn.h_2);
        // The error has to carry the server's 404 status.
        assertEquals(404, ((tn.h_2) error).b().b());
    }
}
