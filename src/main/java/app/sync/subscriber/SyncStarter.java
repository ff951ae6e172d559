/*
 * Callback that, when executed, subscribes to the feature group's updates, drops consecutive
 * repeated values, and hands each remaining value to a SwitchAction bound to this object with the
 * constant 28.
 */
package app.sync.subscriber;

import app.analytics8.SwitchAction;
import app.init2.Callback;

import config.Config;

import com.peltara.shaded.slf4j.Logger;

import reactive.BehaviorSubject;

import rx.Scheduler;

import features.FeatureGroup;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class SyncStarter implements Callback {
    public final Logger logger;

    public final Config config;
    public final FeatureGroup source;
    public final Scheduler scheduler;
    public final BehaviorSubject<Boolean> enabledFlag;

    public SyncStarter(Config config, FeatureGroup source, Scheduler scheduler, BehaviorSubject<Boolean> enabledSubject) {
        logger = LoggerFactory.getLogger(SyncStarter.class.getName());
        this.config = config;
        this.source = source;
        this.scheduler = scheduler;
        enabledFlag = enabledSubject;
    }

    /**
     * Subscription and delivery both run on the injected scheduler; each call to execute adds
     * another subscription, and the subscription it returns is not kept.
     */
    @Override
    public final void execute() {
        // Runs the source's updates through the operator and handles them on the scheduler
        source.observe().distinctUntilChanged().observeOn(scheduler).subscribeOn(scheduler).subscribe(new SwitchAction(this, 28));
    }
}
