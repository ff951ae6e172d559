/*
 * Extends StateSource without adding members, usable wherever StateSource is expected.
 */
package threat.api;

import app.dashboard.segment.StateSource;

public interface ThreatSource extends StateSource {
}
