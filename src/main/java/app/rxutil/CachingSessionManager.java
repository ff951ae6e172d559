package app.rxutil;

import androidx.activity.l_2;
import androidx.compose.foundation.pager.f0_2;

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

import features.ConstantFeatureGroup;
import features.FeatureGroup;
import features.FeatureGroups;
import features.FeatureObservable;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Caches one FeatureGroup per group name. The first lookup for a name starts loading it.
 */
public final class CachingSessionManager implements NetworkLookup {
    /**
     * Fallback used when no providers are injected. It is built from an empty map, so it
     * contributes no networks.
     */
    public static final HashSet<NetworkStreamProvider> DEFAULT_PROVIDERS = new HashSet<>(Arrays.asList(new NetworkStreamProvider[]{new NetworkStreamProvider() {
        @Override // app.network.lookup.NetworkStreamProvider
        public final Observable<Map<String, FeatureGroup>> observeNetworks() {
            Map empty = Collections.EMPTY_MAP;
            return Observable.concat(ScalarSynchronousObservable.create(empty), NeverObservableHolder.instance());
        }
    }}));
    /**
     * Constant feature group fixed to false.
     */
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
        // An empty provider set is replaced by DEFAULT_PROVIDERS.
        Observable networkMaps = Observable.from(networkProviders.isEmpty() ? DEFAULT_PROVIDERS : networkProviders);
        ListSupplier listSupplier = new ListSupplier();
        l_2 vaultManager = new l_2();
        Observable sessions = networkMaps.collect(listSupplier, vaultManager);
        // Built once here and shared by every loadSession call.
        this.sessionObservable = sessions.cache();
    }

    public final rx.subjects.BehaviorSubject loadSession(String group) {
        // The subject is created with Boolean.FALSE. The pipeline result for the group is
        // delivered into it and logged by ResultAction kind 0.
        rx.subjects.BehaviorSubject subject = rx.subjects.BehaviorSubject.create(Boolean.FALSE);
        this.sessionObservable.flatMap(new ResultMapper(this, group, 0)).flatMap(new f0_2(9)).distinctUntilChanged().doOnNext(new ResultAction(this, group, 0)).subscribeOn(this.scheduler).subscribe(subject);
        return subject;
    }

    @Override // app.network.lookup.NetworkLookup
    public final FeatureGroup get(String group) {
        FeatureGroup session;
        // Lookup and insert run under the sessions lock. Concurrent calls for one group therefore
        // get a single FeatureObservable and start a single load.
        synchronized (this.sessions) {
            session = this.sessions.get(group);
            if (session == null) {
                rx.subjects.BehaviorSubject sessionSubject = loadSession(group);
                Logger groupsLogger = FeatureGroups.logger;
                FeatureObservable observable = new FeatureObservable(sessionSubject);
                // This class never removes entries, so each group loads at most once per manager.
                this.sessions.put(group, observable);
                session = observable;
            }
        }
        return session;
    }
}
