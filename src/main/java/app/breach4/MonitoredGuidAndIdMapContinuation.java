package app.breach4;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation of {@link BreachRepository#getMonitoredGuidAndIdMap}.
 */
@DebugMetadata(c = "com.att.mobilesecurity.data.breaches.devices.EltaBexInteractor", f = "EltaBexInteractor.kt", l = {183}, m = "getMonitoredGuidAndIdMap")
public final class MonitoredGuidAndIdMapContinuation extends ContinuationImpl {
    /**
     * The map kept across the suspension point.
     */
    public HashMap guidIdMap;

    /**
     * The result.
     */
    public Object result;

    /**
     * The state label; the sign bit marks a resumed call.
     */
    public int labelBits;

    /**
     * The associated interactor.
     */
    public final BreachRepository interactor;

    /**
     * Creates a new MonitoredGuidAndIdMapContinuation from the given parameters.
     *
     * @param interactor The associated interactor.
     * @param continuation The completion callback.
     */
    public MonitoredGuidAndIdMapContinuation(BreachRepository interactor, Continuation<? super MonitoredGuidAndIdMapContinuation> continuation) {
        // The completion passed here is resumed once getMonitoredGuidAndIdMap finally returns.
        super((Continuation) continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before re-entering, so the resumed method can read the outcome of the call it was
        // suspended on.
        this.result = result;
        // The sign bit marks this as a resume with this continuation, so the method can tell it
        // from a fresh call that happens to pass the same object.
        labelBits |= 0x80000000;
        return interactor.getMonitoredGuidAndIdMap(this);
    }
}
