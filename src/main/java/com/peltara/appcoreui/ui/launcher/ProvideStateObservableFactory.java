/*
 * Supplies the load-dispatch state stream: get delegates to the static provideStateObservable,
 * which asks the stored LoadDispatchModule for its state observable. Because the module answers
 * with its own stateSubject field, consumers of this factory and of ProvideStateSubjectFactory
 * over the same module receive one shared instance.
 */
package com.peltara.appcoreui.ui.launcher;

import com.peltara.plugin.ui.common.launcher.loaddispatch.LoadDispatchPresenter;

public final class ProvideStateObservableFactory implements d.c.d_2<n.f_2<LoadDispatchPresenter.State>> {
  private final LoadDispatchModule module;

  public ProvideStateObservableFactory(LoadDispatchModule module) {
    this.module = module;
  }

  @Override
  public n.f_2<LoadDispatchPresenter.State> get() {
    return provideStateObservable(module);
  }

  public static ProvideStateObservableFactory create(LoadDispatchModule module) {
    return new ProvideStateObservableFactory(module);
  }

  public static n.f_2<LoadDispatchPresenter.State> provideStateObservable(LoadDispatchModule instance) {
    n.f_2<LoadDispatchPresenter.State> stateObservable = instance.getStateObservable();
    d.c.h_2.a(stateObservable, "Cannot return null from a non-@Nullable @Provides method");
    return stateObservable;
  }
}
