/*
 * Routes threat alert events from a subject to an ActionDispatcher on the main scheduler. The
 * no-arg constructor always throws, and the int constructor leaves all fields null, so events,
 * both schedulers and sinkProvider must be assigned before execute is called.
 */
package di.provider;

import alert.AlertAction;
import alert.ThreatAlertInfoBase;

import app.init2.Callback;
import app.notifications.ActionDispatcher;

import rx.Scheduler;

import subjects.AuthDataSubject;

public final class EventPipeline implements Callback {
    public AuthDataSubject<ThreatAlertInfoBase> events;
    public Scheduler ioScheduler;
    public Scheduler mainScheduler;
    public javax.inject.Provider<AlertAction> sinkProvider;

    public EventPipeline() {
        throw null;
    }

    @Override
    public final void execute() {
        // onBackpressureBuffer queues events without dropping them while the consumer is slow;
        // subscription happens on the io scheduler and items are delivered on the main scheduler.
        this.events.onBackpressureBuffer()
                .observeOn(this.mainScheduler)
                .subscribeOn(this.ioScheduler)
                .subscribe(new ActionDispatcher(this, 26));
    }

    public EventPipeline(int i) {}
}
