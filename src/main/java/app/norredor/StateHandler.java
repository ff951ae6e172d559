/*
 * Receives the new pending-state type whenever the state changes.
 */
package app.norredor;

public interface StateHandler {
    void onStateChanged(PendingStateType pendingStateType);
}
