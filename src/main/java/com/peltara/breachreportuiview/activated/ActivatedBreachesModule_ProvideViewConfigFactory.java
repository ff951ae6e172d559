/*
 * Adapts ActivatedBreachesModule.provideViewConfig to the Factory interface. On each get() it
 * pulls the Activity from activityProvider and passes it through the static proxy, which throws a
 * NullPointerException if the module returns null. Because the module builds a new object per
 * call, each get() yields a fresh BreachReportResources bound to whatever Activity the provider
 * hands out at that moment.
 */
package com.peltara.breachreportuiview.activated;

import android.app.Activity;

import com.peltara.breach.report.BreachReportResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivatedBreachesModule_ProvideViewConfigFactory implements Factory<BreachReportResources> {
  private final ActivatedBreachesModule module;

  /**
   * Read only when get() runs, not at construction.
   */
  private final Provider<Activity> activityProvider;

  public ActivatedBreachesModule_ProvideViewConfigFactory(
      ActivatedBreachesModule module,
      Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static ActivatedBreachesModule_ProvideViewConfigFactory create(
      ActivatedBreachesModule module,
      Provider<Activity> activityProvider) {
    return new ActivatedBreachesModule_ProvideViewConfigFactory(module, activityProvider);
  }

  public static BreachReportResources proxyProvideViewConfig(ActivatedBreachesModule instance,
      Activity activity) {
    return Preconditions.checkNotNull(instance.provideViewConfig(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BreachReportResources get() {
    return proxyProvideViewConfig(module, activityProvider.get());
  }
}
