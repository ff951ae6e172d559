/*
 * Adapts ActivatedBreachesModule.providePresenter to the Factory interface. get() forwards to the
 * static proxy, which calls the module and throws a NullPointerException with the message shown if
 * the result is null. Nothing is cached, so each get() asks the module again.
 */
package com.peltara.breachreportuiview.activated;

import com.peltara.breach.activated.ActivatedBreachesScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivatedBreachesModule_ProvidePresenterFactory implements Factory<ActivatedBreachesScreen> {
  private final ActivatedBreachesModule module;

  public ActivatedBreachesModule_ProvidePresenterFactory(ActivatedBreachesModule module) {
    this.module = module;
  }

  public static ActivatedBreachesModule_ProvidePresenterFactory create(
      ActivatedBreachesModule module) {
    return new ActivatedBreachesModule_ProvidePresenterFactory(module);
  }

  public static ActivatedBreachesScreen proxyProvidePresenter(ActivatedBreachesModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ActivatedBreachesScreen get() {
    return proxyProvidePresenter(module);
  }
}
