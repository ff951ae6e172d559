/*
 * Exposes FeaturesFetchManager as a Startable: get fetches the manager from its provider and
 * passes it through FeaturesModule.provideFetchManager, which returns it unchanged. Starting the
 * Startable therefore acts on that same manager. create and the static proxy method give the same
 * result, and the factory holds no state beyond the module and the provider.
 */
package com.peltara.plugin.account.internal;

import com.peltara.b1.provider.Startable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FetchManagerProviderFactory implements Factory<Startable> {
  private final FeaturesModule module;

  private final Provider<FeaturesFetchManager> fetchManagerProvider;

  public FetchManagerProviderFactory(
      FeaturesModule module, Provider<FeaturesFetchManager> fetchManagerProvider) {
    this.module = module;
    this.fetchManagerProvider = fetchManagerProvider;
  }

  public static FetchManagerProviderFactory create(
      FeaturesModule module, Provider<FeaturesFetchManager> fetchManagerProvider) {
    return new FetchManagerProviderFactory(module, fetchManagerProvider);
  }

  public static Startable proxyProvideFetchManager(
      FeaturesModule instance, FeaturesFetchManager fetchManager) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNull(
        instance.provideFetchManager(fetchManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Startable get() {
    return proxyProvideFetchManager(module, fetchManagerProvider.get());
  }
}
