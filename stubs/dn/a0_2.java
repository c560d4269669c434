// Stand-in for okhttp3.Request (OkHttp 3): wraps it.
package dn;

import okhttp3.Request;

public final class a0_2 {
    public final Request real;

    public a0_2(Request real) {
        this.real = real;
    }

    public b0_2 a() {
        return b0_2.of(real.body());
    }

    public String f() {
        return real.method();
    }

    public t_2 h() {
        return new t_2(real.url());
    }

    @Override
    public String toString() {
        return real.toString();
    }

    /** Stand-in for Request.Builder. */
    public static final class a_2 {
        private final Request.Builder real = new Request.Builder();

        public a_2 a(String name, String value) {
            real.addHeader(name, value);
            return this;
        }

        public a0_2 b() {
            return new a0_2(real.build());
        }

        public a_2 g(b0_2 body) {
            real.post(body);
            return this;
        }

        public a_2 h(b0_2 body) {
            real.put(body);
            return this;
        }

        public a_2 k(String url) {
            real.url(url);
            return this;
        }
    }
}
