/*
 * Exposes a FeatureCache as a FeatureSyncer: get pulls the cache from its provider and passes it
 * to FeaturesModule.provideFeatureSyncer, which returns the same object. The syncer and the cache
 * are therefore one instance whenever the provider hands back a shared cache.
 */
package com.peltara.plugin.account.internal;

import com.peltara.account.provider.FeatureSyncer;
import com.peltara.plugin.account.internal.features.FeatureCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureSyncerProviderFactory implements Factory<FeatureSyncer> {
  private final FeaturesModule module;

  private final Provider<FeatureCache> syncerSource;

  public FeatureSyncerProviderFactory(
      FeaturesModule module, Provider<FeatureCache> syncerSource) {
    this.module = module;
    this.syncerSource = syncerSource;
  }

  public static FeatureSyncerProviderFactory create(
      FeaturesModule module, Provider<FeatureCache> syncerSource) {
    return new FeatureSyncerProviderFactory(module, syncerSource);
  }

  public static FeatureSyncer proxyProvideFeatureSyncer(
      FeaturesModule instance, FeatureCache syncer) {
    // A null from the module fails here with NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(
        instance.provideFeatureSyncer(syncer),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FeatureSyncer get() {
    return proxyProvideFeatureSyncer(module, syncerSource.get());
  }
}
