/*
 * Continuation tied to a VaultManager, with J$0, L$0 and L$1 as slots for a long, a
 * VaultCallTelemetry and a String; resuming stores the value in result, sets label's sign bit and
 * calls isVaultCreated on that manager with this object.
 */
package app.vault2;

import app.telemetry3.VaultCallTelemetry;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshStateContinuation extends ContinuationImpl {
    public long J$0;
    public VaultCallTelemetry L$0;
    public String L$1;
    public Object result;
    public int label;
    public final VaultManager this$0;

    public RefreshStateContinuation(VaultManager vaultManager, Continuation<? super RefreshStateContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = vaultManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        VaultManager.Companion companion = VaultManager.Companion;
        return this.this$0.isVaultCreated(this);
    }
}
