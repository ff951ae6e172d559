/*
 * Supplies a BuilderMap for injection. Each get() pulls the map of ComponentProvider providers,
 * keyed by Class, and hands it to MonitoringPageModule.provideMultibinder, which wraps it with
 * BuilderMap.of. The static helper checks the result with Preconditions.checkNotNull, so a null
 * BuilderMap fails with a NullPointerException carrying a fixed message.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.initializer.BuilderMap;
import com.peltara.di.ComponentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class MonitoringPageModule_ProvideMultibinderFactory implements Factory<BuilderMap> {
  private final MonitoringPageModule module;

  /**
   * Read on every get(), so each BuilderMap wraps whatever map this Provider returns at that
   * moment.
   */
  private final Provider<Map<Class<?>, Provider<ComponentProvider<?>>>> mapProvider;

  public MonitoringPageModule_ProvideMultibinderFactory(MonitoringPageModule module, Provider<Map<Class<?>, Provider<ComponentProvider<?>>>> mapProvider) {
    this.module = module;
    this.mapProvider = mapProvider;
  }

  @Override
  public BuilderMap get() {
    return provideMultibinder(module, mapProvider.get());
  }

  public static MonitoringPageModule_ProvideMultibinderFactory create(MonitoringPageModule module, Provider<Map<Class<?>, Provider<ComponentProvider<?>>>> mapProvider) {
    return new MonitoringPageModule_ProvideMultibinderFactory(module, mapProvider);
  }

  public static BuilderMap provideMultibinder(MonitoringPageModule instance, Map<Class<?>, Provider<ComponentProvider<?>>> map) {
    return Preconditions.checkNotNull(
        instance.provideMultibinder(map),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
