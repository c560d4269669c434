/*
 * Sends a POST through an OkHttpClient whose LoggingInterceptor sits before a second interceptor
 * that answers 200 with a JSON body, so no network is used. Log events are recorded into a queue
 * through EventRecodingLogger. The test checks that the request line and the response body were
 * both logged, and that the caller can still read the body after the interceptor has logged it.
 */
package app.progress2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.slf4j.event.EventRecodingLogger;
import org.slf4j.event.SubstituteLoggingEvent;
import org.slf4j.helpers.SubstituteLogger;

public class LoggingInterceptorTest {

    @Test
    public void logsTheExchangeAndLeavesTheBodyForTheCaller() throws Exception {
        Queue<SubstituteLoggingEvent> events = new ArrayDeque<>();
        MediaType json = MediaType.get("application/json");
        // Interceptors run in the order added, so LoggingInterceptor wraps the chain and sees both
        // the request and the response the second interceptor builds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor(
                        new EventRecodingLogger(new SubstituteLogger("http", events, false), events)))
                .addInterceptor(chain -> new Response.Builder().request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(json, "{\"state\":\"idle\"}")).build())
                .build();

        Response response = client.newCall(new Request.Builder()
                .url("http://127.0.0.1/api/v1/telemetry/status")
                .post(RequestBody.create(json, "{}")).build()).execute();

        // The body must still be readable here after logging; the interceptor must not leave it
        // consumed.
        assertEquals("{\"state\":\"idle\"}", response.body().string());
        List<String> lines = new ArrayList<>();
        for (SubstituteLoggingEvent event : events) {
            lines.add(event.getMessage());
        }
        // The request line is logged as "-->", the method, the URL and the protocol in lowercase,
        // and it is matched as a whole line.
        assertTrue(lines.toString(), lines.contains("--> POST http://127.0.0.1/api/v1/telemetry/status http/1.1"));
        assertTrue(lines.toString(), lines.contains("{\"state\":\"idle\"}"));
    }
}
