package app.keystore;

import java.security.KeyStore;

/**
 * The loaded Android key store that the key factories read and write keys in.
 */
public final class KeyStoreHolder {
    public final KeyStore keyStore;

    public KeyStoreHolder(KeyStore keyStore) {
        this.keyStore = keyStore;
    }
}
