/*
 * Creates a Cipher for a transformation string and wraps it in a BiometricCryptoRequest.
 */
package app.crypto3;

import com.peltara.androidcrypt.CryptException;

import javax.crypto.Cipher;

import app.keystore.BiometricCryptoRequest;

public final class CipherFactory {
    public static BiometricCryptoRequest getCipher(String algorithm) throws CryptException {
        try {
            return new BiometricCryptoRequest(Cipher.getInstance(algorithm));
        } catch (Throwable e) {
            // Errors are caught and wrapped here along with exceptions.
            throw new CryptException(e);
        }
    }
}
