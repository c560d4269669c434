// Stand-in for com.google.api.client.http.HttpHeaders (Google HTTP client): wraps it.
package aa;

import com.google.api.client.http.HttpHeaders;

public final class l_2 {
    public final HttpHeaders real;

    public l_2(HttpHeaders real) {
        this.real = real;
    }

    /** setAuthorization */
    public l_2 t(String authorization) {
        real.setAuthorization(authorization);
        return this;
    }
}
