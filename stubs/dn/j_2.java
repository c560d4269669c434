// Stand-in for okhttp3.Connection (OkHttp 3): wraps it.
package dn;

import okhttp3.Connection;

public final class j_2 {
    private final Connection real;

    j_2(Connection real) {
        this.real = real;
    }

    public y_2 a() {
        return y_2.of(real.protocol());
    }
}
