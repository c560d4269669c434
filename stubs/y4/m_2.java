// Stand-in for com.dropbox.core.DbxRequestConfig (Dropbox SDK): newBuilder goes by e, Builder.build by a.
// Where the JVM's HTTPS proxy setting (https.proxyHost/https.proxyPort) is set, the calls take that proxy and the
// JVM's trust store (javax.net.ssl.trustStore), as the platform's own clients do, in place of the SDK's pinned roots.
package y4;

import com.dropbox.core.DbxRequestConfig;

public final class m_2 {
    public final DbxRequestConfig real;

    private m_2(DbxRequestConfig real) {
        this.real = real;
    }

    /** newBuilder */
    public static Builder e(String clientIdentifier) {
        return new Builder(DbxRequestConfig.newBuilder(clientIdentifier));
    }

    public static final class Builder {
        private final DbxRequestConfig.Builder builder;

        Builder(DbxRequestConfig.Builder builder) {
            this.builder = builder;
        }

        /** build */
        public m_2 a() {
            String proxyHost = System.getProperty("https.proxyHost");
            if (proxyHost != null) {
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress(
                        proxyHost, Integer.getInteger("https.proxyPort", 443)));
                builder.withHttpRequestor(new com.dropbox.core.http.StandardHttpRequestor(
                        com.dropbox.core.http.StandardHttpRequestor.Config.builder().withProxy(proxy).build()) {
                    @Override
                    protected void configureConnection(javax.net.ssl.HttpsURLConnection connection) {
                        connection.setSSLSocketFactory(javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory());
                    }
                });
            }
            return new m_2(builder.build());
        }
    }
}
