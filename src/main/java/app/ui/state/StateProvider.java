package app.ui.state;

import rx.Observable;
import rx.internal.util.m_2;

/**
 * Exposes header state.
 */
public interface StateProvider {

    /**
     * Header state observable
     */
    Observable<HeaderState> observeStates();

    m_2 getState();
}
