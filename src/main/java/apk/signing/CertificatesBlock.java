/*
 * Decodes a run of length-prefixed X.509 certificates, read from position 0 up to the buffer's
 * limit, into a list. All of the work happens in the constructor. It throws
 * SigningBlockParsingException if no X.509 factory is available or if any entry fails to decode,
 * so a half-filled object never escapes.
 */
package apk.signing;

import com.peltara.android.apk.file.apksigning.SigningBlockParsingException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

public final class CertificatesBlock extends LengthPrefixedReader {
    public static final Logger LOG = LoggerFactory.getLogger(CertificatesBlock.class);
    /**
     * X509Certificate objects in the order they appear; V2SignerVerifier and V3SignerVerifier read
     * this list, and V3 treats index 0 as the signer's leaf certificate.
     */
    public final ArrayList certificates;

    public CertificatesBlock(ByteBuffer certificatesBlockBuffer) throws SigningBlockParsingException {
        super(certificatesBlockBuffer, 0, certificatesBlockBuffer.limit());
        CertificateFactory certFactory;
        this.certificates = new ArrayList();
        try {
            certFactory = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            LOG.error("Failed to get X.509 instance", e);
            throw new SigningBlockParsingException("Failed to get X.509 instance");
        }
        // position and length come from LengthPrefixedReader, and each readLengthPrefixedBytes
        // call moves past one certificate; an empty buffer gives an empty list.
        while (this.position < this.length) {
            byte[] encodedCert = readLengthPrefixedBytes();
            try {
                X509Certificate certificate = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(encodedCert));
                this.certificates.add(certificate);
            } catch (CertificateException e2) {
                LOG.error("Failed to generate certificate from the bytes extracted", e2);
                throw new SigningBlockParsingException("Failed to generate certificate from the bytes extracted");
            }
        }
    }
}
