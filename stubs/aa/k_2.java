// Stand-in for com.google.api.client.http.HttpExecuteInterceptor (Google HTTP client): extends it; a() is intercept.
package aa;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import java.io.IOException;

public interface k_2 extends HttpExecuteInterceptor {

    void a(o_2 request) throws IOException;

    @Override
    default void intercept(HttpRequest request) throws IOException {
        a(new o_2(request));
    }
}
