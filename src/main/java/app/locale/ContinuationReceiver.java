/*
 * Adapts an Android OutcomeReceiver to a Kotlin Continuation. Whichever of onResult or onError
 * arrives first resumes the continuation, with errors wrapped through m_2.a, and any later calls
 * are ignored. The inherited AtomicBoolean records whether an outcome was received, and toString
 * reports it.
 */
package app.locale;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import app.lazy.l_2;
import app.lazy.m_2;

import kotlin.coroutines.Continuation;

public final class ContinuationReceiver<R, E extends Throwable> extends AtomicBoolean implements OutcomeReceiver<R, E> {
    private final Continuation<R> continuation;

    public ContinuationReceiver(kotlinx.coroutines.d_2 continuation) {
        super(false);
        this.continuation = continuation;
    }

    public final void onResult(R result) {
        // compareAndSet lets only one caller through, even when calls race, so the continuation is
        // resumed at most once. Kotlin rejects a second resume.
        if (compareAndSet(false, true)) {
            Continuation<R> cont = this.continuation;
            l_2.a_2 companion = l_2.c;
            cont.resumeWith(result);
        }
    }

    public final void onError(E error) {
        if (compareAndSet(false, true)) {
            Continuation<R> cont = this.continuation;
            l_2.a_2 companion = l_2.c;
            cont.resumeWith(m_2.a(error));
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
