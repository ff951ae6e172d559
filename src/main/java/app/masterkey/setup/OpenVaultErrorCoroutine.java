/*
 * Holds the suspended state of MasterKeySetupViewModel.onOpenVaultError: a saved view model slot,
 * the result it resumes with and its label.
 */
package app.masterkey.setup;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.att.mobilesecurity.compose.masterkey.setup.MasterKeySetupViewModel", f = "MasterKeySetupViewModel.kt", l = {301}, m = "onOpenVaultError")
public final class OpenVaultErrorCoroutine extends ContinuationImpl {
    public MasterKeySetupViewModel L$0;
    public Object result;
    public int label;
    public final MasterKeySetupViewModel this$0;

    public OpenVaultErrorCoroutine(MasterKeySetupViewModel masterKeySetupViewModel, Continuation<? super OpenVaultErrorCoroutine> continuation) {
        super((Continuation) continuation);
        this.this$0 = masterKeySetupViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits, before re-entering
        // handleUnlockAttempt with null and this continuation.
        this.label |= Integer.MIN_VALUE;
        return MasterKeySetupViewModel.handleUnlockAttempt(this.this$0, null, this);
    }
}
