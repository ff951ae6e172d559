/*
 * Two-argument suspend lambda that tests a VaultManager.ConnectionState. It returns TRUE for any
 * state other than OFFLINE_WAIT, null included, and FALSE for OFFLINE_WAIT itself, and it
 * completes without suspending.
 */
package app.vault2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OfflineWaitPredicate extends SuspendLambda implements Function2 {
    public Object L$0;

    public OfflineWaitPredicate() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call builds a fresh instance with arity 2 and stores the state in its L$0, so
        // separate uses never share that field.
        OfflineWaitPredicate offlineWaitPredicate = new OfflineWaitPredicate(2, continuation);
        offlineWaitPredicate.L$0 = obj;
        return (Continuation<Unit>) (Continuation) offlineWaitPredicate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the new instance at once with Unit as its resume value, which throwOnFailure lets
        // through.
        return ((OfflineWaitPredicate) (Object) create((VaultManager.ConnectionState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (((VaultManager.ConnectionState) this.L$0) != VaultManager.ConnectionState.OFFLINE_WAIT) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public OfflineWaitPredicate(int i, Continuation continuation) {
        super(i, continuation);
    }
}
