/*
 * Dagger factory that builds a new AuthenticationPresenter on each get call, pulling all sixteen
 * dependencies from their providers at that moment rather than at construction. The constructor
 * only stores providers, accepting some as concrete factory types and the rest as raw
 * javax.inject.Provider. Because several slots share a type, positions in get must match the
 * AuthenticationPresenter constructor exactly.
 */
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

public final class SettingsViewProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<SettingsView> settingsView;
    public final javax.inject.Provider<ActionListener> presenter;
    public final javax.inject.Provider<TwilioVerificationSender> repository;
    /**
     * The three Scheduler providers are told apart only by position, so swapping two still
     * compiles but hands the presenter the wrong scheduler.
     */
    public final javax.inject.Provider<Scheduler> ioScheduler;
    public final javax.inject.Provider<Scheduler> mainScheduler;
    public final javax.inject.Provider<Scheduler> computeScheduler;
    public final javax.inject.Provider<String> appVersion;
    public final javax.inject.Provider<AccountStore> accountStore;
    public final javax.inject.Provider<ExternalUrlNavigator> tracker;
    public final javax.inject.Provider<AuthListener> featureFlags;
    public final javax.inject.Provider<Sink> networkClient;
    /**
     * clock and timer both provide FeatureGroup and are likewise distinguished only by their
     * order.
     */
    public final javax.inject.Provider<FeatureGroup> clock;
    public final javax.inject.Provider<FeatureGroup> timer;
    public final javax.inject.Provider<EnrollmentResultHandler> settingsStore;
    public final javax.inject.Provider<ApplicationHolder> pinger;
    public final javax.inject.Provider<HiyaNumberFilter> logger;

    /**
     * The factory arguments are stored in javax.inject.Provider fields, so each factory type must be usable as
     * one. Field names do not match the stored types; go by the type.
     */
    public SettingsViewProvider(javax.inject.Provider settingsView, ServiceSwitchFactory presenter, javax.inject.Provider repository, ServiceSwitchFactory ioScheduler, ViewServiceFactory mainScheduler, FeatureServiceFactory computeScheduler, javax.inject.Provider appVersion, javax.inject.Provider accountStore, javax.inject.Provider tracker, javax.inject.Provider featureFlags, ImplProvider networkClient, javax.inject.Provider clock, javax.inject.Provider timer, javax.inject.Provider settingsStore, javax.inject.Provider pinger, javax.inject.Provider logger) {
        // The raw Provider arguments are assigned to typed fields unchecked, so a provider
        // yielding the wrong type fails with ClassCastException only when get runs, not here.
        this.settingsView = settingsView;
        // presenter and ioScheduler both arrive as ServiceSwitchFactory, yet land in fields of
        // different element types, ActionListener and Scheduler.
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
        // Every get call invokes each of the sixteen providers once; whether the new presenter
        // shares instances with earlier ones depends on what those providers return.
        return new AuthenticationPresenter(this.settingsView.get(), this.presenter.get(), this.repository.get(), this.ioScheduler.get(), this.mainScheduler.get(), this.computeScheduler.get(), this.appVersion.get(), this.accountStore.get(), this.tracker.get(), this.featureFlags.get(), this.networkClient.get(), this.clock.get(), this.timer.get(), this.settingsStore.get(), this.pinger.get(), this.logger.get());
    }
}
