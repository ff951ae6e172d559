/*
 * Collects Disposable resources so they can be released together. Each method reads the volatile
 * disposed flag once without locking and again inside synchronized(this), so the already-disposed
 * case skips the lock while every change to the set stays serialized. add creates the OpenHashSet
 * on first use, and remove searches its key array directly. dispose sets the flag, detaches the
 * set under the lock and then disposes the entries outside it, so after that the container holds
 * nothing and turns each later add into an immediate dispose.
 */
package app.disposables;

import app.rxutil.ExceptionUtils;
import app.rxutil.OpenHashSet;
import app.scan9.ComposeUtils;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DisposableContainer implements Disposable, DisposableOps {
    /**
     * dispose sets this under the lock; it is volatile so the unlocked first check in each method
     * sees that write.
     */
    public volatile boolean disposed;
    /**
     * Null until the first add and again after dispose; read and replaced only while holding this.
     */
    public OpenHashSet<Disposable> resources;

    @Override // app.disposables.DisposableOps
    public boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            OpenHashSet<Disposable> openHashSet = this.resources;
            if (openHashSet == null) {
                return false;
            }
            Object[] objArr = openHashSet.keys;
            int i = openHashSet.mask;
            // Spreads the hash by multiplying by a fixed constant, folding the top 16 bits into
            // the low ones and masking to the table; with a mask of 15, a hashCode of 1 lands in
            // slot 14.
            int hashCode = disposable.hashCode() * -1640531527;
            int i2 = (hashCode ^ (hashCode >>> 16)) & i;
            Object obj = objArr[i2];
            if (obj == null) {
                return false;
            }
            // open addressing: probe the following slots until the entry or an empty slot is found
            if (!obj.equals(disposable)) {
                do {
                    // Linear probing wraps through the mask, so with a mask of 15 slot 15 steps to
                    // slot 0; reaching an empty slot means the entry is absent.
                    i2 = (i2 + 1) & i;
                    obj = objArr[i2];
                    if (obj == null) {
                        return false;
                    }
                } while (!obj.equals(disposable));
            }
            openHashSet.removeEntry(i2, i, objArr);
            return true;
        }
    }

    @Override // app.disposables.DisposableOps
    public boolean removeAndDispose(Disposable disposable) {
        // Only an entry that was actually found and removed gets disposed; an absent one is left
        // untouched and false is returned.
        if (!remove(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override // app.disposables.DisposableOps
    public boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    OpenHashSet<Disposable> openHashSet = this.resources;
                    if (openHashSet == null) {
                        openHashSet = new OpenHashSet<>();
                        this.resources = openHashSet;
                    }
                    openHashSet.add(disposable);
                    return true;
                }
            }
        }
        // Reached once the container is disposed: the new resource is disposed at once instead of
        // being kept, and false tells the caller so.
        disposable.dispose();
        return false;
    }

    public final int size() {
        if (this.disposed) {
            return 0;
        }
        synchronized (this) {
            if (this.disposed) {
                return 0;
            }
            OpenHashSet<Disposable> openHashSet = this.resources;
            return (int) (openHashSet != null ? openHashSet.size : 0);
        }
    }

    @Override // app.disposables.Disposable
    public void dispose() {
        if (this.disposed) {
            return;
        }
        OpenHashSet<Disposable> openHashSet;
        List<Throwable> arrayList;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // Setting the flag and detaching the set inside the lock makes concurrent add and
            // remove return early instead of touching the detached set; the entries are disposed
            // after the lock is released.
            this.disposed = true;
            openHashSet = this.resources;
            arrayList = null;
            this.resources = null;
        }
        if (openHashSet != null) {
            // Walks the raw key array, where unused slots hold null and are skipped by the
            // instanceof check.
            for (Object obj : openHashSet.keys) {
                if (obj instanceof Disposable) {
                    try {
                        ((Disposable) obj).dispose();
                    } catch (Throwable th) {
                        // After the fatal check, a failure is collected instead of ending the
                        // loop, so every remaining entry still gets disposed.
                        ComposeUtils.throwIfFatal(th);
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                        arrayList.add(th);
                    }
                }
            }
            if (arrayList != null) {
                // A single failure is rethrown through ExceptionUtils.wrap; two or more are
                // bundled into one CompositeException.
                if (arrayList.size() == 1) {
                    throw ExceptionUtils.wrap(arrayList.get(0));
                }
                throw new CompositeException(arrayList);
            }
        }
    }
}
