package com.quavidex.api.data.interceptor;

import apiinfo.ApiInfoProvider;

import com.quavidex.api.exception.HiyaExcessiveAuthRequestsException;

import hiya.ServiceName;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import logging3.Logs;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An Interceptor that intercepts requests and augments responses based on the following scenarios
 * <p>
 * 1). Simply forward any request that is successful (e.g. it does not return a status code of {@link HttpURLConnection#HTTP_UNAUTHORIZED})
 * <p>
 * 2). If the request fails with HTTP_UNAUTHORIZED, invoke the {@link SnapRefresh} callback with the error body
 * so that the authentication can be refreshed.
 * <p>
 * 3). Then retry the original request and emit the response.
 * <p>
 * While no {@link SnapRefresh} is set, any request made within 5 seconds of the initial auth retry time
 * fails with a {@link HiyaExcessiveAuthRequestsException}.
 */
public class HiyaUnauthorizedRequestHandlerInterceptor implements Interceptor {

    private final static String TAG = HiyaUnauthorizedRequestHandlerInterceptor.class.getSimpleName();

    private static final int MAX_NUM_RETRY = 3;
    /**
     * Static, so one callback set through setSnapAuthenticationObservable is shared by every
     * instance of this interceptor.
     */
    private static SnapRefresh snapRefresh;

    /**
     * While this is 0 the 5-second window ends at 5000 ms after the epoch, which the current time
     * is far past, so requests are not blocked.
     */
    private long initialAuthRetryTime = 0L;
    private final AtomicInteger snapRecursionCounter = new AtomicInteger(0);

    private final ApiInfoProvider apiInfoProvider;


    public HiyaUnauthorizedRequestHandlerInterceptor(ApiInfoProvider apiInfoProvider) {
        this.apiInfoProvider = apiInfoProvider;
    }

    public static void setSnapAuthenticationObservable(SnapRefresh refresh) {
        snapRefresh = refresh;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (snapRefresh == null) {
            //Refresh is not yet set, throw exception with url that was intercepted
            long currentTime = System.currentTimeMillis();
            // Requests are blocked only while no callback is set and less than 5 seconds have
            // passed since initialAuthRetryTime.
            if (currentTime < (initialAuthRetryTime + TimeUnit.SECONDS.toMillis(5))) {
                throw new HiyaExcessiveAuthRequestsException(request.url().url().toString());
            }
        }
        //proceed down the chain to execute the request
        Response response = chain.proceed(request);
        // Only a 401 triggers the refresh and retry; any other status is returned unchanged.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Logs.warn(TAG, "intercept Request is not successful");

            // Without a callback, the refresh is skipped but the request is still retried once.
            if (snapRefresh != null) {
                //check recursion
                if (snapRecursionCounter.get() > MAX_NUM_RETRY) {
                    // More than MAX_NUM_RETRY (3) nested refreshes are in progress, so the 401 is
                    // returned as is, with no refresh or retry.
                    return response;
                }
                // The callback sees the depth including this call, so the first refresh receives
                // 1. The decrement afterwards means only nested refreshes are counted.
                snapRecursionCounter.incrementAndGet();
                //start authentication to refresh the apis
                snapRefresh.apply(response.body().string(),
                                  snapRecursionCounter.get());
                snapRecursionCounter.decrementAndGet();
            }
            //close the body before the next request is issued
            response.close();

            //retry by executing the same request again
            response = chain.proceed(request);

            //An auth endpoint is configured
            if (apiInfoProvider.getHiyaApiMap().get(ServiceName.AUTH) != null) {
                String urlString = request.url().host();
                //ends the call with a NullPointerException
                throw null;
            }
            //reset the retry time
            initialAuthRetryTime = 0;
        }
        // This is either the original non-401 response or the response to the retry.
        return response;
    }

    /**
     * Snap Authentication callback interface
     */
    @FunctionalInterface
    public interface SnapRefresh {
        /**
         * errorBody is the body of the 401 response. retryCount is the refresh nesting depth and
         * starts at 1.
         */
        void apply(String errorBody,
                   int retryCount);
    }
}
