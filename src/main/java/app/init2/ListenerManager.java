/*
 * Holds what listener start-up needs: providers of Callback listeners as a list and as a set, an
 * ordered-init handler, build info, a job store and a Scheduler. Its one shown behaviour,
 * logAndEmitError, is shared by EventFunction and ListenerErrorHandler to turn a failure into
 * either an error stream or an empty one, depending on the build settings.
 */
package app.init2;

import com.peltara.shaded.slf4j.Logger;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Scheduler;

import scheduler.api.JobStoreProvider;

import app.config2.BuildInfo2;
import app.jobs.DefaultJobStoreProvider;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.startup.OrderedInitHandler;
import util.provider.Provider;

public final class ListenerManager {
    public final List<Provider<Callback>> listenerProviders;
    public final Provider<Set<Callback>> listenerSetProvider;
    public final OrderedInitHandler orderedInitHandler;
    public final BuildInfo2 settings;
    public final JobStoreProvider bus;
    public final Scheduler scheduler;
    public final Logger logger;
    public boolean initialized;

    public ListenerManager(DefaultJobStoreProvider jobStoreProvider, List list, Provider handle, rx.Scheduler scheduler, BuildInfo2 buildInfo2, OrderedInitHandler orderedInitHandler) {
        int i = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(ListenerManager.class.getName());
        this.initialized = false;
        this.bus = jobStoreProvider;
        this.listenerProviders = list;
        this.listenerSetProvider = handle;
        this.scheduler = scheduler;
        this.settings = buildInfo2;
        this.orderedInitHandler = orderedInitHandler;
    }

    // Logs the error; debuggable builds rethrow it, others continue with an empty stream.
    public final <T> Observable<T> logAndEmitError(String str, Throwable th) {
        this.logger.error(str, th);
        // The generic return type lets one call serve any stream element type. The
        // IllegalStateException keeps the original throwable as its cause and the same text as its
        // message.
        return this.settings.debuggable ? Observable.error(new IllegalStateException(str, th)) : rx.internal.operators.EmptyObservableHolder.instance();
    }
}
