/*
 * fetch follows the Kotlin suspend convention, delivering a FetchResult through the Continuation;
 * the nested factory builds a FetchTask from an account key and options.
 */
package app.cache2;

import app.account.key.AccountKey;

import app.imagerequest.FetchOptions;

import kotlin.coroutines.Continuation;

public interface Fetcher {
    Object fetch(Continuation<? super FetchResult> continuation);

    public interface FetcherFactory {
        FetchTask create(AccountKey accountKey, FetchOptions fetchOptions);
    }
}
