/*
 * Callback set for open, dismiss and cancel navigation events, each taking no arguments.
 */
package app.navigation5;

public interface NavigationActions {
    void onOpen();

    void onDismiss();

    void onCancel();
}
