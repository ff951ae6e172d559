/*
 * Wraps an InputStream and passes reads, skips and close straight through. available() reports a
 * remaining count that starts at 1073741824 (2^30) and drops to 0 once any read returns end of
 * stream. Bytes read or skipped never lower the count, so until end of stream available() keeps
 * reporting the starting value.
 */
package app.cache2;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public final InputStream source;
    /**
     * Only ever changes from its start value to 0; nothing restores it.
     */
    public int remaining = 1073741824;

    public LimitedInputStream(InputStream inputStream) {
        this.source = inputStream;
    }

    @Override // java.io.InputStream
    public final int available() {
        return this.remaining;
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.source.close();
    }

    @Override // java.io.InputStream
    public final long skip(long j) throws IOException {
        return this.source.skip(j);
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        int i = this.source.read();
        if (i == -1) {
            this.remaining = 0;
        }
        return i;
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        int i = this.source.read(buffer);
        if (i == -1) {
            this.remaining = 0;
        }
        return i;
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int i, int i2) throws IOException {
        int i3 = this.source.read(buffer, i, i2);
        if (i3 == -1) {
            this.remaining = 0;
        }
        return i3;
    }
}
