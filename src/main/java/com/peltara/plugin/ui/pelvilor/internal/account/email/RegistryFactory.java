/*
 * Turns a map from Class keys to providers of initializer Providers into a BuilderMap through
 * EmailModule.provideBuilderMap. The factory holds only a provider of that map, so the map is
 * fetched on each get call and passed straight to the module. Building the factory therefore does
 * not touch the map at all.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email;

import com.peltara.initializer.BuilderMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class RegistryFactory implements Factory<BuilderMap> {
    private final EmailModule module;

    /**
     * The values are javax Providers that wrap com.peltara.initializer.Provider instances; these
     * are two different Provider types despite the shared name.
     */
    private final Provider<Map<Class<?>, Provider<com.peltara.initializer.Provider<?>>>> mapProvider;

    public RegistryFactory(EmailModule module,
                           Provider<Map<Class<?>, Provider<com.peltara.initializer.Provider<?>>>> mapProvider) {
        this.module = module;
        this.mapProvider = mapProvider;
    }

    @Override
    public BuilderMap get() {
        return provideRegistry(module, mapProvider.get());
    }

    public static RegistryFactory create(EmailModule module,
                                         Provider<Map<Class<?>, Provider<com.peltara.initializer.Provider<?>>>> mapProvider) {
        return new RegistryFactory(module, mapProvider);
    }

    public static BuilderMap provideRegistry(EmailModule module,
                                             Map<Class<?>, Provider<com.peltara.initializer.Provider<?>>> providers) {
        BuilderMap provided = module.provideBuilderMap(providers);
        // A null BuilderMap from the module raises NullPointerException here instead of being
        // returned.
        Preconditions.checkNotNull(provided,
                "Cannot return null from a non-@Nullable @Provides method");
        return (BuilderMap) provided;
    }
}
