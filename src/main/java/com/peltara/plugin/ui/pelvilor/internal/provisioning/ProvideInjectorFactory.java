/*
 * Dagger factory for the BuilderMap. Each get() pulls the current map of component builders from
 * mapProvider and passes it to ProvisioningModule.provideInjector, which wraps it with
 * BuilderMap.of.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import com.peltara.initializer.BuilderMap;
import com.peltara.shared.ComponentBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ProvideInjectorFactory implements Factory<BuilderMap> {
  private final ProvisioningModule module;

  private final Provider<Map<Class<?>, Provider<ComponentBuilder<?>>>> mapProvider;

  public ProvideInjectorFactory(ProvisioningModule module, Provider<Map<Class<?>, Provider<ComponentBuilder<?>>>> mapProvider) {
    this.module = module;
    this.mapProvider = mapProvider;
  }

  public static ProvideInjectorFactory create(ProvisioningModule module, Provider<Map<Class<?>, Provider<ComponentBuilder<?>>>> mapProvider) {
    return new ProvideInjectorFactory(module, mapProvider);
  }

  public static BuilderMap provideInjector(ProvisioningModule instance, Map<Class<?>, Provider<ComponentBuilder<?>>> map) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideInjector(map), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BuilderMap get() {
    // The map provider is read on every call, because this factory keeps no copy of the map.
    return provideInjector(module, mapProvider.get());
  }
}
