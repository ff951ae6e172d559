/*
 * Marker interface with no methods; ScreenRoute extends it.
 */
package app.navigation2;

public interface NavigationRoute {
}
