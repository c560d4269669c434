// Stand-in for com.google.api.client.http.HttpUnsuccessfulResponseHandler (Google HTTP client): extends it; b() is
// handleResponse.
package aa;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpUnsuccessfulResponseHandler;
import java.io.IOException;

public interface w_2 extends HttpUnsuccessfulResponseHandler {

    boolean b(o_2 request, r_2 response, boolean supportsRetry) throws IOException;

    @Override
    default boolean handleResponse(HttpRequest request, HttpResponse response, boolean supportsRetry)
            throws IOException {
        // Each call wraps the request and response in new wrappers, so no wrapper object is ever
        // reused.
        return b(new o_2(request), new r_2(response), supportsRetry);
    }
}
