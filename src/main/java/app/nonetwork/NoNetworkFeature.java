/*
 * Marker NavigationRoute type for the no-network feature; it declares no members.
 */
package app.nonetwork;

import app.navigation2.NavigationRoute;

public interface NoNetworkFeature extends NavigationRoute {
}
