/*
 * Marker type that turns calls screen events into navigation routes.
 */
package app.calls.dashboard;

import app.navigation2.NavigationRoute;

public interface CallsScreenEvent extends NavigationRoute {
}
