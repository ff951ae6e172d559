/*
 * View contract a presenter drives to show or hide progress, set a toggle's state, and display
 * counts, icons, text, dialogs and errors.
 */
package app.settings5;

public interface SettingsView extends BaseView {
    void hideProgress();

    void setToggleEnabled(boolean enabled);

    void setChecked(boolean checked);

    void showCount(int count);

    void showDialog2();

    void showError();

    void showIcon(int resId);

    void showMessage(String message);

    void showProgress();

    void showTitle(String title);
}
