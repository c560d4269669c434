package app.jws;

import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;

/**
 * RSA key utilities.
 */
public class RsaKeyUtils {

    /**
     * Gets the modulus bit length of an RSA private
     * key.
     *
     * @param key The RSA private key, can be null.
     *
     * @return The modulus bit length, or -1 if
     * undetermined.
     */
    public static int getRsaKeyBitLength(final PrivateKey key) {

        // instanceof is false for null, so a null key or a non-RSA key gives -1.
        if (!(key instanceof RSAPrivateKey)) {
            return -1;
        }

        final RSAPrivateKey rsaKey = (RSAPrivateKey) key;

        // Any failure reading the modulus also gives -1.
        try {
            return rsaKey.getModulus().bitLength();
        } catch (Exception e) {
            return -1;
        }
    }
}
