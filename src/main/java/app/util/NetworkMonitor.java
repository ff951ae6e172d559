package app.util;

import app.di.components.ServiceLocator;

import kotlinx.coroutines.flow.Flow;

/**
 * isConnected gives the current state, and observeConnectivity emits Available or Lost changes.
 */
public interface NetworkMonitor {
    boolean isConnected();

    Flow<ConnectivityState> observeConnectivity();

    public enum ConnectivityState {
        Available,
        Lost;

        private static final rq0.a_2 $ENTRIES = ServiceLocator.enumEntries(values());

        public static rq0.a_2<ConnectivityState> getEntries() {
            return $ENTRIES;
        }
    }
}
