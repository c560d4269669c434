package app.device;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A symmetric stream cipher keyed with the given bytes (RC4, from the platform's JCE): transform
 * both encrypts and decrypts, the output as long as the input.
 */
public class StreamCipher {

    private final byte[] key;

    public StreamCipher(byte[] key) {
        this.key = key.clone();
    }

    public byte[] transform(byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("ARCFOUR");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
