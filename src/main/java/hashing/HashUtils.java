package hashing;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.nio.charset.StandardCharsets;
import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes text with a message digest and returns the digest as lowercase hex.
 */
public final class HashUtils {

    public static final Logger logger = LoggerFactory.getLogger(HashUtils.class.getName());

    /**
     * The digest algorithms, under their java.security names.
     */
    public enum HashAlgorithm {
        MD5("MD5"),
        SHA1("SHA-1"),
        SHA256("SHA-256");

        public final String algorithmName;

        HashAlgorithm(String algorithmName) {
            this.algorithmName = algorithmName;
        }
    }

    private HashUtils() {
    }

    /**
     * The digest of the UTF-8 bytes of value, as lowercase hex: SHA256 of "abc" gives
     * "ba7816bf...f20015ad".
     */
    public static String hash(String value, HashAlgorithm algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm.algorithmName)
                    .digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm.algorithmName + " is not available", e);
        }
    }

    /**
     * Bytes (such as a scanned asset's digest) as lowercase hex.
     */
    public static String encodeHex(byte[] bytes) {
        return Hex.encodeHexString(bytes);
    }

    /**
     * The bytes that hex text stands for; text that is not hex is refused.
     */
    public static byte[] decodeHex(String hex) {
        try {
            return Hex.decodeHex(hex);
        } catch (DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Each value as lowercase hex, in order, joined with separator.
     */
    public static String joinHex(String separator, byte[]... values) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                joined.append(separator);
            }
            joined.append(encodeHex(values[i]));
        }
        return joined.toString();
    }
}
