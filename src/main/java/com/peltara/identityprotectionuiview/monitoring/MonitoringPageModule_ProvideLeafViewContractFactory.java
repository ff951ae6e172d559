/*
 * Supplies the AlertListView for injection by returning the MonitoringPageLeaf held by the module,
 * so for a given module every get() yields the same leaf. The static helper rejects a null through
 * Preconditions.checkNotNull, which fails if the module was built with a null leaf.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.ui.alerts.AlertListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitoringPageModule_ProvideLeafViewContractFactory implements Factory<AlertListView> {
    private final MonitoringPageModule module;

    public MonitoringPageModule_ProvideLeafViewContractFactory(MonitoringPageModule module) {
        this.module = module;
    }

    @Override
    public AlertListView get() {
        return provideLeafViewContract(module);
    }

    public static MonitoringPageModule_ProvideLeafViewContractFactory create(MonitoringPageModule module) {
        return new MonitoringPageModule_ProvideLeafViewContractFactory(module);
    }

    public static AlertListView provideLeafViewContract(MonitoringPageModule instance) {
        return Preconditions.checkNotNull(instance.provideLeafViewContract(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
