/*
 * One proof-of-rotation record: signed data carrying a certificate, a signature, and the algorithm
 * ID that verifyProofOfRotation uses to check the next record.
 */
package apk.signing;

import java.nio.ByteBuffer;

public final class ProofOfRotationRecord extends LengthPrefixedReader {
    public int algorithmId;
    public byte[] signature;
    public CertificateRecord signedData;

    public ProofOfRotationRecord(ByteBuffer proofOfRotationRecordBuffer, int offset, int length) {
        super(proofOfRotationRecordBuffer, offset, length);
    }
}
