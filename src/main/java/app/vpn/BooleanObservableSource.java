package app.vpn;

import rx.Observable;

/**
 * Represents the behavior of a source providing a boolean value from an observable
 */
public interface BooleanObservableSource {

    /**
     * Get the observable stream of booleans
     */
    Observable<Boolean> observeState();
}
