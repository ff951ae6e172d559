/*
 * Holds resume state for the suspending fetchAlteFenUnlockState call. On resume it stores the
 * delivered value, marks label, and re-enters that method through its access$ bridge, passing
 * itself as the continuation.
 */
package app.analytics8;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.att.mobilesecurity.analytics.eventtracking.IdentityAnalyticsPropertiesImpl",
        f = "IdentityAnalyticsProperties.kt",
        l = {108},
        m = "fetchAlteFenUnlockState"
)
public final class FetchAlteFenUnlockStateContinuation extends ContinuationImpl {
    public IdentityAnalyticsPropertiesImpl L$0;
    public Object result;
    public int label;
    public final IdentityAnalyticsPropertiesImpl outer;

    public FetchAlteFenUnlockStateContinuation(IdentityAnalyticsPropertiesImpl owner, Continuation continuation) {
        super(continuation);
        this.outer = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flags a resumed call for the suspend state machine.
        this.label |= 1 << 31;
        return IdentityAnalyticsPropertiesImpl.access$fetchAlteFenUnlockState(this.outer, this);
    }
}
