/*
 * Contract for adding, removing and removing-then-disposing Disposable entries.
 */
package app.disposables;

public interface DisposableOps {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean removeAndDispose(Disposable disposable);
}
