/*
 * Parses PEM-style certificate strings into X.509 certificates and checks a list of them for
 * expiry. parseCertificate strips the marker lines, Base64-decodes the body and parses it.
 * hasExpiredCertificate applies it to each string in order, logs every failure and stops at the
 * first expired certificate.
 */
package app.vpn3;

import android.util.Base64;

import com.peltara.shaded.slf4j.Logger;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class VpnCertificateHelper {

    public final Logger logger;

    public VpnCertificateHelper() {
        int logLevel = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(VpnCertificateHelper.class.getName());
    }

    /**
     * Input without markers passes through unchanged. A malformed Base64 body makes decode throw
     * IllegalArgumentException, which is not a CertificateException, so the loop below does not
     * catch it either.
     */
    public static X509Certificate parseCertificate(String certificate) throws CertificateException {
        byte[] content = Base64.decode(certificate.replaceAll("-----BEGIN CERTIFICATE-----", "").replaceAll("-----END CERTIFICATE-----", ""), 0);
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(content));
    }

    /**
     * Returns false for an empty list. For [valid, expired, unparsable] it returns true at the
     * second entry and never reads the third.
     */
    public final boolean hasExpiredCertificate(ArrayList<String> certificateList) {
        boolean expired = false;

        for (String cert : certificateList) {
            try {
                parseCertificate(cert).checkValidity();
            } catch (CertificateExpiredException e) {
                Logger logger = this.logger;
                logger.error("SnVpn VpnCertificateHelper hasCertificateExpired= ", e);
                expired = true;
                return expired;
            } catch (CertificateException e2) {
                Logger logger2 = this.logger;
                logger2.error("SnVpn VpnCertificateHelper hasCertificateExpired= ", e2);
                e2.printStackTrace();
            }
        }
        return expired;
    }
}
