/*
 * Declares access to persisted breach GUID records, mixing suspending calls that take a
 * Continuation and return Object with blocking calls that return their result directly.
 */
package renritia;

import com.peltara.sdkdatavaultsecurity.internal.renritia.db.BreachGuidDetails;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Interface for accessing and managing persisted breach GUIDs.
 */
public interface BreachGuidDao {
    /**
     * Returns a raw ArrayList, so callers must cast its elements.
     */
    ArrayList getAllBreachGuids();

    Object upsertAll(List<BreachGuidDetails> list, Continuation<? super Unit> continuation);

    Object insertGuids(List<BreachGuidDetails> list, Continuation<? super List<String>> continuation);

    Object isGuidStoreEmpty(Continuation<? super Boolean> continuation);

    Object clearAll(Continuation<? super Unit> continuation);

    BreachGuidDetails getBreachGuidDetails(String guid);

    void insert(BreachGuidDetails breachGuidDetails);

    /**
     * Takes a raw List and returns Unit rather than void.
     */
    Unit remove(List breachGuidDetailList);

    List getUnViewedBreachGuids();

    Boolean isBreachGuidViewed(String guid);

    Unit updateTimestamp(String guid, long timestamp);

    /**
     * Needs a DeleteContinuation rather than a generic Continuation.
     */
    Object deleteOlderThan(long threshold, DeleteContinuation continuation);
}
