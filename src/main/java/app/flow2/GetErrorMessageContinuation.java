/*
 * Holds the suspended state of VaultUnlockRetryMessages.getErrorMessage: L$0 and I$0 keep values
 * across the suspension, result takes the resumed value, label tracks progress, and invokeSuspend
 * re-enters getErrorMessage with this same object.
 */
package app.flow2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.att.mobilesecurity.utils.VaultLockUtils", f = "VaultLockUtils.kt", l = {19}, m = "getErrorMessage")
public final class GetErrorMessageContinuation extends ContinuationImpl {
    public VaultUnlockRetryMessages L$0;
    public int I$0;
    public Object result;
    public int label;
    public final VaultUnlockRetryMessages outer;

    public GetErrorMessageContinuation(VaultUnlockRetryMessages vaultUnlockRetryMessages, Continuation<? super GetErrorMessageContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = vaultUnlockRetryMessages;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Under the Kotlin coroutine convention, setting the sign bit of label marks this object
        // as resuming, so getErrorMessage can continue with it instead of creating a new
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.outer.getErrorMessage(this);
    }
}
