/*
 * Multicast subject that keeps its subscribers in a copy-on-write array swapped by
 * compare-and-set. subscribeActual appends a wrapper, onNext walks a snapshot of the array, and
 * onComplete or onError swap in TERMINATED so that exactly one caller notifies the old list.
 * Subscribers that arrive after termination get the stored error, or completion if there is none.
 * Each wrapper is an AtomicBoolean that flips to true once on dispose and then removes itself from
 * the array.
 */
package gq0;

import errors.ErrorReporter;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import reactive.PushSubject;

public final class b_2<T> extends c_2<T> {
    /**
     * TERMINATED and EMPTY_SUBSCRIBERS are both empty, but they are told apart only by identity,
     * so neither may be swapped for another empty array.
     */
    public static final a_2[] TERMINATED = new a_2[0];
    public static final a_2[] EMPTY_SUBSCRIBERS = new a_2[0];
    /**
     * Written before the swap to TERMINATED in onError, so a subscriber that sees TERMINATED finds
     * either this error or null, meaning completion.
     */
    public Throwable error;
    public final AtomicReference<a_2<T>[]> subscribers = new AtomicReference<>(EMPTY_SUBSCRIBERS);

    public static final class a_2<T> extends AtomicBoolean implements dp0.a_2 {
        public final PushSubject<? super T> actual;
        public final b_2<T> parent;

        public a_2(PushSubject<? super T> pushSubject, b_2<T> subject) {
            this.actual = pushSubject;
            this.parent = subject;
        }

        @Override
        public final void dispose() {
            // The compare-and-set lets only the first dispose call run remove, so repeated calls
            // do nothing.
            if (compareAndSet(false, true)) {
                this.parent.remove(this);
            }
        }
    }

    @Override
    public final void onSubscribe(dp0.a_2 disposable) {
        // Upstream is disposed only when the subject has already terminated, and no handle is kept
        // otherwise.
        if (this.subscribers.get() == TERMINATED) {
            disposable.dispose();
        }
    }

    @Override
    public final void subscribeActual(PushSubject<? super T> pushSubject) {
        a_2<T> subscription = new a_2<>(pushSubject, this);
        // onSubscribe runs before the wrapper joins the array, so the subscriber may dispose it at
        // this point; the check after the swap catches that case.
        pushSubject.onSubscribe(subscription);
        while (true) {
            AtomicReference<a_2<T>[]> atomicReference = this.subscribers;
            a_2<T>[] current = atomicReference.get();
            a_2[] terminated = TERMINATED;
            if (current == terminated) {
                break;
            }
            int length = current.length;
            // Grows by one on each add, e.g. [s1, s2] becomes [s1, s2, s3], and the old array
            // stays untouched for readers that already hold it.
            a_2[] next = new a_2[length + 1];
            System.arraycopy(current, 0, next, 0, length);
            next[length] = subscription;
            while (true) {
                if (atomicReference.compareAndSet(current, next)) {
                    // A dispose that ran before the swap found the wrapper missing and removed
                    // nothing, so the wrapper is taken out here.
                    if (subscription.get()) {
                        remove(subscription);
                    }
                    return;
                } else if (atomicReference.get() != current) {
                    break;
                }
            }
        }
        Throwable throwable = this.error;
        if (throwable != null) {
            pushSubject.onError(throwable);
        } else {
            pushSubject.onComplete();
        }
    }

    public final void remove(a_2<T> subscription) {
        while (true) {
            AtomicReference<a_2<T>[]> atomicReference = this.subscribers;
            a_2<T>[] current = atomicReference.get();
            // Nothing to remove from an empty or terminated array.
            if (current != TERMINATED && current != EMPTY_SUBSCRIBERS) {
                int length = current.length;
                // Searches by identity, and i ends as -1 when the wrapper is absent, e.g. when it
                // was already removed.
                int i = 0;
                while (true) {
                    if (i >= length) {
                        i = -1;
                        break;
                    } else if (current[i] == subscription) {
                        break;
                    } else {
                        i++;
                    }
                }
                if (i < 0) {
                    return;
                }
                // The last subscriber leaving restores the shared empty marker instead of
                // allocating a zero-length array.
                a_2[] updated = EMPTY_SUBSCRIBERS;
                if (length != 1) {
                    a_2[] shrunk = new a_2[length - 1];
                    System.arraycopy(current, 0, shrunk, 0, i);
                    // For length 3 and i = 1, element 0 is copied first, then one element from
                    // index 2 into slot 1, which drops the middle entry.
                    System.arraycopy(current, i + 1, shrunk, i, (length - i) - 1);
                    updated = shrunk;
                }
                while (true) {
                    if (atomicReference.compareAndSet(current, updated)) {
                        return;
                    }
                    if (atomicReference.get() != current) {
                        break;
                    }
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final void onComplete() {
        AtomicReference<a_2<T>[]> atomicReference = this.subscribers;
        a_2<T>[] current = atomicReference.get();
        a_2[] terminated = TERMINATED;
        if (current != terminated) {
            // getAndSet hands the old list to exactly one terminating caller, so each subscriber
            // is completed at most once.
            for (a_2<T> subscription : atomicReference.getAndSet(terminated)) {
                if (!subscription.get()) {
                    subscription.actual.onComplete();
                }
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        Objects.requireNonNull(throwable, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        AtomicReference<a_2<T>[]> atomicReference = this.subscribers;
        a_2<T>[] current = atomicReference.get();
        a_2[] terminated = TERMINATED;
        // A second terminal error has no subscribers left to reach, so it goes to ErrorReporter.
        if (current == terminated) {
            ErrorReporter.report(throwable);
            return;
        }
        this.error = throwable;
        for (a_2<T> subscription : atomicReference.getAndSet(terminated)) {
            // Disposed subscribers still cause the error to be reported rather than dropped.
            if (subscription.get()) {
                ErrorReporter.report(throwable);
            } else {
                subscription.actual.onError(throwable);
            }
        }
    }

    @Override
    public final void onNext(T t) {
        Objects.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // After termination the array is TERMINATED, which is empty, so late onNext calls reach no
        // one.
        for (a_2<T> subscription : this.subscribers.get()) {
            if (!subscription.get()) {
                subscription.actual.onNext(t);
            }
        }
    }
}
