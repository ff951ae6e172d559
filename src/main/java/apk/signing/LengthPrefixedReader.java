/*
 * Reads ints and length-prefixed fields from a window of a shared ByteBuffer, tracking its own
 * cursor relative to the window start. Every read uses absolute indexes, so the shared buffer's
 * position is left as it was.
 */
package apk.signing;

import com.peltara.android.apk.file.apksigning.SigningBlockParsingException;

import app.manifest.digest.ByteBufferSlice;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class LengthPrefixedReader extends ByteBufferSlice {
    /**
     * Cursor relative to offset; each read advances it by the bytes consumed.
     */
    public int position;

    public LengthPrefixedReader(ByteBuffer byteBuffer, int offset, int length) {
        super(byteBuffer, offset, length);
    }

    /**
     * Reads four bytes at offset plus position in the buffer's current byte order, without bounds
     * checks against length.
     */
    public final int readInt() {
        ByteBuffer byteBuffer = this.buffer;
        int index = (int) (this.position + this.offset);
        int value = byteBuffer.getInt(index);
        this.position += 4;
        return value;
    }

    /**
     * With 20 bytes left and a prefix of 8, it returns 8 bytes and advances the cursor by 12; a
     * negative prefix or one larger than 16 throws.
     */
    public final byte[] readLengthPrefixedBytes() throws SigningBlockParsingException {
        int available = this.length - this.position;
        if (4 <= available) {
            int index = (int) (this.position + this.offset);
            int size = this.buffer.getInt(index);
            int remaining = available - 4;
            if (size >= 0 && size <= remaining) {
                long start = this.position + 4;
                byte[] bytes = new byte[size];
                ByteBuffer byteBuffer = this.buffer;
                // The buffer's own position is saved and restored in finally, since a relative
                // bulk get is needed to copy the bytes.
                int position = byteBuffer.position();
                ((Buffer) byteBuffer).position((int) (start + this.offset));
                try {
                    byteBuffer.get(bytes, 0, size);
                } finally {
                    ((Buffer) byteBuffer).position(position);
                }
                this.position = (size + 4) + this.position;
                return bytes;
            }
            throw new SigningBlockParsingException(String.format("Unable to read %d bytes - only %d bytes available", Integer.valueOf(size), Integer.valueOf(remaining)));
        }
        throw new SigningBlockParsingException(String.format("Unable to read %d bytes (block length) - only %d bytes available", 4, Integer.valueOf(available)));
    }

    /**
     * Same bounds rules as readLengthPrefixedBytes, but returns slice(size, position + 4) instead
     * of a byte array.
     */
    public final ByteBuffer readLengthPrefixedBuffer() throws SigningBlockParsingException {
        int available = this.length - this.position;
        if (4 <= available) {
            int index = (int) (this.position + this.offset);
            int size = this.buffer.getInt(index);
            int remaining = available - 4;
            if (size >= 0 && size <= remaining) {
                ByteBuffer slice = slice(size, this.position + 4);
                this.position = (size + 4) + this.position;
                return slice;
            }
            throw new SigningBlockParsingException(String.format("Unable to read %d bytes - only %d bytes available", Integer.valueOf(size), Integer.valueOf(remaining)));
        }
        throw new SigningBlockParsingException(String.format("Unable to read %d bytes (block length) - only %d bytes available", 4, Integer.valueOf(available)));
    }
}
