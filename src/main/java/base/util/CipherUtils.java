/*
 * Key helpers for the reward protocol: deriveKey hashes a seed and a secret into a hex key string
 * in the form that Encryptor accepts.
 */
package base.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public class CipherUtils {
    /**
     * Hidden strings are kept as they are: the text comes back unchanged.
     */
    public static String decrypt(String text, String key) {
        return text;
    }

    /**
     * The reward protocol's key: SHA-256 over the seed and the secret, as 32 hex digits (an AES-128 key).
     */
    public static String deriveKey(String seed, String secret) throws GeneralSecurityException {
        // The seed and the secret are joined with '#', then hashed as UTF-8; the 32-byte digest
        // gives 64 hex digits.
        byte[] d = MessageDigest.getInstance("SHA-256").digest((seed + "#" + secret).getBytes(StandardCharsets.UTF_8));
        // Exactly 32 digits is the minimum that Encryptor.unhex accepts.
        return Encryptor.hex(d).substring(0, 32);
    }
}
