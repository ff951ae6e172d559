/*
 * Marker interface that adds no members to NavigationRoute; ComponentProvider uses it as its type
 * argument.
 */
package app.logging;

import app.navigation2.NavigationRoute;

public interface ComponentKey extends NavigationRoute {
}
