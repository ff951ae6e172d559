/*
 * Builds a MonitoringConsentLeaf for Dagger by taking a BuilderMap from the injected provider and
 * passing it to the module's createConsentLeaf, which refuses to return null. The static create
 * and provideConsentLeaf follow the same path without a factory instance. get() asks the provider
 * again and makes a new leaf on each call.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import com.peltara.initializer.BuilderMap;
import com.peltara.plugin.ui.pelvilor.identity.monitoring.setup.consent.MonitoringConsentLeaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConsentLeafFactory implements dagger.internal.Factory<MonitoringConsentLeaf> {

    private final MonitoringSetupModule module;

    private final Provider<BuilderMap> provider;

    public ConsentLeafFactory(MonitoringSetupModule module, Provider<BuilderMap> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ConsentLeafFactory create(MonitoringSetupModule module, Provider<BuilderMap> provider) {
        return new ConsentLeafFactory(module, provider);
    }

    public static MonitoringConsentLeaf provideConsentLeaf(MonitoringSetupModule module, BuilderMap builderMap) {
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // so callers never receive a null leaf.
        return Preconditions.checkNotNull(module.createConsentLeaf(builderMap), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MonitoringConsentLeaf get() {
        return provideConsentLeaf(module, provider.get());
    }

}
