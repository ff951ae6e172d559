/*
 * Declares an asynchronous intercept step over a chain, and a chain view that exposes its image
 * request.
 */
package app.intercept;

import app.imagerequest.ImageRequest;

import kotlin.coroutines.Continuation;

public interface Interceptor {
    Object intercept(Chain chain, Continuation continuation);

    interface RequestChain {
        ImageRequest request();
    }
}
