/*
 * Parses a digests section: length-prefixed records holding algorithm ID, digest length and digest
 * bytes. Every ID goes into digestIds in read order, and the first digest seen for each ID goes
 * into digestsById.
 */
package apk.signing;

import com.peltara.android.apk.file.apksigning.SigningBlockParsingException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class DigestsBlock extends LengthPrefixedReader {
    /**
     * Every algorithm ID in read order, duplicates included; V3SignerVerifier compares this list
     * with the signer's signature algorithm IDs.
     */
    public final ArrayList digestIds;
    public final LinkedHashMap<Integer, byte[]> digestsById;

    public DigestsBlock(ByteBuffer digestsBlockBuffer) throws SigningBlockParsingException {
        super(digestsBlockBuffer, 0, digestsBlockBuffer.limit());
        LinkedHashMap<Integer, byte[]> digestsById = new LinkedHashMap<>();
        ArrayList digestIds = new ArrayList();
        while (this.position < this.length) {
            ByteBuffer value = readLengthPrefixedBuffer();
            // One length-prefixed record may hold several ID/length/digest triples; reading goes
            // on until its bytes run out.
            while (value.hasRemaining()) {
                int algorithmId = value.getInt();
                digestIds.add(Integer.valueOf(algorithmId));
                int digestLength = value.getInt();
                // Rejects a negative or overrunning length before the array is allocated.
                if (digestLength < 0 || digestLength > value.remaining()) {
                    throw new SigningBlockParsingException(String.format("Digest length (%d) is out of expected range (%d bytes available)", Integer.valueOf(digestLength), Integer.valueOf(value.remaining())));
                }
                byte[] digest = new byte[digestLength];
                value.get(digest);
                // A repeated ID keeps only its first digest, though digestIds lists it again; IDs
                // 1, 2, 1 give digestIds [1, 2, 1] and a map with two keys.
                if (!digestsById.containsKey(Integer.valueOf(algorithmId))) {
                    digestsById.put(Integer.valueOf(algorithmId), digest);
                }
            }
        }
        // Fields are assigned only after the whole parse succeeds.
        this.digestsById = digestsById;
        this.digestIds = digestIds;
    }
}
