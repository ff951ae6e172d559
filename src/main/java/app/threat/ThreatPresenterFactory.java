/*
 * Builds a ThreatDetailsPresenterImpl from fourteen providers. The constructor takes thirteen of
 * them as arguments, some typed as concrete factory classes that must also be Providers of the
 * field types. get calls every provider once, in field order, and creates a new presenter on each
 * call; nothing is cached here.
 */
package app.threat;

import app.di.factory2.ServiceSwitchFactory;
import app.di.providers.FeatureServiceFactory;
import app.di.providers.ViewServiceFactory;
import app.entitlement4.ServiceProvider;
import app.entitlement4.SwitchingProviderOne;
import app.factory2.ServiceFactory;
import app.nonetwork.NoNetworkComponent;
import app.security.event.RemoveTaskFactory;
import app.security.event.RemoveTaskLauncher;
import app.security.event.ThreatIgnoreHandler;
import app.subscription2.SubscriptionTracker;
import app.threats.AppInfoProvider;

import com.peltara.plugin.security.events.EventStore;
import com.peltara.shaded.slf4j.Logger;


import settings.nav.SystemSettingsNavigator;

import util.provider.Provider;

public final class ThreatPresenterFactory implements javax.inject.Provider {
  public final Provider<ThreatView> view;

  public final Provider<SubscriptionTracker> dispatcher;

  /**
   * Not a constructor argument: it is always the shared RemoveTaskFactory.instance.
   */
  public final Provider<RemoveTaskLauncher> threatRepository;

  public final Provider<EventStore> eventStore;

  /**
   * get passes mainScheduler first and ioScheduler second, so swapping these fields swaps the
   * presenter's arguments.
   */
  public final Provider<rx.Scheduler> mainScheduler;

  public final Provider<rx.Scheduler> ioScheduler;

  public final Provider<SystemSettingsNavigator> riskCalculator;

  public final Provider<AppInfoProvider> deviceInfo;

  /**
   * Supplies the category the presenter shows; it is read once per get.
   */
  public final Provider<ThreatCategory> category;

  public final Provider<ThreatIgnoreHandler> detectionHandler;

  public final Provider<NoNetworkComponent> store;

  public final Provider<String> label;

  public final Provider<ThreatLoader> loader;

  public final Provider<Logger> logger;

  public ThreatPresenterFactory(Provider<ThreatView> view,
      Provider<SubscriptionTracker> dispatcher, Provider<EventStore> eventStore,
      ServiceSwitchFactory mainScheduler, FeatureServiceFactory ioScheduler,
      Provider<SystemSettingsNavigator> riskCalculator,
      Provider<AppInfoProvider> deviceInfo, Provider<ThreatCategory> category,
      Provider<ThreatIgnoreHandler> detectionHandler, ServiceProvider store,
      ViewServiceFactory label, SwitchingProviderOne loader,
      ServiceFactory logger) {
    this.view = view;
    this.dispatcher = dispatcher;
    // Ignores the parameters and binds the single shared instance, so every presenter built here
    // gets whatever that provider returns.
    this.threatRepository = RemoveTaskFactory.instance;
    this.eventStore = eventStore;
    this.mainScheduler = mainScheduler;
    this.ioScheduler = ioScheduler;
    this.riskCalculator = riskCalculator;
    this.deviceInfo = deviceInfo;
    this.category = category;
    this.detectionHandler = detectionHandler;
    this.store = store;
    this.label = label;
    this.loader = loader;
    this.logger = logger;
  }

  @Override
  public final Object get() {
    // Each call invokes all fourteen provider get methods, so providers that create fresh objects
    // give each presenter its own.
    return new ThreatDetailsPresenterImpl(
        view.get(),
        dispatcher.get(),
        threatRepository.get(),
        eventStore.get(),
        mainScheduler.get(),
        ioScheduler.get(),
        riskCalculator.get(),
        deviceInfo.get(),
        category.get(),
        detectionHandler.get(),
        store.get(),
        label.get(),
        loader.get(),
        logger.get());
  }
}
