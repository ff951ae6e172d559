/*
 * Single callback that receives a RuntimeException; implementations decide how it is handled.
 */
package scheduler.api;

public interface ExceptionHandler {

    void handle(RuntimeException exception);
}
