/*
 * Supplies the load-dispatch view on demand: get delegates to the static provideView, which asks
 * the stored LoadDispatchModule for its view; the module answers with its LoadDispatchActivity, so
 * the view and the provided activity are the same object.
 */
package com.peltara.appcoreui.ui.launcher;

import com.peltara.plugin.ui.common.launcher.loaddispatch.LoadDispatchView;

public final class ProvideViewFactory implements d.c.d_2<LoadDispatchView> {
  private final LoadDispatchModule module;

  public ProvideViewFactory(LoadDispatchModule module) {
    this.module = module;
  }

  @Override
  public LoadDispatchView get() {
    return provideView(module);
  }

  public static ProvideViewFactory create(LoadDispatchModule module) {
    return new ProvideViewFactory(module);
  }

  public static LoadDispatchView provideView(LoadDispatchModule instance) {
    LoadDispatchView view = instance.getView();
    d.c.h_2.a(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }
}
