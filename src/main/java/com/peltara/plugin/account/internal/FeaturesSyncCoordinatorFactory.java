/*
 * Builds FeaturesSyncCoordinator directly from four providers, without a module method. get
 * resolves the trigger stream, the account source, the force-sync stream and the Startable in that
 * order and passes them to the constructor. Each call therefore yields a new coordinator, and
 * nothing is started until its startSync is called.
 */
package com.peltara.plugin.account.internal;

import com.peltara.account.provider.AccountData;
import com.peltara.b1.provider.Startable;

import dagger.internal.Factory;

import javax.inject.Provider;

import n.f_2;

public final class FeaturesSyncCoordinatorFactory implements Factory<FeaturesSyncCoordinator> {
  private final Provider<f_2<Void>> triggerSource;

  private final Provider<AccountData> accountSource;

  private final Provider<f_2<Boolean>> forceSyncSource;

  private final Provider<Startable> updaterSource;

  public FeaturesSyncCoordinatorFactory(
      Provider<f_2<Void>> triggerSource,
      Provider<AccountData> accountSource,
      Provider<f_2<Boolean>> forceSyncSource,
      Provider<Startable> updaterSource) {
    this.triggerSource = triggerSource;
    this.accountSource = accountSource;
    this.forceSyncSource = forceSyncSource;
    this.updaterSource = updaterSource;
  }

  public static FeaturesSyncCoordinatorFactory create(
      Provider<f_2<Void>> triggerSource,
      Provider<AccountData> accountSource,
      Provider<f_2<Boolean>> forceSyncSource,
      Provider<Startable> updaterSource) {
    return new FeaturesSyncCoordinatorFactory(
        triggerSource, accountSource, forceSyncSource, updaterSource);
  }

  @Override
  public FeaturesSyncCoordinator get() {
    // The two f_2 providers differ in type argument, Void versus Boolean, so swapping them would
    // not compile.
    return new FeaturesSyncCoordinator(
        triggerSource.get(), accountSource.get(), forceSyncSource.get(), updaterSource.get());
  }
}
