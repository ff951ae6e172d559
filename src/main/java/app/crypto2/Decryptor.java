/*
 * Runs the already initialized cipher of a BiometricCryptoRequest over a byte array and returns
 * everything the cipher stream yields, turning any failure into CryptException.
 */
package app.crypto2;

import com.peltara.androidcrypt.CryptException;

import java.io.ByteArrayInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.apache.commons.io.IOUtils;

import app.device2.IoUtils;

import app.keystore.BiometricCryptoRequest;

public final class Decryptor {
    public static byte[] decrypt(byte[] bytesToDecrypt, BiometricCryptoRequest cipher) throws CryptException {
        Cipher initializedCipher = cipher.cipher;
        ByteArrayInputStream byteArrayInputStream = null;
        CipherInputStream cipherInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bytesToDecrypt);
            cipherInputStream = new CipherInputStream(byteArrayInputStream, initializedCipher);
            // Reading to the end of the input lets CipherInputStream finish the cipher, so the
            // returned bytes include the final block.
            return IOUtils.toByteArray(cipherInputStream);
        } catch (Exception e) {
            throw new CryptException(e);
        } finally {
            IoUtils.closeQuietly(byteArrayInputStream);
            IoUtils.closeQuietly(cipherInputStream);
        }
    }
}
