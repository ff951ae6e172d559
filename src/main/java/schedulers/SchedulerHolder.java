/*
 * Keeps one process-wide set of RxJava computation, I/O and new-thread schedulers, created on
 * first request. getInstance publishes the first holder with a compare-and-set. A thread that
 * loses the race shuts down the schedulers of the holder it just built and returns the published
 * one instead. Each holder builds its three schedulers in its constructor, so a losing thread
 * briefly creates a full set before discarding it.
 */
package schedulers;

import java.util.concurrent.atomic.AtomicReference;

import rx.plugins.RxJavaPlugins;
import rx.internal.schedulers.CachedThreadScheduler;
import rx.internal.schedulers.EventLoopsScheduler;
import rx.internal.schedulers.NewThreadScheduler;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.internal.util.RxThreadFactory;

/**
 * Holder for the different schedulers.
 */
public final class SchedulerHolder {

    /**
     * Empty until the first getInstance call; getInstance only sets it from null.
     */
    public static final AtomicReference<SchedulerHolder> instanceRef = new AtomicReference<SchedulerHolder>();

    public static SchedulerHolder getInstance() {
        for (; ; ) {
            SchedulerHolder holder = instanceRef.get();
            if (holder != null) {
                return holder;
            }
            holder = new SchedulerHolder();
            // compareAndSet succeeds for just one of several contending threads; the others fall
            // through to shutting down their own holder.
            if (instanceRef.compareAndSet(null, holder)) {
                return holder;
            }
            // If failed to set the instance, another thread must have set it. We should shutdown
            // this instance.
            synchronized (holder) {
                if (holder.computationScheduler instanceof SchedulerLifecycle) {
                    ((SchedulerLifecycle) holder.computationScheduler).shutdown();
                }

                if (holder.ioScheduler instanceof SchedulerLifecycle) {
                    ((SchedulerLifecycle) holder.ioScheduler).shutdown();
                }

                // Casting through Object lets this check compile regardless of
                // NewThreadScheduler's declared supertypes; shutdown runs only if the runtime
                // object implements SchedulerLifecycle.
                if ((Object) holder.newThreadScheduler instanceof SchedulerLifecycle) {
                    ((SchedulerLifecycle) (Object) holder.newThreadScheduler).shutdown();
                }
            }
            // Now another thread must have set the correct instance.
            return instanceRef.get();
        }
    }

    public final EventLoopsScheduler computationScheduler;
    public final CachedThreadScheduler ioScheduler;
    public final NewThreadScheduler newThreadScheduler;

    public SchedulerHolder() {
        RxJavaPlugins.getInstance().getSchedulersHook();
        // Each thread factory names its threads with the given prefix, which tells the three pools
        // apart in thread listings.
        computationScheduler = new EventLoopsScheduler(new RxThreadFactory("RxComputationScheduler-"));
        ioScheduler = new CachedThreadScheduler(new RxThreadFactory("RxIoScheduler-"));
        newThreadScheduler = new NewThreadScheduler(new RxThreadFactory("RxNewThreadScheduler-"));
    }
}
