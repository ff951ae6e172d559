/*
 * Single-method contract for a resource that can be released.
 */
package app.disposables;

public interface Disposable {
    void dispose();
}
