/*
 * Lets each request through once and, on a 429 or 503 reply, blocks the calling thread for a
 * delay, then sends the same request a second time and returns that reply whatever its code.
 */
package app.callfilter;

import java.io.IOException;

import logging3.Logs;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryAfterInterceptor implements Interceptor {

    public RetryAfterInterceptor() {}

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        int code = response.code();
        if (code == 429 || code == 503) {
            // Retry-After is read as seconds; without it wait 6 seconds before retrying once.
            String headerValue = response.headers().get("Retry-After");
            long retryAfterTime = 6 * 1000;
            if (headerValue != null && headerValue.length() != 0) {
                // A header of 30 gives 30 * 1000 = 30000 ms; an HTTP-date value makes parseLong
                // throw NumberFormatException.
                retryAfterTime = Long.parseLong(headerValue) * 1000L;
            }
            try {
                Thread.sleep(retryAfterTime);
            } catch (InterruptedException error) {
                Logs.error(LogTags.TAG, error, "Retrying from %d error got interrupted", code);
                // Wrapped because IOException is the only checked type intercept may throw.
                throw new IOException(error);
            }
            // The first reply is closed before the second proceed so its connection is released.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
