package com.peltara.plugin.account.internal;

import com.peltara.b1.provider.PreferenceSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies VelneNexUpdater wherever this module is asked for a PreferenceSync.
 */
public final class UpdaterProviderFactory implements Factory<PreferenceSync> {
  private final FeaturesModule module;

  private final Provider<VelneNexUpdater> updaterProvider;

  public UpdaterProviderFactory(
      FeaturesModule module, Provider<VelneNexUpdater> updaterProvider) {
    this.module = module;
    this.updaterProvider = updaterProvider;
  }

  public static UpdaterProviderFactory create(
      FeaturesModule module, Provider<VelneNexUpdater> updaterProvider) {
    return new UpdaterProviderFactory(module, updaterProvider);
  }

  public static PreferenceSync proxyProvideUpdater(
      FeaturesModule instance, VelneNexUpdater updater) {
    // provideUpdater returning null throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideUpdater(updater),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PreferenceSync get() {
    // Resolves a fresh VelneNexUpdater from its provider on every get, subject to that
    // provider's scope.
    return proxyProvideUpdater(module, updaterProvider.get());
  }
}
