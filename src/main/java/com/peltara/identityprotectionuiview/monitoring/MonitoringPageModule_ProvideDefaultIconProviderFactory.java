/*
 * Supplies the AlertNavigator for injection. Each get() asks its Provider for a
 * DefaultIconProvider and returns it through MonitoringPageModule.provideDefaultIconProvider,
 * typed as the interface. The static helper checks the result with Preconditions.checkNotNull, so
 * a null from the module fails with a NullPointerException carrying a fixed message.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.ui.alerts.AlertNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MonitoringPageModule_ProvideDefaultIconProviderFactory implements Factory<AlertNavigator> {
    private final MonitoringPageModule module;
    private final Provider<DefaultIconProvider> defaultIconProvider;

    public MonitoringPageModule_ProvideDefaultIconProviderFactory(MonitoringPageModule module, Provider<DefaultIconProvider> defaultIconProvider) {
        this.module = module;
        this.defaultIconProvider = defaultIconProvider;
    }

    @Override
    public AlertNavigator get() {
        return provideDefaultIconProvider(module, defaultIconProvider.get());
    }

    public static MonitoringPageModule_ProvideDefaultIconProviderFactory create(MonitoringPageModule module, Provider<DefaultIconProvider> defaultIconProvider) {
        return new MonitoringPageModule_ProvideDefaultIconProviderFactory(module, defaultIconProvider);
    }

    /**
     * Callers that already hold a DefaultIconProvider can call this directly and skip the
     * Provider, but they still get the null check.
     */
    public static AlertNavigator provideDefaultIconProvider(MonitoringPageModule instance, DefaultIconProvider defaultIconProvider) {
        return Preconditions.checkNotNull(instance.provideDefaultIconProvider(defaultIconProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
