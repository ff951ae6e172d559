/*
 * Parses an X.509 certificate from bytes, using a fresh CertificateFactory on each call.
 */
package com.peltara.evsaza;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Reads X.509 certificates.
 */
public final class CertificateUtils {

    /**
     * The certificate in the bytes, PEM or DER.
     */
    public X509Certificate getCertificateFromByteArray(byte[] bytes) throws CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // Only the first certificate in the bytes is read; input that doesn't parse throws
        // CertificateException.
        return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes));
    }
}
