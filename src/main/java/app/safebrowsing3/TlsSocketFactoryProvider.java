/*
 * Builds the SSL socket factory that PcpElviVikClientImpl connects with. createSocketFactory reads
 * a root CA certificate from an asset in the Context's assets and puts it in an in-memory key
 * store. It then pairs a trust manager over that store with the platform default one through
 * ChainedTrustManager. The resulting TrustManager array is kept in a field and reused on later
 * calls.
 */
package app.safebrowsing3;

import android.content.Context;

import com.peltara.evsaza.CertificateUtils;
import com.peltara.evsaza.android.AndroidCertificateUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 *  This class is responsible for setting up
 *  the trust manager and key store for TLS.
 *
 */
public final class TlsSocketFactoryProvider {

    public Context context;
    public TrustManager[] trustManagers;

    /**
     * Returns the first X509TrustManager that the default-algorithm TrustManagerFactory yields for
     * the key store, or null if there is none. A null key store makes the factory use the
     * platform's default trust store.
     */
    public static X509TrustManager trustManagerFor(final KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);

        for (final TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }

        return null;
    }

    public SSLSocketFactory createSocketFactory() throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, IOException, CertificateException {
        // Create a key store
        final AndroidCertificateUtils certUtils = new AndroidCertificateUtils();
        final CertificateUtils certificateUtils = new CertificateUtils();
        final X509Certificate rootCaCert =
                certificateUtils.getCertificateFromByteArray(certUtils
                        .retrieveCertificateBytesFromAssetFile(context.getAssets(), "lookout_root_ca_public_key.pem"));
        final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream creates an empty key store, and this must happen before any
        // entry can be set.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("lookout-root-CA", rootCaCert);

        final X509TrustManager tlsTrustManager = trustManagerFor(null);
        final X509TrustManager rootCaTrustManager = trustManagerFor(keyStore);

        // Only the first call builds the chained manager. Later calls still read the certificate
        // but keep the array already stored.
        if (this.trustManagers == null) {
            this.trustManagers = new TrustManager[]{
                    new ChainedTrustManager(tlsTrustManager, rootCaTrustManager)
            };
        }

        // Set up the sslContext with the generated trust manager and key manager.
        final SSLContext sslContext = SSLContext.getInstance("TLS");

        // Key Manager is set to null
        sslContext.init(null, this.trustManagers, null);

        // The context was initialised with null key managers, so no client certificate is offered;
        // trust comes only from the stored array.
        return sslContext.getSocketFactory();
    }
}
