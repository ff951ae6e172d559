/*
 * Continuation for refreshToken on RalvetixRTTaskExecutorImpl. Resuming it stores the result and
 * calls refreshToken again with this object as the continuation.
 */
package sms.spamfilter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telteno.spamtextprotection.internal.RalvetixRTTaskExecutorImpl", f = "RalvetixRefreshTokenTaskScheduler.kt", l = { 96 }, m = "fetchRefreshToken")
public final class FetchRefreshTokenContinuation extends ContinuationImpl {

    public final RalvetixRTTaskExecutorImpl owner;
    public Object result;
    public int label;

    public FetchRefreshTokenContinuation(RalvetixRTTaskExecutorImpl executor, Continuation<? super FetchRefreshTokenContinuation> continuation) {
        super((Continuation<Object>) continuation);
        owner = executor;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR with 0x80000000 keeps the lower bits and sets the sign bit, so label 2 becomes
        // 0x80000002, a negative int.
        label |= 0x80000000;
        return RalvetixRTTaskExecutorImpl.refreshToken(owner, this);
    }
}
