/*
 * Continuation state for a suspend function of QuareTorDataViewModel. It keeps the view model, the
 * most recent result and a label, and on resume it calls QuareTorDataViewModel.validateMasterKey
 * again, passing itself as the continuation.
 */
package quaretor;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.att.mobilesecurity.compose.settings.exportdatavault.QuareTorDataViewModel", f = "QuareTorDataViewModel.kt", l = {262}, m = "validateMasterKeyWhenVaultUnlocked")
public final class ValidateMasterKeyContinuation extends ContinuationImpl {
    public QuareTorDataViewModel savedViewModel;
    public Object result;
    public int label;
    public final QuareTorDataViewModel viewModel;

    public ValidateMasterKeyContinuation(QuareTorDataViewModel viewModel1, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel1;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is saved here before reentry, so validateMasterKey can read it from
        // this object.
        this.result = result;
        // ORs in the sign bit, leaving the lower bits of label unchanged for validateMasterKey to
        // read.
        this.label |= 0x80000000;
        return QuareTorDataViewModel.validateMasterKey(this.viewModel, null, this);
    }
}
