/*
 * Marker interface that adds no members to StateSource.
 */
package app.ui3;

import app.dashboard.segment.StateSource;

public interface ScreenContract extends StateSource {
}
