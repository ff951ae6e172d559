/*
 * Marker subtype of NavigationRoute, used as Navigator's route type.
 */
package app.navigation2;

public interface ScreenRoute extends NavigationRoute {
}
