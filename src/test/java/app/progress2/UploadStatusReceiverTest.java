/*
 * Registers an UploadStatusReceiver on the application context and adds a listener that records
 * each callback as a line of text. Three statuses are then sent through the companion's
 * sendStatus: completed, failed and cancelled. ShadowLooper.idleMainLooper delivers the queued
 * broadcasts. The test expects exactly one line per status, in the order sent, with no progress
 * lines, and the completed upload's response body must reach the listener byte for byte.
 */
package app.progress2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.upload.HttpResponse;
import app.upload.UploadResult;
import app.upload.UploadStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;
import org.robolectric.shadows.ShadowLooper;

/** An upload's finish and failure reach the listeners through the app's own status broadcast. */
@RunWith(AppRunner.class)
public class UploadStatusReceiverTest {

    /**
     * Each callback adds one line, so the list shows both which callbacks ran and their order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * onComplete keeps the server response body so the test can compare it with the bytes sent.
     */
    private byte[] body;

    private final UploadStatusListener listener = new UploadStatusListener() {
        @Override
        public void onComplete(String id, HttpResponse serverResponse) {
            events.add("complete " + id);
            body = serverResponse.getBody();
        }

        @Override
        public void onProgress(String id, long uploaded, long total) {
            // No progress status is sent, so any "progress" line would make the equality check
            // fail.
            events.add("progress " + id);
        }

        @Override
        public void onError(String id, Throwable throwable) {
            events.add("error " + id + " " + throwable.getMessage());
        }

        @Override
        public void onCancelled(String id) {
            events.add("cancelled " + id);
        }
    };

    @Test
    public void completedAndFailedUploadsReachTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        UploadStatusReceiver receiver = new UploadStatusReceiver();
        // The receiver is registered before any status is sent; the listener only hears broadcasts
        // sent after registration.
        receiver.register(context);
        receiver.addListener(listener);

        byte[] answer = "{\"data\":{\"link\":\"x\"}}".getBytes();
        UploadStatusReceiver.Companion.sendStatus(context, new UploadResult("a", UploadStatus.COMPLETED,
                new HttpResponse(200, answer, Collections.singletonMap("Content-Type", "application/json"))));
        UploadStatusReceiver.Companion.sendStatus(context, new UploadResult("b", UploadStatus.ERROR,
                new java.io.IOException("HTTP 500")));
        UploadStatusReceiver.Companion.sendStatus(context, new UploadResult("c", UploadStatus.CANCELLED));
        // The broadcasts are handled on the main looper, so nothing reaches the listener until the
        // looper is idled.
        ShadowLooper.idleMainLooper();

        // The error line carries the exception's message "HTTP 500", and the order matches the
        // order in which the statuses were sent.
        assertEquals(List.of("complete a", "error b HTTP 500", "cancelled c"), events);
        assertArrayEquals(answer, body);
    }
}
