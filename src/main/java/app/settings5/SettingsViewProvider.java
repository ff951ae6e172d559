package app.settings5;

import accounts.AccountStore;
import app.calls.filter.HiyaNumberFilter;
import app.callback4.Sink;
import app.di.factory2.ServiceSwitchFactory;
import app.di.providers.FeatureServiceFactory;
import app.di.providers.ImplProvider;
import app.di.providers.ViewServiceFactory;
import app.enrollment.ActionListener;
import app.enrollment.EnrollmentResultHandler;
import app.holder3.ApplicationHolder;
import app.sytara.error.AuthListener;
import settings.nav.ExternalUrlNavigator;
import features.FeatureGroup;
import rx.Scheduler;
import twilio.verification.TwilioVerificationSender;

/**
 * Builds a new AuthenticationPresenter on every get() call, pulling each dependency from its own
 * provider at that moment.
 */
public final class SettingsViewProvider implements dagger.internal.Factory {
    public final hq0.a_2<SettingsView> settingsView;
    public final hq0.a_2<ActionListener> presenter;
    public final hq0.a_2<TwilioVerificationSender> repository;
    public final hq0.a_2<Scheduler> ioScheduler;
    public final hq0.a_2<Scheduler> mainScheduler;
    public final hq0.a_2<Scheduler> computeScheduler;
    public final hq0.a_2<String> appVersion;
    public final hq0.a_2<AccountStore> accountStore;
    public final hq0.a_2<ExternalUrlNavigator> tracker;
    public final hq0.a_2<AuthListener> featureFlags;
    public final hq0.a_2<Sink> networkClient;
    public final hq0.a_2<FeatureGroup> clock;
    public final hq0.a_2<FeatureGroup> timer;
    public final hq0.a_2<EnrollmentResultHandler> settingsStore;
    public final hq0.a_2<ApplicationHolder> pinger;
    public final hq0.a_2<HiyaNumberFilter> logger;

    /**
     * The factory arguments are stored in hq0.a_2 fields, so each factory type must be usable as
     * one. Field names do not match the stored types; go by the type.
     */
    public SettingsViewProvider(hq0.a_2 settingsView, ServiceSwitchFactory presenter, hq0.a_2 repository, ServiceSwitchFactory ioScheduler, ViewServiceFactory mainScheduler, FeatureServiceFactory computeScheduler, hq0.a_2 appVersion, hq0.a_2 accountStore, hq0.a_2 tracker, hq0.a_2 featureFlags, ImplProvider networkClient, hq0.a_2 clock, hq0.a_2 timer, hq0.a_2 settingsStore, hq0.a_2 pinger, hq0.a_2 logger) {
        this.settingsView = settingsView;
        this.presenter = presenter;
        this.repository = repository;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.computeScheduler = computeScheduler;
        this.appVersion = appVersion;
        this.accountStore = accountStore;
        this.tracker = tracker;
        this.featureFlags = featureFlags;
        this.networkClient = networkClient;
        this.clock = clock;
        this.timer = timer;
        this.settingsStore = settingsStore;
        this.pinger = pinger;
        this.logger = logger;
    }

    @Override
    public final Object get() {
        // Argument order must match the AuthenticationPresenter constructor. clock and timer are
        // both FeatureGroup, so swapping them still compiles but wires the wrong group.
        return new AuthenticationPresenter(this.settingsView.get(), this.presenter.get(), this.repository.get(), this.ioScheduler.get(), this.mainScheduler.get(), this.computeScheduler.get(), this.appVersion.get(), this.accountStore.get(), this.tracker.get(), this.featureFlags.get(), this.networkClient.get(), this.clock.get(), this.timer.get(), this.settingsStore.get(), this.pinger.get(), this.logger.get());
    }
}
