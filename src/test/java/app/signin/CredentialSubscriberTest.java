/*
 * Builds a GET request through a mock HTTP transport, with CredentialSubscriber as the factory's
 * initializer, and checks that the request carries a Bearer authorization header holding the given
 * token.
 */
package app.signin;

import static org.junit.Assert.assertEquals;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.testing.http.MockHttpTransport;
import org.junit.Test;

public class CredentialSubscriberTest {

    @Test
    public void requestsGoOutWithTheBearerToken() throws Exception {
        HttpRequest request = new MockHttpTransport()
                .createRequestFactory(new CredentialSubscriber("token-1"))
                .buildGetRequest(new GenericUrl("http://127.0.0.1/drive/v3/files"));

        // The header is checked after execute, so a header set while the request runs counts as
        // well as one set when the request is built.
        request.execute();

        assertEquals("Bearer token-1", request.getHeaders().getAuthorization());
    }
}
