/*
 * A Navigator2 over ScreenRoute values that also exposes a Destination.
 */
package app.navigation2;

public interface Navigator extends Navigator2<ScreenRoute> {
    Destination getNavigator();
}
