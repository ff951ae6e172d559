/*
 * Gzips outgoing request bodies, but only for requests that already declare Content-Encoding:
 * gzip. Such a body is wrapped in GzipRequestBody, written through it into an in-memory buffer,
 * and attached as a CompressedRequestBody that knows its compressed length. The original and
 * compressed lengths are logged. Every other request proceeds unchanged.
 */
package net.quameren;

import com.peltara.shaded.slf4j.Logger;

import java.io.IOException;

import com.peltara.shaded.slf4j.LoggerFactory;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public final class GzipInterceptor implements Interceptor {
    public static final Logger logger = LoggerFactory.getLogger(GzipInterceptor.class.getName());

    public static final class GzipRequestBody extends RequestBody {
        public final RequestBody delegate;

        public GzipRequestBody(RequestBody requestBody) {
            this.delegate = requestBody;
        }

        @Override
        public final long contentLength() {
            // -1 tells OkHttp the length is unknown, because the compressed size exists only after
            // the body has been written.
            return -1L;
        }

        @Override
        public final MediaType contentType() {
            return this.delegate.contentType();
        }

        @Override
        public final void writeTo(BufferedSink bufferedSink) throws IOException {
            BufferedSink gzipSink = Okio.buffer(new GzipSink(bufferedSink));
            this.delegate.writeTo(gzipSink);
            // Closing flushes the buffered data and writes the gzip trailer; without it the
            // payload would be truncated. It also closes the sink that was passed in, but the okio
            // Buffer used in intercept stays readable after close.
            gzipSink.close();
        }
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String contentEncoding = request.header("Content-Encoding");
        RequestBody requestBody = request.body();
        // The header name lookup ignores case, but the value match is exact. "GZIP" or "gzip,
        // deflate" therefore go through uncompressed, and so does a request without a body.
        if (requestBody == null || contentEncoding == null || !contentEncoding.equals("gzip")) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("GzipInterceptor Original request.body().contentLength(): ");
        // This may log -1 when the original body does not know its length.
        sb.append(requestBody.contentLength());
        Logger logger2 = logger;
        logger2.info(sb.toString());
        GzipRequestBody gzipRequestBody = new GzipRequestBody(requestBody);
        Request.Builder builder = request.newBuilder();
        Buffer buffer = new Buffer();
        // Compresses the whole body eagerly into memory before proceeding. That is what makes the
        // exact compressed length available.
        gzipRequestBody.writeTo(buffer);
        CompressedRequestBody compressedRequestBody = new CompressedRequestBody(gzipRequestBody, buffer);
        // newBuilder has already copied the headers, so Content-Encoding: gzip still matches the
        // new body; the original method is kept.
        builder.method(request.method(), compressedRequestBody);
        Request compressedRequest = builder.build();
        RequestBody compressedBody = compressedRequest.body();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("GzipInterceptor compressedRequest.body().contentLength(): ");
        sb2.append(compressedBody.contentLength());
        logger2.info(sb2.toString());
        return chain.proceed(compressedRequest);
    }
}
