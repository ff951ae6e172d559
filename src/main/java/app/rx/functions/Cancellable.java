/*
 * Single-method interface whose cancel may throw any checked exception.
 */
package app.rx.functions;

public interface Cancellable {
    void cancel() throws Exception;
}
