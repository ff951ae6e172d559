/*
 * Builds a new ProvisioningPresenter on every get() call by pulling one instance from each of
 * fourteen injected providers. The constructor accepts several of them as concrete factory
 * classes, such as ServiceSwitchFactory, MultiFactoryC and DependencyFactory, and keeps them only
 * as app.inject.Provider fields, so nothing here relies on more than their get(). No instance is
 * cached, so whether two presenters share a dependency is decided by the provider that supplies
 * it.
 */
package app.billing;

import android.app.Activity;

import analytics.events.InAppPurchaseEvents;
import account2.AccountSettingsProvider;
import app.analytics.AnalyticsListener;
import app.analytics.events3.AnalyticsEventSink;
import app.analytics7.MultiFactoryC;
import app.di.factory2.ServiceSwitchFactory;
import app.di.providers.FeatureServiceFactory;
import app.factory2.ServiceFactory;
import app.sytara.error.AuthListener;
import app.ralvevex.permission.DependencyFactory;
import subjects.AuthDataSubject;
import billing.PurchaseValidator;
import onboarding.permissions.PermissionOfferProvider;
import onboarding.permissions.ProductCatalog;
import util.provider.DelegatingProvider;
import util.provider.Provider;

import com.peltara.shaded.slf4j.Logger;

import rx.Scheduler;

public final class BillingViewModelFactory implements Provider {

    public final app.inject.Provider<PermissionOfferProvider> offerProvider;

    public final app.inject.Provider<ProgressView> progressView;

    /**
     * Supplies an AnalyticsListener, which get() passes as the presenter's tenth argument.
     */
    public final app.inject.Provider<AnalyticsListener> entitlementStore;

    public final app.inject.Provider<AnalyticsEventSink> analyticsSink;

    public final app.inject.Provider<ProductCatalog> productCatalog;

    public final app.inject.Provider<Activity> activity;

    public final app.inject.Provider<PurchaseValidator> purchaseValidator;

    public final app.inject.Provider<Logger> logger;

    /**
     * Scheduler for the presenter's sixth argument, filled from the FeatureServiceFactory
     * constructor parameter.
     */
    public final app.inject.Provider<Scheduler> mainScheduler;

    public final app.inject.Provider<PurchaseProcessor> purchaseHandler;

    public final app.inject.Provider<InAppPurchaseEvents> purchaseTracker;

    /**
     * Scheduler for the presenter's fifth argument, filled from the MultiFactoryC constructor
     * parameter.
     */
    public final app.inject.Provider<Scheduler> ioScheduler;

    /**
     * Filled from an AccountSettingsProvider and passed last, as the presenter's fourteenth
     * argument.
     */
    public final app.inject.Provider<AuthDataSubject<Boolean>> enabled;

    public final app.inject.Provider<AuthListener> navigationHelper;

    /**
     * Returns Object to meet util.provider.Provider, so callers cast the result to
     * ProvisioningPresenter; every call constructs a new presenter and calls each provider's get()
     * exactly once.
     */
    @Override
    public Object get() {
        // Order must follow the ProvisioningPresenter constructor. ioScheduler and mainScheduler
        // share the type Scheduler, so swapping them would still compile and would silently run work on
        // the other scheduler.
        return new ProvisioningPresenter(
            purchaseHandler.get(),
            progressView.get(),
            analyticsSink.get(),
            purchaseTracker.get(),
            ioScheduler.get(),
            mainScheduler.get(),
            logger.get(),
            purchaseValidator.get(),
            productCatalog.get(),
            entitlementStore.get(),
            offerProvider.get(),
            activity.get(),
            navigationHelper.get(),
            enabled.get()
        );
    }

    /**
     * Arguments bind by position, and productCatalog and entitlementStore are both
     * DelegatingProvider, so swapping them at a call site still compiles. The parameter order
     * matches neither the field order nor the order get() passes values to the presenter.
     */
    public BillingViewModelFactory(ServiceSwitchFactory purchaseHandler, app.inject.Provider<ProgressView> progressView, app.inject.Provider<AnalyticsEventSink> analyticsSink, app.inject.Provider<InAppPurchaseEvents> purchaseTracker, MultiFactoryC ioScheduler, FeatureServiceFactory mainScheduler, ServiceFactory logger, app.inject.Provider<PurchaseValidator> purchaseValidator, DelegatingProvider productCatalog, DelegatingProvider entitlementStore, DependencyFactory offerProvider, app.inject.Provider<Activity> activity, app.inject.Provider<AuthListener> navigationHelper, AccountSettingsProvider enabled) {
        this.purchaseHandler = purchaseHandler;
        this.progressView = progressView;
        this.analyticsSink = analyticsSink;
        this.purchaseTracker = purchaseTracker;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.logger = logger;
        this.purchaseValidator = purchaseValidator;
        this.productCatalog = productCatalog;
        this.entitlementStore = entitlementStore;
        this.offerProvider = offerProvider;
        this.activity = activity;
        this.navigationHelper = navigationHelper;
        this.enabled = enabled;
    }
}
