package renritia;

import com.peltara.sdkdatavaultsecurity.internal.renritia.models.BreachInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * retrieve takes a bare ContinuationImpl, so its signature does not fix the type of the value it
 * resumes with.
 */
public interface BreachDetailStore {
    /*
     * Store BreachInfo in breachDetail
     */
    Object save(BreachInfo breachInfo, PersistContinuation continuation);

    /*
     * Retrieve breachDetail object
     */
    Object retrieve(String guid, ContinuationImpl continuation);

    /*
     * Get all breachDetails object
     */
    Object getAll(UnitContinuation continuation);

    /*
     * Delete breachDetail object
     */
    Object delete(String guid, Continuation<? super Unit> continuation);
}
