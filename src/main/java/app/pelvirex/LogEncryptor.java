package app.pelvirex;

import com.peltara.androidcommons.LookoutException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import crypto2.Crypto;

/**
 * Encrypts log files with the program's AES key (crypto2.Crypto): an encrypted log starts with
 * {@link #MARKER}, then the random 16-byte IV, then the log in AES/CBC with PKCS#5 padding.
 */
public final class LogEncryptor {

    public static final byte[] MARKER = "ENCLOG1\n".getBytes(StandardCharsets.US_ASCII);

    public final Crypto crypto;
    public final SecureRandom random;

    public LogEncryptor(Crypto crypto, SecureRandom random) {
        this.crypto = crypto;
        this.random = random;
    }

    /** Whether the file starts with the marker of an encrypted log. */
    public static boolean isEncrypted(File file) throws IOException {
        byte[] head = new byte[MARKER.length];
        try (InputStream input = new FileInputStream(file)) {
            int read = 0;
            while (read < head.length) {
                int n = input.read(head, read, head.length - read);
                if (n < 0) {
                    return false;
                }
                read += n;
            }
        }
        return Arrays.equals(head, MARKER);
    }

    /** Writes the input, encrypted, to the output, which stays open. */
    public void encryptTo(InputStream input, OutputStream output) throws IOException {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(crypto.getKey().getEncoded(), "AES"), new IvParameterSpec(iv));
        } catch (GeneralSecurityException | LookoutException e) {
            throw new IOException("Unable to encrypt the log", e);
        }
        output.write(MARKER);
        output.write(iv);
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer)) >= 0) {
            byte[] block = cipher.update(buffer, 0, n);
            if (block != null) {
                output.write(block);
            }
        }
        try {
            output.write(cipher.doFinal());
        } catch (GeneralSecurityException e) {
            throw new IOException("Unable to encrypt the log", e);
        }
    }
}
