package renritia;

import com.peltara.sdkdatavaultsecurity.internal.renritia.models.BreachInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The empty l array lists no suspension points, so the lookup finishes within one invokeSuspend
 * call.
 */
@DebugMetadata(c = "com.peltara.sdkdatavaultsecurity.internal.renritia.BreachDetailPersistentStoreImpl$retrieve$2", f = "BreachDetailPersistentStoreImpl.kt", l = {}, m = "invokeSuspend")
public final class RetrieveBreachDetailCoroutine extends SuspendLambda implements Function2 {
    public final BreachDetailStoreImpl store;
    /**
     * The breach GUID whose entry is retrieved.
     */
    public final String guid;

    /**
     * Coroutine body for retrieving a breach detail from the store.
     *
     * @param store        the outer {@link BreachDetailStoreImpl}
     * @param guid          the breach GUID whose entry is retrieved
     * @param continuation  the caller's continuation
     */
    public RetrieveBreachDetailCoroutine(BreachDetailStoreImpl store, String guid, Continuation<? super RetrieveBreachDetailCoroutine> continuation) {
        // Arity 2 matches Function2: a CoroutineScope argument plus the continuation.
        super(2, (Continuation<Object>) continuation);
        this.store = store;
        this.guid = guid;
    }

    /**
     * Creates a new instance of this coroutine for the given arguments.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope argument is not kept, and each launch gets a fresh instance with the same
        // store and GUID.
        return (Continuation<Unit>) (Continuation) new RetrieveBreachDetailCoroutine(this.store, this.guid, (Continuation<? super RetrieveBreachDetailCoroutine>) continuation);
    }

    /**
     * Coerces the given argument types and invokes the coroutine.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value is cast to CoroutineScope, so any other argument type throws here.
        return ((RetrieveBreachDetailCoroutine) (Object) create((CoroutineScope) value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Resumes the state machine; fetches the stored entry for the given GUID and
     * deserializes it back to a {@link BreachInfo} object, or returns {@code null} if there is none.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure handed in on resume is rethrown before the store is read.
        ResultKt.throwOnFailure(result);
        // Entries are keyed by the GUID string itself, so the lookup only finds the exact string
        // the entry was saved under.
        String breachJson = this.store.store.getString(this.guid);
        // A missing entry gives null without calling the deserializer.
        if (breachJson != null) {
            return this.store.gson.deserialize(BreachInfo.class, breachJson);
        }
        return null;
    }
}
