package crypto;

import java.security.KeyStore;

/**
 * The bundled key store (res/raw/db) once loaded, and the password it is loaded with.
 */
public final class CipherStreams {
    public KeyStore keyStore;
    public char[] password;

    public char[] getPassword() {
        return password;
    }
}
