// Stand-in for com.google.gson.stream.MalformedJsonException (Gson 2.8; final there): wraps it.
package yb;

import java.io.IOException;

public final class d_2 extends IOException {
    public d_2(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
