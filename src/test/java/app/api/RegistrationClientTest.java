/*
 * Tests RegistrationClient.register through a RegistrationService built on a local HTTP server's
 * free port. The server records the request method and query string, then replies with a result of
 * true. The test checks that the result is read and that the request was a POST carrying the given
 * fields under their keys.
 */
package app.api;

import static org.junit.Assert.assertTrue;

import com.selnobex.eagle_eye.app.data.network.request.RegistrationRequest;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;

/** Product registration through RegistrationService, built as the app builds its Retrofit, against a local server. */
@RunWith(AppRunner.class)
public class RegistrationClientTest {

    @Test(timeout = 30_000)
    public void registrationSendsEachFieldUnderItsKeyAndReadsTheResult() throws Exception {
        AtomicReference<String> query = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/consumer-identity/productRegistration", exchange -> {
            // Records the method and raw query only, since the fields are expected in the query
            // string.
            query.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery());
            byte[] body = "{\"message\":\"ok\",\"result\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            RegistrationService service = new tn.n_2.b_2()
                    .g(new dn.x_2())
                    .a(un.i_2.e(lo.a_2.d()))
                    .b(vn.a_2.e(new sb.f_2()))
                    .d("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .e()
                    .d(RegistrationService.class);
            UserInfoDto user = new UserInfoDto("Ann", "Lee", "ann@example.com", false, false, true);
            // Each value is distinct, so the query check below can tell which field went under
            // which key.
            RegistrationRequest request = new RegistrationRequest("register", "shop", 1, "75001", user,
                    "SN1", "M1", "fr", "FR", "sw", "bundle");
            assertTrue(new RegistrationClient(service).register(request).toBlocking().single().getResult());
            String sent = query.get();
            // Checks the POST method and four fields, for example the serial SN1 under sn and the
            // opt-in value 1 under opt-in-out.
            assertTrue(sent, sent.startsWith("POST ") && sent.contains("sn=SN1") && sent.contains("MODL=M1")
                    && sent.contains("opt-in-out=1") && sent.contains("firstName=Ann"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
