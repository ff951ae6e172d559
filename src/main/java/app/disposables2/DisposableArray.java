/*
 * Holds a fixed number of disposables in atomic slots. Each slot can be replaced without a lock,
 * and dispose marks every slot with the DISPOSED sentinel. After that, replaceAt disposes any new
 * resource instead of storing it.
 */
package app.disposables2;

import app.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class DisposableArray extends AtomicReferenceArray<Disposable> implements Disposable {

    public DisposableArray(int size) {
        super(size);
    }

    // Stores the resource at the index unless already disposed; the previous resource is disposed.
    public final boolean replaceAt(int index, Disposable d) {
        for (;;) {
            Disposable a = get(index);
            if (a == DisposableState.DISPOSED) {
                d.dispose();
                return false;
            }
            // If another thread changed the slot between get and compareAndSet, the loop tries
            // again with the new value.
            if (compareAndSet(index, a, d)) {
                if (a != null) {
                    a.dispose();
                }
                return true;
            }
        }
    }

    @Override
    public final void dispose() {
        // Slot 0 is checked as the marker for the whole array, and if it already holds DISPOSED
        // the loop is skipped. On an array of length zero, get(0) throws
        // IndexOutOfBoundsException.
        if (get(0) != DisposableState.DISPOSED) {
            int s = length();
            for (int i = 0; i < s; i++) {
                Disposable o = get(i);
                if (o != DisposableState.DISPOSED) {
                    // getAndSet gives each old value to only one caller, so a slot's resource is
                    // disposed at most once even when dispose runs on several threads at once.
                    o = getAndSet(i, DisposableState.DISPOSED);
                    if (o != DisposableState.DISPOSED && o != null) {
                        o.dispose();
                    }
                }
            }
        }
    }

}
