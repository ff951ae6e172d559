/*
 * Startup callback that, when executed, subscribes every listener in the set to the shared
 * scream-state observable, with the subscription made on the given scheduler.
 */
package com.peltara.plugin.scream;

import com.peltara.shaded.slf4j.Logger;

import java.util.Set;

import app.functions.Listener;
import app.init2.Callback;
import com.peltara.shaded.slf4j.LoggerFactory;
import rx.Observable;
import rx.Scheduler;

public final class ScreamUiPlugin implements Callback {
    public static final Logger LOG = LoggerFactory.getLogger(ScreamUiPlugin.class.getName());
    public final Set<Listener<ScreamState>> listeners;
    public final Observable<ScreamState> stateObservable;
    public final Scheduler scheduler;

    public ScreamUiPlugin(
            Set<Listener<ScreamState>> listeners,
            Observable<ScreamState> stateObservable,
            Scheduler scheduler
    ) {
        this.listeners = listeners;
        this.stateObservable = stateObservable;
        this.scheduler = scheduler;
    }

    @Override
    public void execute() {
        LOG.info("Starting scream ui plugin");
        for (Listener<ScreamState> listener: listeners) {
            // Each listener gets its own subscription, and the returned subscription is discarded,
            // so none is unsubscribed here; an empty set only logs.
            stateObservable.subscribeOn(scheduler).subscribe(listener);
        }
    }
}
