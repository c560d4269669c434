// Stand-in for com.google.api.client.http.AbstractInputStreamContent (Google HTTP client): extends it; c() is
// getInputStream and a() retrySupported.
package aa;

import com.google.api.client.http.AbstractInputStreamContent;
import java.io.IOException;
import java.io.InputStream;

public abstract class b_2 extends AbstractInputStreamContent {

    public b_2(String type) {
        super(type);
    }

    public abstract InputStream c() throws IOException;

    public abstract boolean a();

    @Override
    public final InputStream getInputStream() throws IOException {
        return c();
    }

    @Override
    public final boolean retrySupported() {
        return a();
    }
}
