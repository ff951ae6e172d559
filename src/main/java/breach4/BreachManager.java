package breach4;

import java.util.ArrayList;
import java.util.List;

import breach.adapter.BreachDetailsResult;
import breach.adapter.BreachGuidsResult;
import breach.adapter.BreachStatisticsResult;

import kotlin.coroutines.Continuation;

import rx.Observable;

import tasks.PendingResult;

public interface BreachManager {
    void clearBreaches();
    PendingResult clearAll();
    /**
     * The methods that take a Continuation and return Object follow the Kotlin suspend convention:
     * they return either the result or the suspension marker.
     */
    Object fetchBreachesForEmail(String email, Continuation<? super BreachGuidsResult> continuation);
    Object fetchBreach(long breachId, Continuation<? super BreachDetailsResult> continuation);
    Object fetchBreachSummary(String query, Continuation<? super BreachStatisticsResult> continuation);
    PendingResult saveBreaches(ArrayList breaches);
    Observable<List<BreachRecord>> observeBreaches();
    void deleteBreach(String guid);
    boolean hasBreaches();
    Object getBreachesList(Continuation<? super List<BreachListItem>> continuation);
    rx.internal.util.m_2 getSubscription();
}
