package util.codec;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Provides decoding utilities for common serialisation formats
 *
 * <p>The {@code CertificateParser} class provides methods for generating X509Certificates
 * from serialised formats.
 */
public final class CertificateParser {

    /**
     * Generates an X509Certificate from a serialised byte array.
     *
     * @param encoded Byte array containing a serialised X.509 certificate.
     * @return Generated X509Certificate, or null if the array is null or empty.
     */
    public static X509Certificate parseX509(byte[] encoded) throws CertificateException {

        // Null or empty input returns null instead of throwing, so callers must check the result.
        if (encoded == null || encoded.length == 0) {
            return null;
        }

        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // Reads one certificate from the bytes; malformed input throws CertificateException.
        Certificate certificate = factory.generateCertificate(new ByteArrayInputStream(encoded));

        // The type check guards the cast; any other certificate type raises CertificateException
        // naming that type.
        if (certificate instanceof X509Certificate) {

            X509Certificate x509 = (X509Certificate) certificate;
            return x509;

        } else {

            String certType = certificate.getType();
            throw new CertificateException("Not a X.509 certificate: " + certType);
        }
    }
}
