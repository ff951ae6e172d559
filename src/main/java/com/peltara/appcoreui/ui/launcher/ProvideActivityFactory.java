/*
 * Supplies the module's activity on demand: the instance get delegates to the static
 * provideActivity, which asks the stored LoadDispatchModule for its activity on every call and
 * returns it unchanged.
 */
package com.peltara.appcoreui.ui.launcher;

import android.app.Activity;

public final class ProvideActivityFactory implements d.c.d_2<Activity> {
  private final LoadDispatchModule module;

  public ProvideActivityFactory(LoadDispatchModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ProvideActivityFactory create(LoadDispatchModule module) {
    return new ProvideActivityFactory(module);
  }

  public static Activity provideActivity(LoadDispatchModule instance) {
    Activity activity = instance.getActivity();
    d.c.h_2.a(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }
}
