/*
 * Passes reads through to another stream while counting the bytes that go past in position, so a
 * caller can tell its offset at any time. mark and reset keep that count in step with the wrapped
 * stream's own mark.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream that counts its position in the bytes it reads and skips; reset goes back to the
 * position of the mark.
 */
public class BufferedByteStream extends FilterInputStream {

    public long position;

    public long markedPosition;

    public BufferedByteStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // At end of stream read returns -1, which must not advance the count.
        if (b >= 0) {
            position++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        // -1 at end of stream and 0 for a zero-length request both leave position unchanged.
        if (n > 0) {
            position += n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        position += skipped;
        return skipped;
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        markedPosition = position;
    }

    @Override
    public synchronized void reset() throws IOException {
        // The wrapped stream resets first, so if it throws, position is left as it was.
        super.reset();
        position = markedPosition;
    }
}
