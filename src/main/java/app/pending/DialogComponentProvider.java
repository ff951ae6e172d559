/*
 * Returns the NorreDorInfoDialogComponent that injects the info dialog fragment.
 */
package app.pending;

public interface DialogComponentProvider {
    NorreDorInfoDialogComponent getDialogComponent();
}
