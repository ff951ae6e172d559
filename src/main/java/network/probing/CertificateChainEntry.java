/*
 * Wraps one certificate from a chain for probing. The constructor tries to build a Bouncy Castle
 * holder for X.509 certificates and, when that works, derives a hashable form of the subject
 * public key info. Failures are logged and leave the holder or hash null rather than throwing.
 * toString reports the type, subject, issuer, hash and trusted-root flag.
 */
package network.probing;

import com.peltara.networksecurity.probing.X509CertificateUtils;
import com.peltara.shaded.slf4j.Logger;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import com.peltara.shaded.slf4j.LoggerFactory;

import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;

import app.animation.MiscUtilsKt;

public final class CertificateChainEntry {

    public static final Logger log = LoggerFactory.getLogger(CertificateChainEntry.class.getName());

    public final Certificate certificate;
    public final boolean isTrustedRoot;
    public final JcaX509CertificateHolder holder;

    public CertificateChainEntry(Certificate certificate, X509CertificateUtils utils) {
        this.certificate = certificate;
        // Every entry gets true here, whatever the certificate is.
        isTrustedRoot = true;

        // Only X.509 certificates get a holder; an encoding failure or a NullPointerException
        // while wrapping is logged and leaves h null.
        JcaX509CertificateHolder h = null;
        if (certificate instanceof X509Certificate) {
            try {
                // wrap the certificate in a CertificateHolder
                X509Certificate xCert = (X509Certificate) certificate;
                h = new JcaX509CertificateHolder(xCert);
            } catch (CertificateEncodingException e) {
                log.warn("Unable to create JcaCertificateHolder", e);
            } catch (NullPointerException e) {
                log.error("Got an NPE when trying to create JcaCertificateHolder", e);
            }
        }
        // Without a holder no hash can be derived, so both final fields are set to null before the
        // early return.
        if (h == null) {
            this.holder = null;
            spkiHash = null;
            return;
        } else {
            this.holder = h;
            String spkh = null;
            try {
                // Feeds the encoded SubjectPublicKeyInfo to the hashing helper; an IOException is
                // logged through that helper's logger and leaves spkiHash null while holder stays
                // set.
                spkh = X509CertificateUtils.getSubjectPublicKeyInfoAsHashableContents(
                        h.getSubjectPublicKeyInfo().getEncoded());
            } catch (IOException e) {
                X509CertificateUtils.log.warn("Exception when trying to generate spki hash", e);
            }
            spkiHash = spkh;
        }
    }
    /**
     * Declared after the constructor but assigned on each of its paths, as a final field must be.
     */
    public final String spkiHash;

    @Override
    public String toString() {
        // Reads subject and issuer from holder, so this relies on holder being non-null.
        StringBuilder s = new StringBuilder();

        s.append("X509CertificateChainEntry{");
        s.append("mCertificate=");
        s.append(certificate.getType());
        s.append(", subject=");
        s.append(holder.getSubject());
        s.append(", issuer=");
        s.append(holder.getIssuer());
        s.append(", mSpkiHash='");
        s.append(spkiHash);
        s.append('\'');
        s.append(", mIsTrustedRoot=");

        return MiscUtilsKt.appendBoolAndString(s, isTrustedRoot, "\n}\n");
    }

}
