// Stand-in for com.nimbusds.jose.JWSAlgorithm (Nimbus JOSE+JWT; final there, so it holds the real one):
// RS256, RS384, RS512, PS256, PS384 and PS512 go by i, j, k, p, q and r.
package app.requirement;

import com.nimbusds.jose.JWSAlgorithm;

public final class l_2 {
    /** RS256 */
    public static final l_2 i = new l_2(JWSAlgorithm.RS256);
    /** RS384 */
    public static final l_2 j = new l_2(JWSAlgorithm.RS384);
    /** RS512 */
    public static final l_2 k = new l_2(JWSAlgorithm.RS512);
    /** PS256 */
    public static final l_2 p = new l_2(JWSAlgorithm.PS256);
    /** PS384 */
    public static final l_2 q = new l_2(JWSAlgorithm.PS384);
    /** PS512 */
    public static final l_2 r = new l_2(JWSAlgorithm.PS512);

    public final JWSAlgorithm real;

    private l_2(JWSAlgorithm real) {
        this.real = real;
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
