/*
 * Fetches a URL over an HttpURLConnection opened with Proxy.NO_PROXY and follows redirects itself.
 * c starts fetchWithRedirects with the model's URL and headers, then hands the stream or the
 * IOException to the callback. The last connection and stream stay in fields so that b can close
 * them once the caller is done. cancel only sets a flag, which is checked after connect, so it
 * does not interrupt a connect or a read already in progress.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide.loader;

import a2.i_2;

import android.text.TextUtils;

import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * connection and inputStream are instance fields, so one instance serves a single load at a time.
 * ContentUriLoader subclasses this class to add rotation.
 */
class NoProxyHttpUrlFetcher implements e2.d_2<InputStream> {
    protected final Logger logger = LoggerFactory.getLogger("NoProxyHttpUrlFetcher");

    /**
     * The guard throws once redirects reaches this value. The URL reached by the fifth redirect is
     * never requested, so at most four redirects are followed.
     */
    private static final int MAXIMUM_REDIRECTS = 5;
    private static final ConnectionFactory defaultFactory = new DefaultConnectionFactory();

    /**
     * Used for both the connect timeout and the read timeout. The one-argument constructor sets
     * 10000 ms.
     */
    private final int timeoutMs;

    private final ConnectionFactory connectionFactory;

    private final l2.g_2 glideUrl;

    private InputStream inputStream;

    private HttpURLConnection connection;

    /**
     * volatile because cancel may be called from a thread other than the one running c.
     */
    private volatile boolean cancelled;

    public NoProxyHttpUrlFetcher(l2.g_2 glideUrl) {
        this(glideUrl, defaultFactory, 10000);
    }

    public NoProxyHttpUrlFetcher(l2.g_2 glideUrl, int timeoutMs) {
        this(glideUrl, defaultFactory, timeoutMs);
    }

    private NoProxyHttpUrlFetcher(l2.g_2 glideUrl, ConnectionFactory connectionFactory,
                                  int timeoutMs) {
        this.glideUrl = glideUrl;
        this.connectionFactory = connectionFactory;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public Class<InputStream> a() {
        return InputStream.class;
    }

    @Override
    public void b() {
        // The stream is closed before the connection is disconnected. An IOException on close is
        // ignored, so cleanup goes on to the disconnect.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // Ignored
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void c(i_2 priority, e2.d_2.a_2<? super InputStream> callback) {
        try {
            // The first call starts with zero redirects and no previous URL, so the loop check is
            // skipped for the first request.
            InputStream result = fetchWithRedirects(glideUrl.i(), 0, /*lastUrl=*/null, glideUrl.e());
            // A cancelled load returns null from fetchWithRedirects, and that null is passed to
            // callback.f as the result.
            callback.f(result);
        } catch (IOException e) {
            // Only IOException is caught. Any other exception propagates out of c.
            callback.d(e);
        }
    }

    private InputStream fetchWithRedirects(
            URL url, int redirects, URL lastUrl, Map<String, String> headers
    ) throws IOException {
        if (redirects >= MAXIMUM_REDIRECTS) {
            throw new IOException("Too many (> " + MAXIMUM_REDIRECTS + ") redirects!");
        }

        // Compare URIs rather than URLs, since URL.equals may perform network I/O.
        try {
            // Only a redirect straight back to the previous URL is detected, for example A to A. A
            // cycle such as A to B to A is stopped only by the redirect limit.
            if (lastUrl != null && url.toURI().equals(lastUrl.toURI())) {
                throw new IOException("In re-direct loop");
            }
        } catch (URISyntaxException e) {
            // Do nothing, this is best effort.
        }

        // Overwrites the field on each hop. Earlier connections are disconnected before the
        // recursive call, so b only has to close the last one.
        connection = connectionFactory.openConnection(url);
        // The same headers are applied on every hop, including to redirect targets on other hosts.
        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            connection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
        }
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        // Connect explicitly to avoid errors in decoders if connection fails.
        connection.connect();
        // If cancel ran while connect was in progress, no response is read and null is returned.
        if (!cancelled) {
            final int statusCode = connection.getResponseCode();
            // Integer division groups status codes by class: 204 / 100 is 2 and 302 / 100 is 3.
            if (statusCode / 100 == 2) {
                return getStreamForSuccessfulRequest(connection);
            } else if (statusCode / 100 == 3) {
                String redirectUrlString = connection.getHeaderField("Location");
                if (TextUtils.isEmpty(redirectUrlString)) {
                    throw new IOException("Received empty or null redirect url");
                }
                // The Location value is resolved against the current URL, so a relative value such
                // as /img/2 keeps the current scheme and host.
                URL redirectUrl = new URL(url, redirectUrlString);
                connection.disconnect();
                return fetchWithRedirects(redirectUrl, redirects + 1, url, headers);
            } else if (statusCode == -1) {
                throw new IOException("Unable to retrieve response code from HttpUrlConnection.");
            } else {
                throw new IOException("Request failed " + statusCode + ": " + connection.getResponseMessage());
            }
        }
        return null;
    }

    private InputStream getStreamForSuccessfulRequest(HttpURLConnection connection)
            throws IOException {
        // With no Content-Encoding, the declared length is used, and ContentLengthInputStream
        // makes reading fail if fewer bytes arrive. An encoded response is returned as it is,
        // because its Content-Length does not describe the decoded bytes.
        if (TextUtils.isEmpty(connection.getContentEncoding())) {
            int contentLength = connection.getContentLength();
            inputStream = ContentLengthInputStream.obtain(
                    connection.getInputStream(), contentLength);
        } else {
            inputStream = connection.getInputStream();
        }
        return inputStream;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public com.bumptech.glide.load.DataSource e() {
        return com.bumptech.glide.load.DataSource.REMOTE;
    }

    private static class DefaultConnectionFactory implements ConnectionFactory {
        @Override
        public HttpURLConnection openConnection(URL url) throws IOException {
            // NO_PROXY makes a direct connection and ignores any system proxy settings.
            return (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        }
    }

    /**
     * Only the private constructor accepts a factory, so the public constructors always use
     * DefaultConnectionFactory.
     */
    interface ConnectionFactory {
        HttpURLConnection openConnection(URL url) throws IOException;
    }
}
