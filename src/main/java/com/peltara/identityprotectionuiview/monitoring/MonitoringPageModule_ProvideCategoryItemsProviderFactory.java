/*
 * Supplies the MonitoringViewHolderFactory for injection. Each get() pulls a PiiItemViewFactory
 * from its Provider and passes it through MonitoringPageModule.provideCategoryItemsProvider, which
 * returns it unchanged. The static helper checks the result with Preconditions.checkNotNull, so a
 * null from the module fails with a NullPointerException carrying a fixed message.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.j0.t.monitoringitem.MonitoringViewHolderFactory;
import com.peltara.identityprotectionuiview.monitoring.pii.PiiItemViewFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MonitoringPageModule_ProvideCategoryItemsProviderFactory implements Factory<MonitoringViewHolderFactory> {
    private final MonitoringPageModule module;
    /**
     * Queried on every get(), so whether callers share one PiiItemViewFactory or get a new one
     * each time depends on how this Provider is bound.
     */
    private final Provider<PiiItemViewFactory> piiSourceProvider;

    public MonitoringPageModule_ProvideCategoryItemsProviderFactory(MonitoringPageModule module, Provider<PiiItemViewFactory> piiSourceProvider) {
        this.module = module;
        this.piiSourceProvider = piiSourceProvider;
    }

    @Override
    public MonitoringViewHolderFactory get() {
        return provideCategoryItemsProvider(module, piiSourceProvider.get());
    }

    public static MonitoringPageModule_ProvideCategoryItemsProviderFactory create(MonitoringPageModule module, Provider<PiiItemViewFactory> piiSourceProvider) {
        return new MonitoringPageModule_ProvideCategoryItemsProviderFactory(module, piiSourceProvider);
    }

    public static MonitoringViewHolderFactory provideCategoryItemsProvider(MonitoringPageModule instance, PiiItemViewFactory piiItemViewFactory) {
        return Preconditions.checkNotNull(instance.provideCategoryItemsProvider(piiItemViewFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
