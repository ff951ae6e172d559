package renritia;

import com.peltara.sdkdatavaultsecurity.internal.renritia.models.BreachInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Interface for accessing and managing persisted breach info data.
 */
public interface BreachInfoDao {
    /**
     * Looks up one record by GUID and delivers the result through the continuation.
     */
    Object getBreachInfo(String guid, Continuation<? super BreachInfo> continuation);

    /**
     * Takes the whole list in a single call.
     */
    Object saveAll(List<BreachInfo> breachInfoList, Continuation<? super Unit> continuation);

    /**
     * Updates expiry time for the stored BreachInfo objects using the given duration.
     */
    Object updateExpiry(long durationInMs, ExpiryContinuation continuation);

    /**
     * Deletes a BreachInfo record from local storage with the given [guid].
     */
    Object deleteBreachInfo(String guid, Continuation<? super Unit> continuation);

    /**
     * Deletes multiple BreachInfo records from local storage with the guids contained in [guids].
     */
    Object deleteByGuids(List<String> guids, Continuation<? super Unit> continuation);

    /**
     * Clears all BreachInfo records from local storage.
     */
    Object clear(Continuation<? super Unit> continuation);

    /**
     * Returns true if there are no BreachInfo records stored.
     */
    Object isEmpty(Continuation<? super Boolean> continuation);

    /**
     * Takes a list of GUIDs like deleteByGuids, but this signature alone does not show how the two
     * differ.
     */
    Object deleteAll(List<String> guids, Continuation<? super Unit> continuation);
}
