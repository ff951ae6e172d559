/*
 * Adapts BreachMonitoringServicesListItemModule.provideItemConfig to the Factory interface. get()
 * calls the static proxy, which calls the module and throws a NullPointerException with the
 * message shown if it returns null. Since the module builds a new ServicesListItemResources per
 * call, each get() returns a distinct object.
 */
package com.peltara.breachreportuiview.activated.header;

import com.peltara.breach.activated.services.ServicesListItemResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BreachMonitoringServicesListItemModule_ProvideItemConfigFactory implements Factory<ServicesListItemResources> {
  private final BreachMonitoringServicesListItemModule module;

  public BreachMonitoringServicesListItemModule_ProvideItemConfigFactory(
      BreachMonitoringServicesListItemModule module) {
    this.module = module;
  }

  public static BreachMonitoringServicesListItemModule_ProvideItemConfigFactory create(
      BreachMonitoringServicesListItemModule module) {
    return new BreachMonitoringServicesListItemModule_ProvideItemConfigFactory(module);
  }

  public static ServicesListItemResources proxyProvideItemConfig(BreachMonitoringServicesListItemModule instance) {
    return Preconditions.checkNotNull(instance.provideItemConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ServicesListItemResources get() {
    return proxyProvideItemConfig(module);
  }
}
