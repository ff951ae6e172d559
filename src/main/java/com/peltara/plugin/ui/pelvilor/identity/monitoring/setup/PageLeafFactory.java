/*
 * Creates a MonitoringPageLeaf for Dagger from two inputs: a BuilderMap and the class of a
 * MonitoringPageLeafInjector.Builder. get() fetches both from their providers and calls the
 * module's createPageLeaf. That method looks the builder class up in the map and gives the result
 * to a new leaf. The class comes from injection, so the binding that provides it decides which
 * builder the leaf gets.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import com.peltara.identityprotectionuiview.monitoring.MonitoringPageLeaf;
import com.peltara.identityprotectionuiview.monitoring.MonitoringPageLeafInjector;
import com.peltara.initializer.BuilderMap;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageLeafFactory implements dagger.internal.Factory<MonitoringPageLeaf> {

    private final MonitoringSetupModule module;

    /**
     * Despite the name, this provider supplies the BuilderMap, not a view.
     */
    private final Provider<BuilderMap> viewProvider;

    private final Provider<Class<? extends MonitoringPageLeafInjector.Builder<?>>> classProvider;

    public PageLeafFactory(MonitoringSetupModule module, Provider<BuilderMap> viewProvider, Provider<Class<? extends MonitoringPageLeafInjector.Builder<?>>> classProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
        this.classProvider = classProvider;
    }

    public static PageLeafFactory create(MonitoringSetupModule module, Provider<BuilderMap> viewProvider, Provider<Class<? extends MonitoringPageLeafInjector.Builder<?>>> classProvider) {
        return new PageLeafFactory(module, viewProvider, classProvider);
    }

    public static MonitoringPageLeaf providePageLeaf(MonitoringSetupModule module, BuilderMap builderMap, Class<? extends MonitoringPageLeafInjector.Builder<?>> builderClass) {
        // A null leaf from the module makes checkNotNull throw NullPointerException with this
        // message.
        return Preconditions.checkNotNull(module.createPageLeaf(builderMap, builderClass), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MonitoringPageLeaf get() {
        return providePageLeaf(module, viewProvider.get(), classProvider.get());
    }

}
