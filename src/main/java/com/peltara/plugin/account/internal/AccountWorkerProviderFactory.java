/*
 * Supplies a FeatureProvider by taking an EntitlementFeatures from its provider and passing it
 * through FeaturesModule.provideAccountWorker, which returns that same object. get resolves the
 * dependency on every call; create builds the factory, and the static proxy method lets callers
 * invoke the module method without a factory instance.
 */
package com.peltara.plugin.account.internal;

import com.peltara.plugin.account.internal.entitlement.EntitlementFeatures;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountWorkerProviderFactory implements Factory<FeatureProvider> {
  private final FeaturesModule module;

  private final Provider<EntitlementFeatures> accountWorkerSource;

  public AccountWorkerProviderFactory(
      FeaturesModule module, Provider<EntitlementFeatures> accountWorkerSource) {
    this.module = module;
    this.accountWorkerSource = accountWorkerSource;
  }

  public static AccountWorkerProviderFactory create(
      FeaturesModule module, Provider<EntitlementFeatures> accountWorkerSource) {
    return new AccountWorkerProviderFactory(module, accountWorkerSource);
  }

  public static FeatureProvider proxyProvideAccountWorker(
      FeaturesModule instance, EntitlementFeatures accountWorker) {
    // A null result from the module throws NullPointerException with this message instead of being
    // handed out.
    return Preconditions.checkNotNull(
        instance.provideAccountWorker(accountWorker),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FeatureProvider get() {
    return proxyProvideAccountWorker(module, accountWorkerSource.get());
  }
}
