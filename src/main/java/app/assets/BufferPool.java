/*
 * Keeps a pool of reusable stream buffers on Apache Commons Pool, with an inner factory that
 * builds each one. Each pooled object is a PooledStreamBuffer with two equal byte arrays, plus an
 * optional SHA-1 digest and an optional byte histogram. getInstance lazily creates one shared pool
 * of 1 MiB buffers, while the public constructor lets callers build pools with other settings.
 */
package app.assets;

import app.archive.ByteHistogram;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

public final class BufferPool {
    /**
     * Null until the first getInstance call, which fills it.
     */
    public static BufferPool instance;

    public final GenericObjectPool pool;

    public static final Logger logger = LoggerFactory.getLogger(BufferPool.class);

    public BufferPool(int bufferSize, int maxIdle, int minIdle, boolean hashing, boolean withChecksum) {
        final GenericObjectPoolConfig config = new GenericObjectPoolConfig();
        // A negative max total sets no limit on how many buffers exist at once; only the idle
        // count is bounded.
        config.setMaxTotal(-1);
        config.setMaxIdle(maxIdle);
        config.setMinIdle(minIdle);
        config.setJmxEnabled(false);

        // bufferSize is not checked here; an odd size fails only when the pool first tries to
        // create a buffer.
        this.pool = new GenericObjectPool<>(new PooledBufferFactory(bufferSize, hashing, withChecksum), config);
    }

    /**
     * Synchronized so that concurrent first callers cannot each build a separate pool.
     */
    public static synchronized BufferPool getInstance() {
        if (BufferPool.instance == null) {
            // 1024 * 1024 = 1048576 bytes per buffer, which create splits into two 524288-byte
            // arrays. The pool keeps at most and at least 8 idle buffers, with hashing and
            // checksum both on.
            BufferPool.instance = new BufferPool(1024 * 1024, 8, 8, true, true);
        }

        return BufferPool.instance;
    }

    public final class PooledBufferFactory extends BasePooledObjectFactory {
        public final int bufferSize;

        public final boolean hashing;

        public final boolean withChecksum;

        public PooledBufferFactory(int bufferSize, boolean hashing, boolean withChecksum) {
            this.bufferSize = bufferSize;
            this.hashing = hashing;
            this.withChecksum = withChecksum;
        }

        @Override
        public final Object create() throws Exception {
            final StreamBuffer bufferInstance = new PooledStreamBuffer();

            // The size is split evenly between the main and spare arrays, so it must be even. An
            // odd size such as 1025 throws here on every creation attempt, and the pool's borrow
            // call passes the failure on.
            if (bufferSize % 2 != 0) {
                throw new IllegalArgumentException("Buffer must be divisible by 2.");
            }

            final int internalBufferSize = bufferSize / 2;
            bufferInstance.buffer = new byte[internalBufferSize];
            bufferInstance.spareBuffer = new byte[internalBufferSize];

            if (hashing) {
                try {
                    // Each buffer gets its own digest instance, so no two buffers share digest
                    // state.
                    bufferInstance.digest = MessageDigest.getInstance("SHA1");
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalArgumentException("Hashing requested, but requested algorithm is unavailable.", e);
                }
            }

            if (withChecksum) {
                bufferInstance.entropyCounts = new ByteHistogram();
            }

            return bufferInstance;
        }

        @Override
        public final PooledObject wrap(Object obj) {
            // Only objects made by create can be wrapped; anything else fails the cast with
            // ClassCastException.
            return new DefaultPooledObject<>((PooledStreamBuffer) obj);
        }
    }
}
