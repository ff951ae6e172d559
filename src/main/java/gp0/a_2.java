/*
 * Base observer that takes exactly one upstream handle and can cut it off later. onSubscribe
 * stores the first handle into the shared upstream reference with a compare-and-set. Any later
 * handle is disposed at once, and a protocol violation naming the concrete subclass is reported
 * unless the reference already holds ep0.a_2.DISPOSED. dispose passes that same reference to
 * ep0.a_2.dispose.
 */
package gp0;

import errors.ErrorReporter;

import io.reactivex.exceptions.ProtocolViolationException;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import reactive.PushSubject;

public abstract class a_2<T> implements PushSubject<T>, dp0.a_2 {
    /**
     * Null until onSubscribe succeeds.
     */
    public final AtomicReference<dp0.a_2> upstream = new AtomicReference<>();

    @Override
    public final void onSubscribe(dp0.a_2 disposable) {
        AtomicReference<dp0.a_2> atomicReference = this.upstream;
        Class<?> cls = getClass();
        Objects.requireNonNull(disposable, "next is null");
        // The loop retries only while the reference reads null again after a failed
        // compare-and-set, so the first non-null value ever stored wins.
        while (!atomicReference.compareAndSet(null, disposable)) {
            if (atomicReference.get() != null) {
                disposable.dispose();
                // A second subscribe after disposal is dropped quietly, while one on a live
                // instance is reported as misuse.
                if (atomicReference.get() != ep0.a_2.DISPOSED) {
                    String name = cls.getName();
                    ErrorReporter.report(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh instance of " + name + " and subscribe that to the target source instead."));
                }
                break;
            }
        }
    }

    @Override
    public final void dispose() {
        ep0.a_2.dispose(this.upstream);
    }
}
