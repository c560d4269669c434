/*
 * Wraps another request body so that writing it reports progress. a() and b() pass straight
 * through to the wrapped body. h() routes the written bytes through a counting sink, which calls
 * the listener after every write with the running byte total and the wrapped body's a() value.
 */
package app.progress;

import dn.b0_2;
import dn.v_2;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class CountingRequestBody extends b0_2 {

    public interface ProgressListener {

        void onProgress(long bytesWritten, long contentLength);
    }

    private final b0_2 delegate;
    private final ProgressListener listener;

    public CountingRequestBody(b0_2 delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long a() throws IOException {
        return delegate.a();
    }

    @Override
    public v_2 b() {
        return delegate.b();
    }

    @Override
    public void h(BufferedSink sink) throws IOException {
        // With no listener the wrapped body writes directly to the sink, and no extra buffering is
        // added.
        if (listener == null) {
            delegate.h(sink);
            return;
        }
        BufferedSink countingSink = Okio.buffer(new CountingSink(sink));
        delegate.h(countingSink);
        // Okio.buffer holds bytes in memory. Without this flush, the last chunk could stay
        // buffered, never pass through CountingSink, and miss its final onProgress call.
        countingSink.flush();
    }

    final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The count grows only after super.write returns. If the write throws, the bytes are
            // not counted and the listener is not called.
            bytesWritten += byteCount;
            // a() is re-read on every write. Example: writes of 8192 and 1808 bytes for a body
            // whose a() is 10000 report 8192/10000, then 10000/10000.
            listener.onProgress(bytesWritten, CountingRequestBody.this.a());
        }
    }
}
