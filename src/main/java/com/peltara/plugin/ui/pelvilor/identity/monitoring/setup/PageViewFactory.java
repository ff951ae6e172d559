/*
 * Turns a MonitoringPageLeaf into a Refreshable for Dagger. get() pulls a leaf from the provider,
 * and the module wraps it in a MonitoringPageLeafAdapter. The static methods run the same path
 * without a factory instance.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import com.peltara.identityprotectionuiview.monitoring.MonitoringPageLeaf;
import com.peltara.ui.alerts.Refreshable;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageViewFactory implements dagger.internal.Factory<Refreshable> {

    private final MonitoringSetupModule module;

    private final Provider<MonitoringPageLeaf> provider;

    public PageViewFactory(MonitoringSetupModule module, Provider<MonitoringPageLeaf> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static PageViewFactory create(MonitoringSetupModule module, Provider<MonitoringPageLeaf> provider) {
        return new PageViewFactory(module, provider);
    }

    public static Refreshable providePageView(MonitoringSetupModule module, MonitoringPageLeaf page) {
        // checkNotNull throws NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(module.providePageView(page), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Refreshable get() {
        return providePageView(module, provider.get());
    }

}
