/*
 * Maps feature-group names to FeatureGroup objects whose enabled state follows a set of network
 * stream providers. The constructor gathers the map stream of each provider into one list and
 * caches it, so every lookup shares that one collected list. get creates at most one
 * ObservableFeatureGroup per name, under a lock, and keeps it in the sessions map. loadSession
 * builds the pipeline behind each group: it combines the latest maps and follows the chosen
 * group's enabled state.
 */
package app.rxutil;

import com.peltara.shaded.slf4j.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.internal.operators.NeverObservableHolder;
import rx.internal.util.ScalarSynchronousObservable;
import rx.Scheduler;

import app.network.lookup.NetworkLookup;
import app.network.lookup.NetworkStreamProvider;

import billing.GroupMembershipFunc;
import feature.ObservableFeatureGroup;
import features.ConstantFeatureGroup;
import features.FeatureGroup;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class CachingSessionManager implements NetworkLookup {
    /**
     * Fallback provider used when no providers are given. It emits one empty map and then never
     * completes, so combineLatest has a value to work with and the stream stays open.
     */
    public static final HashSet<NetworkStreamProvider> DEFAULT_PROVIDERS = new HashSet<>(Arrays.asList(new NetworkStreamProvider[]{new NetworkStreamProvider() {
        @Override // app.network.lookup.NetworkStreamProvider
        public final Observable<Map<String, FeatureGroup>> observeNetworks() {
            Map<String, FeatureGroup> empty = Collections.emptyMap();
            return Observable.concat(ScalarSynchronousObservable.create(empty), NeverObservableHolder.instance());
        }
    }}));
    public static final ConstantFeatureGroup NO_SESSION = new ConstantFeatureGroup(false);
    public final Logger logger;
    public final HashMap<String, FeatureGroup> sessions;
    public final Scheduler scheduler;
    public final Observable sessionObservable;

    public CachingSessionManager(Set<NetworkStreamProvider> networkProviders, Scheduler scheduler) {
        int level = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(CachingSessionManager.class.getName());
        this.sessions = new HashMap<>();
        this.scheduler = scheduler;
        // An empty provider set is replaced with DEFAULT_PROVIDERS, so the collected list always
        // has at least one stream.
        Observable networkMaps = Observable.from(networkProviders.isEmpty() ? DEFAULT_PROVIDERS : networkProviders);
        // Collects each provider's stream of group maps into one list.
        ListSupplier listSupplier = new ListSupplier();
        Observable sessions = networkMaps.collect(listSupplier,
                (list, provider) -> ((java.util.List<Observable<?>>) list).add(((NetworkStreamProvider) provider).observeNetworks()));
        // cache runs the collect once, on the first subscription, and replays the resulting list
        // to every later loadSession pipeline.
        this.sessionObservable = sessions.cache();
    }

    public final rx.subjects.BehaviorSubject loadSession(String group) {
        // The subject is created with Boolean.FALSE. The pipeline result for the group is
        // delivered into it and logged.
        rx.subjects.BehaviorSubject subject = rx.subjects.BehaviorSubject.create(Boolean.FALSE);
        // The latest maps of all providers give the group (NO_SESSION where none names it); its
        // state follows.
        this.sessionObservable
                .flatMap(groups -> Observable.combineLatest((java.util.List) groups, new GroupMembershipFunc(this, group)))
                .flatMap(found -> ((FeatureGroup) found).observeEnabled())
                .distinctUntilChanged()
                .doOnNext(inGroup -> logger.info("Group: " + group + " = " + inGroup))
                .subscribeOn(this.scheduler).subscribe(subject);
        // The subject is returned at once and holds false until the pipeline, running on the
        // scheduler, emits the group's first state. Because distinctUntilChanged drops repeats,
        // the states true, true, false reach the subject as true, false.
        return subject;
    }

    @Override // app.network.lookup.NetworkLookup
    public final FeatureGroup get(String group) {
        FeatureGroup session;
        // The lock makes the check and the insert one atomic step. Two threads asking for the same
        // new group get the same object, and loadSession runs only once per name.
        synchronized (this.sessions) {
            session = this.sessions.get(group);
            if (session == null) {
                rx.subjects.BehaviorSubject sessionSubject = loadSession(group);
                ObservableFeatureGroup observable = new ObservableFeatureGroup(sessionSubject);
                this.sessions.put(group, observable);
                session = observable;
            }
        }
        return session;
    }
}
