/*
 * Pooled buffer that can be pointed at a new stream; StreamBuffer.readInto reads from the stream
 * field.
 */
package app.assets;

import java.io.InputStream;

public final class PooledStreamBuffer extends StreamBuffer {
    public static final com.peltara.shaded.slf4j.Logger LOG3 = com.peltara.shaded.slf4j.LoggerFactory.getLogger(PooledStreamBuffer.class);
    public InputStream stream;

    public final void reset(InputStream inputStream, int maxLen) {
        this.stream = inputStream;
        this.mark = maxLen;
        this.length = this.position = 0;
        if (digest != null) {
            digest.reset();
            digestBytes = null;
        }
        if (entropyCounts != null) {
            // New counts plus cleared totals and cached entropy keep one user's results from
            // reaching the next borrower of this buffer.
            entropyCounts.counts = new long[256];
            entropyCounts.total = 0;
            entropy = null;
        }
    }
}
