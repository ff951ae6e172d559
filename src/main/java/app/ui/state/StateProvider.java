package app.ui.state;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * Exposes header state.
 */
public interface StateProvider {

    /**
     * Header state observable
     */
    Observable<HeaderState> observeStates();

    ScalarSynchronousObservable getState();
}
