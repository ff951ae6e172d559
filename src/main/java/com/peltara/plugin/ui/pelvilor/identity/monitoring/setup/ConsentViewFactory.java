/*
 * Turns a MonitoringConsentLeaf into a Refreshable page for Dagger. get() pulls a leaf from the
 * provider and hands it to the module's provideConsentView, which wraps it in a
 * MonitoringConsentLeafWrapper. The static methods give the same result without a factory
 * instance.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import com.peltara.plugin.ui.pelvilor.identity.monitoring.setup.consent.MonitoringConsentLeaf;
import com.peltara.ui.alerts.Refreshable;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConsentViewFactory implements dagger.internal.Factory<Refreshable> {

    private final MonitoringSetupModule module;

    private final Provider<MonitoringConsentLeaf> provider;

    public ConsentViewFactory(MonitoringSetupModule module, Provider<MonitoringConsentLeaf> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ConsentViewFactory create(MonitoringSetupModule module, Provider<MonitoringConsentLeaf> provider) {
        return new ConsentViewFactory(module, provider);
    }

    public static Refreshable provideConsentView(MonitoringSetupModule module, MonitoringConsentLeaf page) {
        // A null from the module makes checkNotNull throw NullPointerException instead of passing
        // null on.
        return Preconditions.checkNotNull(module.provideConsentView(page), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Refreshable get() {
        return provideConsentView(module, provider.get());
    }

}
