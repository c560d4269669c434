// Stand-in for com.google.api.client.http.HttpResponse (Google HTTP client, a final class): wraps it.
package aa;

import com.google.api.client.http.HttpResponse;

public final class r_2 {
    public final HttpResponse real;

    public r_2(HttpResponse real) {
        this.real = real;
    }

    /** getStatusCode */
    public int h() {
        return real.getStatusCode();
    }
}
