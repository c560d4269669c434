// Stand-in for okhttp3.Protocol (OkHttp 3).
package dn;

import okhttp3.Protocol;

public enum y_2 {
    HTTP_1_0("http/1.0"), HTTP_1_1("http/1.1"), SPDY_3("spdy/3.1"), HTTP_2("h2"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"), QUIC("quic");

    private final String protocol;

    y_2(String protocol) {
        this.protocol = protocol;
    }

    static y_2 of(Protocol real) {
        return valueOf(real.name());
    }

    @Override
    public String toString() {
        return protocol;
    }
}
