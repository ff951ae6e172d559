/*
 * Declares suspending getters and setters for three expiry values; each getter completes with a
 * Long and each setter takes a long and completes with Unit, both through the Continuation
 * argument.
 */
package renritia;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ExpiryStore {
    Object getBreachStatisticsCacheExpiry(Continuation<? super Long> continuation);

    Object setBreachStatisticsCacheExpiry(long expiry, Continuation<? super Unit> continuation);

    Object getBreachDetailsCacheExpiry(Continuation<? super Long> continuation);

    Object setBreachDetailsCacheExpiry(long expiry, Continuation<? super Unit> continuation);

    Object getBreachGuidExpiry(Continuation<? super Long> continuation);

    Object setBreachGuidCacheExpiry(long expiry, Continuation<? super Unit> continuation);
}
