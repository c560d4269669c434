// Stand-in for okhttp3.Interceptor (OkHttp 3): extends it; intercept(a_2) does the work.
package dn;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

public interface u_2 extends Interceptor {

    c0_2 intercept(a_2 chain) throws IOException;

    @Override
    default Response intercept(Interceptor.Chain chain) throws IOException {
        return intercept(new a_2(chain)).real;
    }

    /** Stand-in for Interceptor.Chain. */
    final class a_2 {
        private final Interceptor.Chain real;

        a_2(Interceptor.Chain real) {
            this.real = real;
        }

        public c0_2 c(a0_2 request) throws IOException {
            return new c0_2(real.proceed(request.real));
        }

        public j_2 d() {
            return real.connection() == null ? null : new j_2(real.connection());
        }

        public a0_2 e() {
            return new a0_2(real.request());
        }
    }
}
