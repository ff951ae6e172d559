/*
 * Continuation state for a suspend function of QuareTorDataViewModel. It holds the view model, the
 * latest result and a label, and on resume it reenters QuareTorDataViewModel.handleVaultUnlock
 * with itself as the continuation.
 */
package quaretor;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.att.mobilesecurity.compose.settings.exportdatavault.QuareTorDataViewModel", f = "QuareTorDataViewModel.kt", l = {293}, m = "unlockVaultUsingMasterKey")
public final class UnlockVaultContinuation extends ContinuationImpl {
    public QuareTorDataViewModel savedViewModel;
    public Object result;
    public int label;
    public final QuareTorDataViewModel viewModel;

    public UnlockVaultContinuation(QuareTorDataViewModel viewModel1, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel1;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value first, so it is already on this object when handleVaultUnlock
        // is reentered.
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits. handleVaultUnlock reads the
        // bits.
        this.label |= 0x80000000;
        return QuareTorDataViewModel.handleVaultUnlock(this.viewModel, null, this);
    }
}
