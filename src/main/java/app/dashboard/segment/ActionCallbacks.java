/*
 * Callback pair with one hook for a primary action and one for a secondary action.
 */
package app.dashboard.segment;

public interface ActionCallbacks {
    void onPrimary();

    void onSecondary();
}
