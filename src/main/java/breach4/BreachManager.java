/*
 * Contract for breach data: clearing, fetching, saving, observing and listing breach records.
 * Methods taking a Continuation are suspend-style entry points that return either their result or
 * a suspension marker. Methods returning Job start work and hand back its handle.
 */
package breach4;

import java.util.ArrayList;
import java.util.List;

import breach.adapter.BreachDetailsResult;
import breach.adapter.BreachGuidsResult;
import breach.adapter.BreachStatisticsResult;

import kotlin.coroutines.Continuation;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

import kotlinx.coroutines.Job;

public interface BreachManager {
    void clearBreaches();
    Job clearAll();
    Object fetchBreachesForEmail(String email, Continuation<? super BreachDetailsResult> continuation);
    Object fetchBreach(long breachId, Continuation<? super BreachStatisticsResult> continuation);
    Object fetchBreachSummary(String query, Continuation<? super BreachGuidsResult> continuation);
    Job saveBreaches(ArrayList breaches);
    Observable<List<IdentityAssetBreachInfo>> observeBreaches();
    void deleteBreach(String guid);
    boolean hasBreaches();
    Object getBreachesList(Continuation<? super List<BreachInfo>> continuation);
    ScalarSynchronousObservable<List<IdentityAssetBreachInfo>> getSubscription();
}
