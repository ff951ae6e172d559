/*
 * Saved state for resuming the suspending isIdMonitoringDataAdded call on the manager it holds.
 * When resumed, invokeSuspend records the delivered result, flags label, and calls
 * isIdMonitoringDataAdded again with this object as the continuation.
 */
package app.dashboard.survey;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.att.mobilesecurity.data.dashboard.SurveyItemsManagerImpl",
        f = "SurveyItemsManagerImpl.kt",
        l = {60},
        m = "isIdMonitoringDataAdded"
)
public final class IsIdMonitoringDataAddedContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SurveyItemsRepository manager;

    public IsIdMonitoringDataAddedContinuation(SurveyItemsRepository manager, Continuation<? super IsIdMonitoringDataAddedContinuation> $completion) {
        super((Continuation) $completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // ORing in Integer.MIN_VALUE sets the sign bit and keeps the lower bits of label
        // unchanged, e.g. label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.manager.isIdMonitoringDataAdded((Continuation)this);
    }
}
