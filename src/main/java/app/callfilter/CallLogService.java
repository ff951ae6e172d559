/*
 * Returns call log items for a since value, optionally forcing an update, and offers a separate
 * refresh call.
 */
package app.callfilter;

import com.quavidex.client.companion.data.CallLogItem;
import com.quavidex.client.companion.exception.HiyaException;

import java.io.IOException;
import java.util.List;

public interface CallLogService {
    List<CallLogItem> getCallLogs(long since, boolean forceUpdate) throws HiyaException, IOException;

    void refresh();
}
