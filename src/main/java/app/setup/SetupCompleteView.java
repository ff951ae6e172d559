/*
 * View contract the setup presenter drives: close, navigate to the dashboard, or show success.
 */
package app.setup;

public interface SetupCompleteView {
    void close();

    void navigateToDashboard();

    void showSuccess();
}
