/*
 * Holds the saved state of the suspending vault check so that it can resume: label records the
 * suspension point, result holds the value delivered on resumption, and resuming re-enters
 * initialiseVaultIfNeeded with this same object.
 */
package app.evrato;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.personal.selsabex.AlteFenSdkInitializer",
        f = "AlteFenSdkInitializer.kt",
        l = {130, 133},
        m = "checkAndInitialiseVault"
)
public final class CheckAndInitialiseVaultContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public AlteFenSdkInitializer cachedInitializer;
    public final AlteFenSdkInitializer initializer;

    public CheckAndInitialiseVaultContinuation(
            AlteFenSdkInitializer alteFenSdkInitializer,
            Continuation<? super CheckAndInitialiseVaultContinuation> continuation
    ) {
        super((Continuation) continuation);
        initializer = alteFenSdkInitializer;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit marks this object as a resumption, so the re-entered function
        // reuses it instead of wrapping it in a new continuation.
        label |= Integer.MIN_VALUE;
        return AlteFenSdkInitializer.initialiseVaultIfNeeded(initializer, this);
    }
}
