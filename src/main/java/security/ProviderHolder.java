/*
 * Holds the Provider given at construction and returns it from getProvider; the no-argument
 * constructor leaves it null.
 */
package security;

import java.security.Provider;
import java.security.SecureRandom;

public class ProviderHolder {
    private final Provider     provider;

    public ProviderHolder() {
        this(null, null);
    }

    public ProviderHolder(Provider provider, SecureRandom random) {
        this.provider = provider;
    }

    public Provider getProvider() {
        return provider;
    }
}
