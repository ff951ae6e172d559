/*
 * Adapts BreachListBottomModule.providePresenter to the Factory interface. get() routes through
 * the static proxy, which calls the module and throws a NullPointerException with the message
 * shown on a null result. Because the module returns its stored holder, every get() on one factory
 * yields that same holder.
 */
package com.peltara.breachreportuiview.activated.bottom;

import com.peltara.breachui.screens.breachreport.BreachReportView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BreachListBottomModule_ProvidePresenterFactory implements Factory<BreachReportView> {
  private final BreachListBottomModule module;

  public BreachListBottomModule_ProvidePresenterFactory(BreachListBottomModule module) {
    this.module = module;
  }

  public static BreachListBottomModule_ProvidePresenterFactory create(
      BreachListBottomModule module) {
    return new BreachListBottomModule_ProvidePresenterFactory(module);
  }

  public static BreachReportView proxyProvidePresenter(BreachListBottomModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BreachReportView get() {
    return proxyProvidePresenter(module);
  }
}
