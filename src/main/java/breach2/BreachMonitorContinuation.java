/*
 * Holds the suspended state of DeviceLockMonitor.restartJob, so that call can pause and resume
 * with the same monitor.
 */
package breach2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BreachMonitorContinuation extends ContinuationImpl {
    public DeviceLockMonitor monitorRef;
    public Object result;
    public int label;
    public final DeviceLockMonitor monitor;

    public BreachMonitorContinuation(DeviceLockMonitor monitor, Continuation<? super BreachMonitorContinuation> continuation) {
        super((Continuation) continuation);
        this.monitor = monitor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering restartJob, marking this as a resume of
        // existing state.
        label |= Integer.MIN_VALUE;
        return DeviceLockMonitor.restartJob(monitor, this);
    }
}
