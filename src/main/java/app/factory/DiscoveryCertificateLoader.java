/*
 * Reads the certificate stored under alias "sd" from the application's KeyStoreHolder instance.
 * Every failure, an uninitialized keystore included, comes out wrapped in one Exception with the
 * real cause attached.
 */
package app.factory;

import android.app.Application;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import crypto.CipherStreams;
import security.keystore.KeyStoreHolder;

public final class DiscoveryCertificateLoader {
    /**
     * Loads the discovery certificate from the keystore.
     */
    public static X509Certificate loadDiscoveryCertificate(Application application) throws Exception {
        CipherStreams certStore = KeyStoreHolder.getInstance(application);
        try {
            KeyStore ks = certStore.keyStore;
            if (ks == null) {
                throw new Exception("CS is not fully initialized.");
            }
            // An absent alias makes getCertificate return null, which is returned as is rather
            // than thrown; a non-X.509 entry fails the cast and is wrapped.
            return (X509Certificate) ks.getCertificate("sd");
        } catch (Throwable e) {
            throw new Exception("Could not retrieve sd", e);
        }
    }
}
