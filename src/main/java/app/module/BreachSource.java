/*
 * Builds subscription lists and sends them to the breach service. Each public fetch funnels into
 * buildBreachObservable, which merges the guids the service already holds, the given guids and
 * "global". It then drops excluded ones and duplicates, submits the result, and emits it.
 */
package app.module;

import breach3.BreachFetcher;
import breach3.BreachRemoteService;
import breachapi.BreachRepository;

import app.breach2.AppSubscription;
import app.breach2.AppSubscriptionBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import rx.Observable;

public final class BreachSource implements BreachFetcher {
    public final BreachRemoteService localSource;
    public final BreachRepository remoteSource;

    public BreachSource(BreachRemoteService localSource, BreachRepository remoteSource) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
    }

    @Override
    public final Observable<List<AppSubscriptionBase>> fetchGlobalBreaches(Collection<String> availableBreaches) {
        // For global fetches no guids are added, and the given collection becomes the exclusion
        // set.
        return buildBreachObservable((List) Collections.emptyList(), availableBreaches);
    }

    @Override
    public final Observable<List<AppSubscriptionBase>> fetchPersonalizedBreaches(Collection<String> userAccounts) {
        return fetchVendorApplications(userAccounts, new ArrayList<>());
    }

    @Override
    public final Observable fetchVendorApplications(Collection userAccounts, ArrayList acc) {
        // The caller's list is extended in place with whatever filterInstalled returns.
        acc.addAll(this.remoteSource.filterInstalled(userAccounts));
        return buildBreachObservable(acc, Collections.emptyList());
    }

    /**
     * Merges the locally known vendor guids, the given ones and "global", dropping those in the excluded collection.
     */
    public final Observable buildBreachObservable(List personalizedBreaches, Collection globalBreaches) {
        // Copied into a HashSet for lookups, so later changes to the caller's collection have no
        // effect.
        HashSet history = new HashSet<>(globalBreaches);
        // The merged list is sent as the subscriptions and emitted once the service took it; a
        // failure on the way emits no subscriptions.
        Observable<String> known = localSource.fetchBreaches().first().flatMap(list -> Observable.from(list)).map(subscription -> subscription.getVendorGuid());
        Observable<String> given = Observable.from((List<String>) personalizedBreaches);
        // Example: held [a, b], given [b, c] and excluded {a} give subscriptions for b, c and
        // global, each made with the string "0", in emission order.
        return Observable.merge(known, given, rx.internal.util.ScalarSynchronousObservable.create("global"))
                .filter(name -> !history.contains(name))
                .distinct().map(name -> (AppSubscriptionBase) new AppSubscription(name, "0")).toList()
                .flatMap(subscriptions -> localSource.submitBreaches(subscriptions).map(sent -> subscriptions))
                .onErrorReturn(error -> Collections.emptyList());
    }
}
