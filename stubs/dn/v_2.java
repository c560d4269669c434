// Stand-in for okhttp3.MediaType (OkHttp 3): wraps it.
package dn;

import java.nio.charset.Charset;
import okhttp3.MediaType;

public final class v_2 {
    public final MediaType real;

    private v_2(MediaType real) {
        this.real = real;
    }

    static v_2 of(MediaType real) {
        return real == null ? null : new v_2(real);
    }

    public static v_2 d(String string) {
        return of(MediaType.parse(string));
    }

    public Charset b(Charset defaultValue) {
        return real.charset(defaultValue);
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
