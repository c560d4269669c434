/*
 * Installs a URL stream handler factory that wraps each http and https connection the JVM opens in
 * a Connection, which forwards each overridden call to the JVM's own connection. Two calls are
 * changed on the way: a PATCH method becomes POST plus an override header, and getOutputStream
 * turns on output first. install must run before the app opens any connection, and only once,
 * because URL.setURLStreamHandlerFactory throws an Error when a factory is already set.
 */
package start;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes the JVM's HttpURLConnection behave as Android's (OkHttp's) where app code relies on it: a PUT or POST
 * sends the body written to getOutputStream without setDoOutput(true), and PATCH is a method (sent as POST with
 * X-HTTP-Method-Override: PATCH, which the stand-ins honour). Everything else is the JVM's own connection.
 */
public final class AndroidHttp {

    private AndroidHttp() {
    }

    /** Once per JVM (a test class's), before the app opens connections. */
    public static void install() throws IOException {
        // Both base URLs are made before the factory is set, so they hold the JVM's default
        // handlers; new URL(base, spec) with the same protocol reuses the base's handler, so the
        // real connection comes from the default handler and not from this factory again.
        URL http = new URL("http://localhost/");
        URL https = new URL("https://localhost/");
        // Any other protocol gets null, which leaves the JVM's own handler in place.
        URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https") ? new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                // u.toString() is an absolute URL, so it keeps its own host and path; the base
                // only supplies the handler.
                HttpURLConnection real = (HttpURLConnection) new URL(protocol.equals("http") ? http : https, u.toString()).openConnection();
                return new Connection(u, real);
            }
        } : null);
    }

    /**
     * Extending HttpsURLConnection lets app code cast to either HttpURLConnection or
     * HttpsURLConnection; only the methods overridden below reach real.
     */
    private static final class Connection extends HttpsURLConnection {
        private final HttpURLConnection real;

        /**
         * super(url) keeps the URL the app asked for, so getURL on the wrapper reports u, while
         * real holds an equal URL built on the base.
         */
        Connection(URL url, HttpURLConnection real) {
            super(url);
            this.real = real;
        }

        /**
         * HttpURLConnection.setRequestMethod rejects PATCH with a ProtocolException, so PATCH goes
         * out as POST and the header carries the intended method; any other name is passed on, and
         * real still throws for names it rejects.
         */
        @Override public void setRequestMethod(String method) throws ProtocolException {
            if (method.equals("PATCH")) {
                real.setRequestMethod("POST");
                real.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            } else {
                real.setRequestMethod(method);
            }
        }
        /**
         * After setRequestMethod("PATCH") this reports POST, since it reads real.
         */
        @Override public String getRequestMethod() { return real.getRequestMethod(); }
        @Override public OutputStream getOutputStream() throws IOException {
            // The JDK's getOutputStream throws when doOutput is false; the check skips setDoOutput
            // when it is already true, because setDoOutput on a connected connection throws
            // IllegalStateException, as on a second getOutputStream call.
            if (!real.getDoOutput()) real.setDoOutput(true);
            return real.getOutputStream();
        }
        @Override public void connect() throws IOException { real.connect(); }
        @Override public void disconnect() { real.disconnect(); }
        @Override public boolean usingProxy() { return real.usingProxy(); }
        @Override public int getResponseCode() throws IOException { return real.getResponseCode(); }
        @Override public String getResponseMessage() throws IOException { return real.getResponseMessage(); }
        @Override public InputStream getInputStream() throws IOException { return real.getInputStream(); }
        @Override public InputStream getErrorStream() { return real.getErrorStream(); }
        @Override public String getHeaderField(String name) { return real.getHeaderField(name); }
        @Override public String getHeaderField(int n) { return real.getHeaderField(n); }
        @Override public String getHeaderFieldKey(int n) { return real.getHeaderFieldKey(n); }
        @Override public Map<String, List<String>> getHeaderFields() { return real.getHeaderFields(); }
        @Override public String getContentType() { return real.getContentType(); }
        @Override public String getContentEncoding() { return real.getContentEncoding(); }
        @Override public int getContentLength() { return real.getContentLength(); }
        @Override public long getContentLengthLong() { return real.getContentLengthLong(); }
        @Override public void setRequestProperty(String key, String value) { real.setRequestProperty(key, value); }
        @Override public void addRequestProperty(String key, String value) { real.addRequestProperty(key, value); }
        @Override public String getRequestProperty(String key) { return real.getRequestProperty(key); }
        @Override public Map<String, List<String>> getRequestProperties() { return real.getRequestProperties(); }
        @Override public void setDoInput(boolean doInput) { real.setDoInput(doInput); }
        @Override public boolean getDoInput() { return real.getDoInput(); }
        @Override public void setDoOutput(boolean doOutput) { real.setDoOutput(doOutput); }
        @Override public boolean getDoOutput() { return real.getDoOutput(); }
        @Override public void setUseCaches(boolean useCaches) { real.setUseCaches(useCaches); }
        @Override public boolean getUseCaches() { return real.getUseCaches(); }
        @Override public void setConnectTimeout(int timeout) { real.setConnectTimeout(timeout); }
        @Override public int getConnectTimeout() { return real.getConnectTimeout(); }
        @Override public void setReadTimeout(int timeout) { real.setReadTimeout(timeout); }
        @Override public int getReadTimeout() { return real.getReadTimeout(); }
        @Override public void setFixedLengthStreamingMode(int length) { real.setFixedLengthStreamingMode(length); }
        @Override public void setFixedLengthStreamingMode(long length) { real.setFixedLengthStreamingMode(length); }
        @Override public void setChunkedStreamingMode(int chunk) { real.setChunkedStreamingMode(chunk); }
        @Override public void setInstanceFollowRedirects(boolean follow) { real.setInstanceFollowRedirects(follow); }
        @Override public boolean getInstanceFollowRedirects() { return real.getInstanceFollowRedirects(); }
        /**
         * The TLS methods go through https(): on a plain http connection they throw
         * IllegalStateException instead of returning a value, even though the wrapper itself is
         * typed as HTTPS.
         */
        @Override public String getCipherSuite() { return https().getCipherSuite(); }
        @Override public Certificate[] getLocalCertificates() { return https().getLocalCertificates(); }
        @Override public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException { return https().getServerCertificates(); }
        @Override public void setSSLSocketFactory(SSLSocketFactory factory) { https().setSSLSocketFactory(factory); }
        @Override public SSLSocketFactory getSSLSocketFactory() { return https().getSSLSocketFactory(); }
        @Override public void setHostnameVerifier(HostnameVerifier verifier) { https().setHostnameVerifier(verifier); }
        @Override public HostnameVerifier getHostnameVerifier() { return https().getHostnameVerifier(); }

        /**
         * real is an HttpsURLConnection only when the URL was https, because it was opened on the
         * https base.
         */
        private HttpsURLConnection https() {
            if (real instanceof HttpsURLConnection) return (HttpsURLConnection) real;
            throw new IllegalStateException("not an HTTPS connection");
        }
    }
}
