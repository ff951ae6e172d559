/*
 * Navigation route that also reports which ChangeType it represents.
 */
package app.upgrade;

import app.navigation2.NavigationRoute;

public interface ChangeEvent extends NavigationRoute {
    ChangeType getType();
}
