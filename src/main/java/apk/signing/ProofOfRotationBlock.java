/*
 * A LengthPrefixedReader region for a proof-of-rotation block; records starts null and is read by
 * V3SignerVerifier.verifyProofOfRotation.
 */
package apk.signing;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ProofOfRotationBlock extends LengthPrefixedReader {
    public ArrayList records;

    public ProofOfRotationBlock(ByteBuffer proofOfRotationBlockBuffer, int offset, int length) {
        super(proofOfRotationBlockBuffer, offset, length);
    }
}
