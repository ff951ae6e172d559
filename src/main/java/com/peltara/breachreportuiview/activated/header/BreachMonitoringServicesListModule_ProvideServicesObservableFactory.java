/*
 * Adapts BreachMonitoringServicesListModule.provideServicesObservable to the Factory interface. On
 * each get() it pulls a value from relayProvider, hands it to the module and null-checks the
 * result, throwing NullPointerException with the message shown. The module returns its argument
 * unchanged, so the n.f_2 that consumers receive is the very object relayProvider supplied.
 * Whether that object matches what other users of b_2 see depends on how relayProvider is scoped.
 */
package com.peltara.breachreportuiview.activated.header;

import com.peltara.breach.activated.services.ServicesListUpdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import n.w.b_2;

public final class BreachMonitoringServicesListModule_ProvideServicesObservableFactory implements Factory<n.f_2<ServicesListUpdate>> {
  private final BreachMonitoringServicesListModule module;

  private final Provider<b_2<ServicesListUpdate>> relayProvider;

  public BreachMonitoringServicesListModule_ProvideServicesObservableFactory(
      BreachMonitoringServicesListModule module, Provider<b_2<ServicesListUpdate>> relayProvider) {
    this.module = module;
    this.relayProvider = relayProvider;
  }

  public static BreachMonitoringServicesListModule_ProvideServicesObservableFactory create(
      BreachMonitoringServicesListModule module, Provider<b_2<ServicesListUpdate>> relayProvider) {
    return new BreachMonitoringServicesListModule_ProvideServicesObservableFactory(module, relayProvider);
  }

  public static n.f_2<ServicesListUpdate> proxyProvideServicesObservable(BreachMonitoringServicesListModule instance,
      b_2<ServicesListUpdate> relay) {
    return Preconditions.checkNotNull(instance.provideServicesObservable(relay), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public n.f_2<ServicesListUpdate> get() {
    return proxyProvideServicesObservable(module, relayProvider.get());
  }
}
