/*
 * Opens the AndroidKeyStore and wraps it in a KeyStoreHolder, turning any failure into a
 * CryptException.
 */
package app.crypto3;

import com.peltara.androidcrypt.CryptException;

import java.security.KeyStore;

import app.keystore.KeyStoreHolder;

public final class KeyStoreFactory {

    public static KeyStoreHolder getKeyStore() throws CryptException {
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

            // A KeyStore must be loaded before use, and this provider reads no input stream.
            keyStore.load(null);

            return new KeyStoreHolder(keyStore);
        } catch (Throwable e) {
            throw new CryptException(e);
        }
    }
}
