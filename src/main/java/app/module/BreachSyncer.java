/*
 * Starts breach-report syncing on execute: a handler is subscribed to the stop signal, then a
 * chain is built over the settings store's updates and given the scheduler. handleEnabledChange
 * acts only when the setting is off. It then collects the vendor guids of the locally kept
 * subscriptions into a fresh set through SetMembershipFunc mode 1.
 */
package app.module;

import actions.ResultAction;

import analytics.DispatchAction;
import app.analytics8.ErrorDispatchAction;

import breach3.BreachFetcher;
import breach3.SettingsStore;

import com.peltara.shaded.slf4j.Logger;

import dailycheckin.ErrorHandler;

import app.init2.Callback;

import java.util.HashSet;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.di.providers.ObjectFunction;

import rx.Observable;

import app.vpn.VpnRxMapper;

/** Breach report syncer driven by the settings updates and the stop signal. */
public final class BreachSyncer implements Callback {
    public final Logger logger;
    public final SettingsStore settingsStore;
    public final rx.Scheduler scheduler;
    public final BreachLocalSource localSource;
    public final BreachFetcher fetcher;
    public final Observable<Void> stopSignal;

    public BreachSyncer(SettingsStore settingsStore, rx.Scheduler scheduler, BreachLocalSource localSource, BreachFetcher fetcher, Observable<Void> stopSignal) {
        this.logger = LoggerFactory.getLogger(BreachSyncer.class.getName());
        this.settingsStore = settingsStore;
        this.scheduler = scheduler;
        this.localSource = localSource;
        this.fetcher = fetcher;
        this.stopSignal = stopSignal;
    }

    @Override
    public final void execute() {
        ErrorHandler stopHandler = new ErrorHandler(this, 28);
        Observable<Void> stopSignal2 = this.stopSignal;
        stopSignal2.subscribe(stopHandler);
        // updates seeds itself from preferences on first use, so the chain starts from the stored
        // settings.
        settingsStore.updates().F(new ObjectFunction(6)).V(scheduler).T(new DispatchAction(this, 27));
    }

    public final void handleEnabledChange(boolean enabled) {
        if (!enabled) {
            HashSet breachNames = new HashSet<>();
            // fetchBreaches fails without network while no subscriptions are kept yet; the set is
            // made per call, so guids never carry over from one call to the next.
            localSource.fetchBreaches().F(new SetMembershipFunc(breachNames, 1)).W(new VpnRxMapper(this, 3)).V(scheduler)
                    .U(new ResultAction(this, 19), new ErrorDispatchAction(this, 29));
        }
    }
}
