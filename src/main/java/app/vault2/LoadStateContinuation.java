/*
 * Continuation tied to a VaultManager: resuming stores the incoming value in result, sets label's
 * sign bit while keeping its low bits, and re-enters VaultManager.checkOnline with that manager
 * and this object.
 */
package app.vault2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VaultManager this$0;

    public LoadStateContinuation(VaultManager vaultManager, Continuation<? super LoadStateContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = vaultManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return VaultManager.checkOnline(this.this$0, this);
    }
}
