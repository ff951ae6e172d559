/*
 * Declares a threat reporter's lifecycle, batch reporting, per-level counts, and session and
 * device name lookups.
 */
package app.analytics8;

import java.util.ArrayList;

public interface ThreatReporter {
    void start();

    void stop();

    void reportThreats(ArrayList threats, boolean isFullScan);

    int countThreats(ThreatLevel level);

    String getSessionId();

    String getDeviceName();
}
