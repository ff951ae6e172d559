/*
 * A dagger factory that builds one of three objects, picked by the integer id given to the
 * constructor: 0 builds a VpnStateRepository, 1 a NetworkTrustPresenter, and any other value a
 * RedeemCodeHandler. The same nine provider fields serve every id, so what a field supplies
 * depends on the id. Field names often do not match their contents; loggerProvider, for example,
 * yields a NetworkEventSource for id 0. Each get() reads the providers in field order and casts
 * each value. A provider wired with the wrong type therefore fails with ClassCastException at
 * get() time, not at construction.
 */
package app.injection;

import android.app.Application;

import app.analytics.AnalyticsListener;
import app.logging.ComponentProvider;
import app.partner.BrandingPreferencesMigrator;
import app.premium3.PremiumCallback;
import app.relay.NorbeVioLauncher;
import app.vpn.BooleanObservableSource;
import vpn.IdentityAnalyticsProperties;
import app.vpn.VpnState;
import app.wifidialog.DialogDismissal;
import app.wifidialog.NetworkTrustPresenter;
import app.wifidialog.WifiDialogType;
import app.network.trust.TokenStreams;
import account2.AccountSettingsProvider;
import billing2.BillingRepository;
import iwprov.IwProvData;
import network.NetworkEventSource;
import redeem.RedeemCodeHandler;
import settings.nav.SystemSettingsNavigator;

import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository;
import com.peltara.shaded.slf4j.Logger;

import rx.Observable;
import rx.Scheduler;

public final class ProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider applicationProvider;
    public final javax.inject.Provider contextProvider;
    public final javax.inject.Provider eventProvider;
    public final javax.inject.Provider loggerProvider;
    public final javax.inject.Provider observableProvider;
    public final javax.inject.Provider permissionProvider;
    /**
     * Set once at construction, so one instance always builds the same kind of object.
     */
    public final int providerId;
    public final javax.inject.Provider schedulerProvider;
    public final javax.inject.Provider sessionProvider;
    public final javax.inject.Provider settingsProvider;

    /**
     * Parameters are stored by position, not by name. The third goes to settingsProvider, which is
     * accepted because a dagger Factory is itself a Provider. The seventh goes to
     * schedulerProvider and the eighth to applicationProvider. Callers must pass providers in the
     * order the chosen case reads them back.
     */
    public ProviderFactory(javax.inject.Provider context, javax.inject.Provider request, dagger.internal.Factory permissionResults, javax.inject.Provider deviceAdminManager, javax.inject.Provider settingsHelper, javax.inject.Provider factory, javax.inject.Provider application, javax.inject.Provider premiumCallback, javax.inject.Provider partial, int ordinal) {
        this.providerId = ordinal;
        this.contextProvider = context;
        this.loggerProvider = request;
        this.settingsProvider = permissionResults;
        this.eventProvider = deviceAdminManager;
        this.sessionProvider = settingsHelper;
        this.permissionProvider = factory;
        this.schedulerProvider = application;
        this.applicationProvider = premiumCallback;
        this.observableProvider = partial;
    }

    /**
     * Nothing is cached, so every call constructs a new object from what the providers return at
     * that moment.
     */
    @Override
    public final Object get() {

        Application application;

        Object result;

        switch (this.providerId) {
            // Id 0 passes all nine provider values to VpnStateRepository in field order. The
            // Application comes from applicationProvider and the Logger from observableProvider.
            case 0: {
                AccountSettingsProvider accountSettingsProvider = (AccountSettingsProvider) this.contextProvider.get();
                NetworkEventSource networkEventSource = ((NetworkEventSource) this.loggerProvider.get());
                IwProvData iwProvData = (IwProvData) this.settingsProvider.get();
                IdentityAnalyticsProperties identityAnalyticsProperties = (IdentityAnalyticsProperties) this.eventProvider.get();
                BooleanObservableSource booleanObservableSource = (BooleanObservableSource) this.sessionProvider.get();
                WifiSecurityRepository wifiSecurityRepository = (WifiSecurityRepository) this.permissionProvider.get();
                VpnState vpnState = (VpnState) this.schedulerProvider.get();
                application = (Application) this.applicationProvider.get();
                Logger logger = (Logger) this.observableProvider.get();
                return new VpnStateRepository(accountSettingsProvider, networkEventSource, iwProvData, identityAnalyticsProperties, booleanObservableSource, wifiSecurityRepository, vpnState, application, logger);
            }
            // Id 1 takes both schedulers from consecutive providers, schedulerProvider first and
            // applicationProvider second. Both are Scheduler, so swapping those two providers
            // would swap the two arguments without any cast failure.
            case 1: {
                DialogDismissal dialogStorage = (DialogDismissal) this.contextProvider.get();
                TokenStreams trustProviderHelper = (TokenStreams) this.loggerProvider.get();
                ComponentProvider dispatchingAndroidInjector = (ComponentProvider) this.settingsProvider.get();
                SystemSettingsNavigator systemSettingsNavigator = (SystemSettingsNavigator) this.eventProvider.get();
                WifiDialogType compatibilityWrapper = (WifiDialogType) this.sessionProvider.get();
                j11.b_2 subscriptions = (j11.b_2) this.permissionProvider.get();
                Scheduler uiScheduler = (Scheduler) this.schedulerProvider.get();
                Scheduler ioScheduler = (Scheduler) this.applicationProvider.get();
                Logger logger = (Logger) this.observableProvider.get();
                return new NetworkTrustPresenter(dialogStorage, trustProviderHelper, dispatchingAndroidInjector, systemSettingsNavigator, compatibilityWrapper, subscriptions, uiScheduler, ioScheduler, logger);
            }
            // Every id other than 0 and 1 lands here, including negative ones. Each value is cast
            // as soon as it is read, so the first provider with the wrong type stops construction
            // before later providers are queried.
            default: {
                result = this.contextProvider.get();
                Application application2 = (Application) result;
                BillingRepository billingService = (BillingRepository) this.loggerProvider.get();
                result = this.settingsProvider.get();
                NorbeVioLauncher barService = (NorbeVioLauncher) result;
                result = this.eventProvider.get();
                Scheduler billingUtils = (Scheduler) result;
                result = this.sessionProvider.get();
                AccountSettingsProvider accountManager = (AccountSettingsProvider) result;
                result = this.permissionProvider.get();
                PremiumCallback unsubscribeHelper = (PremiumCallback) result;
                result = this.schedulerProvider.get();
                AnalyticsListener analyticsHelper = (AnalyticsListener) result;
                result = this.applicationProvider.get();
                BrandingPreferencesMigrator brandingPreferencesMigrator = (BrandingPreferencesMigrator) result;
                result = this.observableProvider.get();
                Observable observable = (Observable) result;
                return new RedeemCodeHandler(billingService, billingUtils, accountManager, unsubscribeHelper, analyticsHelper, brandingPreferencesMigrator, observable);
            }
        }
    }
}
