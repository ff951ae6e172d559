/*
 * Supplies the PII header MonitoringItem for injection. Each get() calls
 * MonitoringPageModule.providePiiHeaderItem, which builds a new row that carries only the
 * PII_HEADER type. The static helper passes the result through Preconditions.checkNotNull, so a
 * null from the module fails with a NullPointerException carrying a fixed message.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.j0.t.monitoringitem.MonitoringItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitoringPageModule_ProvidePiiHeaderItemFactory implements Factory<MonitoringItem> {
    private final MonitoringPageModule module;

    public MonitoringPageModule_ProvidePiiHeaderItemFactory(MonitoringPageModule module) {
        this.module = module;
    }

    @Override
    public MonitoringItem get() {
        return providePiiHeaderItem(module);
    }

    public static MonitoringPageModule_ProvidePiiHeaderItemFactory create(MonitoringPageModule module) {
        return new MonitoringPageModule_ProvidePiiHeaderItemFactory(module);
    }

    public static MonitoringItem providePiiHeaderItem(MonitoringPageModule instance) {
        return Preconditions.checkNotNull(instance.providePiiHeaderItem(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
