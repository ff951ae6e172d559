/*
 * A Factory inspects data and options and may build a Fetcher, whose fetch yields the result.
 */
package app.account.key;

import kotlin.coroutines.Continuation;

import app.imagerequest.FetchOptions;

public interface Fetcher {

    interface Factory<T> {
        Fetcher create(Object data, FetchOptions options);
    }

    Object fetch(Continuation<? super FetchResult> continuation);
}
