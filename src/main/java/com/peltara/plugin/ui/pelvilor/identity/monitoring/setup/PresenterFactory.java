/*
 * Provides the PageRouter for Dagger, and the module answers with its MonitoringSetupPageView.
 * Despite the name, no MonitoringSetupPresenter is made here, and each get() returns that same
 * view.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import dagger.internal.Preconditions;

public final class PresenterFactory implements dagger.internal.Factory<PageRouter> {

    private final MonitoringSetupModule module;

    public PresenterFactory(MonitoringSetupModule module) {
        this.module = module;
    }

    public static PresenterFactory create(MonitoringSetupModule module) {
        return new PresenterFactory(module);
    }

    public static PageRouter providePresenter(MonitoringSetupModule module) {
        return Preconditions.checkNotNull(module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PageRouter get() {
        return providePresenter(module);
    }

}
