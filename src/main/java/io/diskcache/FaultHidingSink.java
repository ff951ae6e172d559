/*
 * Wraps a sink so that any IOException from close, flush or write goes to the callback instead of
 * propagating, and after the first one all later writes are dropped.
 */
package io.diskcache;

import java.io.EOFException;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okio.Buffer;

import sinks.DataSink;
import sinks.DelegatingSink;

/**
 * Forwards to a delegate; I/O errors go to the callback instead of being thrown,
 * and writes after an error are discarded.
 */
public final class FaultHidingSink extends DelegatingSink {

    /**
     * Set on the first failure from any of the three calls and never cleared, so one failed flush
     * also silences later writes.
     */
    public boolean hasErrors;
    public final Function1<IOException, Unit> onError;

    public FaultHidingSink(DataSink delegate, SinkErrorCallback onError) {
        super(delegate);
        this.onError = onError;
    }

    @Override
    public final void close() {
        try {
            super.close();
        } catch (IOException e) {
            hasErrors = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            hasErrors = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void write(Buffer buffer, long j) throws EOFException {
        if (hasErrors) {
            // Skips the bytes so the source buffer is drained as if they had been written.
            buffer.skip(j);
            return;
        }
        try {
            super.write(buffer, j);
        } catch (IOException e) {
            hasErrors = true;
            this.onError.invoke(e);
        }
    }
}
