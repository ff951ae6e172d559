/*
 * Holds one Disposable in an atomic reference and hands the disposed check and the disposal of
 * that reference to the DisposableState helpers.
 */
package app.disposables2;

import app.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {

    public final boolean isDisposed() {
        return DisposableState.isDisposed(get());
    }

    @Override
    public final void dispose() {
        DisposableState.dispose(this);
    }
}
