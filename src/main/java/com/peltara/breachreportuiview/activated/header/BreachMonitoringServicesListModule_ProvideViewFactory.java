/*
 * Adapts BreachMonitoringServicesListModule.provideView to the Factory interface, null-checking
 * the result and throwing NullPointerException with the message shown. The module returns the
 * activity it wraps, so every get() on one factory returns that same activity as the
 * ServicesListView.
 */
package com.peltara.breachreportuiview.activated.header;

import com.peltara.breach.activated.services.ServicesListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BreachMonitoringServicesListModule_ProvideViewFactory implements Factory<ServicesListView> {
  private final BreachMonitoringServicesListModule module;

  public BreachMonitoringServicesListModule_ProvideViewFactory(
      BreachMonitoringServicesListModule module) {
    this.module = module;
  }

  public static BreachMonitoringServicesListModule_ProvideViewFactory create(
      BreachMonitoringServicesListModule module) {
    return new BreachMonitoringServicesListModule_ProvideViewFactory(module);
  }

  public static ServicesListView proxyProvideView(BreachMonitoringServicesListModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ServicesListView get() {
    return proxyProvideView(module);
  }
}
