/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode under a hex key, using one lowercase hex
 * string. encrypt draws a fresh IV for each call and puts it first; decrypt splits those 16 bytes
 * back off. Both build their cipher through cipher, and CipherUtils in the same package also uses
 * hex and unhex.
 */
package base.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a random IV, written as hex (IV then cipher text). The back end decrypts with decrypt.
 */
public class Encryptor {
    public static String encrypt(String key, String plain) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        // With a fresh IV, equal plaintexts give different outputs.
        new SecureRandom().nextBytes(iv);
        // PKCS5 padding turns a 5-byte text into 16 cipher bytes, so the result is 32 IV digits
        // plus 32 body digits, 64 in all.
        return hex(iv) + hex(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String key, String data) throws GeneralSecurityException {
        byte[] all = unhex(data);
        byte[] iv = java.util.Arrays.copyOf(all, 16);
        // The body starts at offset 16. A wrong key or an altered body normally fails the padding
        // check and throws.
        byte[] body = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(all, 16, all.length - 16);
        return new String(body, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // For AES, unhex(key) must give 16, 24 or 32 bytes; a 32-digit key gives 16.
        c.init(mode, new SecretKeySpec(unhex(key), "AES"), new IvParameterSpec(iv));
        return c;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            // Formatter adds 256 to a negative byte, so every byte becomes exactly two digits; for
            // example, -1 becomes ff.
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static byte[] unhex(String s) throws GeneralSecurityException {
        // The 32-digit minimum rejects data shorter than one IV and keys shorter than 16 bytes
        // before any parsing.
        if (s == null || s.length() % 2 != 0 || s.length() < 32) {
            throw new GeneralSecurityException("bad hex");
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            // A pair that is not hex makes Integer.parseInt throw NumberFormatException.
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
