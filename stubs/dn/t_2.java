// Stand-in for okhttp3.HttpUrl (OkHttp 3): wraps it.
package dn;

import okhttp3.HttpUrl;

public final class t_2 {
    private final HttpUrl real;

    t_2(HttpUrl real) {
        this.real = real;
    }

    public static int e(String scheme) {
        return HttpUrl.defaultPort(scheme);
    }

    @Override
    public String toString() {
        return real.toString();
    }

    /** Stand-in for HttpUrl.Builder. */
    public static final class a_2 {
        private final HttpUrl.Builder real = new HttpUrl.Builder();

        public t_2 c() {
            return new t_2(real.build());
        }

        public a_2 h(String host) {
            real.host(host);
            return this;
        }

        public a_2 o(int port) {
            real.port(port);
            return this;
        }

        public a_2 v(String scheme) {
            real.scheme(scheme);
            return this;
        }
    }
}
