/*
 * Coroutine body that clears a ViewRequestTracker's current disposable; ViewTargetDisposable.u
 * launches it. When it runs, it takes the tracker's previous ViewTargetDisposable, if there is
 * one, and passes null to c on that disposable's job. It then hands the previous target, when that
 * is a LifecycleObserver, and the previous disposable itself to d on the previous lifecycle, and
 * finally sets currentDisposable to null. ViewTargetDisposable.start and checkAttached repeat
 * these same steps, so changing one copy alone makes them diverge.
 */
package app.imagerequest;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import app.lazy.ResultKt;

import coroutinestate.CoroutineSingletons;

import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import viewtarget.CardItemClickHandler;

@DebugMetadata(c = "coil.request.ViewTargetRequestManager$dispose$1", f = "ViewTargetRequestManager.kt", l = {}, m = "invokeSuspend")
public final class DisposeCoroutine extends SuspendLambda implements Function2 {

    public final ViewRequestTracker tracker;

    public DisposeCoroutine(ViewRequestTracker tracker, Continuation<? super DisposeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.tracker = tracker;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Builds a fresh instance for the same tracker, so each launch runs with its own
        // continuation.
        return (Continuation<Unit>) (Continuation) new DisposeCoroutine(tracker, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DisposeCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ViewRequestTracker tracker = this.tracker;
        ViewTargetDisposable previous = tracker.currentDisposable;
        if (previous != null) {
            previous.job.c(null);
            CardItemClickHandler previousTarget = previous.target;
            Lifecycle previousLifecycle = previous.lifecycle;
            if (previousTarget instanceof LifecycleObserver) {
                previousLifecycle.d((LifecycleObserver) previousTarget);
            }
            previousLifecycle.d(previous);
        }
        tracker.currentDisposable = null;

        return Unit.a;
    }
}
