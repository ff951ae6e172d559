/*
 * Keeps one process-wide pool of ResettableBufferedStream objects, built on Apache Commons Pool.
 * getInstance creates the pool on first use. borrowStream takes a stream from the pool and points
 * it at a new InputStream. returnStream gives the stream back to the pool, or discards it if its
 * buffer has grown past bufferSize. Failures while returning a stream are logged, not thrown.
 */
package app.archive;

import java.io.BufferedInputStream;
import java.io.InputStream;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.ObjectPool;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

public final class BufferedStreamPool {
    public static final com.peltara.shaded.slf4j.Logger LOG = com.peltara.shaded.slf4j.LoggerFactory.getLogger(BufferedStreamPool.class);
    public static BufferedStreamPool instance;
    public final GenericObjectPool objectPool;
    public int bufferSize;

    /**
     * Synchronized so that concurrent first calls still create only one pool.
     */
    public static synchronized BufferedStreamPool getInstance() {
        if (instance == null) {
            BufferedStreamPool.instance = new BufferedStreamPool();
        }
        return instance;
    }

    public BufferedStreamPool() {
        // 1024 * 1024 * 10 = 10,485,760 bytes. A returned stream whose buffer capacity is above
        // this is invalidated rather than kept.
        bufferSize = 1024 * 1024 * 10;
        GenericObjectPoolConfig config = new GenericObjectPoolConfig();
        // At most 64 idle streams are kept; with maxTotal at -1 Commons Pool sets no cap on
        // borrowed objects, so a borrow creates a new stream instead of waiting.
        config.setMaxIdle(64);
        config.setMaxTotal(-1);
        config.setJmxEnabled(false);
        objectPool = new GenericObjectPool(new StreamFactory(), config);
        bufferSize = 1024 * 1024 * 10;
    }

    /**
     * Supplies new, empty streams when the pool has no idle one, and wraps them in the default
     * pooled holder.
     */
    public final class StreamFactory extends BasePooledObjectFactory {
        @Override
        public Object create() throws Exception {
            return new ResettableBufferedStream();
        }

        @Override
        public PooledObject wrap(Object bufferedStream) {
            return new DefaultPooledObject((ResettableBufferedStream) bufferedStream);
        }
    }

    public synchronized ResettableBufferedStream borrowStream(InputStream in) throws Exception {
        // Either reuses an idle stream or has StreamFactory create one; the stream is given its
        // source only after borrowing, so pooled streams carry no input.
        ResettableBufferedStream stream = (ResettableBufferedStream) objectPool.borrowObject();
        stream.setInput(in);
        return stream;
    }

    /** If the size of the buffered stream is over the max, we will not be putting it back into the pool */
    public void returnStream(BufferedInputStream stream) {
        try {
            if (stream == null) {
                return;
            } else if (stream instanceof ResettableBufferedStream) {
                int cap = ((ResettableBufferedStream) stream).getBufferCapacity();
                ObjectPool pool = objectPool;
                // For example, a stream whose buffer grew to 12 MiB exceeds the 10 MiB limit and
                // is destroyed, so oversized buffers do not stay in memory through the pool.
                if (cap > bufferSize) {
                    pool.invalidateObject(stream);
                } else {
                    pool.returnObject(stream);
                }
            } else {
                // Thrown inside the try, so it is caught below and ends up only as a warning.
                throw new IllegalArgumentException("Returned something other than ReusableBufferedInputStream");
            }
        } catch (Exception e) {
            LOG.warn(String.format("While returning StreamBuffer to pool - [%s]: %s", e.getClass().getName(), e.getMessage()));
        }
    }
}
