/*
 * Callback pair told when a StopReason is added or removed.
 */
package safebrowsing.aggregation;

import app.safebrowsing5.StopReason;

public interface PausedReasonListener {
    void onReasonAdded(StopReason stopReason);

    void onReasonRemoved(StopReason stopReason);
}
