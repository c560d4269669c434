// Stand-in for okhttp3.OkHttpClient (OkHttp 3): wraps it.
package dn;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public class x_2 {
    public final OkHttpClient real;

    public x_2() {
        this(new OkHttpClient());
    }

    x_2(OkHttpClient real) {
        this.real = real;
    }

    public d_2 a(a0_2 request) {
        return new d_2(real.newCall(request.real));
    }

    /** Stand-in for OkHttpClient.Builder. */
    public static final class b_2 {
        public final OkHttpClient.Builder real = new OkHttpClient.Builder();

        public b_2 a(okhttp3.Interceptor interceptor) {
            real.addInterceptor(interceptor);
            return this;
        }

        public x_2 c() {
            return new x_2(real.build());
        }

        public b_2 f(i_2 connectionPool) {
            real.connectionPool(connectionPool.real);
            return this;
        }

        public b_2 h(Proxy proxy) {
            real.proxy(proxy);
            return this;
        }

        public b_2 i(long timeout, TimeUnit unit) {
            real.readTimeout(timeout, unit);
            return this;
        }
    }
}
