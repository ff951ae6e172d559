/*
 * Static helpers for binary parsing and debugging. They decode a base-128 varint from a stream,
 * format hex dumps, and read little-endian integers from a ByteBuffer at absolute indexes. They
 * also swap byte order and cut a slice from a buffer without moving its position. The only state
 * is the logger and the hex digit table.
 */
package app.archive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Byte array and stream utilities */
public final class ByteUtils {

    public static final com.peltara.shaded.slf4j.Logger LOG = com.peltara.shaded.slf4j.LoggerFactory.getLogger(ByteUtils.class.getName());

    /**
     * Indexed by a nibble (0 to 15) to give its lowercase hex character.
     */
    public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Each byte adds its low 7 bits, least significant group first, and a set high bit means more
     * bytes follow. For example, 0xAC 0x02 gives 0x2C | (0x02 << 7) = 44 + 256 = 300. End of
     * stream before the last byte throws IOException.
     */
    public static long readVarint(InputStream in) throws IOException {
        long r = 0;
        for (int shift = 0; ; shift += 7) {
            final long c = in.read();
            if (c == -1) {
                throw new IOException("EOF reached during decode");
            }
            // c is a long, so the shift stays 64-bit and groups above bit 31 are not lost.
            r |= (c & 0x7F) << shift;
            if ((c & 0x80) == 0) {
                return r;
            }
        }
    }

    /** Hex dump of a buffer, 32 bytes per line. */
    public static String hexDump(ByteBuffer buffer, int log) {
        final StringBuilder builder = new StringBuilder();
        int lineOffset = 0;
        while (log > 0) {
            final StringBuilder hex = new StringBuilder(), ascii = new StringBuilder();
            for (int i = 0; (i < 32) && (i < log); i++) {
                // Absolute get, so the buffer's position is left unchanged by the dump.
                final byte b = buffer.get(i + lineOffset);
                hex.append(HEX_DIGITS[(b & 255) >> 4]);
                hex.append(HEX_DIGITS[b & 15]);
                // Signed comparison: control bytes, space and every byte from 0x7F up (negative as
                // a Java byte) print as '.'.
                if ((b <= 32) || (b > 126)) {
                    ascii.append('.');
                } else {
                    ascii.append((char) b);
                }
                hex.append(" ");
                ascii.append(" ");
            }
            // Pads the last, short line so the columns align; with log = 40, the second line has 8
            // bytes and 24 ".." cells.
            if (log < 32) {
                for (int i = 0; i < 32 - log; i++) {
                    hex.append(".. ");
                    ascii.append("  ");
                }
            }
            // The offset of the line's first byte, printed as eight hex digits.
            builder.append(String.format("%08x: | %s | %s |\n", lineOffset, hex.toString(), ascii.toString()));
            log -= 32;
            lineOffset += 32;
        }
        return builder.toString();
    }

    /**
     * Format the given bytes into a hex dump. The binary data is formatted as 2 characters per byte
     * (Base16)
     *
     * @param bs     source binary data
     * @param log    number of bytes to display
     * @param wrap   number of bytes per line
     * @param spaces if to put a space after every character of the text column
     */
    public static String hexDumpBytes(boolean spaces, byte[] bs, int log, int wrap) {
        final StringBuilder builder = new StringBuilder();
        int lineOffset = 0;
        while (log > 0) {
            final StringBuilder hex = new StringBuilder(), ascii = new StringBuilder();
            for (int i = 0; (i < wrap) && (i < log); i++) {
                // Reads from offset 0 onward; bs must hold at least log bytes or an
                // ArrayIndexOutOfBoundsException is thrown.
                final byte b = bs[i + lineOffset];
                hex.append(HEX_DIGITS[(b & 255) >> 4]);
                hex.append(HEX_DIGITS[b & 15]);
                // Unlike hexDump, a space byte (32) is shown as itself here.
                if ((b < 32) || (b >= 127)) {
                    ascii.append('.');
                } else {
                    ascii.append((char) b);
                }

                hex.append(" ");
                if (spaces) ascii.append(" ");
            }
            if (log < wrap) {
                for (int i = 0; i < wrap - log; i++) {
                    hex.append(".. ");
                    // The padding always adds ". " to the text column, whether or not spaces is
                    // set.
                    ascii.append(". ");
                }
            }
            builder.append(String.format("%08x: | %s | %s |\n", lineOffset, hex.toString(), ascii.toString()));
            log -= wrap;
            lineOffset += wrap;
        }
        return builder.toString();
    }

    public static int readUnsignedShortLE(final int i, final ByteBuffer buff) {
        // Masking after the shift drops sign extension; bytes 0x34, 0x12 at i and i + 1 give
        // 0x1234.
        return ((buff.get(i) & 0xFF) | ((buff.get(i + 1) << 8) & 0xFF00));
    }

    public static int readIntLE(final int i, final ByteBuffer buf) {
        // Reads four bytes from i up, least significant first; e.g. 0x78 0x56 0x34 0x12 gives
        // 0x12345678.
        return ((buf.get(i) & 0xFF)
                | ((buf.get(i + 1) << 8) & 0xFF00)
                | ((buf.get(i + 2) << 16) & 0xFF0000)
                | ((buf.get(i + 3) << 24) & 0xFF000000));
    }

    public static int reverseInt(int i) {
        // Swaps byte order, e.g. 0x11223344 becomes 0x44332211; the masks remove bits that the
        // arithmetic right shifts spread in.
        return ((i << 24) & 0xFF000000)
                | ((i << 8) & 0x00FF0000)
                | ((i >> 8) & 0x0000FF00)
                | ((i >> 24) & 0x000000FF);
    }

    public static short reverseShort(short s) {
        // Swaps the two bytes; e.g. (short) 0x8001 becomes 0x0180, with the 0x00FF mask removing
        // sign extension from s >> 8.
        return (short) ((s >> 8) & 0x00FF | (s << 8) & 0xFF00);
    }

    /**
     * Returns a view of len bytes starting at absolute index from; it shares content with buffer.
     * The finally block restores the original position even when from or len is out of range and
     * an IllegalArgumentException is thrown.
     */
    public static ByteBuffer sliceBuffer(ByteBuffer buffer, int from, int len) {
        final int abs = buffer.position();
        try {
            ((Buffer) buffer).position(from);
            final ByteBuffer s = buffer.slice();
            ((Buffer) s).limit(len);
            return s;
        } finally {
            ((Buffer) buffer).position(abs);
        }
    }
}
