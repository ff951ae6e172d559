package app.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation that keeps the state of {@link VaultSdkImpl#queryActivation} between suspensions.
 */
public final class StoreContinuation extends ContinuationImpl {

    /**
     * The result handed back when the coroutine resumes.
     */
    public Object result;

    /**
     * The state machine label; the sign bit marks a resumed call.
     */
    public int label;

    /**
     * The {@link VaultSdkImpl} instance the suspended call belongs to.
     */
    public final VaultSdkImpl store;

    /**
     * Constructs a new continuation for the given {@link VaultSdkImpl} instance.
     *
     * @param store        the enclosing {@link VaultSdkImpl} instance
     * @param continuation the caller's continuation to wrap
     */
    public StoreContinuation(VaultSdkImpl store, Continuation<? super StoreContinuation> continuation) {
        // The caller's continuation is kept as the completion that receives queryActivation's
        // final result.
        super((Continuation) continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored first, because queryActivation reads the resumed value from this field.
        this.result = result;
        // The sign bit marks this as a resumed call, so queryActivation can tell it apart from a
        // first call.
        label |= Integer.MIN_VALUE;
        return VaultSdkImpl.queryActivation(store, this);
    }
}
