/*
 * Marker type that adds nothing to StateSource.
 */
package app.welviro;

import app.dashboard.segment.StateSource;

public interface StatusObserver extends StateSource {
}
