/*
 * Passes each request down the chain unchanged. Any SSLException, subclasses included, is logged
 * as "SSL Pinning failed" whatever its cause and rethrown as the same object, so callers still see
 * the original failure; other IOExceptions pass through unlogged.
 */
package com.quavidex.api.data.interceptor;

import logging3.Logs;

import java.io.IOException;

import javax.net.ssl.SSLException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HiyaSSLPinningHandlerInterceptor implements Interceptor {

    private static final String TAG = HiyaSSLPinningHandlerInterceptor.class.getSimpleName();

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (final SSLException sslException) {
            Logs.error(TAG, sslException, "SSL Pinning failed");
            throw sslException;
        }
    }
}
