/*
 * Holds the suspended state of the AlteFenDeleter delete-vault coroutine, so that call can pause
 * and later resume where it stopped, keeping the deleter it runs on.
 */
package app.deletevault;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.peltara.sdkdatavaultsecurity.internal.deletevault.AlteFenDeleterImpl", f = "AlteFenDeleterImpl.kt", l = 71, m = "deleteVault")
public final class DeleteVaultContinuation extends ContinuationImpl {
    public AlteFenDeleter deleterRef;
    public Object result;
    public int label;
    public final AlteFenDeleter deleter;

    public DeleteVaultContinuation(AlteFenDeleter deleter, Continuation<? super DeleteVaultContinuation> continuation) {
        super((Continuation) continuation);
        this.deleter = deleter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label tells deleteVault2 that it is being re-entered with this
        // existing state object rather than called fresh.
        label |= Integer.MIN_VALUE;
        return AlteFenDeleter.deleteVault2(deleter, this);
    }
}
