/*
 * Links one request's job and view target to a lifecycle and keeps the view's ViewRequestTracker
 * pointing at the newest ViewTargetDisposable. start and checkAttached both install this object as
 * currentDisposable after winding down the previous one. Winding down passes null to c on the
 * previous job, then calls d on the previous lifecycle for its target, when that is a
 * LifecycleObserver, and for the previous disposable itself. u swaps the tracker's job for a
 * launched DisposeCoroutine, which later clears currentDisposable.
 */
package app.imagerequest;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import async.AppScope;
import async.CoroutineLauncher;
import async.Dispatchers;

import image.loader.ImageLoaderComponents;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.q_2;
import kotlinx.coroutines.o_2;

import viewtarget.CardItemClickHandler;

import viewutils.IoUtils;

/**
 * Ties a request for a view target to a lifecycle and to the view's request tracker.
 */
public final class ViewTargetDisposable implements LifecycleTarget {

    public final ImageLoaderComponents request;

    public final BitmapAllocator requestManager;

    public final CardItemClickHandler<?> target;

    public final Lifecycle lifecycle;

    public final Job job;

    public ViewTargetDisposable(ImageLoaderComponents request, BitmapAllocator requestManager, CardItemClickHandler<?> target, Lifecycle lifecycle, Job job) {
        this.request = request;
        this.requestManager = requestManager;
        this.target = target;
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public void checkAttached() {
        // An attached view passes through without any change to the tracker.
        if (target.getView().isAttachedToWindow()) {
            return;
        }
        ViewRequestTracker tracker = IoUtils.getRequestTracker(target.getView());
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
        tracker.currentDisposable = this;
        // The throw comes after this object is installed, so the tracker still points here when
        // the caller sees the CancellationException.
        throw new CancellationException("'ViewTarget.view' must be attached to a window.");
    }

    @Override
    public void start() {
        lifecycle.a(this);
        if (target instanceof LifecycleObserver) {
            LifecycleObserver observer = (LifecycleObserver) target;
            lifecycle.d(observer);
            lifecycle.a(observer);
        }
        ViewRequestTracker tracker = IoUtils.getRequestTracker(target.getView());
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
        tracker.currentDisposable = this;
    }

    @Override
    public void u(LifecycleOwner owner) {
        ViewRequestTracker tracker = IoUtils.getRequestTracker(target.getView());
        // Locking the tracker keeps the job swap and the clearing of request from interleaving
        // with another u call on the same tracker.
        synchronized (tracker) {
            o_2 job = tracker.job;
            if (job != null) {
                // Any earlier job on the tracker gets c(null) before the new one is stored in the
                // same field.
                job.c(null);
            }
            AppScope context = AppScope.INSTANCE;
            Dispatchers dispatcher = Dispatchers.INSTANCE;
            tracker.job = CoroutineLauncher.launch(context, q_2.b.T0(), null, new DisposeCoroutine(tracker, null), 2);
            tracker.request = null;
        }
    }
}
