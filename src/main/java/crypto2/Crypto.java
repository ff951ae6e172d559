/*
 * Encrypts and decrypts bytes and strings with AES, using a key derived once by PBKDF2 and cached
 * on the shared instance from shared(). encryptBytes writes a random 16-byte IV ahead of the CBC
 * ciphertext and Base64-encodes both. decryptBase64 reverses this by decoding the text, reading
 * the IV back and decrypting the rest. Both of these hand the cipher work to process. decryptAes
 * takes a separate path through the JCE Cipher, and hmacSha256 is a stateless helper. Failures are
 * rethrown wrapped in the checked exception type.
 */
package crypto2;

import com.peltara.androidcommons.LookoutException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.io.CipherOutputStream;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Base64Encoder;
import org.bouncycastle.util.io.Streams;

public final class Crypto {
    /**
     * Set lazily by shared().
     */
    public static Crypto INSTANCE;
    /**
     * Filled by the first successful getKey(); later calls reuse it.
     */
    public SecretKey cachedKey;

    public final ByteArrayOutputStream decryptBase64(byte[] base64) throws LookoutException {
        // Sizes the buffer from the Base64 length, e.g. 44 characters give 33 bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(base64.length / 4 * 3);
        try {
            new Base64Encoder().decode(base64, 0, base64.length, baos);
        } catch (Exception e) {
            throw new LookoutException("unable to decode base64 data: " + e.getMessage(), e);
        }
        byte[] decoded = baos.toByteArray();
        ByteArrayInputStream in = new ByteArrayInputStream(decoded);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            SecretKey key = getKey();
            // The first 16 decoded bytes are the IV, matching the layout written by encryptBytes.
            byte[] iv = new byte[16];
            in.read(iv);
            // Only the bytes after the IV are decrypted, and padding is removed.
            process(in, out, key, false, iv);
            return out;
        } catch (Exception e) {
            throw new LookoutException("Failed to decode.", e);
        }
    }

    public final String decryptAes(String encoded) throws LookoutException {
        try {
            Cipher cipher =Cipher .getInstance("AES/CBC/PKCS5Padding");
            SecretKey key = getKey();
            // Unlike decryptBase64, this reads no IV from the input; the IV is a new array of
            // getBlockSize() bytes.
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decoded = cipher.doFinal(Base64.decode(encoded));
            // Decodes the plaintext bytes with the platform default charset.
            return new String(decoded);
        } catch (Exception e) {
            throw new LookoutException("Decryption error", e);
        }
    }

    public final String decryptBase64String(String encoded) throws LookoutException {
        // Null or empty input returns "" without deriving the key.
        boolean valid = encoded != null && !encoded.isEmpty();
        if (valid) {
            // The result is the decrypted bytes decoded with the platform default charset.
            return decryptBase64(encoded.getBytes()).toString();
        }
        return "";
    }

    /**
     * Returns Base64 of IV plus ciphertext: a 5-byte input pads to 16, so 32 bytes become 44
     * characters.
     */
    public final byte[] encryptBytes(byte[] decoded) throws LookoutException {
        ByteArrayInputStream in = new ByteArrayInputStream(decoded);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            SecretKey key = getKey();
            byte[] iv = new byte[16];
            // A fresh IV on each call makes equal inputs encrypt differently.
            SecureRandom.getInstance("SHA1PRNG").nextBytes(iv);
            // The random IV is written ahead of the ciphertext.
            out.write(iv, 0, 16);
            process(in, out, key, true, iv);
            byte[] encoded = out.toByteArray();
            return Base64.encode(encoded, 0, encoded.length);
        } catch (Exception e) {
            throw new LookoutException("Failed to encode.", e);
        }
    }

    public final String encryptString(String decoded) throws LookoutException {
        boolean valid = decoded != null && !decoded.isEmpty();
        if (valid) {
            // The Base64 output is ASCII, so the default charset decodes it unchanged.
            return new String(encryptBytes(decoded.getBytes()));
        }
        return "";
    }

    /**
     * AES in CBC mode with PKCS7 padding over the whole input stream, into out.
     */
    private static void process(ByteArrayInputStream in, ByteArrayOutputStream out, SecretKey key, boolean encrypt, byte[] iv) throws java.io.IOException {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(AESEngine.newInstance()));
        // The first argument picks the direction; the 256-bit derived key gives 32 key bytes, so
        // AES-256 is used.
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key.getEncoded()), iv));
        CipherOutputStream cipherOut = new CipherOutputStream(out, cipher);
        Streams.pipeAll(in, cipherOut);
        // Closing runs the final cipher step, which writes the last padded block; without it the
        // output is short.
        cipherOut.close();
    }

    public final SecretKey getKey() throws LookoutException {
        SecretKey key = cachedKey;
        if (key == null) {
            char[] password = new char[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
            byte[] salt = "SALT_PLACEHOLDER".getBytes();
            try {

                // Uses HMAC-SHA1 with 1000 iterations and a 256-bit output length.
                SecretKey secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password, salt, 1000, 256));
                // Overwrites the password characters once the key has been generated.
                Arrays.fill(password, ' ');
                cachedKey = secret;
            } catch (Exception e) {
                // On failure cachedKey stays null, so the next call retries the derivation.
                throw new LookoutException("Could not init key.", e);
            }
        }
        return cachedKey;
    }

    public static String hmacSha256(String secretKey, String data) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        // The key is encoded as UTF-8, but data uses the platform default charset.
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA256"));
        byte[] digest = mac.doFinal(data.getBytes());
        // The 32-byte digest becomes 44 Base64 characters.
        return Base64.toBase64String(digest);
    }

    /**
     * Being synchronized, concurrent first calls create only one instance.
     */
    public static synchronized Crypto shared() {
        if (Crypto.INSTANCE == null) {
            Crypto.INSTANCE = new Crypto();
        }
        return Crypto.INSTANCE;
    }

}
