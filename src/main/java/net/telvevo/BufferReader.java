package net.telvevo;

import java.nio.ByteBuffer;

/**
 * Reads from a window of buffer that starts at offset and spans length bytes; read indexes are
 * relative to offset.
 */
public class BufferReader {
    public ByteBuffer buffer;
    public int offset;
    public int readIndex;
    public int length;

    public BufferReader() {
        // Create the shared instance on first use.
        if (androidx.browser.customtabs.a_2.a == null) {
            androidx.browser.customtabs.a_2.a = new androidx.browser.customtabs.a_2(0);
        }
    }

    /**
     * Reads a short value at the given index relative to the offset.
     *
     * @param readIndex int relative to the offset
     * @return the short value, or 0 when the index is not below the length
     */
    public final int readShort(int readIndex) {
        // Only the upper bound is checked, so offset + readIndex must stay inside buffer or
        // getShort throws IndexOutOfBoundsException.
        if (readIndex < this.length) {
            return buffer.getShort(offset + readIndex);
        }
        return 0;
    }
}
