package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts short strings (tokens, numbers) with AES-GCM under a stored key; the text form is the
 * Base64 of a fresh 12-byte IV followed by the sealed bytes.
 */
public final class CipherHelper {
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final SecretKeySpec key;

    private CipherHelper(SecretKeySpec key) {
        this.key = key;
    }

    /**
     * A helper for a 16, 24 or 32-byte key; null for a key AES cannot use.
     */
    public static CipherHelper create(byte[] key) {
        if (key == null || (key.length != 16 && key.length != 24 && key.length != 32)) {
            return null;
        }
        return new CipherHelper(new SecretKeySpec(key, "AES"));
    }

    /**
     * The sealed text, or null when encryption fails.
     */
    public String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The plain text of a value made by encrypt; a value that is not one of them throws.
     */
    public String decrypt(String sealedText) throws Exception {
        byte[] in = Base64.decode(sealedText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
