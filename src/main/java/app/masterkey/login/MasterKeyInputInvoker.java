/*
 * Coroutine body that passes one captured string to a change callback and completes with Unit
 * without suspending. invoke builds a fresh instance through create, carrying the callback and
 * string over with the new completion, and then runs it. The callback therefore fires once per
 * launch.
 */
package app.masterkey.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.att.mobilesecurity.compose.masterkey.login.LogInWithMasterKeyKt$MasterKeyInputView$1$2$1",
        f = "LogInWithMasterKey.kt",
        l = {},
        m = "invokeSuspend"
)
public final class MasterKeyInputInvoker extends SuspendLambda implements Function2 {
    public final Function1<String, Unit> onValueChange;
    public final String value;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new MasterKeyInputInvoker(this.onValueChange, this.value, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MasterKeyInputInvoker) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the callback is not called in that case.
        ResultKt.throwOnFailure($result);
        onValueChange.invoke(value);
        return Unit.INSTANCE;
    }

    public MasterKeyInputInvoker(Function1<? super String, Unit> onValueChange, String value,
            Continuation<? super MasterKeyInputInvoker> continuation) {
        // Arity 2 covers the scope and continuation passed to invoke.
        super(2, (Continuation) continuation);
        this.onValueChange = (Function1<String, Unit>) onValueChange;
        this.value = value;
    }
}
