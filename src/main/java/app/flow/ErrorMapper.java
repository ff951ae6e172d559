/*
 * Turns any thrown error into the model shown by an error dialog.
 */
package app.flow;

public interface ErrorMapper {
    ErrorDialogModel mapError(Throwable throwable);
}
