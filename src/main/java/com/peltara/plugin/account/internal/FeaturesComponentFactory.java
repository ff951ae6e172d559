/*
 * Creates a FeaturesComponent from nineteen dependencies, each held as a Provider and resolved
 * only when get runs. Constructing the factory only stores the providers. Each get calls every
 * provider once, in field order, and passes the results positionally to a new FeaturesComponent.
 * The type parameter of each field, not its name, shows what it yields.
 */
package com.peltara.plugin.account.internal;

import android.app.Application;
import android.content.pm.PackageManager;

import com.peltara.account.events.IntentSender;
import com.peltara.b1.provider.PreferenceSync;
import com.peltara.b1.provider.ValueHolder;
import com.peltara.account.registration.RegistrationResponse;
import com.peltara.connectivity.MembershipGroup;
import com.peltara.evsaza.android.AndroidEvsazaDatastore;
import com.peltara.plugin.account.internal.features.FeatureCache;
import com.peltara.plugin.account.internal.features.FeatureConfig;
import com.peltara.plugin.account.internal.guid.GuidManager;
import com.peltara.plugin.account.internal.keyinfo.KeyInfoStore;
import com.peltara.plugin.account.internal.rollout.RolloutStore;
import com.peltara.plugin.account.internal.store.AccountRepository;
import com.peltara.plugin.account.internal.store.ConfigLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

import n.f_2;

public final class FeaturesComponentFactory implements Factory<FeaturesComponent> {
  /**
   * Yields the FeatureConfig, the first FeaturesComponent argument.
   */
  private final Provider<FeatureConfig> accountStorageProvider;

  /**
   * Yields the FeatureCache, the second argument.
   */
  private final Provider<FeatureCache> featureStoreProvider;

  /**
   * Yields a PreferenceSync, the third argument; FeaturesModule.provideUpdater returns a
   * VelneNexUpdater as this type.
   */
  private final Provider<PreferenceSync> updaterProvider;

  /**
   * Yields the AccountRepository, the fourth argument.
   */
  private final Provider<AccountRepository> accountSettingsStoreProvider;

  /**
   * Yields the ConfigLoader, the fifth argument.
   */
  private final Provider<ConfigLoader> triggerProvider;

  /**
   * Yields a MembershipGroup, the sixth argument. It has the same type as
   * secondaryAccountProvider, so the compiler cannot catch the two being swapped here or in get.
   */
  private final Provider<MembershipGroup> accountProvider;

  /**
   * Yields the Application, the seventh argument.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Yields the IntentSender, the eighth argument.
   */
  private final Provider<IntentSender> eventBusProvider;

  /**
   * Yields the KeyInfoStore, the ninth argument.
   */
  private final Provider<KeyInfoStore> statusProvider;

  /**
   * Yields the concrete FeaturesFetchManager, the tenth argument, not the Startable view that
   * FeaturesModule also offers.
   */
  private final Provider<FeaturesFetchManager> fetchManagerProvider;

  /**
   * Yields the RolloutStore, the eleventh argument.
   */
  private final Provider<RolloutStore> errorHandlerProvider;

  /**
   * Yields the GuidManager, the twelfth argument.
   */
  private final Provider<GuidManager> syncerProvider;

  /**
   * Yields the Android PackageManager, the thirteenth argument.
   */
  private final Provider<PackageManager> packageManagerProvider;

  /**
   * Yields the BreachReportInitializer, the fourteenth argument.
   */
  private final Provider<BreachReportInitializer> resourceProvider;

  /**
   * Yields an f_2 of RegistrationResponse, the fifteenth argument.
   */
  private final Provider<f_2<RegistrationResponse>> settingsObservableProvider;

  /**
   * Yields the ValueHolder, the sixteenth argument.
   */
  private final Provider<ValueHolder> clockProvider;

  /**
   * Yields the FeaturesSyncCoordinator, the seventeenth argument, of the type that
   * FeaturesSyncCoordinatorFactory constructs.
   */
  private final Provider<FeaturesSyncCoordinator> syncCoordinatorProvider;

  /**
   * Yields the AndroidEvsazaDatastore, the eighteenth argument.
   */
  private final Provider<AndroidEvsazaDatastore> datastoreProvider;

  /**
   * Yields the second MembershipGroup, the last argument; it must stay in this position so it is
   * not passed where accountProvider's value belongs.
   */
  private final Provider<MembershipGroup> secondaryAccountProvider;

  /**
   * Only stores the providers and calls none of them, so creating the factory creates no
   * dependencies.
   */
  public FeaturesComponentFactory(
      Provider<FeatureConfig> accountStorageProvider,
      Provider<FeatureCache> featureStoreProvider,
      Provider<PreferenceSync> updaterProvider,
      Provider<AccountRepository> accountSettingsStoreProvider,
      Provider<ConfigLoader> triggerProvider,
      Provider<MembershipGroup> accountProvider,
      Provider<Application> applicationProvider,
      Provider<IntentSender> eventBusProvider,
      Provider<KeyInfoStore> statusProvider,
      Provider<FeaturesFetchManager> fetchManagerProvider,
      Provider<RolloutStore> errorHandlerProvider,
      Provider<GuidManager> syncerProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<BreachReportInitializer> resourceProvider,
      Provider<f_2<RegistrationResponse>> settingsObservableProvider,
      Provider<ValueHolder> clockProvider,
      Provider<FeaturesSyncCoordinator> syncCoordinatorProvider,
      Provider<AndroidEvsazaDatastore> datastoreProvider,
      Provider<MembershipGroup> secondaryAccountProvider) {
    this.accountStorageProvider = accountStorageProvider;
    this.featureStoreProvider = featureStoreProvider;
    this.updaterProvider = updaterProvider;
    this.accountSettingsStoreProvider = accountSettingsStoreProvider;
    this.triggerProvider = triggerProvider;
    this.accountProvider = accountProvider;
    this.applicationProvider = applicationProvider;
    this.eventBusProvider = eventBusProvider;
    this.statusProvider = statusProvider;
    this.fetchManagerProvider = fetchManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.syncerProvider = syncerProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.resourceProvider = resourceProvider;
    this.settingsObservableProvider = settingsObservableProvider;
    this.clockProvider = clockProvider;
    this.syncCoordinatorProvider = syncCoordinatorProvider;
    this.datastoreProvider = datastoreProvider;
    this.secondaryAccountProvider = secondaryAccountProvider;
  }

  public static FeaturesComponentFactory create(
      Provider<FeatureConfig> accountStorageProvider,
      Provider<FeatureCache> featureStoreProvider,
      Provider<PreferenceSync> updaterProvider,
      Provider<AccountRepository> accountSettingsStoreProvider,
      Provider<ConfigLoader> triggerProvider,
      Provider<MembershipGroup> accountProvider,
      Provider<Application> applicationProvider,
      Provider<IntentSender> eventBusProvider,
      Provider<KeyInfoStore> statusProvider,
      Provider<FeaturesFetchManager> fetchManagerProvider,
      Provider<RolloutStore> errorHandlerProvider,
      Provider<GuidManager> syncerProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<BreachReportInitializer> resourceProvider,
      Provider<f_2<RegistrationResponse>> settingsObservableProvider,
      Provider<ValueHolder> clockProvider,
      Provider<FeaturesSyncCoordinator> syncCoordinatorProvider,
      Provider<AndroidEvsazaDatastore> datastoreProvider,
      Provider<MembershipGroup> secondaryAccountProvider) {
    return new FeaturesComponentFactory(
        accountStorageProvider,
        featureStoreProvider,
        updaterProvider,
        accountSettingsStoreProvider,
        triggerProvider,
        accountProvider,
        applicationProvider,
        eventBusProvider,
        statusProvider,
        fetchManagerProvider,
        errorHandlerProvider,
        syncerProvider,
        packageManagerProvider,
        resourceProvider,
        settingsObservableProvider,
        clockProvider,
        syncCoordinatorProvider,
        datastoreProvider,
        secondaryAccountProvider);
  }

  @Override
  public FeaturesComponent get() {
    // Each call resolves all nineteen providers and returns a new FeaturesComponent. The argument
    // order must match the FeaturesComponent constructor exactly, and any reuse of objects across
    // calls depends only on the providers' own scoping.
    return new FeaturesComponent(
        accountStorageProvider.get(),
        featureStoreProvider.get(),
        updaterProvider.get(),
        accountSettingsStoreProvider.get(),
        triggerProvider.get(),
        accountProvider.get(),
        applicationProvider.get(),
        eventBusProvider.get(),
        statusProvider.get(),
        fetchManagerProvider.get(),
        errorHandlerProvider.get(),
        syncerProvider.get(),
        packageManagerProvider.get(),
        resourceProvider.get(),
        settingsObservableProvider.get(),
        clockProvider.get(),
        syncCoordinatorProvider.get(),
        datastoreProvider.get(),
        secondaryAccountProvider.get());
  }
}
