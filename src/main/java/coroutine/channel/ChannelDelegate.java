/*
 * Wraps another channel and passes every call straight to it, except for closing through o, which
 * also runs a stored handler. When the delegate's o returns true, the onCancellation handler, if
 * one is set, receives the close cause. The handler is then cleared whether or not the close
 * succeeded, so it runs at most once per assignment.
 */
package coroutine.channel;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

import tt0.a_2;
import tt0.d_2;
import tt0.f_2;
import tt0.h_2;
import wt0.l_2;
import app.request.e_2;

/**
 * Channel that forwards to a delegate and runs a handler when the delegate is closed.
 */
public final class ChannelDelegate<E> implements d_2<E> {
    public final d_2<E> delegate;
    /**
     * Not set anywhere in this class; o is the only method here that reads it or clears it.
     */
    public Function1<? super Throwable, Unit> onCancellation;

    public ChannelDelegate(a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void c(CancellationException e2){
        delegate.c(e2);
    }

    @Override
    public Object f(ContinuationImpl cont){
        return delegate.f(cont);
    }

    /**
     * Registers the handler on the delegate itself, separately from the onCancellation field that
     * o invokes.
     */
    @Override
    public void i(Function1<? super Throwable, Unit> cancellationHandler){
        delegate.i(cancellationHandler);
    }

    @Override
    public boolean isEmpty(){
        return delegate.isEmpty();
    }

    @Override
    public f_2<E> iterator(){
        return delegate.iterator();
    }

    @Override
    public Object j(E value){
        return delegate.j(value);
    }

    @Override
    public e_2<h_2<E>> k(){
        return delegate.k();
    }

    @Override
    public Object n(){
        return delegate.n();
    }

    @Override
    public boolean o(Throwable e){
        boolean closed = delegate.o(e);
        if (closed) {
            Function1<? super Throwable, Unit> handler = this.onCancellation;
            if (handler != null) {
                handler.invoke(e);
            }
        }
        // Cleared even when the delegate reports no close, so a failed close also drops the
        // handler.
        this.onCancellation = null;
        return closed;
    }

    @Override
    public Object p(l_2 predicate) {
        Object result = delegate.p(predicate);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    @Override
    public Object s(E value, Continuation<? super Unit> continuation) {
        return delegate.s(value, continuation);
    }

    @Override
    public boolean t(){
        return delegate.t();
    }

}
