/*
 * Marker interface that adds nothing to StateSource, so implementers owe only StateSource's
 * methods.
 */
package entitlement3;

import app.dashboard.segment.StateSource;

public interface LifecycleListener extends StateSource {
}
