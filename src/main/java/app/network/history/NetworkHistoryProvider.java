/*
 * Declares one method returning CallStatusItem lists for a given CallLogStatus.
 */
package app.network.history;

import java.util.List;

public interface NetworkHistoryProvider {
    List<CallStatusItem> listNetworks(CallLogStatus callLogStatus);
}
