package renritia;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The empty l array lists no suspension points, so clearing finishes within one invokeSuspend
 * call.
 */
@DebugMetadata(c = "com.peltara.sdkdatavaultsecurity.internal.renritia.BreachDetailPersistentStoreImpl$clear$2", f = "BreachDetailPersistentStoreImpl.kt", l = {}, m = "invokeSuspend")
public final class ClearBreachDetailsCoroutine extends SuspendLambda implements Function2 {
    public final BreachDetailStoreImpl store;

    /**
     * Coroutine body for clearing all breach details from the store.
     *
     * @param store        the outer {@link BreachDetailStoreImpl}
     * @param continuation  the caller's continuation
     */
    public ClearBreachDetailsCoroutine(BreachDetailStoreImpl store, Continuation<? super ClearBreachDetailsCoroutine> continuation) {
        // Arity 2 matches Function2: a CoroutineScope argument plus the continuation.
        super(2, (Continuation<Object>) continuation);
        this.store = store;
    }

    /**
     * Creates a new instance of this coroutine for the given arguments.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope argument is not kept, and each launch gets a fresh instance bound to the same
        // store.
        return (Continuation<Unit>) (Continuation) new ClearBreachDetailsCoroutine(this.store, (Continuation<? super ClearBreachDetailsCoroutine>) continuation);
    }

    /**
     * Coerces the given argument types and invokes the coroutine.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value is cast to CoroutineScope, so any other argument type throws here.
        return ((ClearBreachDetailsCoroutine) (Object) create((CoroutineScope) value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Resumes the state machine; wipes all breach detail entries from the store.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure handed in on resume is rethrown before anything is cleared.
        ResultKt.throwOnFailure(result);
        // This clears the whole backing store in one call rather than deleting each GUID
        // separately.
        this.store.store.clear();
        return Unit.INSTANCE;
    }
}
