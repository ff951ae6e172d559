/*
 * Asset over a caller-supplied InputStream that borrows a buffer from the shared pool on first use
 * and returns it on close. Calls to getBuffer after the first reuse the same buffer until close.
 */
package app.assets;

import java.io.IOException;
import java.io.InputStream;

import app.archive.StreamUtils;
import filetype.FileType;

public class StreamBackedAsset extends StreamAsset {
    public static final com.peltara.shaded.slf4j.Logger LOG2 = com.peltara.shaded.slf4j.LoggerFactory.getLogger(StreamAsset.class);
    public InputStream stream;

    public StreamBackedAsset(int len, InputStream is, String uri, FileType fileType) {
        super(uri, len, fileType);
        this.stream = is;
    }

    @Override
    public final PooledStreamBuffer getBuffer() throws IOException {

        if (buffer == null) {
            try {
                BufferPool pool = BufferPool.getInstance();
                // The pool is locked during borrow and return, so concurrent assets do not use it
                // at the same time.
                synchronized(pool) {
                    buffer = (PooledStreamBuffer)pool.pool.borrowObject();
                }
            } catch (Throwable e) {
                throw new IOException("Could not acquire StreamBuffer");
            }
            // bufferSize becomes the buffer's mark, and the reset clears state left by the
            // buffer's previous user.
            buffer.reset(stream, bufferSize);
        }
        return buffer;
    }

    @Override
    public final void close() {
        StreamUtils.closeQuietly(stream);
        stream = null;
        // Errors while returning the buffer are ignored, so close never throws.
        if (buffer != null) {
            try {
                BufferPool pool = BufferPool.getInstance();
                synchronized(pool) {
                    pool.pool.returnObject(buffer);
                }
            } catch (Exception e) {
                // do nothing.
            }
        }
        // Afterwards getSize and getDigest throw IllegalStateException until getBuffer is called
        // again.
        buffer = null;
    }
}
