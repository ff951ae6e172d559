/*
 * Produces the BuilderMap for Dagger. get() reads the class-to-provider map from its provider and
 * passes it to the module's createObjectGraph, which wraps it with BuilderMap.of. The static
 * methods follow the same path without a factory instance, and a null result is refused.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import com.peltara.initializer.BuilderMap;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.Map;

public final class ObjectGraphFactory implements dagger.internal.Factory<BuilderMap> {

    private final MonitoringSetupModule module;

    private final Provider<Map<Class<?>, Provider<com.peltara.initializer.Provider<?>>>> provider;

    public ObjectGraphFactory(MonitoringSetupModule module, Provider<Map<Class<?>, Provider<com.peltara.initializer.Provider<?>>>> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ObjectGraphFactory create(MonitoringSetupModule module, Provider<Map<Class<?>, Provider<com.peltara.initializer.Provider<?>>>> provider) {
        return new ObjectGraphFactory(module, provider);
    }

    public static BuilderMap provideObjectGraph(MonitoringSetupModule module, Map<Class<?>, Provider<com.peltara.initializer.Provider<?>>> mProviders) {
        // checkNotNull throws NullPointerException with this message if the module yields null.
        return Preconditions.checkNotNull(module.createObjectGraph(mProviders), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BuilderMap get() {
        return provideObjectGraph(module, provider.get());
    }

}
