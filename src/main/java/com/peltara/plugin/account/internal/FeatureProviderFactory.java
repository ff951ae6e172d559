/*
 * Supplies an AppListener by taking an AccountDowngradeTracker from its provider and handing it to
 * FeaturesModule.provideFeatureProvider, which returns the tracker itself. Each get resolves the
 * tracker again through that provider, and the static proxy method performs the module call
 * without a factory instance.
 */
package com.peltara.plugin.account.internal;

import com.peltara.initializer.AppListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureProviderFactory implements Factory<AppListener> {
  private final FeaturesModule module;

  private final Provider<AccountDowngradeTracker> featureProviderSource;

  public FeatureProviderFactory(
      FeaturesModule module, Provider<AccountDowngradeTracker> featureProviderSource) {
    this.module = module;
    this.featureProviderSource = featureProviderSource;
  }

  public static FeatureProviderFactory create(
      FeaturesModule module, Provider<AccountDowngradeTracker> featureProviderSource) {
    return new FeatureProviderFactory(module, featureProviderSource);
  }

  public static AppListener proxyProvideFeatureProvider(
      FeaturesModule instance, AccountDowngradeTracker tracker) {
    // A null return from the module throws NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNull(
        instance.provideFeatureProvider(tracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppListener get() {
    return proxyProvideFeatureProvider(module, featureProviderSource.get());
  }
}
