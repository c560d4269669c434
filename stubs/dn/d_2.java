// Stand-in for okhttp3.Call (OkHttp 3): wraps it.
package dn;

import java.io.IOException;
import okhttp3.Call;

public final class d_2 {
    private final Call real;

    d_2(Call real) {
        this.real = real;
    }

    public c0_2 execute() throws IOException {
        return new c0_2(real.execute());
    }

    public boolean c() {
        return real.isCanceled();
    }

    public void cancel() {
        real.cancel();
    }
}
