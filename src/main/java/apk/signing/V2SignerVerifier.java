/*
 * Parses a V2 scheme block's signer entries into SignerEntry objects and records failed results
 * for signers. On construction, if the block is not yet complete, it reads the length-prefixed
 * signer sequence. For each signer it parses the signed data (digests, certificates, additional
 * attributes), then the signatures and public key. It stores the list on the block and marks it
 * complete, so any later construction over the same block reuses that parse. addFailure turns a
 * signer into an unverified SignerVerificationResult appended to results.
 */
package apk.signing;

import apk.signing2.SignatureAlgorithms;
import com.peltara.android.apk.file.apksigning.SigningBlockParsingException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;

public final class V2SignerVerifier {
    public static final Logger LOG = LoggerFactory.getLogger(V2SignerVerifier.class);
    public ApkSignatureVerifier signerBlock;
    /**
     * The same list object stored in the block's entries field, not a copy.
     */
    public final ArrayList signers;
    public final ApkSections zipSections;
    public final ArrayList results = new ArrayList();


    public V2SignerVerifier(AdditionalAttributeBlock additionalAttributeBlock, ApkSections zipSections) throws SigningBlockParsingException {
        // Parses only once per block; a complete block already holds its entries.
        if (!additionalAttributeBlock.complete) {
            ArrayList<SignerEntry> arrayList = new ArrayList<>();
            ByteBuffer allEntries = additionalAttributeBlock.readLengthPrefixedBuffer();
            while (allEntries.hasRemaining()) {
                // Each signer is preceded by a 4-byte length, and the next signer starts at the
                // position after it plus that length, whatever the parsing below consumes.
                int readRemaining = allEntries.getInt();
                int nextEntryPosition = allEntries.position() + readRemaining;
                SignerEntry signerEntry = new SignerEntry(allEntries, allEntries.position(), readRemaining);
                ByteBuffer readLengthPrefixedBuffer = signerEntry.readLengthPrefixedBuffer();
                // The signed data is read from its own buffer, from 0 to limit; digests,
                // certificates and additional attributes must be read in that order, because each
                // readLengthPrefixedBuffer call takes the next prefixed field.
                SignedDataBlock signedDataBlock = new SignedDataBlock(readLengthPrefixedBuffer, 0, readLengthPrefixedBuffer.limit());
                DigestsBlock digestsBlock = new DigestsBlock(signedDataBlock.readLengthPrefixedBuffer());
                signedDataBlock.digests = digestsBlock;
                CertificatesBlock certificatesBlock = new CertificatesBlock(signedDataBlock.readLengthPrefixedBuffer());
                signedDataBlock.certificates = certificatesBlock;
                new AdditionalAttributes(signedDataBlock.readLengthPrefixedBuffer());
                signerEntry.signedData = signedDataBlock;
                // Within the signer entry, the signatures follow the signed data and the public
                // key comes last, so these reads must keep this order.
                signerEntry.signatures = new SignatureList(signerEntry.readLengthPrefixedBuffer());
                signerEntry.publicKey = signerEntry.readLengthPrefixedBytes();
                arrayList.add(signerEntry);
                ((Buffer) allEntries).position(nextEntryPosition);
            }
            additionalAttributeBlock.entries = arrayList;
            additionalAttributeBlock.complete = true;
        }
        this.signers = additionalAttributeBlock.entries;
        this.zipSections = zipSections;
    }

    /**
     * Builds the result from the algorithm set derived from the signer's signatures and from its
     * certificate list, with FALSE and an empty proof-of-rotation list; the message is not stored,
     * and a null message makes Optional.of throw NullPointerException.
     */
    public final void addFailure(SignerEntry signer, String errorMessage) {
        HashSet algorithms = SignatureAlgorithms.getContentDigestAlgorithms(signer.signatures);
        ArrayList certificates = signer.signedData.certificates.certificates;
        Boolean bool = Boolean.FALSE;
        Optional.of(errorMessage);
        this.results.add(new SignerVerificationResult(2, algorithms, certificates, bool, Collections.emptyList(), 0));
    }


}
