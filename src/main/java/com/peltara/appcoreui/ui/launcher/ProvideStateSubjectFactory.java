/*
 * Supplies the writable state object of the load-dispatch screen: get delegates to the static
 * provideStateSubject, which returns the module's stateSubject field. Every call over one module
 * yields that same object, which is also what ProvideStateObservableFactory hands out for that
 * module.
 */
package com.peltara.appcoreui.ui.launcher;

import com.peltara.plugin.ui.common.launcher.loaddispatch.LoadDispatchPresenter;

public final class ProvideStateSubjectFactory implements d.c.d_2<n.w.a_2<LoadDispatchPresenter.State>> {
  private final LoadDispatchModule module;

  public ProvideStateSubjectFactory(LoadDispatchModule module) {
    this.module = module;
  }

  @Override
  public n.w.a_2<LoadDispatchPresenter.State> get() {
    return provideStateSubject(module);
  }

  public static ProvideStateSubjectFactory create(LoadDispatchModule module) {
    return new ProvideStateSubjectFactory(module);
  }

  public static n.w.a_2<LoadDispatchPresenter.State> provideStateSubject(LoadDispatchModule instance) {
    n.w.a_2<LoadDispatchPresenter.State> stateSubject = instance.getStateSubject();
    d.c.h_2.a(stateSubject, "Cannot return null from a non-@Nullable @Provides method");
    return stateSubject;
  }
}
