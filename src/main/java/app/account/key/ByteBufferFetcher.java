/*
 * Turns a ByteBuffer into a readable source by copying its bytes into an okio Buffer, then returns
 * it as a memory-sourced result with no MIME type. The caller's ByteBuffer is rewound after the
 * copy, so the same buffer can be fetched more than once.
 */
package app.account.key;

import android.content.Context;

import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

import app.cache2.AppPreferences;
import app.cache2.FileCacheSnapshot;
import app.cache2.DataSource;
import app.imagerequest.FetchOptions;

import okio.Buffer;

public final class ByteBufferFetcher implements Fetcher {
    public final ByteBuffer buffer;
    public final FetchOptions options;

    public static final class ByteBufferFactory implements Factory<ByteBuffer> {
        @Override
        public Fetcher create(Object data, FetchOptions options) {
            ByteBuffer buffer = (ByteBuffer) data;
            return new ByteBufferFetcher(buffer, options);
        }
    }

    public ByteBufferFetcher(ByteBuffer buffer, FetchOptions options) {
        this.buffer = buffer;
        this.options = options;
    }

    @Override
    public final Object fetch(Continuation<? super FetchResult> continuation) {
        try {
            ByteBuffer byteBuffer = this.buffer;
            Buffer buffer;
            // The finally rewinds even when the copy fails; position goes back to 0, not to where
            // it started.
            try {
                buffer = new Buffer();
                // Writing drains the bytes from position to limit into the okio Buffer, leaving
                // the ByteBuffer's position at its limit.
                buffer.write(byteBuffer);
            } finally {
                // Rewind the source buffer after copying it
                ((java.nio.Buffer) byteBuffer).position(0);
            }
            Context context = this.options.context;
            // No MIME type is given and the third snapshot argument is null; MEMORY marks the
            // bytes as already held in memory.
            return new SourceResult(new FileCacheSnapshot(buffer, new AppPreferences(context), null), null, DataSource.MEMORY);
        } catch (Throwable th) {
            // Any failure is rethrown unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
