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
 * The empty l array lists no suspension points, which matches a body that runs straight through.
 */
@DebugMetadata(c = "com.peltara.sdkdatavaultsecurity.internal.renritia.BreachAlertStatisticsPersistentStoreImpl$persist$2", f = "BreachAlertStatisticsPersistentStoreImpl.kt", l = {}, m = "invokeSuspend")
public final class PersistStatisticsCoroutine extends SuspendLambda implements Function2 {
    public final BreachAlertStatisticsStoreImpl store;
    /**
     * The cache key to persist.
     */
    public final String cacheKey;

    /**
     * Coroutine body for persisting a statistics cache key.
     *
     * @param store        the outer {@link BreachAlertStatisticsStoreImpl}
     * @param cacheKey      the cache key to persist
     * @param continuation  the caller's continuation
     */
    public PersistStatisticsCoroutine(BreachAlertStatisticsStoreImpl store, String cacheKey, Continuation<? super PersistStatisticsCoroutine> continuation) {
        // Arity 2 matches Function2: a CoroutineScope argument plus the continuation.
        super(2, (Continuation<Object>) continuation);
        this.store = store;
        this.cacheKey = cacheKey;
    }

    /**
     * Creates a new instance of this coroutine for the given arguments.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope argument is not kept, and every launch gets its own instance with the same
        // store and key.
        return (Continuation<Unit>) (Continuation) new PersistStatisticsCoroutine(this.store, this.cacheKey, (Continuation<? super PersistStatisticsCoroutine>) continuation);
    }

    /**
     * Coerces the given argument types and invokes the coroutine.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value is cast to CoroutineScope, so any other argument type throws here.
        return ((PersistStatisticsCoroutine) (Object) create((CoroutineScope) value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Resumes the state machine; persists the cache key to the store.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure handed in on resume is rethrown before anything is written.
        ResultKt.throwOnFailure(result);
        // RetrieveStatisticsCoroutine reads this same fixed key, and each persist overwrites the
        // value it holds.
        this.store.store.putString("breach_alert_statistics_cache_key", this.cacheKey);
        return Unit.INSTANCE;
    }
}
