/*
 * Parses an APK signing block held in a ByteBuffer into its ID-value entries, storing each one in
 * blocksById under its integer block ID. The constructor does all the parsing at once: it walks
 * length-prefixed entries, checks each length against the bytes left, wraps the payload in a
 * reader type chosen by the ID, and jumps to the next entry by absolute position. The getters then
 * read the entry at index 0 for the V2, V3 or V3.1 scheme ID, returning null when none was parsed.
 * zipSections is held here so that V3SignerVerifier.create can pass it on.
 */
package apk.signing;

import app.archive.ArchiveKey;
import app.manifest.digest.ByteBufferSlice;
import collect.AlertListViewModel;
import collect.ResourceManager;
import com.peltara.android.apk.file.apksigning.SigningBlockParsingException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ApkSigningBlock2 extends ByteBufferSlice {
    /**
     * Parsed entries keyed by their integer block ID; the getters read the entry at index 0 for an
     * ID through a ResourceManager view.
     */
    public final AlertListViewModel<Integer, LengthPrefixedReader> blocksById;
    public static final Logger LOG = LoggerFactory.getLogger(ApkSigningBlock2.class);
    /**
     * Byte count of the 16-character ASCII magic string, which is 16 in any charset that encodes
     * ASCII in one byte each; the constructor subtracts it with the fixed 16 to place the entry
     * area.
     */
    public static final int magicLength = "APK Sig Block 42".getBytes().length;
    public final ApkSections zipSections;

    /**
     * Known block IDs with their 32-bit values; the constructor and getters match IDs against
     * them, and the names only feed log text.
     */
    public enum BlockId {
        APK_SIGNATURE_SCHEME_V2_BLOCK_ID(1896449818),
        APK_SIGNATURE_SCHEME_V3_BLOCK_ID(-262969152),
        APK_SIGNATURE_SCHEME_V31_BLOCK_ID(462663009),
        APK_FROSTING_BLOCK_ID(558253134),
        APK_VERITY_PADDING_BLOCK_ID(1114793335),
        SOURCE_STAMP_BLOCK_ID(1845461005),
        DEPENDENCY_INFO_BLOCK_ID(1347109971),
        WALLE_CHANNEL_BLOCK_ID(1903654775),
        VAS_DOLLY_CHANNEL_BLOCK_ID(-2012129793),
        UNKNOWN_BLOCK_WITH_ZEROS(-12887656);

        private final int entryId;

        BlockId(int blockId) {
            this.entryId = blockId;
        }

        /**
         * Linear scan over all constants; an unmatched ID comes back as eight upper-case hex
         * digits, e.g. 255 gives "0x000000FF" and -1 gives "0xFFFFFFFF".
         */
        public static String getEntryNameFromEntryId(int blockId) {
            BlockId[] bidArray = values();
            for (BlockId bid : bidArray) {
                if (bid.entryId == blockId) {
                    return bid.name();
                }
            }
            return String.format("0x%08X", Integer.valueOf(blockId));
        }

        public int getEntryId() {
            return this.entryId;
        }
    }

    public ApkSigningBlock2(ByteBuffer apkByteBuffer, ApkSections sections) throws SigningBlockParsingException {
        // The slice spans the whole buffer, from 0 to capacity, regardless of the buffer's current
        // position or limit.
        super(apkByteBuffer, 0, apkByteBuffer.capacity());
        this.zipSections = sections;
        this.blocksById = new AlertListViewModel<>();
        // With a 16-byte magic, u2 - u3 is capacity minus 32, e.g. 968 for a 1000-byte buffer;
        // that value and 8 are passed to slice to get the buffer the loop reads.
        int u2 = apkByteBuffer.capacity() - 16;
        int u3 = magicLength;
        ByteBuffer inputBuffer = slice(u2 - u3, 8);
        // Each entry is an 8-byte length, then a 4-byte ID and the payload, and the length counts
        // the ID plus the payload; the loop keeps going while more than 4 bytes are left.
        while (inputBuffer.remaining() > 4) {
            long entriesLength = inputBuffer.getLong();
            // A length below 4 cannot hold the ID, and one above Integer.MAX_VALUE cannot be cast
            // to an int position; either case aborts the whole parse.
            if (entriesLength < 4 || entriesLength > 2147483647L) {
                throw new SigningBlockParsingException(String.format("APKSigningBlock entry's length (%d) is out of expected range", Long.valueOf(entriesLength)));
            }
            int blockPayloadEnd = (int) entriesLength;
            // Checked after the length has been read, so remaining already excludes those 8 bytes.
            if (blockPayloadEnd > inputBuffer.remaining()) {
                throw new SigningBlockParsingException(String.format("APKSigningBlock entry's length (%d) is larger than there are bytes available (%d)", Integer.valueOf(blockPayloadEnd), Integer.valueOf(inputBuffer.remaining())));
            }
            // Computed before the ID is read: with the position at 8 after the length and a length
            // of 40, the next entry starts at 48, however far the block constructors below move
            // the buffer.
            int nextEntryPosition = inputBuffer.position() + blockPayloadEnd;
            int blockId = inputBuffer.getInt();
            if (blockId == BlockId.APK_SIGNATURE_SCHEME_V2_BLOCK_ID.getEntryId()) {
                // Each block gets the payload only: it starts just past the ID and its length is
                // the entry length minus the 4 ID bytes.
                AdditionalAttributeBlock block = new AdditionalAttributeBlock(inputBuffer, inputBuffer.position(), blockPayloadEnd - 4);
                // complete=false makes V2SignerVerifier parse this block's signer entries on first
                // use.
                block.complete = false;
                this.blocksById.addEntry(Integer.valueOf(blockId), block, null);
            } else if (blockId == BlockId.APK_SIGNATURE_SCHEME_V3_BLOCK_ID.getEntryId()) {
                SchemeBlock block2 = new SchemeBlock(inputBuffer, inputBuffer.position(), blockPayloadEnd - 4);
                this.blocksById.addEntry(Integer.valueOf(blockId), block2, null);
            } else if (blockId == BlockId.APK_SIGNATURE_SCHEME_V31_BLOCK_ID.getEntryId()) {
                SchemeBlock block3 = new SchemeBlock(inputBuffer, inputBuffer.position(), blockPayloadEnd - 4);
                this.blocksById.addEntry(Integer.valueOf(blockId), block3, null);
            } else if (blockId == BlockId.APK_FROSTING_BLOCK_ID.getEntryId()) {
                BlockPayload block4 = new BlockPayload(inputBuffer, inputBuffer.position(), blockPayloadEnd - 4);
                // Passes the bytes of a fixed encoded string to ArchiveKey.register each time a
                // frosting block is met.
                ArchiveKey.register("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEZH2+1+E07dnErAD3L6BbTnaohU0bbXriNlJI7VxJU+LjdSwPyXR5pomARAMoyPkMksLz/gitUPtFuJoPL2ziEw==".getBytes());
                this.blocksById.addEntry(Integer.valueOf(blockId), block4, null);
            } else if (blockId == BlockId.APK_VERITY_PADDING_BLOCK_ID.getEntryId()) {
                DigestBlock block5 = new DigestBlock(inputBuffer, inputBuffer.position(), blockPayloadEnd - 4);
                // Copies the padding payload out so each byte can be checked.
                byte[] nonZeroData = new byte[blockPayloadEnd - 4];
                ByteBuffer blockBuffer = block5.buffer;
                // The buffer position is saved and restored in finally, so the copy leaves the
                // block's buffer where it was even if get throws.
                int savedPosition = blockBuffer.position();
                ((Buffer) blockBuffer).position((int) block5.offset);
                try {
                    blockBuffer.get(nonZeroData, 0, blockPayloadEnd - 4);
                } finally {
                    ((Buffer) blockBuffer).position(savedPosition);
                }
                // The padding block is expected to hold only zero bytes.
                int anyNonZeros = 0;
                // OR-ing every byte gives zero only when all bytes are zero; e.g. bytes 0, 0, 4
                // give 4, and a negative byte sign-extends but still leaves the result nonzero.
                for (int i = 0; i < nonZeroData.length; i++) {
                    anyNonZeros |= nonZeroData[i];
                }
                // Nonzero padding only logs a warning; the block is still stored.
                if (anyNonZeros != 0) {
                    DigestBlock.logger.warn("Padding block contains non-zero bytes.");
                }
                this.blocksById.addEntry(Integer.valueOf(blockId), block5, null);
            } else {
                // Any other ID, including known ones such as SOURCE_STAMP_BLOCK_ID, is stored as a
                // plain LengthPrefixedReader and logged at info level, by enum name or else in
                // hex.
                LengthPrefixedReader block6 = new LengthPrefixedReader(inputBuffer, inputBuffer.position(), blockPayloadEnd - 4);
                this.blocksById.addEntry(Integer.valueOf(blockId), block6, null);
                String message = String.format("Found undocumented block: %s", BlockId.getEntryNameFromEntryId(blockId));
                LOG.info(message);
            }
            // Jumps to the precomputed start so that the next entry is read from the right place.
            int blockId2 = nextEntryPosition;
            ((Buffer) inputBuffer).position(blockId2);
        }
    }

    /**
     * Casts the first V2 entry to AdditionalAttributeBlock, the only type the constructor stores
     * under this ID; returns null when no V2 entry was parsed.
     */
    public final AdditionalAttributeBlock getV2Block() {
        BlockId blockId = BlockId.APK_SIGNATURE_SCHEME_V2_BLOCK_ID;
        if (this.blocksById.keyToEntries.containsKey(Integer.valueOf(blockId.getEntryId()))) {
            AlertListViewModel<Integer, LengthPrefixedReader> alertListViewModel = this.blocksById;
            int entryId = blockId.getEntryId();
            return (AdditionalAttributeBlock) new ResourceManager(alertListViewModel, Integer.valueOf(entryId)).get(0);
        }
        return null;
    }

    /**
     * Same lookup for the V3 ID, whose entries are stored as SchemeBlock.
     */
    public final SchemeBlock getV3Block() {
        BlockId blockId = BlockId.APK_SIGNATURE_SCHEME_V3_BLOCK_ID;
        if (this.blocksById.keyToEntries.containsKey(Integer.valueOf(blockId.getEntryId()))) {
            AlertListViewModel<Integer, LengthPrefixedReader> alertListViewModel = this.blocksById;
            int entryId = blockId.getEntryId();
            return (SchemeBlock) new ResourceManager(alertListViewModel, Integer.valueOf(entryId)).get(0);
        }
        return null;
    }

    /**
     * Same lookup for the V3.1 ID, which the constructor also stores as SchemeBlock.
     */
    public final SchemeBlock getV31Block() {
        BlockId blockId = BlockId.APK_SIGNATURE_SCHEME_V31_BLOCK_ID;
        if (this.blocksById.keyToEntries.containsKey(Integer.valueOf(blockId.getEntryId()))) {
            AlertListViewModel<Integer, LengthPrefixedReader> alertListViewModel = this.blocksById;
            int entryId = blockId.getEntryId();
            return (SchemeBlock) new ResourceManager(alertListViewModel, Integer.valueOf(entryId)).get(0);
        }
        return null;
    }
}
