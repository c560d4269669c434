// Stand-in for com.dropbox.core.DbxRequestConfig (Dropbox SDK): newBuilder goes by e, Builder.build by a.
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
            return new m_2(builder.build());
        }
    }
}
