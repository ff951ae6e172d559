/*
 * Wires the activity lifecycle stream when execute runs. Events passing the ObjectFunction(17)
 * filter are each switched to an inner observable from CaseDispatcher(this, 18), and results are
 * delivered on the given scheduler to SwitchCallback(this, 18).
 */
package app.lifecycle4;

import account2.AccountSettingsProvider;

import app.activity.inject.ActivityInjector;
import app.di.providers.ObjectFunction;
import app.factory.SwitchCallback;
import app.init2.Callback;
import app.rx.dispatch.CaseDispatcher;

import lifecycle.ActivityLifecycleEvent;

import rx.Observable;
import rx.Scheduler;

public final class SessionStream implements Callback {
    public final ActivityInjector handler;
    public final Observable<ActivityLifecycleEvent> stream;
    public final Scheduler scheduler;
    public final AccountSettingsProvider tracker;

    public SessionStream(AccountSettingsProvider tracker, Observable<ActivityLifecycleEvent> stream, Scheduler scheduler, ActivityInjector handler) {
        this.tracker = tracker;
        this.stream = stream;
        this.scheduler = scheduler;
        this.handler = handler;
    }

    @Override
    public final void execute() {
        // switchMap drops the previous inner observable on each new event; the subscription is not
        // stored, so each execute call adds another one.
        this.stream.filter(new ObjectFunction(17)).switchMap(new CaseDispatcher(this, 18)).observeOn(this.scheduler).subscribe(new SwitchCallback(this, 18));
    }
}
