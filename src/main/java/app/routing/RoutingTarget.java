/*
 * Marker subtype of StateSource that declares no members of its own.
 */
package app.routing;

import app.dashboard.segment.StateSource;

public interface RoutingTarget extends StateSource {
}
