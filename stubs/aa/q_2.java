// Stand-in for com.google.api.client.http.HttpRequestInitializer (Google HTTP client): extends it; b() is initialize.
package aa;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import java.io.IOException;

public interface q_2 extends HttpRequestInitializer {

    void b(o_2 request) throws IOException;

    @Override
    default void initialize(HttpRequest request) throws IOException {
        b(new o_2(request));
    }
}
