/*
 * Declares a connectivity check that answers at once, plus a Flow of Available or Lost states.
 */
package app.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlinx.coroutines.flow.Flow;

public interface NetworkMonitor {
    boolean isConnected();

    Flow<ConnectivityState> observeConnectivity();

    public enum ConnectivityState {
        Available,
        Lost;

        /**
         * Built once from values(); getEntries returns this cached list.
         */
        private static final EnumEntries<ConnectivityState> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<ConnectivityState> getEntries() {
            return $ENTRIES;
        }
    }
}
