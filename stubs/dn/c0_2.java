// Stand-in for okhttp3.Response (OkHttp 3): wraps it.
package dn;

import okhttp3.Response;

public final class c0_2 implements java.io.Closeable {
    public final Response real;

    public c0_2(Response real) {
        this.real = real;
    }

    public d0_2 c() {
        return real.body() == null ? null : new d0_2(real.body());
    }

    public int C() {
        return real.code();
    }

    public boolean e0() {
        return real.isSuccessful();
    }

    public String k0() {
        return real.message();
    }

    public a0_2 A0() {
        return new a0_2(real.request());
    }

    public s_2 b0() {
        return new s_2(real.headers());
    }

    @Override
    public String toString() {
        return real.toString();
    }

    @Override
    public void close() {
        real.close();
    }
}
