package renritia;

import com.peltara.sdkdatavaultsecurity.models.BreachAlertStatistics;

import kotlin.coroutines.Continuation;

/**
 * Every method takes a continuation and returns Object, which is either the result or the
 * suspension marker, following Kotlin's suspend convention.
 */
public interface BreachStatisticsStore {

    /**
     * Sets the breach statistics cache expiry time in milliseconds
     *
     * @param durationInMs time in milli-seconds for which the breach statistics cache needs
     *                     to be valid for
     */
    Object setBreachCacheExpiry(long durationInMs, CacheContinuation continuation);

    /**
     * Whether the breach statistics cache is expired or not
     *
     * @return {@code true} if the breach statistics cache is expired otherwise {@code false}
     */
    Object isCacheExpired(Continuation<? super Boolean> continuation);

    /** Looks up the breach statistics cache key for the given key. */
    Object getStatisticsKey(String key, CacheContinuation continuation);

    /**
     * Retrieves a stored breach statistics object as a {@link BreachAlertStatistics}
     */
    Object retrieve(Continuation<? super BreachAlertStatistics> continuation);
}
