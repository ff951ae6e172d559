/*
 * Combines two X509 trust managers. Server chains are checked against the root-CA manager first.
 * Only when that manager rejects a chain with a CertificateException is the default manager tried,
 * so a chain passes if either one accepts it. Client checks and the accepted-issuer list use the
 * default manager alone.
 */
package app.safebrowsing3;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * An X509 Trust manager constructed out of chained X509 trust managers.
 */
public final class ChainedTrustManager implements X509TrustManager {

    public final X509TrustManager defaultTrustManager;
    public final X509TrustManager rootCaTrustManager;

    public ChainedTrustManager(X509TrustManager defaultTrustManager, X509TrustManager rootCaTrustManager) {
        this.defaultTrustManager = defaultTrustManager;
        this.rootCaTrustManager = rootCaTrustManager;
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] x509Certificates, final String s) throws CertificateException {
        defaultTrustManager.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] x509Certificates, final String s) throws CertificateException {
        // If the default manager also rejects the chain, its exception is the one the caller sees.
        // Exceptions other than CertificateException from the root-CA check skip the fallback
        // entirely.
        try {
            rootCaTrustManager.checkServerTrusted(x509Certificates, s);
        } catch (CertificateException e) {
            defaultTrustManager.checkServerTrusted(x509Certificates, s);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
