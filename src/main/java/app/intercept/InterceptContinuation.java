/*
 * Saves the suspended state of EngineInterceptor.intercept, keeping the interceptor and request
 * chain between suspension and resumption.
 */
package app.intercept;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "coil.intercept.EngineInterceptor", f = "EngineInterceptor.kt", l = {73}, m = "intercept")
public final class InterceptContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final EngineInterceptor outer;
    public EngineInterceptor interceptor;
    public Interceptor.RequestChain requestChain;

    public InterceptContinuation(EngineInterceptor outer, Continuation<? super InterceptContinuation> cont) {
        super((Continuation) cont);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The chain is passed as null, so the resumed call relies on the saved requestChain field,
        // and the sign bit on label marks it as a resumption.
        return this.outer.intercept(null, this);
    }
}
