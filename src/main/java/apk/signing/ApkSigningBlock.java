/*
 * Splits a signing-block payload into id-keyed values and parses the proof-of-rotation attribute
 * into certificate records. The constructor reads length-prefixed entries until the payload is
 * used up, each holding a 4-byte id and its value bytes. getSignerBlocks then decodes every value
 * stored under the proof-of-rotation id into a block of records, each with a certificate,
 * algorithm ids and a signature.
 */
package apk.signing;

import com.peltara.android.apk.file.apksigning.SigningBlockParsingException;

import com.peltara.shaded.slf4j.Logger;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public final class ApkSigningBlock extends LengthPrefixedReader {
    /**
     * Keys are Integer ids and values are lists of raw value byte arrays, one per occurrence of
     * the id.
     */
    public final HashMap blocksById = new HashMap<>();

    public ApkSigningBlock(ByteBuffer byteBuffer) throws SigningBlockParsingException {
        super(byteBuffer, 0, byteBuffer.limit());
        // Each pass consumes one entry, for example a length prefix of 12 gives a 4-byte id and an
        // 8-byte value.
        while (this.position < this.length) {
            ByteBuffer block = readLengthPrefixedBuffer();
            int id = block.getInt();
            byte[] value = new byte[block.limit() - 4];
            block.get(value);
            if (this.blocksById.containsKey(Integer.valueOf(id))) {
                ((List) this.blocksById.get(Integer.valueOf(id))).add(value);
            } else {
                // The first value for an id is stored as a one-element list.
                this.blocksById.put(Integer.valueOf(id), Collections.singletonList(value));
            }
        }
    }

    /**
     * Returns empty when the block has no proof-of-rotation id, and throws when a certificate
     * cannot be built.
     */
    public final Optional<List<ProofOfRotationBlock>> getSignerBlocks() throws SigningBlockParsingException {
        ArrayList<ProofOfRotationBlock> arrayList = new ArrayList<>();
        // ID of the proof-of-rotation attribute
        if (!this.blocksById.containsKey(1000370060)) {
            return Optional.empty();
        }
        for (byte[] value : (List<byte[]>) this.blocksById.get(1000370060)) {
            ByteBuffer wrap = ByteBuffer.wrap(value);
            // The values are stored little-endian, so the order is set before any int is read.
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            ProofOfRotationBlock proofOfRotationBlock = new ProofOfRotationBlock(wrap, 0, wrap.limit());
            proofOfRotationBlock.records = new ArrayList<>();
            // Leading int that is not kept
            proofOfRotationBlock.readInt();
            // Records follow one another, each length-prefixed, until the block's length is
            // consumed.
            while (proofOfRotationBlock.position < proofOfRotationBlock.length) {
                ByteBuffer recordBuffer = proofOfRotationBlock.readLengthPrefixedBuffer();
                ProofOfRotationRecord proofOfRotationRecord = new ProofOfRotationRecord(recordBuffer, 0, recordBuffer.limit());
                // The record's first length-prefixed field is itself a nested record whose first
                // field is the DER-encoded certificate.
                ByteBuffer certificateBuffer = proofOfRotationRecord.readLengthPrefixedBuffer();
                CertificateRecord certificateRecord = new CertificateRecord(certificateBuffer, 0, certificateBuffer.limit());
                Logger log = CertificateRecord.LOG;
                CertificateFactory certificateFactory;
                try {
                    certificateFactory = CertificateFactory.getInstance("X.509");
                } catch (CertificateException e) {
                    log.error("Failed to get X.509 instance", e);
                    throw new SigningBlockParsingException("Failed to get X.509 instance");
                }
                try {
                    certificateRecord.certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(certificateRecord.readLengthPrefixedBytes()));
                } catch (CertificateException e) {
                    log.error("Failed to generate certificate from the bytes extracted", e);
                    throw new SigningBlockParsingException("Failed to generate certificate from the bytes extracted");
                }
                // The int right after the certificate bytes inside the nested record is its
                // algorithm id.
                certificateRecord.algorithmId = certificateRecord.readInt();
                proofOfRotationRecord.signedData = certificateRecord;
                // Int that is not kept
                proofOfRotationRecord.readInt();
                // After the nested record and an unread int come the record's own algorithm id and
                // its length-prefixed signature bytes.
                proofOfRotationRecord.algorithmId = proofOfRotationRecord.readInt();
                proofOfRotationRecord.signature = proofOfRotationRecord.readLengthPrefixedBytes();
                proofOfRotationBlock.records.add(proofOfRotationRecord);
            }
            arrayList.add(proofOfRotationBlock);
        }
        return Optional.of(arrayList);
    }
}
