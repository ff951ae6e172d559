/*
 * Reads and holds the three fields that open each chunk ResourceTable reads: a 16-bit type, a
 * 16-bit header size and a 32-bit total size. Each field passes through the ByteUtils reversal and
 * is masked to unsigned. The parser creates one header per chunk and calls readHeader or
 * readExtendedHeader, both of which end in validate. It then reads the public fields directly to
 * choose a chunk handler and to work out how many unread bytes to skip.
 */
package arsc.table;

import com.peltara.android.xml.InvalidChunk;

import java.io.DataInput;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import app.archive.ByteUtils;

public final class ChunkHeader {
    /**
     * Only chunks whose type is in this set get the size check in validate.
     */
    public static final HashSet<Short> KNOWN_TYPES;
    public int type;
    public int headerSize;
    public long size;

    public ChunkHeader() {
        this.type = 0;
        this.headerSize = 0;
        this.size = 0L;
    }

    /**
     * Consumes 4-byte type/header-size pairs until one is type 1 with header size 28, and only
     * then reads the size. Each rejected pair costs one more recursive call, and input running out
     * ends the search with the DataInput's EOFException.
     */
    public void readHeader(final DataInput dataInput) throws IOException, InvalidChunk {
        this.type = (ByteUtils.reverseShort(dataInput.readShort()) & 0xFFFF);
        this.headerSize = (ByteUtils.reverseShort(dataInput.readShort()) & 0xFFFF);
        if (this.type != 1 || this.headerSize != 28) {
            this.readHeader(dataInput);
        } else {
            this.size = (ByteUtils.reverseInt(dataInput.readInt()) & 0xFFFFFFFFL);
            this.validate();
        }
    }

    /**
     * With zeroHeader set, one leading pair of type 0 is dropped and the next pair is read in its
     * place; a second zero pair is kept as the type.
     */
    public void readExtendedHeader(final DataInput dataInput, final boolean zeroHeader) throws IOException, InvalidChunk {
        this.type = (ByteUtils.reverseShort(dataInput.readShort()) & 0xFFFF);
        this.headerSize = (ByteUtils.reverseShort(dataInput.readShort()) & 0xFFFF);
        if (this.type == 0 && zeroHeader) {
            this.type = (ByteUtils.reverseShort(dataInput.readShort()) & 0xFFFF);
            this.headerSize = (ByteUtils.reverseShort(dataInput.readShort()) & 0xFFFF);
        }
        this.size = (ByteUtils.reverseInt(dataInput.readInt()) & 0xFFFFFFFFL);
        this.validate();
    }

    /**
     * For example, type 1 with header size 28 and size 20 throws, while a type missing from
     * KNOWN_TYPES with the same sizes passes.
     */
    public void validate() throws InvalidChunk {
        if (this.headerSize > this.size && ChunkHeader.KNOWN_TYPES.contains((short)this.type)) {
            throw new InvalidChunk(String.format("Chunk header size %d exceeds chunk size %d", this.headerSize, this.size));
        }
    }
    
    @Override
    public String toString() {
        return String.format("ResourceChunk(type=0x%08x, headerSize=%d, size=%d)", this.type, this.headerSize, this.size);
    }
    
    static {
        KNOWN_TYPES = new HashSet<Short>(Arrays.asList((short)3, (short)1, (short)384, (short)256, (short)257, (short)258, (short)259, (short)260, (short)513, (short)514, (short)515));
    }
}
