/*
 * Builds a CmsSignatureVerifier bound to the given discovery certificate.
 */
package app.factory;

import java.security.cert.X509Certificate;

public interface VerifierFactory {
    CmsSignatureVerifier create(X509Certificate discoveryCert);
}
