/*
 * Replays an already gzipped payload held in an okio Buffer, so OkHttp can send it with an exact
 * length. The content type is taken from the GzipRequestBody that produced the buffer. writeTo
 * copies a snapshot instead of draining the buffer, so the body can be written more than once.
 */
package net.quameren;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;

/**
 * Request body that replays an already compressed payload with a known length.
 */
public final class CompressedRequestBody extends RequestBody {
    public final RequestBody delegate;
    public final Buffer buffer;

    public CompressedRequestBody(GzipInterceptor.GzipRequestBody gzipRequestBody, Buffer buffer) {
        this.delegate = gzipRequestBody;
        this.buffer = buffer;
    }

    @Override
    public final long contentLength() {
        // The compressed size in bytes. This gives a known length where GzipRequestBody reports
        // -1.
        return this.buffer.size();
    }

    @Override
    public final MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        // snapshot() copies the bytes without consuming them, so the buffer still holds the full
        // payload after every write.
        bufferedSink.write(this.buffer.snapshot());
    }
}
