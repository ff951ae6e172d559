/*
 * Starts notification handling when executed. It combines three inputs into one latest-values
 * stream: the notification toggle, the mapped and deduplicated account settings, and a one-shot
 * value computed from this instance. Dismiss events are routed to a separate handler. The callable
 * and both handlers receive this instance, which gives them access to its notifier, entitlement,
 * version-checker and enabledSubject fields.
 */
package app.notifications2;

import account2.AccountSettingsProvider;
import app.callbacks4.CallbackDispatcher;
import app.device2.TargetVersionChecker;
import app.di.providers.SwitchingCallable;
import app.factory.SwitchCallback;
import app.init2.Callback;
import app.notify.model.Lifecycle2;
import app.provisioning5.ValueMapper;
import app.entitlement4.TaskCallable;
import app.toggle2.ToggleSource;
import app.reactive.ValueSubject;

import rx.Observable;

public final class NotificationStartup implements Callback {
    public final ValueSubject<Boolean> enabledSubject = ValueSubject.create(Boolean.FALSE, true);
    public final ToggleSource notificationSettings;
    public final Observable<Void> dismissEvents;
    public final Lifecycle2 notifier;
    public final AccountSettingsProvider entitlements;
    public final TargetVersionChecker analyticsTracker;

    public NotificationStartup(ToggleSource toggleSource, Observable<Void> observable, Lifecycle2 lifecycle2, AccountSettingsProvider accountSettingsProvider, TargetVersionChecker targetVersionChecker) {
        this.notificationSettings = toggleSource;
        this.dismissEvents = observable;
        this.notifier = lifecycle2;
        this.entitlements = accountSettingsProvider;
        this.analyticsTracker = targetVersionChecker;
    }

    @Override
    public final void execute() {
        // combineLatest emits only after every source has emitted at least once, then again
        // whenever any source emits. distinctUntilChanged drops repeated mapped settings, so
        // unchanged account updates do not retrigger the handler. fromCallable runs its task once
        // per subscription, so execute() re-evaluates it each time it is called.
        Observable.combineLatest(this.notificationSettings.observeEnabled(), this.entitlements.observeSettings().map(new ValueMapper(23)).distinctUntilChanged(), Observable.fromCallable(new TaskCallable(this, 9)), new SwitchingCallable(6)).subscribe(new SwitchCallback(this, 19));
        this.dismissEvents.subscribe(new CallbackDispatcher(this, 13));
    }
}
