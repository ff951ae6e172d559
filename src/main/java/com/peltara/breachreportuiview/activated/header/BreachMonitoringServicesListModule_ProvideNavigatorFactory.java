/*
 * Adapts BreachMonitoringServicesListModule.provideNavigator to the Factory interface. The static
 * proxy calls the module and throws NullPointerException with the message shown on a null result.
 * Each get() asks the module again, and every listener it returns starts VendorCategoriesActivity
 * from the same wrapped activity.
 */
package com.peltara.breachreportuiview.activated.header;

import com.peltara.plugin.vendorselection.RefreshListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BreachMonitoringServicesListModule_ProvideNavigatorFactory implements Factory<RefreshListener> {
  private final BreachMonitoringServicesListModule module;

  public BreachMonitoringServicesListModule_ProvideNavigatorFactory(
      BreachMonitoringServicesListModule module) {
    this.module = module;
  }

  public static BreachMonitoringServicesListModule_ProvideNavigatorFactory create(
      BreachMonitoringServicesListModule module) {
    return new BreachMonitoringServicesListModule_ProvideNavigatorFactory(module);
  }

  public static RefreshListener proxyProvideNavigator(BreachMonitoringServicesListModule instance) {
    return Preconditions.checkNotNull(instance.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RefreshListener get() {
    return proxyProvideNavigator(module);
  }
}
