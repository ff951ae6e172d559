/*
 * Saves the local state of a suspended decode call on EngineInterceptor so that the call can
 * resume later: the public fields carry the interceptor, value, account key, request, components,
 * options, callbacks, fetcher and a counter across the suspension point.
 */
package app.intercept;

import app.account.key.AccountKey;
import app.cache2.Fetcher;
import app.imagerequest.FetchOptions;
import app.imagerequest.ImageRequest;
import image.loader.ComponentRegistry;
import image.loader.ImageRequestCallbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "coil.intercept.EngineInterceptor", f = "EngineInterceptor.kt", l = {199}, m = "decode")
public final class DecodeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final EngineInterceptor outer;
    public EngineInterceptor interceptor;
    public Object value;
    public AccountKey accountKey;
    public ImageRequest request;
    public ComponentRegistry components;
    public FetchOptions options;
    public ImageRequestCallbacks callbacks;
    public Fetcher fetcher;
    public int count;

    public DecodeContinuation(EngineInterceptor outer, Continuation<? super DecodeContinuation> cont) {
        super((Continuation) cont);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label lets decode tell a resumed call from a fresh one; decode
        // is re-entered with null arguments, so its state must come back from the fields above.
        this.label |= Integer.MIN_VALUE;
        return EngineInterceptor.decode(this.outer, null, null, null, null, null, null, this);
    }
}
