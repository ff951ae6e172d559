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
 * The empty l array lists no suspension points, so the body completes in a single call.
 */
@DebugMetadata(c = "com.peltara.sdkdatavaultsecurity.internal.renritia.BreachAlertStatisticsPersistentStoreImpl$retrieve$2", f = "BreachAlertStatisticsPersistentStoreImpl.kt", l = {}, m = "invokeSuspend")
public final class RetrieveStatisticsCoroutine extends SuspendLambda implements Function2 {
    public final BreachAlertStatisticsStoreImpl store;

    /**
     * Coroutine body for retrieving the statistics cache key from the store.
     *
     * @param store        the outer {@link BreachAlertStatisticsStoreImpl}
     * @param continuation  the caller's continuation
     */
    public RetrieveStatisticsCoroutine(BreachAlertStatisticsStoreImpl store, Continuation<? super RetrieveStatisticsCoroutine> continuation) {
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
        return (Continuation<Unit>) (Continuation) new RetrieveStatisticsCoroutine(this.store, (Continuation<? super RetrieveStatisticsCoroutine>) continuation);
    }

    /**
     * Coerces the given argument types and invokes the coroutine.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value is cast to CoroutineScope, so any other argument type throws here.
        return ((RetrieveStatisticsCoroutine) (Object) create((CoroutineScope) value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Resumes the state machine; fetches the statistics cache key from the store.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure handed in on resume is rethrown before the store is read.
        ResultKt.throwOnFailure(result);
        // This reads the key written by PersistStatisticsCoroutine, and the value is returned as
        // the coroutine result.
        return this.store.store.getString("breach_alert_statistics_cache_key");
    }
}
