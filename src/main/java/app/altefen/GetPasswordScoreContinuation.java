/*
 * Holds the resume state of the suspending password score lookup: the owning VaultUserAccountImpl,
 * a step label, a scorer slot and the last result. invokeSuspend stores the result and calls
 * getPasswordScore again, passing itself as the continuation.
 */
package app.altefen;

import kotlin.coroutines.Continuation;

/** Continuation of the suspending password score lookup in {@link VaultUserAccountImpl}. */
@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.common.VaultUserAccountUtilitiesImpl", f = "VaultUserAccountUtilitiesImpl.kt", l = {473}, m = "getPasswordScore")
public final class GetPasswordScoreContinuation extends qq0.c_2 {
    public final VaultUserAccountImpl utilities;
    public int label;
    public VaultUserAccountImpl passwordScorer;
    public Object result;

    public GetPasswordScoreContinuation(VaultUserAccountImpl utilities, Continuation<? super GetPasswordScoreContinuation> completion) {
        super((Continuation) completion);
        this.utilities = utilities;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        // The sign bit set in label marks the call below as a resume of this continuation, not a
        // fresh call; the password is passed as null on that path.
        label |= Integer.MIN_VALUE;
        return utilities.getPasswordScore(null, this);
    }
}
