// Stand-in for com.google.api.client.http.HttpResponseException (Google HTTP client): extends it.
package aa;

import com.google.api.client.http.HttpResponseException;

public class s_2 extends HttpResponseException {

    public s_2(HttpResponseException.Builder builder) {
        super(builder);
    }

    /** getStatusCode */
    public int b() {
        return getStatusCode();
    }
}
