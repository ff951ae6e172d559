/*
 * Marker interface: a Navigator2 over NavigationRoute that adds no members.
 */
package app.navigation4;

import app.navigation2.NavigationRoute;
import app.navigation2.Navigator2;

public interface ReportListener extends Navigator2<NavigationRoute> {
}
