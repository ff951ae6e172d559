/*
 * View contract extending BaseView with four outcome callbacks: success, error, cancel and prompt.
 */
package app.auth2;

import app.settings5.BaseView;

public interface AuthView extends BaseView {
    void showSuccess();
    void showError();
    void showCancel();
    void showPrompt();
}
