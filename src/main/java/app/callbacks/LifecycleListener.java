/*
 * Listener contract with two no-argument outcomes, cancel and confirm.
 */
package app.callbacks;

public interface LifecycleListener {
    void onCancel();

    void onConfirm();
}
