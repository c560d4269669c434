// Stand-in for okhttp3.ResponseBody (OkHttp 3): wraps it.
package dn;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class d0_2 implements Closeable {
    public final ResponseBody real;

    public d0_2(ResponseBody real) {
        this.real = real;
    }

    public static d0_2 create(v_2 contentType, String content) {
        return new d0_2(ResponseBody.create(contentType == null ? null : contentType.real, content));
    }

    public static d0_2 create(v_2 contentType, byte[] content) {
        return new d0_2(ResponseBody.create(contentType == null ? null : contentType.real, content));
    }

    public v_2 contentType() {
        return v_2.of(real.contentType());
    }

    public long contentLength() {
        return real.contentLength();
    }

    public BufferedSource source() {
        return real.source();
    }

    public InputStream byteStream() {
        return real.byteStream();
    }

    public String string() throws IOException {
        return real.string();
    }

    @Override
    public void close() {
        real.close();
    }
}
