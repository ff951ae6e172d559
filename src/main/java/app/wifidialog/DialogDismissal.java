/*
 * Single-method callback for dismissing a dialog; it takes no arguments and returns nothing.
 */
package app.wifidialog;

public interface DialogDismissal {
    void dismiss();
}
