/*
 * Adapts BreachMonitoringServicesListItemModule.provideItemView to the Factory interface. The
 * result passes through a null check that throws NullPointerException with the message shown. The
 * module hands back the view holder it was built with, so all get() calls on one factory return
 * that same holder.
 */
package com.peltara.breachreportuiview.activated.header;

import com.peltara.breach.activated.services.ServicesListItemView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BreachMonitoringServicesListItemModule_ProvideItemViewFactory implements Factory<ServicesListItemView> {
  private final BreachMonitoringServicesListItemModule module;

  public BreachMonitoringServicesListItemModule_ProvideItemViewFactory(
      BreachMonitoringServicesListItemModule module) {
    this.module = module;
  }

  public static BreachMonitoringServicesListItemModule_ProvideItemViewFactory create(
      BreachMonitoringServicesListItemModule module) {
    return new BreachMonitoringServicesListItemModule_ProvideItemViewFactory(module);
  }

  public static ServicesListItemView proxyProvideItemView(BreachMonitoringServicesListItemModule instance) {
    return Preconditions.checkNotNull(instance.provideItemView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ServicesListItemView get() {
    return proxyProvideItemView(module);
  }
}
