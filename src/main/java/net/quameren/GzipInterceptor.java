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

import su0.m_2;
import su0.r_2;
import su0.w_2;

/**
 * Gzips request bodies that already declare Content-Encoding "gzip". The header is not added here;
 * the caller sets it.
 */
public final class GzipInterceptor implements Interceptor {
    public static final Logger logger = LoggerFactory.getLogger(GzipInterceptor.class.getName());

    /**
     * Streams the delegate body through a gzip sink. Its compressed size is unknown up front.
     */
    public static final class GzipRequestBody extends RequestBody {
        public final RequestBody delegate;

        public GzipRequestBody(RequestBody requestBody) {
            this.delegate = requestBody;
        }

        @Override
        public final long contentLength() {
            // -1 tells OkHttp the length is unknown.
            return -1L;
        }

        @Override
        public final MediaType contentType() {
            return this.delegate.contentType();
        }

        @Override
        public final void writeTo(BufferedSink bufferedSink) throws IOException {
            w_2 gzipSink = r_2.a(new m_2(bufferedSink));
            this.delegate.writeTo(gzipSink);
            // Closing finishes the gzip stream and writes its trailer. Without it the payload is
            // truncated.
            gzipSink.close();
        }
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        iu0.g_2 realChain = (iu0.g_2) chain;
        Request request = realChain.e;
        String contentEncoding = request.c.b("Content-Encoding");
        RequestBody requestBody = request.d;
        // The match is exact and case-sensitive. A missing body, a missing header or any other
        // value passes the request through unchanged.
        if (requestBody == null || contentEncoding == null || !contentEncoding.equals("gzip")) {
            return realChain.a(request);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("GzipInterceptor Original request.body().contentLength(): ");
        // May log -1 when the original body does not know its length.
        sb.append(requestBody.contentLength());
        Logger logger2 = logger;
        logger2.info(sb.toString());
        GzipRequestBody gzipRequestBody = new GzipRequestBody(requestBody);
        Request.Builder builder = request.b();
        // The whole compressed body is held in memory so that a known length can be reported.
        Buffer buffer = new Buffer();
        gzipRequestBody.writeTo(buffer);
        CompressedRequestBody compressedRequestBody = new CompressedRequestBody(gzipRequestBody, buffer);
        builder.f(request.b, compressedRequestBody);
        Request compressedRequest = builder.b();
        RequestBody compressedBody = compressedRequest.d;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("GzipInterceptor compressedRequest.body().contentLength(): ");
        sb2.append(compressedBody.contentLength());
        logger2.info(sb2.toString());
        return realChain.a(compressedRequest);
    }
}
