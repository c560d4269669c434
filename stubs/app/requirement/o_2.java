// Stand-in for com.nimbusds.jose.JWSAlgorithmProvider (Nimbus JOSE+JWT): supportedJWSAlgorithms goes by b.
package app.requirement;

import java.util.Set;

public interface o_2 {
    /** supportedJWSAlgorithms */
    Set<l_2> b();
}
