// Stand-in for com.google.api.client.http.HttpRequest (Google HTTP client, a final class): wraps it.
package aa;

import com.google.api.client.http.HttpRequest;

public final class o_2 {
    public final HttpRequest real;

    public o_2(HttpRequest real) {
        this.real = real;
    }

    /** getHeaders */
    public l_2 e() {
        return new l_2(real.getHeaders());
    }

    /** setInterceptor */
    public o_2 t(k_2 interceptor) {
        real.setInterceptor(interceptor);
        return this;
    }

    /** setUnsuccessfulResponseHandler */
    public o_2 y(w_2 handler) {
        real.setUnsuccessfulResponseHandler(handler);
        return this;
    }
}
