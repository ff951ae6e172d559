/*
 * Parses a v3-style signature scheme block into its list of signers and their SDK ranges.
 * parseSigners reads one length-prefixed sequence of signers, decoding each one's signed data
 * (digests, certificates, SDK range, attributes), its own SDK range, signatures and public key.
 * proofOfRotation then pulls the proof-of-rotation blocks out of a parsed signer's attributes.
 */
package apk.signing;

import com.peltara.android.apk.file.apksigning.SigningBlockParsingException;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import util.DigestKey;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SchemeBlock extends LengthPrefixedReader {
    public static final Logger logger = LoggerFactory.getLogger(SchemeBlock.class);
    public ArrayList signers;
    /**
     * Holds (minSdk, maxSdk) pairs at the same indexes as the signers list.
     */
    public ArrayList signerPairs;
    public boolean parsed = false;

    public SchemeBlock(ByteBuffer byteBuffer, int offset, int length) {
        super(byteBuffer, offset, length);
    }

    /**
     * Parse failures are logged and give an empty list, the same as a missing attribute.
     */
    public static List<ProofOfRotationBlock> proofOfRotation(SignerV3Entry signerV3Entry) {
        List<ProofOfRotationBlock> blocks = Collections.emptyList();
        try {
            if (signerV3Entry.signedData.attributes.getSignerBlocks().isPresent()) {
                blocks = signerV3Entry.signedData.attributes.getSignerBlocks().get();
            }
        } catch (SigningBlockParsingException e) {
            logger.error("Failed to get proof of rotation block.", e);
        }
        return blocks;
    }

    public final void parseSigners() throws SigningBlockParsingException {
        ArrayList arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>();
        ByteBuffer signersBuffer = readLengthPrefixedBuffer();
        // Each signer starts with a 4-byte size read from the buffer's own position.
        while (signersBuffer.hasRemaining()) {
            int size = signersBuffer.getInt();
            // Jumping to this position after parsing skips any bytes the signer's fields did not
            // consume.
            int nextPosition = signersBuffer.position() + size;
            SignerV3Entry signerV3Entry = new SignerV3Entry(signersBuffer, signersBuffer.position(), size);
            ByteBuffer signedDataBuffer = signerV3Entry.readLengthPrefixedBuffer();
            SignedDataV3 signedDataV3 = new SignedDataV3(signedDataBuffer, 0, signedDataBuffer.limit());
            signedDataV3.digests = new DigestsBlock(signedDataV3.readLengthPrefixedBuffer());
            signedDataV3.certificates = new CertificatesBlock(signedDataV3.readLengthPrefixedBuffer());
            signedDataV3.minSdk = signedDataV3.readInt();
            signedDataV3.maxSdk = signedDataV3.readInt();
            signedDataV3.attributes = new ApkSigningBlock(signedDataV3.readLengthPrefixedBuffer());
            signerV3Entry.signedData = signedDataV3;
            signerV3Entry.minSdk = signerV3Entry.readInt();
            signerV3Entry.maxSdk = signerV3Entry.readInt();
            signerV3Entry.signatures = new SignatureList(signerV3Entry.readLengthPrefixedBuffer());
            signerV3Entry.publicKey = signerV3Entry.readLengthPrefixedBytes();
            // The signer-level SDK range is stored, not the one inside the signed data.
            arrayList2.add(new DigestKey<>(Integer.valueOf(signerV3Entry.minSdk), Integer.valueOf(signerV3Entry.maxSdk)));
            arrayList.add(signerV3Entry);
            ((Buffer) signersBuffer).position(nextPosition);
        }
        this.signers = arrayList;
        this.signerPairs = arrayList2;
        this.parsed = true;
    }
}
