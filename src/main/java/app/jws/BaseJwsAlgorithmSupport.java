package app.jws;

import com.nimbusds.jose.jca.JCAContext;
import java.util.Collections;
import java.util.Set;

import app.requirement.l_2;
import app.requirement.o_2;

/**
 * Base abstract helper implementation of a JSON Web
 * Signature (JWS) algorithm support provider.
 */
public abstract class BaseJwsAlgorithmSupport implements o_2 {

    /**
     * The supported JWS algorithms.
     */
    private final Set<l_2> supportedAlgorithms;

    /**
     * The helper instance.
     */
    private final JCAContext jcaHelper = new JCAContext();


    /**
     * Creates a new base JWS algorithm provider
     * helper.
     *
     * @param algs The JWS algorithms this provider
     *             supports. Must not be {@code null}.
     */
    public BaseJwsAlgorithmSupport(final Set<l_2> algs) {
        // Rejecting null here means b() never returns null.
        if (algs == null) {
            throw new IllegalArgumentException("The supported JWS algorithm set must not be null");
        }
        // Callers of b() get a read-only view, not a copy. Later changes to the set passed in
        // still show through.
        supportedAlgorithms = Collections.unmodifiableSet(algs);
    }


    @Override
    public Set<l_2> b() {
        return supportedAlgorithms;
    }


    /**
     * Gets the helper instance.
     *
     * @return The helper instance.
     */
    public JCAContext getJcaHelper() {
        // The same instance is returned on every call, one per provider.
        return jcaHelper;
    }
}
