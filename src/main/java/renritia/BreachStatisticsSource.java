package renritia;

public interface BreachStatisticsSource {

    /**
     * This follows the suspend calling convention: the result is either returned or delivered
     * through the continuation.
     */
    Object persist(StatisticsContinuation continuation);

    /**
     * @param key  the cache key for the statistics entry
     * @param continuation the completion continuation
     */
    Object fetch(String key, CacheContinuation continuation);
}
