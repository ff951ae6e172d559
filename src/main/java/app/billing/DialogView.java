/*
 * Two calls that show a dialog and later dismiss it.
 */
package app.billing;

public interface DialogView {

    void showDialog();

    void dismissDialog();
}
