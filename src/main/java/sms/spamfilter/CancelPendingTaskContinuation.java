/*
 * Four-argument suspend lambda that decides from an attempt count whether to go on. It logs the
 * attempt through the owning executor's logger and yields true while the count is below 6.
 */
package sms.spamfilter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

@DebugMetadata(c = "com.telteno.spamtextprotection.internal.RalvetixATTaskExecutorImpl$isPendingTaskCancelled$3", f = "RalvetixAccessTokenTaskScheduler.kt", l = {},  m = "invokeSuspend")
public final class CancelPendingTaskContinuation extends SuspendLambda implements Function4 {

    public final RalvetixAccessTokenTaskExecutor owner;
    // Filled from the third invoke argument before invokeSuspend reads it.
    public long attempt;

    public CancelPendingTaskContinuation(RalvetixAccessTokenTaskExecutor executor, Continuation<? super CancelPendingTaskContinuation> continuation) {
        super(4, (Continuation) continuation);
        owner = executor;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object collector, Object cause, Object attemptCount, Object continuation) {
        long attemptValue = ((Number) attemptCount).longValue();
        Continuation cancellationContinuation = (Continuation) continuation;
        // Each invoke builds a fresh instance, so separate calls never share the attempt field.
        CancelPendingTaskContinuation pendingContinuation = new CancelPendingTaskContinuation(owner, cancellationContinuation);
        pendingContinuation.attempt = attemptValue;
        return pendingContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedOrResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        long attemptCount = attempt;
        owner.logger.info("SpamText-Accesstoken-Scheduler Ralvetix AccessToken cancelling if task Pending attempt :- " + attemptCount);
        // The result is boxed to a Boolean. Attempts 0 through 5 give true and 6 or more give
        // false, so at most six attempts pass.
        return attemptCount < 6;
    }
}
