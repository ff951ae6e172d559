/*
 * Pushes a byte array through the initialized cipher of a BiometricCryptoRequest into an in-memory
 * buffer and returns the buffered output, turning errors while writing into CryptException.
 */
package app.crypto2;

import com.peltara.androidcrypt.CryptException;

import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import app.device2.IoUtils;

import app.keystore.BiometricCryptoRequest;

public final class Encryptor {
    public static byte[] encrypt(byte[] bytesToEncrypt, BiometricCryptoRequest cipher) throws CryptException {
        Cipher initializedCipher = cipher.cipher;
        ByteArrayOutputStream byteArrayOutputStream = null;
        CipherOutputStream cipherOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            cipherOutputStream = new CipherOutputStream(byteArrayOutputStream, initializedCipher);
            // The cipher is used as given and never initialized here, so the caller must have
            // called init with the wanted mode and key.
            cipherOutputStream.write(bytesToEncrypt);
        } catch (Exception e) {
            throw new CryptException(e);
        } finally {
            // Closing the cipher stream writes the final block before the bytes are read.
            IoUtils.closeQuietly(cipherOutputStream);
            IoUtils.closeQuietly(byteArrayOutputStream);
        }
        // Read only after both closes, so the buffer holds the complete output; closing a
        // ByteArrayOutputStream keeps its contents.
        return byteArrayOutputStream.toByteArray();
    }
}
