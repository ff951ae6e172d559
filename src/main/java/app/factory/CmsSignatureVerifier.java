package app.factory;

import android.app.Application;
import android.util.Base64;

import java.security.cert.CertificateException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;

import org.bouncycastle.cms.CMSException;

import certholder.CertificateEntry;
import certstore.CertStore;
import certstore.CertificateCheck;
import certstore.TrustValidator;
import cms.ByteContent;
import cms.SignedContent;
import cms.SignerEntry;
import cms.SignerStore;
import convert.CertificateConverter;
import com.peltara.shaded.slf4j.LoggerFactory;
import security.keystore.KeyStoreHolder;
import store.CertificateCollection;
import verify.VerifierBuilder;

/**
 * Validates a CMS signature and verifies it against the given certificate.
 */
public final class CmsSignatureVerifier {
    public final Application application;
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
        // Expects Base64 without line breaks. Malformed input makes Android's decoder throw
        // IllegalArgumentException.
        byte[] decoded = Base64.decode(encodedSignature, Base64.NO_WRAP);
        SignedContent signature = new SignedContent(new ByteContent(content), decoded);
        CertStore keyStore = KeyStoreHolder.getInstance(application);

        // Verification runs while holding the shared key store's monitor, so it is serialized with
        // other code that locks the same object.
        synchronized (keyStore) {
            TrustValidator trustStore = new TrustValidator();
            // A null nameConstraints means no name constraints apply to this anchor.
            trustStore.trustAnchors.add(new TrustAnchor(certificate, null));

            CertificateCollection certs = signature.getCertificates();
            SignerStore signerInfos = signature.getSignerInfos();

            // Loops over a copy of the signer list, so changes to the original during the loop
            // cannot break iteration.
            for (SignerEntry signer : new ArrayList<>(signerInfos.signers)) {

                try {
                    ArrayList certCollection = certs.getMatches(signer.signerId);
                    if (certCollection.isEmpty()) {
                        throw new CMSException("There are no signers.");
                    }
                    // Only the first matching certificate is used, even when several match.
                    CertificateEntry cert = (CertificateEntry) certCollection.iterator().next();

                    if (signer.verify(new VerifierBuilder().build(cert))) {
                        try {
                            // Certificate errors during conversion or the trust check skip this
                            // signer and move on to the next one.
                            if (!trustStore.isTrusted(new CertificateConverter().getCertificate(cert))) continue;
                        } catch (CertificateException ex) {
                            TrustValidator.LOGGER.warn("Error validating certificate", ex);
                            continue;
                        }
                        return true;
                    }
                } catch (CertificateNotYetValidException toThrow) {
                    // Logs the current time next to the anchor certificate's notBefore, both in
                    // epoch milliseconds. The exception is then rethrown, ending the whole check.
                    LoggerFactory.getLogger(CertificateCheck.class)
                            .error("Certificate is not valid yet. [" + new Date().getTime() +
                                    " > " + certificate.getNotBefore().getTime() + "]", toThrow);

                    throw toThrow;
                }
            }
        }

        return false;
    }
}
