/*
 * Supplies FeatureFlags with no injected dependencies. Each get calls
 * FeaturesModule.providePreBakedCapabilities, which returns a new lambda whose set holds two
 * feature names, and rejects a null result with NullPointerException.
 */
package com.peltara.plugin.account.internal;

import com.peltara.account.capability.prebaked.FeatureFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreBakedCapabilitiesFactory implements Factory<FeatureFlags> {
  private final FeaturesModule module;

  public PreBakedCapabilitiesFactory(FeaturesModule module) {
    this.module = module;
  }

  public static PreBakedCapabilitiesFactory create(FeaturesModule module) {
    return new PreBakedCapabilitiesFactory(module);
  }

  public static FeatureFlags proxyProvidePreBakedCapabilities(FeaturesModule instance) {
    // Each call yields a separate FeatureFlags object, although all of them report the same names.
    return Preconditions.checkNotNull(
        instance.providePreBakedCapabilities(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FeatureFlags get() {
    return proxyProvidePreBakedCapabilities(module);
  }
}
