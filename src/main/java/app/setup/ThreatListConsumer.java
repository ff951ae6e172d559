/*
 * Callback that receives a loaded list of Bounds items in a single call.
 */
package app.setup;

import app.state2.Bounds;

import java.util.List;

public interface ThreatListConsumer {
    void onThreatsLoaded(List<Bounds> list);
}
