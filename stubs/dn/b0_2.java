// Stand-in for okhttp3.RequestBody (OkHttp 3): extends it; a() is contentLength, b() contentType
// and h() writeTo.
package dn;

import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public abstract class b0_2 extends RequestBody {

    public long a() throws IOException {
        return -1L;
    }

    public abstract v_2 b();

    public abstract void h(BufferedSink sink) throws IOException;

    @Override
    public final MediaType contentType() {
        v_2 type = b();
        return type == null ? null : type.real;
    }

    @Override
    public final long contentLength() throws IOException {
        return a();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        h(sink);
    }

    public static b0_2 d(v_2 contentType, String content) {
        return of(RequestBody.create(contentType == null ? null : contentType.real, content));
    }

    static b0_2 of(final RequestBody body) {
        if (body == null || body instanceof b0_2) {
            return (b0_2) body;
        }
        return new b0_2() {
            @Override
            public long a() throws IOException {
                return body.contentLength();
            }

            @Override
            public v_2 b() {
                return v_2.of(body.contentType());
            }

            @Override
            public void h(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }
}
