/*
 * Publishes one Boolean state built from three sources: a ScanOptionsProvider status stream, an
 * ExtraStateObservable and a StateObservable. It merges them with combineLatest and drops repeated
 * values.
 */
package app.state;

import app.feature.FeatureGroups;

import app.functions.IndexedFunction;

import app.security.event.ScanOptionsProvider;

import rx.Observable;

public final class CombinedStateObservable extends FeatureGroups {
    public static final int INDEX;
    public final ScanOptionsProvider stateSource;
    public final ExtraStateObservable metadataSource;
    public final StateObservable activationSource;

    static {
        INDEX = 0;
    }

    public CombinedStateObservable(ScanOptionsProvider observableProvider,
            ExtraStateObservable stateSource,
            StateObservable stateObservable) {
        this.stateSource = observableProvider;
        this.metadataSource = stateSource;
        this.activationSource = stateObservable;
    }

    @Override
    public final Observable<Boolean> observeState() {
        // Emits nothing until all three sources have emitted once, then on every emission of any
        // of them, with androidx.activity.l_2 combining the latest values; distinctUntilChanged
        // drops a repeat of the same Boolean.
        return Observable.combineLatest(stateSource.getStatus().F(new IndexedFunction(1)), metadataSource.observeState(), activationSource.observeState(),
                new androidx.activity.l_2()).distinctUntilChanged();
    }
}
