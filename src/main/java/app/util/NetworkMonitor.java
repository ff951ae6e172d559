package app.util;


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

        private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static kotlin.enums.EnumEntries<ConnectivityState> getEntries() {
            return $ENTRIES;
        }
    }
}
