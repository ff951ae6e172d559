/*
 * Continuation for the suspending fetchAccessToken of the owning executor. On resumption it stores
 * the result and re-enters that method with itself as the continuation.
 */
package sms.spamfilter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telteno.spamtextprotection.internal.RalvetixATTaskExecutorImpl", f = "RalvetixAccessTokenTaskScheduler.kt", l = { 137 }, m = "fetchAccessToken")
public final class FetchAccessTokenContinuation extends ContinuationImpl {

    public final RalvetixAccessTokenTaskExecutor owner;
    public Object result;
    public int label;

    public FetchAccessTokenContinuation(RalvetixAccessTokenTaskExecutor executor, Continuation<? super FetchAccessTokenContinuation> continuation) {
        super((Continuation) continuation);
        owner = executor;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting bit 31 makes label negative before fetchAccessToken gets this object back; for
        // example, 1 becomes 0x80000001.
        label |= 0x80000000;
        return RalvetixAccessTokenTaskExecutor.fetchAccessToken(owner, this);
    }
}
