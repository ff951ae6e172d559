/*
 * Gathers disposables so they can be disposed together, and disposes at once any item added after
 * the group is disposed. A volatile flag gives a fast path without a lock. Each change checks the
 * flag again while holding the lock on this object. dispose detaches the list while holding the
 * lock and disposes its items after releasing it.
 */
package app.disposables2;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.disposables.Disposable;
import app.disposables.DisposableOps;

import app.scan9.ComposeUtils;

import app.store.IdProToPelnoLioStore;

public final class CompositeDisposable implements Disposable, DisposableOps {

    /**
     * Once set to true, it never goes back to false. add, remove and dispose each read it first
     * without locking.
     */
    public volatile boolean disposed;
    /**
     * Created on the first add and set to null by dispose. Read and written only while holding the
     * lock on this.
     */
    public LinkedList<Disposable> resources;

    @Override
    public boolean remove(Disposable d) {
        Objects.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            // The flag is checked again because another thread may have disposed the group between
            // the first check and getting the lock.
            if (disposed) {
                return false;
            }

            LinkedList<Disposable> set = resources;
            // Returns false if the item was never added. LinkedList.remove takes out only the
            // first matching entry, and remove does not dispose the item.
            if (set == null || !set.remove(d)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean removeAndDispose(Disposable d) {
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable d) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    LinkedList<Disposable> set = resources;
                    if (set == null) {
                        set = new LinkedList<Disposable>();
                        resources = set;
                    }
                    // Duplicates are kept, so an item added twice is stored twice and disposed
                    // twice.
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached only once the group is disposed, so the late item is disposed at once and the
        // caller gets false.
        d.dispose();
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        LinkedList<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }

        if (set != null) {
            List<Throwable> errors = null;
            // The list was detached while holding the lock, so each item's dispose runs here
            // without holding the lock.
            for (Disposable o : set) {
                try {
                    o.dispose();
                } catch (Throwable ex) {
                    // Each failure is reported and collected, and the loop continues, so one
                    // failing item does not stop the rest from being disposed.
                    ComposeUtils.reportError(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
            if (errors != null) {
                // A single error is rethrown through wrapOrRethrow. Two or more are bundled, for
                // example three failures become one CompositeException holding all three.
                if (errors.size() == 1) {
                    throw IdProToPelnoLioStore.wrapOrRethrow(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }
}
