/*
 * Checks a detached, Base64 encoded CMS signature over given content. It accepts the signature
 * only if some signer both verifies cryptographically and has a certificate that chains, by PKIX,
 * to the single certificate given at construction. verifySignature walks the signers in turn and
 * looks up each one's certificate in the signature's own certificate store. It verifies the
 * signature with that certificate, then hands the certificate to isTrusted. The whole walk runs
 * while holding the monitor of the application's KeyStoreHolder instance.
 */
package app.factory;

import android.app.Application;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.util.Store;

import com.peltara.shaded.slf4j.LoggerFactory;
import crypto.CipherStreams;
import security.keystore.KeyStoreHolder;

/**
 * Validates a CMS signature and verifies it against the given certificate.
 */
public final class CmsSignatureVerifier {
    public final Application application;
    /**
     * The only trust anchor; a signer's certificate has to validate against it.
     */
    public final X509Certificate certificate;

    public CmsSignatureVerifier(Application application, X509Certificate cert) {
        this.application = application;
        this.certificate = cert;
    }

    /**
     * @param encodedSignature Base64 encoded signature
     * @param content          plain text encoded bytes
     */
    public boolean verifySignature(byte[] encodedSignature, byte[] content) throws Exception {
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which leaves the
        // method before any lock is taken.
        byte[] decoded = Base64.decode(encodedSignature, Base64.NO_WRAP);
        // The content is supplied separately, so the signature is treated as detached; malformed
        // CMS bytes throw CMSException here.
        CMSSignedData signature = new CMSSignedData(new CMSProcessableByteArray(content), decoded);
        CipherStreams keyStore = KeyStoreHolder.getInstance(application);

        // Holding this monitor serializes the check with any other code that synchronizes on the
        // same KeyStoreHolder instance.
        synchronized (keyStore) {
            Set<TrustAnchor> trustAnchors = new HashSet<>();
            // A fresh one-element anchor set is built per call; the null argument sets no name
            // constraints on the anchor.
            trustAnchors.add(new TrustAnchor(certificate, null));

            Store<X509CertificateHolder> certs = signature.getCertificates();
            SignerInformationStore signerInfos = signature.getSignerInfos();

            // Iterates over a copy of the signer collection. With zero signers the loop never runs
            // and the result is false.
            for (SignerInformation signer : new ArrayList<>(signerInfos.getSigners())) {

                try {
                    Collection<X509CertificateHolder> certCollection = certs.getMatches(signer.getSID());
                    // A signer whose identifier matches no embedded certificate throws
                    // CMSException, which no catch here handles, so the call fails outright
                    // without trying the remaining signers.
                    if (certCollection.isEmpty()) {
                        throw new CMSException("There are no signers.");
                    }
                    // If several certificates match, only the first one the store returns is used.
                    X509CertificateHolder cert = certCollection.iterator().next();

                    // When verify returns false the signer is skipped and the next one is tried.
                    if (signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert))) {
                        try {
                            // A valid signature from a certificate that does not validate against
                            // the anchor is not enough; the loop moves on.
                            if (!isTrusted(trustAnchors, new JcaX509CertificateConverter().getCertificate(cert))) continue;
                        } catch (CertificateException ex) {
                            // A certificate that cannot be converted is logged as a warning and
                            // the signer is skipped. Because CertificateNotYetValidException is a
                            // CertificateException, one raised during conversion also lands here,
                            // not in the outer catch.
                            LoggerFactory.getLogger(CmsSignatureVerifier.class).warn("Error validating certificate", ex);
                            continue;
                        }
                        // Returns on the first signer that passes both checks; later signers are
                        // not examined.
                        return true;
                    }
                } catch (CertificateNotYetValidException toThrow) {
                    // Only a not-yet-valid exception raised outside the inner conversion step
                    // reaches here. It is logged with the current time beside the anchor
                    // certificate's notBefore time, then rethrown.
                    LoggerFactory.getLogger(CmsSignatureVerifier.class)
                            .error("Certificate is not valid yet. [" + new Date().getTime() +
                                    " > " + certificate.getNotBefore().getTime() + "]", toThrow);

                    throw toThrow;
                }
            }
        }

        return false;
    }

    /**
     * Whether the signer's certificate chains to one of the trust anchors (PKIX, no revocation
     * check).
     */
    private static boolean isTrusted(Set<TrustAnchor> trustAnchors, X509Certificate signerCertificate)
            throws CertificateException {
        try {
            // The path holds only the signer certificate, so it passes only when that certificate
            // validates directly against the anchor, with no intermediates. PKIXParameters checks
            // validity dates at the current time by default, so an expired signer certificate
            // fails here.
            PKIXParameters parameters = new PKIXParameters(trustAnchors);
            // Without this, PKIX validation would require revocation data and fail, since none is
            // provided.
            parameters.setRevocationEnabled(false);
            CertPathValidator.getInstance("PKIX").validate(CertificateFactory.getInstance("X.509")
                    .generateCertPath(Collections.singletonList(signerCertificate)), parameters);
            return true;
        } catch (GeneralSecurityException e) {
            // Every checked exception above, CertificateException included, is a
            // GeneralSecurityException, so any failure becomes false instead of propagating.
            return false;
        }
    }
}
