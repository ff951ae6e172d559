/*
 * Adapts BreachMonitoringServicesListModule.provideServicesRelay to the Factory interface,
 * null-checking the module's result and throwing NullPointerException with the message shown.
 * Nothing is cached here. Each get() calls the module, which calls b_2.z() again, so this class
 * does not arrange for its users to share one instance.
 */
package com.peltara.breachreportuiview.activated.header;

import com.peltara.breach.activated.services.ServicesListUpdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import n.w.b_2;

public final class BreachMonitoringServicesListModule_ProvideServicesRelayFactory implements Factory<b_2<ServicesListUpdate>> {
  private final BreachMonitoringServicesListModule module;

  public BreachMonitoringServicesListModule_ProvideServicesRelayFactory(
      BreachMonitoringServicesListModule module) {
    this.module = module;
  }

  public static BreachMonitoringServicesListModule_ProvideServicesRelayFactory create(
      BreachMonitoringServicesListModule module) {
    return new BreachMonitoringServicesListModule_ProvideServicesRelayFactory(module);
  }

  public static b_2<ServicesListUpdate> proxyProvideServicesRelay(BreachMonitoringServicesListModule instance) {
    return Preconditions.checkNotNull(instance.provideServicesRelay(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public b_2<ServicesListUpdate> get() {
    return proxyProvideServicesRelay(module);
  }
}
