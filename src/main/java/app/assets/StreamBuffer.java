/*
 * Double-buffered reader that tracks bytes read and can feed each byte to a digest and a byte
 * histogram. Entropy is computed from the histogram and cached until a reset clears it.
 */
package app.assets;

import java.io.IOException;
import java.security.MessageDigest;

import app.archive.ByteHistogram;

public abstract class StreamBuffer {
    public static final com.peltara.shaded.slf4j.Logger LOG = com.peltara.shaded.slf4j.LoggerFactory.getLogger(PooledStreamBuffer.class);

    public byte[] buffer;
    public byte[] spareBuffer;

    public int position;
    public int length;
    public int mark;

    public MessageDigest digest;
    public ByteHistogram entropyCounts;

    public byte[] digestBytes;

    public Double entropy;

    public final double getEntropy() {
        if (entropyCounts == null)
            throw new IllegalStateException("Entropy requested, but entropy measurement was not requested.");

        // Example: two byte values each making up half the total give pi 0.5 twice, summing to
        // log(2) divided by ByteHistogram.LN_256.
        if (entropy == null) {
            final long counts[] = entropyCounts.counts;
            final long total = entropyCounts.total;

            double entropy = 0;
            for (int i = 0; i < 256; i++) {
                long count;
                // Zero counts are skipped, which avoids log(0); an empty histogram therefore
                // yields 0.
                if ((count = counts[i]) != 0) {
                    final double pi = (double) count / (double) total;
                    entropy -= (Math.log(pi)/ByteHistogram.LN_256)*pi;
                }
            }
            this.entropy = entropy;
        }
        return entropy;
    }

    /**
     * Swaps the two buffers and fills the new spare buffer from the stream,
     * updating the digest and the byte histogram with the bytes read.
     *
     * @return the number of bytes read
     * @throws IOException if the stream cannot be read
     */
    public final int readInto() throws IOException {
        // After the swap the previously filled array becomes buffer, and the older array, now
        // spareBuffer, is refilled.
        byte[] swap = buffer;
        buffer = spareBuffer;
        spareBuffer = swap;
        final int bytesToRead = swap.length;
        int offset = 0;

        // Reads until the spare array is full or the stream returns 0 or -1. Only the new bytes go
        // to the digest and histogram, so each byte is counted once. A buffer that is not a
        // PooledStreamBuffer throws ClassCastException here.
        for (int len; (len = ((PooledStreamBuffer) this).stream.read(spareBuffer, offset, bytesToRead - offset)) > 0; offset += len) {
            if (digest != null) digest.update(spareBuffer, offset, len);
            if (entropyCounts != null)
                entropyCounts.update(spareBuffer, offset, len);
        }
        // Counts both arrays; with two 4096-byte arrays and 1000 new bytes, length is 5096 and
        // 1000 is returned.
        length = offset + buffer.length;
        position += offset;

        return offset;
    }
}
