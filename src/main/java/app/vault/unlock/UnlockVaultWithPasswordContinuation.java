/*
 * Carries the state of a pending AlteFenUnlockImpl.unlockVaultSuspend call for the instance in
 * this$0; L$0 and L$1 are slots for an AlteFenUnlockImpl and a String.
 */
package app.vault.unlock;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.peltara.sdkdatavaultsecurity.internal.unlockvault.AlteFenUnlockImpl", f = "AlteFenUnlockImpl.kt", l = {250}, m = "unlockVaultWithPassword")
/* compiled from: AlteFenUnlockImpl.kt */
public final class UnlockVaultWithPasswordContinuation extends ContinuationImpl {
    public AlteFenUnlockImpl L$0;
    public String L$1;
    public Object result;
    public int label;
    public final AlteFenUnlockImpl this$0;

    public UnlockVaultWithPasswordContinuation(AlteFenUnlockImpl alteFenUnlockImpl, Continuation<? super UnlockVaultWithPasswordContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = alteFenUnlockImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit, so a label of 1 becomes 0x80000001
        // and its low bits survive.
        this.label |= Integer.MIN_VALUE;
        // Re-enters unlockVaultSuspend with the owner, null as its second argument and this
        // continuation, and returns whatever that call returns.
        return AlteFenUnlockImpl.unlockVaultSuspend(this.this$0, null, this);
    }
}
