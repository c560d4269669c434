package app.jws;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.requirement.l_2;

/**
 * Base abstract helper implementation of a JSON Web
 * Signature (JWS) algorithm support provider with a
 * fixed set of supported algorithms.
 */
public abstract class RsaJwsAlgorithmSupport extends BaseJwsAlgorithmSupport {

    /**
     * The supported JWS algorithms.
     */
    public static final Set<l_2> rsaAlgorithms;


    static {
        // LinkedHashSet keeps insertion order, so iteration follows the order the algorithms are
        // added below.
        Set<l_2> s = new LinkedHashSet<>();
        s.add(l_2.i);
        s.add(l_2.j);
        s.add(l_2.k);
        s.add(l_2.p);
        s.add(l_2.q);
        s.add(l_2.r);
        rsaAlgorithms = Collections.unmodifiableSet(s);
    }


    /**
     * Creates a new provider helper supporting
     * {@link #rsaAlgorithms}.
     */
    protected RsaJwsAlgorithmSupport() {
        // Every subclass shares this one fixed, unmodifiable set.
        super(rsaAlgorithms);
    }
}
