/*
 * Runs the set of SchedulerTask handlers through an RxJava pipeline and hands the results to a
 * callback bound to this dispatcher.
 */
package app.dispatch2;

import app.callbacks8.ActionCallback;
import app.di.providers.ObjectFunction;
import app.init2.Callback;
import app.scheduler.AlarmScheduler;
import app.scheduler.SchedulerTask;

import java.util.Set;

import rx.Observable;

public final class ActionDispatcher implements Callback {

    public final Set<SchedulerTask> handlers;
    public final AlarmScheduler store;

    public ActionDispatcher(AlarmScheduler store, Set<SchedulerTask> handlers) {
        this.store = store;
        this.handlers = handlers;
    }

    @Override
    public final void execute() {
        // flatMap merges each handler's results, so their order may interleave. startWith(null)
        // emits a null first, so the subscriber gets at least one item even when the set is empty.
        Observable.from(this.handlers).flatMap(new ObjectFunction(14)).startWith(null).subscribe(new ActionCallback(this, 16));
    }
}
