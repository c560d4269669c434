/*
 * Wraps an 11-byte "hello world" text body in CountingRequestBody and writes it to an okio Buffer.
 * The listener must receive the written count against the body's length, and the bytes must pass
 * through unchanged.
 */
package app.progress;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import okio.Buffer;
import org.junit.Test;

public class CountingRequestBodyTest {

    @Test
    public void reportsTheBytesWrittenAgainstTheBodyLength() throws Exception {
        List<String> progress = new ArrayList<>();
        CountingRequestBody body = new CountingRequestBody(
                dn.b0_2.d(dn.v_2.d("text/plain"), "hello world"),
                (written, length) -> progress.add(written + "/" + length));

        Buffer sink = new Buffer();
        body.writeTo(sink);

        assertEquals("hello world", sink.readUtf8());
        // "hello world" is 11 bytes; the one line "11/11" shows a single report once all 11 of 11
        // bytes were written.
        assertEquals("[11/11]", progress.toString());
    }
}
