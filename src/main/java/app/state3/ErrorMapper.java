/*
 * Turns a Throwable into the model an error dialog shows.
 */
package app.state3;

public interface ErrorMapper {
    ErrorDialogModel mapError(Throwable throwable);
}
