/*
 * Turns byte arrays, Base64 text, whole files and in-memory buffers into lowercase hexadecimal
 * strings. Every public helper passes its bytes through toHex. The other helpers return null
 * instead of throwing when the input is null, the Base64 text is malformed, the algorithm is
 * unknown or the file read fails.
 */
package app.scan4;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255, so both nibble indexes stay
            // within 0..15; e.g. byte -1 becomes 255 and is written as "ff".
            int value = bytes[i] & 0xFF;
            hex[i * 2] = HEX_DIGITS[value >>> 4];
            hex[i * 2 + 1] = HEX_DIGITS[value & 0xF];
        }
        return new String(hex);
    }

    public static String base64ToHex(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which
            // maps to null.
            return toHex(Base64.decode(base64, 0));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String hashFile(String path, String algorithm) {
        if (path != null) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(path);
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                byte[] buffer = new byte[8192];
                int read;
                // Reads in 8 KB chunks so a large file is never loaded whole; the loop ends when
                // read returns -1 at end of file.
                while ((read = fileInputStream.read(buffer)) > 0) {
                    digest.update(buffer, 0, read);
                }
                fileInputStream.close();
                return toHex(digest.digest());
            } catch (NoSuchAlgorithmException | IOException e) {
            } finally {
                // On success the stream is already closed here, and closing a FileInputStream
                // again has no effect.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e2) {
                        e2.getMessage();
                    }
                }
            }
        }
        return null;
    }

    public static String hashBytes(String algorithm, byte[] input) {
        if (input == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(input);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
