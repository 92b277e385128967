package util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request and response cipher of the reward server: AES with a key shared by both ends, carried
 * as Base64 text. encrypt turns a request's JSON into its "sign" field; decrypt turns an answer's
 * "data" field back into JSON.
 */
public abstract class CryptoUtil {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final byte[] KEY = "rW7kP2sQ9xL4mN8v".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String json) {
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Throws IllegalArgumentException for text that is not Base64 and IllegalStateException for
     * text that was not made with this key.
     */
    public static String decrypt(String data) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
