package app.archive;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * A buffered stream that the stream pool hands out again: setInput points it at another source
 * and forgets what it had buffered, keeping its buffer.
 */
public final class ResettableBufferedStream extends BufferedInputStream {

    public ResettableBufferedStream() {
        super(null);
    }

    public synchronized void setInput(InputStream input) {
        in = input;
        pos = 0;
        count = 0;
        markpos = -1;
        marklimit = 0;
    }

    /** The size that the buffer has grown to. */
    public int getBufferCapacity() {
        return buf.length;
    }
}
